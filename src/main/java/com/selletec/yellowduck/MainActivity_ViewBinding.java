/*
 * Binds the views of a MainActivity layout to that activity's fields and routes clicks on a fixed
 * set of them to its single onViewClicked(View) handler, following ButterKnife's Unbinder
 * contract. The constructor looks up each view by resource id inside a source view and casts the
 * ones stored on the activity. It attaches a DebouncingOnClickListener to the clickable ones and
 * keeps its own reference to each of them. unbind() reverses this: it nulls the activity's fields,
 * detaches every listener it attached and drops its references, and it can succeed only once per
 * binding.
 */
package com.selletec.yellowduck;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selletec.yellowduck.widget.CustomTitleBar;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set by the constructor and cleared by unbind(), which treats an
   * already-null value as proof that the bindings were released before.
   */
  private MainActivity target;

  /**
   * Each field ending in View holds a view that received a click listener, so unbind() can detach
   * it later; for views that are clickable but not stored on the activity, such as
   * rl_open_bluetooth, this holder is the only reference the binding keeps.
   */
  private View tvUseCarView;
  private View ivRefreshView;
  private View ivServiceView;
  private View ivZnzView;
  private View ivIconView;
  private View ivSwitchView;
  private View tvLoginRegiestBtnView;
  private View tvNameView;
  private View tvPhoneView;
  private View tvMopedView;
  private View tvRentalView;
  private View rlOpenBluetoothView;
  private View ivScanView;
  private View ivMeView;
  private View ivMessageView;
  private View tvUseCarNowView;
  private View tvFindCarView;
  private View ivGonggaoView;
  private View llWalletView;
  private View llScheduleView;
  private View llMessageView;
  private View llYaoqingView;
  private View llGuideView;
  private View llSettingView;

  /**
   * Searches the activity's window decor view, so the activity's content layout must already be
   * set; findRequiredView throws when an id is absent, so binding before the layout exists fails
   * on the first lookup.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches inside source, and the lookups run in source order; the quoted
   * description passed to each Utils call names the field or method, so a missing id or a view of
   * the wrong class produces an exception naming the member that could not be bound, and fields
   * assigned before that point stay assigned.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: one lookup serves as the cast result for
    // the activity, the saved holder and the listener owner, so all three refer to the same
    // instance.
    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CustomTitleBar.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvMile = Utils.findRequiredViewAsType(source, R.id.tv_mile, "field 'tvMile'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    // The pattern for views that are both fields and clickable: find once, cast onto the activity,
    // remember the view for unbind(), then attach the listener; the description mentions both the
    // field and the method because either use needs the view present.
    view = Utils.findRequiredView(source, R.id.tv_use_car, "field 'tvUseCar' and method 'onViewClicked'");
    target.tvUseCar = Utils.castView(view, R.id.tv_use_car, "field 'tvUseCar'", TextView.class);
    tvUseCarView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // re-enabled on the main thread; that flag is shared by all such listeners, so a quick tap on
    // another bound view right after this one is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All listeners forward the clicked view to the same method, so a tap on tv_use_car calls
        // target.onViewClicked(tvUseCar view); onViewClicked has to tell its sources apart by the
        // view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    ivServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_znz, "field 'ivZnz' and method 'onViewClicked'");
    target.ivZnz = Utils.castView(view, R.id.iv_znz, "field 'ivZnz'", ImageView.class);
    ivZnzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are found and cast in one step and get no listener, so unbind() only has
    // to null their fields on the activity.
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
    target.tvBookTime = Utils.findRequiredViewAsType(source, R.id.tv_book_time, "field 'tvBookTime'", TextView.class);
    target.llBookTime = Utils.findRequiredViewAsType(source, R.id.ll_book_time, "field 'llBookTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    ivIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The activity field is named iv_switch while the holder is ivSwitchView; unbind() clears each
    // under its own name, so a rename must update both places.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'onViewClicked'");
    target.iv_switch = Utils.castView(view, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    ivSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_regiest_btn, "field 'tvLoginRegiestBtn' and method 'onViewClicked'");
    target.tvLoginRegiestBtn = Utils.castView(view, R.id.tv_login_regiest_btn, "field 'tvLoginRegiestBtn'", TextView.class);
    tvLoginRegiestBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Three more display-only views; ll_book_info and main_navigation are containers the activity
    // reads or toggles itself, no click wiring here.
    target.mainNavigation = Utils.findRequiredViewAsType(source, R.id.main_navigation, "field 'mainNavigation'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.llBookInfo = Utils.findRequiredViewAsType(source, R.id.ll_book_info, "field 'llBookInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_moped, "field 'tvMoped' and method 'onViewClicked'");
    target.tvMoped = Utils.castView(view, R.id.tv_moped, "field 'tvMoped'", TextView.class);
    tvMopedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rental, "field 'tvRental' and method 'onViewClicked'");
    target.tvRental = Utils.castView(view, R.id.tv_rental, "field 'tvRental'", TextView.class);
    tvRentalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only, like the other non-clickable views; unbind() nulls it along with the rest of
    // the activity's fields.
    target.iv_unread_message = Utils.findRequiredViewAsType(source, R.id.iv_unread_message, "field 'iv_unread_message'", ImageView.class);
    // From here on the views are bound only for clicks: no activity field is set, the description
    // names just the method, and the holder field is what keeps the view reachable for unbind().
    view = Utils.findRequiredView(source, R.id.rl_open_bluetooth, "method 'onViewClicked'");
    rlOpenBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_me, "method 'onViewClicked'");
    ivMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_car_now, "method 'onViewClicked'");
    tvUseCarNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_car, "method 'onViewClicked'");
    tvFindCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gonggao, "method 'onViewClicked'");
    ivGonggaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining six views follow the same click-only pattern; each needs a matching holder
    // field and a matching detach in unbind(), or its listener would stay attached.
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onViewClicked'");
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_schedule, "method 'onViewClicked'");
    llScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'onViewClicked'");
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yaoqing, "method 'onViewClicked'");
    llYaoqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide, "method 'onViewClicked'");
    llGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target before anything else makes a second call throw
    // IllegalStateException at the check below, instead of failing later on the already-nulled
    // holder fields.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field that the constructor assigned on the activity, one line per field; a
    // field added to the constructor but not here would keep its view after unbinding.
    target.mMapView = null;
    target.drawerLayout = null;
    target.titleBar = null;
    target.tvBattery = null;
    target.tvMile = null;
    target.tvCarNumber = null;
    target.tvUseCar = null;
    target.ivRefresh = null;
    target.ivService = null;
    target.ivZnz = null;
    target.tvRemainTime = null;
    target.tvBookTime = null;
    target.llBookTime = null;
    target.ivIcon = null;
    target.iv_switch = null;
    target.tvLoginRegiestBtn = null;
    target.tvName = null;
    target.tvPhone = null;
    target.mainNavigation = null;
    target.ivRight = null;
    target.llBookInfo = null;
    target.tvMoped = null;
    target.tvRental = null;
    target.iv_unread_message = null;

    // Removing each listener releases the anonymous DebouncingOnClickListener, which captures the
    // final target parameter; without this, any view that outlives the binding would keep the
    // activity reachable through its listener.
    tvUseCarView.setOnClickListener(null);
    tvUseCarView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
    ivZnzView.setOnClickListener(null);
    ivZnzView = null;
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    tvLoginRegiestBtnView.setOnClickListener(null);
    tvLoginRegiestBtnView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvMopedView.setOnClickListener(null);
    tvMopedView = null;
    tvRentalView.setOnClickListener(null);
    tvRentalView = null;
    rlOpenBluetoothView.setOnClickListener(null);
    rlOpenBluetoothView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    ivMeView.setOnClickListener(null);
    ivMeView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    tvUseCarNowView.setOnClickListener(null);
    tvUseCarNowView = null;
    tvFindCarView.setOnClickListener(null);
    tvFindCarView = null;
    ivGonggaoView.setOnClickListener(null);
    ivGonggaoView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llScheduleView.setOnClickListener(null);
    llScheduleView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
    llYaoqingView.setOnClickListener(null);
    llYaoqingView = null;
    llGuideView.setOnClickListener(null);
    llGuideView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
  }
}
