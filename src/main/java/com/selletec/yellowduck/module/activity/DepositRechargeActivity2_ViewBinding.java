/*
 * Connects DepositRechargeActivity2's views to its fields and click handler. The constructor looks
 * up six views under a root view and assigns them to the activity's fields. It then gives tv_pay,
 * tv_buy_card and tv_zhima listeners that pass the clicked view to onViewClicked, which tells them
 * apart by id. Those three views are kept here because unbind must reach them later. unbind clears
 * the fields and listeners and may run only once per binding.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.LinearLayout;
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
 * Binds DepositRechargeActivity2's views and sends the three pay buttons to onViewClicked.
 */
public class DepositRechargeActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private DepositRechargeActivity2 target;

  private View payView;

  private View buyCardView;

  private View zhimaView;

  @UiThread
  public DepositRechargeActivity2_ViewBinding(DepositRechargeActivity2 target) {
    // Searches the whole window, so the activity's layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositRechargeActivity2_ViewBinding(final DepositRechargeActivity2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent from the layout or the view has
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.recyCard = Utils.findRequiredViewAsType(source, R.id.recy_card, "field 'recyCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    payView = view;
    // The debouncing listener ignores a click that comes right after another one, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_card, "method 'onViewClicked'");
    buyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhima, "method 'onViewClicked'");
    zhimaView = view;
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
    DepositRechargeActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.llProgress = null;
    target.tvDeposit = null;
    target.rgPay = null;
    target.llCard = null;
    target.recyCard = null;

    // Detaching the listeners stops these views from holding the activity, which each anonymous
    // listener captures.
    payView.setOnClickListener(null);
    payView = null;
    buyCardView.setOnClickListener(null);
    buyCardView = null;
    zhimaView.setOnClickListener(null);
    zhimaView = null;
  }
}
