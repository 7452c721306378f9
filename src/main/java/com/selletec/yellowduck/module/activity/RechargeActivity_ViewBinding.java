/*
 * Binds RechargeActivity's nine annotated fields to views under a source view and wires three
 * click targets through debouncing listeners. The recharge and agreement views both call
 * onViewClicked with the tapped view; the checkbox calls onClick. The one-argument constructor
 * uses the activity's decor view as the source. unbind nulls every bound field, removes the three
 * listeners through the stored view references, and throws if it is called a second time.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * One stored reference for each view that received a click listener, so that unbind can remove
   * each listener.
   */
  private View view7f08005c;

  private View view7f080219;

  private View view7f080218;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    // Found as a plain View because the same view fills tvRecharge and also receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    view7f080218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so that onViewClicked can tell recharge from agreement by its
        // id.
        target.onViewClicked(p0);
      }
    });
    target.cLayout = Utils.findRequiredViewAsType(source, R.id.clayout, "field 'cLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge_aggrement, "field 'tvRechargeAggrement' and method 'onViewClicked'");
    target.tvRechargeAggrement = Utils.castView(view, R.id.tv_recharge_aggrement, "field 'tvRechargeAggrement'", TextView.class);
    view7f080219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_freeze = Utils.findRequiredViewAsType(source, R.id.tv_freeze, "field 'tv_freeze'", TextView.class);
    target.recyRecharge = Utils.findRequiredViewAsType(source, R.id.recy_recharge, "field 'recyRecharge'", RecyclerView.class);
    // The checkbox uses a click listener, not a checked-change listener. The toggle happens before
    // the click is dispatched, so onClick reads the new isChecked state.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    view7f08005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // target is nulled just below, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rgPay = null;
    target.tvRecharge = null;
    target.cLayout = null;
    target.tvRechargeAggrement = null;
    target.tv_freeze = null;
    target.recyRecharge = null;
    target.checkbox = null;
    target.ll_progress = null;

    // The stored references keep the clickable views reachable after the fields are cleared, so
    // their listeners can still be removed here.
    view7f080218.setOnClickListener(null);
    view7f080218 = null;
    view7f080219.setOnClickListener(null);
    view7f080219 = null;
    view7f08005c.setOnClickListener(null);
    view7f08005c = null;
  }
}
