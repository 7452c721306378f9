/*
 * Wires InviteFriendsActivity's title bar and four share labels to views found under a root view.
 * Each share label gets a debouncing click listener that forwards to onViewClicked, where the view
 * id picks the target. unbind nulls the activity's fields and then detaches each listener, using
 * the views it kept.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; while null, any further unbind call throws.
   */
  private InviteFriendsActivity target;

  /**
   * The four stored views exist only so unbind can remove the listeners set on them.
   */
  private View view2131231248;
  private View view2131231253;
  private View view2131231295;
  private View view2131231296;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // Binds against the decor view, so the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    // The same pattern repeats for each share label: look it up, cast it into its field, keep it,
    // and attach a listener.
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onViewClicked'");
    target.tvQq = Utils.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
    view2131231253 = view;
    // Every listener passes the clicked view itself, so onViewClicked can tell the four targets
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin' and method 'onViewClicked'");
    target.tvWeixin = Utils.castView(view, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    view2131231296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo, "field 'tvWeibo' and method 'onViewClicked'");
    target.tvWeibo = Utils.castView(view, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
    view2131231295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pengyouquan, "field 'tvPengyouquan' and method 'onViewClicked'");
    target.tvPengyouquan = Utils.castView(view, R.id.tv_pengyouquan, "field 'tvPengyouquan'", TextView.class);
    view2131231248 = view;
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
    InviteFriendsActivity target = this.target;
    // Guards against double unbinding, which would otherwise call setOnClickListener on the
    // already-nulled view fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.tvQq = null;
    target.tvWeixin = null;
    target.tvWeibo = null;
    target.tvPengyouquan = null;

    // Removing the listeners drops their captured reference to the activity once the bindings are
    // cleared.
    view2131231253.setOnClickListener(null);
    view2131231253 = null;
    view2131231296.setOnClickListener(null);
    view2131231296 = null;
    view2131231295.setOnClickListener(null);
    view2131231295 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
  }
}
