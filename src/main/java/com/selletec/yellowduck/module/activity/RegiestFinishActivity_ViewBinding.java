/*
 * Binds RegiestFinishActivity's title bar, phone field and two buttons from a root view and routes
 * the coupon and skip taps to one onViewClicked. The constructor performs every lookup, and unbind
 * reverses it once.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * Wires RegiestFinishActivity's fields and routes the coupon and skip clicks to onViewClicked.
 */
public class RegiestFinishActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private RegiestFinishActivity target;

  /**
   * The coupon button, kept only so unbind can remove its listener.
   */
  private View view7f0801f8;

  /**
   * The skip button, kept for the same reason.
   */
  private View view7f08021c;

  @UiThread
  public RegiestFinishActivity_ViewBinding(RegiestFinishActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegiestFinishActivity_ViewBinding(final RegiestFinishActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws with the quoted field name instead of leaving
    // the field null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    // One lookup fills the field and receives the click handler.
    view = Utils.findRequiredView(source, R.id.tv_getCoupon, "field 'tvGetCoupon' and method 'onViewClicked'");
    target.tvGetCoupon = Utils.castView(view, R.id.tv_getCoupon, "field 'tvGetCoupon'", TextView.class);
    view7f0801f8 = view;
    // Debounced, so rapid taps are filtered before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Skip uses the same handler; onViewClicked must tell the two apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    view7f08021c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegiestFinishActivity target = this.target;
    // A second unbind() throws, so unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity stops holding its views after unbinding.
    target.titleBar = null;
    target.edtPhone = null;
    target.tvGetCoupon = null;
    target.tvSkip = null;

    // Listeners are cleared so the views no longer reference the activity.
    view7f0801f8.setOnClickListener(null);
    view7f0801f8 = null;
    view7f08021c.setOnClickListener(null);
    view7f08021c = null;
  }
}
