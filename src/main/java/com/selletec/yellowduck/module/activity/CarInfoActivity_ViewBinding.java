/*
 * ButterKnife binding for CarInfoActivity. It finds the title bar, the car number, battery and
 * mileage texts and the unlock button under the given root, and fails at once if any is missing or
 * of the wrong type. It sends unlock clicks to onViewClicked. After one unbind call the fields are
 * null and the button holds no listener.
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

/**
 * Binds CarInfoActivity's texts and sends the unlock click to onViewClicked.
 */
public class CarInfoActivity_ViewBinding implements Unbinder {
  private CarInfoActivity target;

  private View unlockView;

  @UiThread
  public CarInfoActivity_ViewBinding(CarInfoActivity target) {
    // The decor view is the search root, so an id anywhere in the window is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarInfoActivity_ViewBinding(final CarInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvMile = Utils.findRequiredViewAsType(source, R.id.tv_mile, "field 'tvMile'", TextView.class);
    // tv_unlock is looked up once and serves twice: as the tvUnlock field and as the view that
    // gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_unlock, "field 'tvUnlock' and method 'onViewClicked'");
    target.tvUnlock = Utils.castView(view, R.id.tv_unlock, "field 'tvUnlock'", TextView.class);
    unlockView = view;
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
    CarInfoActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvCarNumber = null;
    target.tvBattery = null;
    target.tvMile = null;
    target.tvUnlock = null;

    // Without this the button would keep a reference to the activity through its listener.
    unlockView.setOnClickListener(null);
    unlockView = null;
  }
}
