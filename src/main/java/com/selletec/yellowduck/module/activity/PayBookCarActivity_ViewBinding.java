/*
 * Fills PayBookCarActivity's six view fields from a view tree and sends clicks on the pay button
 * to onViewClicked through a debounced listener. unbind clears the fields, detaches the listener,
 * and may run only once. The pay button is both a field and a click target, so a single lookup
 * serves both.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * Binds PayBookCarActivity's views and sends the pay click to onViewClicked.
 */
public class PayBookCarActivity_ViewBinding implements Unbinder {
  private PayBookCarActivity target;

  private View payView;

  @UiThread
  public PayBookCarActivity_ViewBinding(PayBookCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayBookCarActivity_ViewBinding(final PayBookCarActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.recyCoupons = Utils.findRequiredViewAsType(source, R.id.recy_coupons, "field 'recyCoupons'", RecyclerView.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    // One required lookup serves both uses; its message names the field and the method, so an
    // error for a missing id says what depended on it.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView.
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    // Kept separately so unbind can still detach the listener after the activity's field is
    // nulled.
    payView = view;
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
    PayBookCarActivity target = this.target;
    // target is cleared first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvAmount = null;
    target.tvBalance = null;
    target.recyCoupons = null;
    target.rgPay = null;
    target.tvPay = null;

    // The listener captures the activity; removing it stops the button from calling onViewClicked
    // after unbind.
    payView.setOnClickListener(null);
    payView = null;
  }
}
