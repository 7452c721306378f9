/*
 * Butter Knife view binding for BookingUseCarActivity. The constructor finds each view under the
 * given root, stores it in the activity's fields and wires three views to the activity's
 * onViewClicked; unbind reverses both steps. The cancel-booking and look-car views are both fields
 * and click targets. The refresh icon is only a click target, so only this binding keeps a
 * reference to it. Clicks go through DebouncingOnClickListener, which ignores rapid repeated
 * clicks.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.widget.CustomTitleBar;

public class BookingUseCarActivity_ViewBinding implements Unbinder {
  private BookingUseCarActivity target;

  /**
   * These three references exist so unbind can detach their click listeners; the activity's fields
   * do not include the refresh icon.
   */
  private View tvCancleBookView;

  private View tvLookCarView;

  private View ivRefreshView;

  @UiThread
  public BookingUseCarActivity_ViewBinding(BookingUseCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingUseCarActivity_ViewBinding(final BookingUseCarActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvMile = Utils.findRequiredViewAsType(source, R.id.tv_mile, "field 'tvMile'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
    // Looking the view up first and casting it afterwards lets the same object be stored as a
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_cancle_book, "field 'tvCancleBook' and method 'onViewClicked'");
    target.tvCancleBook = Utils.castView(view, R.id.tv_cancle_book, "field 'tvCancleBook'", TextView.class);
    tvCancleBookView = view;
    // Each listener passes the clicked view on, so onViewClicked must tell the three apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_car, "field 'tvLookCar' and method 'onViewClicked'");
    target.tvLookCar = Utils.castView(view, R.id.tv_look_car, "field 'tvLookCar'", TextView.class);
    tvLookCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBookTime = Utils.findRequiredViewAsType(source, R.id.tv_book_time, "field 'tvBookTime'", TextView.class);
    target.llBookTime = Utils.findRequiredViewAsType(source, R.id.ll_book_time, "field 'llBookTime'", LinearLayout.class);
    target.tvUseCar = Utils.findRequiredViewAsType(source, R.id.tv_use_car, "field 'tvUseCar'", TextView.class);
    target.tvUseTimeText = Utils.findRequiredViewAsType(source, R.id.tv_use_time_text, "field 'tvUseTimeText'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    // The refresh icon has no field on the activity, only a click handler.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClicked'");
    ivRefreshView = view;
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
    BookingUseCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mMapView = null;
    target.tvBattery = null;
    target.tvMile = null;
    target.tvCarNumber = null;
    target.tvRemainTime = null;
    target.tvCancleBook = null;
    target.tvLookCar = null;
    target.tvBookTime = null;
    target.llBookTime = null;
    target.tvUseCar = null;
    target.tvUseTimeText = null;
    target.tvUseTime = null;
    target.rlBg = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the released activity.
    tvCancleBookView.setOnClickListener(null);
    tvCancleBookView = null;
    tvLookCarView.setOnClickListener(null);
    tvLookCarView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}
