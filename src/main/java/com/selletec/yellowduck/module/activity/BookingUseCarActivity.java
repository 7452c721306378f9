package com.selletec.yellowduck.module.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.selletec.yellowduck.MainActivity;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.base.BaseApplication;
import com.selletec.yellowduck.base.BaseModel;
import com.selletec.yellowduck.module.contact.BookInfoContact;
import com.selletec.yellowduck.module.model.bean.CarBean;
import com.selletec.yellowduck.module.model.bean.CarLocationBean;
import com.selletec.yellowduck.module.model.bean.CarUseFeeBean;
import com.selletec.yellowduck.module.model.bean.CheckLockBean;
import com.selletec.yellowduck.module.model.bean.MoveBean;
import com.selletec.yellowduck.module.model.bean.OpenLockBean;
import com.selletec.yellowduck.module.model.bean.ParkAreaBean;
import com.selletec.yellowduck.module.model.bean.ReturnBean;
import com.selletec.yellowduck.module.presenter.BookInfoPresenter;
import com.selletec.yellowduck.utils.AMapUtil;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.utils.DensityUtil;
import com.selletec.yellowduck.utils.DoubleUtils;
import com.selletec.yellowduck.utils.RxTimerUtil;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.utils.ToastUtils;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.RideRouteOverlay;
import com.selletec.yellowduck.widget.WalkRouteOverlay;
import com.selletec.yellowduck.widget.dialog.CustomDialog;
import com.selletec.yellowduck.widget.dialog.NoticeDialog4;
import com.tbit.tbitblesdk.Bike.TbitBle;
import com.tbit.tbitblesdk.Bike.model.BikeState;
import com.tbit.tbitblesdk.Bike.services.command.callback.StateCallback;
import com.tbit.tbitblesdk.protocol.callback.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 预约/使用中
 */

public class BookingUseCarActivity extends BaseActivity<BookInfoPresenter>
        implements BookInfoContact.View, RouteSearch.OnRouteSearchListener, AMap.OnMyLocationChangeListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Views bound from activity_book_car by ButterKnife. tvRemainTime shows the countdown while
     * reserved and the running fee while riding, and tvCancleBook and tvLookCar change their
     * labels and actions with the mode and the order state.
     */
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_mile)
    TextView tvMile;
    @BindView(R.id.tv_remain_time)
    TextView tvRemainTime;
    @BindView(R.id.tv_book_time)
    TextView tvBookTime;
    @BindView(R.id.ll_book_time)
    LinearLayout llBookTime;
    @BindView(R.id.tv_cancle_book)
    TextView tvCancleBook;
    @BindView(R.id.tv_look_car)
    TextView tvLookCar;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.tv_use_car)
    TextView tvUseCar;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_use_time_text)
    TextView tvUseTimeText;
    /**
     * Taken from mMapView in onCreate; every overlay, camera move and location toggle goes through
     * it.
     */
    private AMap aMap;
    /**
     * Starts true so the camera follows the user's location; onTouch turns it off for good after
     * the first map touch.
     */
    private boolean canMove = true;
    private TextView title;
    /**
     * 1 for a reserved bike and 2 for a ride, read from the intent with 1 as the default; it
     * chooses labels, presenter calls and whether the location dot is shown.
     */
    private int type = 1;
    private MyLocationStyle myLocationStyle;
    private String bicycle_sn;
    /**
     * Filled only by usingSuccess; it is the Bluetooth lock id for TbitBle.connect and the key for
     * location polling.
     */
    private String lock_sn;
    private String order_sn;
    private CountDownTimer timer;
    /**
     * Set by firstStepSuccess. Once it is non-null, later return attempts skip closeLockFirst and
     * go straight to closeLock.
     */
    private OpenLockBean openLockBean;
    private String need_move;
    /**
     * Elapsed ride seconds minus 60, started in usingSuccess and increased by one on each tick of
     * the mDisposable2 interval; showTimer and cacultFree read it.
     */
    int currentMillers = 0;
    private String seconds;
    private String Minute;
    private String Hours;
    /**
     * Seconds since the ride started, from server times, so the device clock plays no part.
     */
    private int useTimeSecond;
    /**
     * Cached position strings read from SPUtil keys "lat" and "lon"; they are refreshed before
     * each use that sends a position.
     */
    private String lat;
    private String lng;
    private int start_time;
    private int now_time;
    /**
     * Holds the delayed start of fee polling; onDestroy removes every pending callback from it.
     */
    private Handler mhandler;
    /**
     * Tariff from the latest usingSuccess, used by cacultFree: first_minute_amount covers the
     * first first_minute minutes and second_minute_amount is charged per minute after that.
     */
    private double first_minute_amount;
    private double second_minute_amount;
    private int first_minute;
    /**
     * Server order state from usingSuccess, temporarySuccess or continueSuccess. The inline
     * comments mark 1 as in use and 4 as temporarily parked; it picks the cancel button action and
     * whether marker taps draw a route.
     */
    private int order_state;
    private boolean isStepSuccess;
    /**
     * Holds the most recent return confirmation dialog built in isParkArea.
     */
    private Dialog dialog;
    /**
     * Built lazily once by runningDialog and reused, so repeated triggers never stack notices.
     */
    private NoticeDialog4 dialog4;
    /**
     * Set once a close is confirmed, by a Bluetooth lock success or a final order state from the
     * return check. It blocks a second closeLockThree call and a second navigation, and stops the
     * result polling.
     */
    private boolean isClose;
    /**
     * Set when the server-side close fails or times out; retry() only acts when this and
     * isBlueLockCloseFail are both set.
     */
    private boolean isControllLockCloseFail;
    private boolean isBlueLockCloseFail;
    /**
     * Guards the one-time timer setup in usingSuccess, which runs again every minute and after
     * temporary parking.
     */
    private boolean isInit;
    /**
     * The single car marker; showCarLocation removes it before adding a new one.
     */
    private Marker carMarker;
    private double carLat;
    private double carLng;
    private boolean isShowed;
    /**
     * Vertices of the operating area from the latest parking area reply.
     */
    private List<ParkAreaBean.OperateAreaBean> parklist;
    /**
     * Park and no-park markers, removed from the map before each reload.
     */
    private List<Marker> parkMarkList = new ArrayList<>();
    /**
     * Operating-area and warning-area outlines, removed before each redraw in
     * success(ParkAreaBean).
     */
    private Polygon polygon;
    private Polygon warnPolygon;
    /**
     * Three polls, each disposed in onDestroy: mDisposable fetches the car location every 5 s,
     * mDisposable2 counts ride seconds, and mDisposable3 checks the return result every second
     * during a close.
     */
    private Disposable mDisposable;
    /**
     * Taken from the latest return check. At the 30-tick timeout, value 1 shows the notice dialog
     * instead of retrying.
     */
    private int bicycle_status;
    private Disposable mDisposable2;
    private Disposable mDisposable3;
    /**
     * Reverse geocodes the camera centre after each pan so parking areas reload for the city under
     * the view.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Centre of the most recent reverse geocode query, reused in onRegeocodeSearched for the
     * parking area request.
     */
    private LatLonPoint latLonPoint;
    /**
     * False until the first camera change finishes, so the initial zoom set in mapSetting does not
     * trigger a geocode.
     */
    private boolean isLoad;
    /**
     * Parking-spot polygons, kept so clearParkPolygon can remove them before a redraw.
     */
    private List<Polygon> parkAreaList = new ArrayList<>();
    /**
     * Set the first time the retry prompt appears; after that, a double failure settles the order
     * through closeLockThree without asking.
     */
    private boolean isRetry;

    @Override
    protected BookInfoPresenter initPresenter() {
        return new BookInfoPresenter();
    }

    @Override
    protected void initData() {

        //打开蓝牙
        CommonUtil.openBlueTooth();

        // Handler() attaches to the calling thread's Looper; it is used only for the delayed fee
        // start.
        mhandler = new Handler();

        Intent intent = getIntent();
        bicycle_sn = intent.getStringExtra("bicycle_sn");
        // A missing extra means reserved mode.
        type = intent.getIntExtra("type", 1);
        // The remaining-time or fee line is shown and the use-car button hidden in both modes.
        tvRemainTime.setVisibility(View.VISIBLE);
        tvUseCar.setVisibility(View.GONE);

        title = titleBar.getMidText();
        // Reserved mode needs only bicycle_sn and its reply arrives in success(CarBean); ride mode
        // also reads order_sn and its reply arrives in usingSuccess.
        if (type == 1) {
            mPresenter.getBookInfo(bicycle_sn);
            title.setText(getString(R.string.book_car));
            tvCancleBook.setText(getString(R.string.cancle_book));
            tvLookCar.setText(getString(R.string.look_car));

            tvUseTimeText.setVisibility(View.GONE);
            tvUseTime.setVisibility(View.GONE);

        } else if (type == 2) {
            order_sn = intent.getStringExtra("order_sn");
            mPresenter.getUsingBicycleInfo(bicycle_sn, order_sn);
            title.setText(getString(R.string.usering));
            tvCancleBook.setText(getString(R.string.temporary_parking));
            tvLookCar.setText(getString(R.string.return_car));

            tvUseTimeText.setVisibility(View.VISIBLE);
            tvUseTime.setVisibility(View.VISIBLE);
        }

        // The listener is this activity, so reverse geocode results come back to
        // onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Requests parking areas for the cached city and position; the reply goes to
     * success(ParkAreaBean), which first clears the old overlays.
     */
    private void getParkPoint() {

        lat = SPUtil.getInstance().getString("lat");
        lng = SPUtil.getInstance().getString("lon");
        String city = SPUtil.getInstance().getString("city");
        mPresenter.getParkingArea(city, lat, lng);
    }


    /**
     * A reused instance always switches to ride display, whatever type the new intent carries. The
     * labels are reset and the using info is requested again.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        type = intent.getIntExtra("type", 1);

        // Reads the new type to decide whether the location dot stays visible.
        isShowMyLocation();

        order_sn = intent.getStringExtra("order_sn");
        bicycle_sn = intent.getStringExtra("bicycle_sn");
        mPresenter.getUsingBicycleInfo(bicycle_sn, order_sn);
        title.setText(getString(R.string.usering));
        tvCancleBook.setText(getString(R.string.temporary_parking));
        tvLookCar.setText(getString(R.string.return_car));

        tvUseTimeText.setVisibility(View.VISIBLE);
        tvUseTime.setVisibility(View.VISIBLE);

        // clear(true) removes all drawn overlays but keeps the location layer; new overlays are
        // added when usingSuccess and the parking area reply arrive.
        aMap.clear(true);

        // Stops any booking countdown so its onFinish cannot cancel the booking after the ride has
        // begun.
        timerCancel();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_car;
    }

    @OnClick({R.id.tv_cancle_book, R.id.tv_look_car, R.id.iv_refresh})
    public void onViewClicked(View view) {

        // throttleFirst drops rapid repeat taps, so one tap starts at most one dialog or request.
        if (!CommonUtil.throttleFirst()) {
            return;
        }

        switch (view.getId()) {
            // Recenters at zoom 18 on the cached position, and does nothing when no position is
            // cached yet.
            case R.id.iv_refresh:

                lat = SPUtil.getInstance().getString("lat");
                lng = SPUtil.getInstance().getString("lon");

                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && aMap != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 18));
                }

                break;
            // Reserved mode asks before cancelling; cancleSuccess then closes the screen. Ride
            // mode toggles temporary parking according to order_state.
            case R.id.tv_cancle_book:
                if (type == 1) {
                    new CustomDialog.Builder(this)
                            .setTitle("是否取消预订用车？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mPresenter.cancelBook(bicycle_sn);
                        }
                    }).create(R.layout.custom_dialog_layout).show();

                } else {

                    // While in use (state 1), the location dot is shown so the rider can see both
                    // themself and the walking route drawn after temporarySuccess; from state 4
                    // the dot is hidden and continueUse resumes the ride. Any other state does
                    // nothing.
                    if (order_state == 1) {//正在使用中
                        displayDialog();
                        aMap.setMyLocationStyle(myLocationStyle);
                        aMap.setMyLocationEnabled(true);
                        mPresenter.temporaryParking(bicycle_sn, order_sn);
                    } else if (order_state == 4) {//已临时停车
                        displayDialog();
                        aMap.setMyLocationEnabled(false);
                        mPresenter.continueUse(bicycle_sn, order_sn);
                    }

                }
                break;
            // Reserved mode sends findBicycle right away and then asks whether to unlock; the
            // unlock itself happens in LockingActivity.
            case R.id.tv_look_car:
                if (type == 1) {

                    //找车
                    mPresenter.findBicycle(bicycle_sn);
                    new CustomDialog.Builder(this)
                            .setTitle("您已找到预订车辆 ，确定开锁？")
                            .setNegativeButton("未找到", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("开 锁", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(BookingUseCarActivity.this, LockingActivity.class).putExtra("bicycle_sn", bicycle_sn));
                        }
                    }).create(R.layout.custom_dialog_layout).show();

                } else {

                    // Return starts here. isParkingArea replies to isParkArea, which decides
                    // whether to close, while the car position is refreshed in parallel when
                    // lock_sn is known.
                    lat = SPUtil.getInstance().getString("lat");
                    lng = SPUtil.getInstance().getString("lon");
                    mPresenter.isParkingArea(bicycle_sn, lng, lat);
                    //关锁之前先获取获取车辆位置
                    if (!TextUtils.isEmpty(lock_sn)) {
                        mPresenter.getPowerLocationInfo(lock_sn);
                    }

                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The map is set up only after the base onCreate and before permission checks, so
        // listeners are registered before location can start.
        super.onCreate(savedInstanceState);

        //获取地图控件引用
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        // MapView.onCreate must receive the saved state before the map is styled or used.
        mMapView.onCreate(savedInstanceState);

        mapSetting();

        // Location and map resume wait for permission; see checkLocationPermission.
        checkLocationPermission();
    }

    /**
     *  高德地图初始化
     */
    private void mapSetting() {

        // The blue dot refreshes every 5000 ms and uses the app's own icon and circle colour.
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(1);
        myLocationStyle.interval(5000);//定位间隔5秒
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.home_point));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.amp_circle_color));
        myLocationStyle.strokeColor(getResources().getColor(R.color.amp_circle_color));

        // Zoom controls, rotation and tilt are disabled and the starting zoom is 18, so the view
        // stays a flat street-level map.
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.getUiSettings().setLogoBottomMargin(-100);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);

        // Camera changes drive parking reloads, location updates drive camera follow, touches stop
        // the follow, and marker taps draw routes.
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnMarkerClickListener(this);

        isShowMyLocation();
    }

    /**
     * Ride mode hides the location dot and any other type shows it. The cancel button toggles it
     * again during temporary parking.
     */
    private void isShowMyLocation() {
        if (type == 2) {
            aMap.setMyLocationEnabled(false);
        } else {
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
        }
    }

    @Override
    protected void initListener() {

        // The back arrow opens MainActivity without finishing this screen, and the right icon
        // opens MessageActivity.
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookingUseCarActivity.this, MainActivity.class));
            }
        });

        titleBar.setRightImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookingUseCarActivity.this, MessageActivity.class));
            }
        });

    }

    /**
     * 动态检测定位授权
     */
    public void checkLocationPermission() {

        //判断是否有定位权限
        if (ContextCompat.checkSelfPermission(this,  Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {   //没有权限
            //请求定位权限
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.ACCESS_FINE_LOCATION}, 1);//1可以是另外的值
        } else {
            // If permission is already granted, the map resumes and app-wide location starts now.
            // Otherwise location starts in onRequestPermissionsResult, matched by request code 1.
            mMapView.onResume();
            BaseApplication.getInstance().statLocation();
            Log.i("tag", "已申请权限");
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only one permission was requested, so only the first result is checked; a denial
                // just logs and leaves location off.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //同意定位权限请求
                    Log.i("tag", "同意申请");
                    BaseApplication.getInstance().statLocation();
                } else {
                    //拒绝定位权限请求
                    Log.i("tag", "拒绝申请");
                }
                break;
        }
    }

    /**
     * Contract hooks that map onto the base class dialog helpers; the close-lock flow calls them
     * directly as well.
     */
    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();

        // Everything that could call back into a dead activity is stopped here: the countdown, the
        // pending fee start, the minute RxTimerUtil interval and the three Rx intervals.
        timerCancel();

        mhandler.removeCallbacksAndMessages(null);
        // Stops the 60-second fee and info interval started in usingSuccess.
        RxTimerUtil.cancel();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mDisposable2 != null && !mDisposable2.isDisposed()) {
            mDisposable2.dispose();
        }
        if (mDisposable3 != null && !mDisposable3.isDisposed()) {
            mDisposable3.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * 格式化时间，将毫秒转换为分:秒格式
     *
     * @param time 毫秒
     * @return 分:秒
     */
    public String formatTime(long time) {
        // Whole seconds only, with minutes not capped at 59: 125000 ms gives 02:05, 600000 gives
        // 10:00 and 3725000 gives 62:05.
        String min, sec;
        // 因为时间是毫秒，由于并不需要精确到毫秒，所以这里除以1000
        // 不足两位数，前边补0
        min = ((time / 1000) / 60) + "";
        if (((time / 1000) / 60) == 0) {
            min = "00";
        } else if (((time / 1000) / 60) < 10) {
            min = 0 + min;
        }
        sec = (time / 1000) % 60 + "";
        if (((time / 1000) % 60) == 0) {
            sec = "00";
        } else if (((time / 1000) % 60) < 10) {
            sec = 0 + sec;
        }

        return min + ":" + sec;
    }

    /**
     * 停止计时
     */
    public void timerCancel() {
        // Null-safe because the countdown exists only after success(CarBean) has run.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 开始计时
     */
    public void timerStart() {
        // Requires timer to be built already; success(CarBean) builds it just before calling this.
        timer.start();
    }


    @Override
    public void success(CarBean data) {
        tvCarNumber.setText(String.format(getString(R.string.car_number), data.bicycle_sn));
        try {
            // Battery is rounded up, so "45.2" shows 46; a value that does not parse skips only
            // this text.
            tvBattery.setText(String.format(getString(R.string.current_battery), "" + (int) Math.ceil(Double.parseDouble(data.electric))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvMile.setText(String.format(getString(R.string.can_use_mile), data.mileage));

        // Seconds left on the booking, from two server times; for example 900 gives a 15:00
        // countdown that ticks every 1000 ms.
        coundownMin = data.y_end_time - data.now_time;

        timer = new CountDownTimer(coundownMin * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvRemainTime.setText(String.format(getString(R.string.remain_time), formatTime(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                // At zero the booking is cancelled; the cancel reply then finishes the activity
                // through cancleSuccess.
                tvRemainTime.setText(String.format(getString(R.string.remain_time), "00:00"));
                //预约时间到自动取消订单
                mPresenter.cancelBook(bicycle_sn);
            }
        };

        //开始计时
        timerStart();

        //定位车辆位置
        showCarLocation(data.lat, data.lng, (int) Math.ceil(Double.parseDouble(data.electric)));

        //获取停车点
        getParkPoint();

        //预约车辆提示步行到车辆位置图
        drawPath(data.lat, data.lng);
    }

    /**
     * Holds seconds, and is multiplied by 1000 for CountDownTimer.
     */
    private int coundownMin = 0;


    /**
     * Asks for a walking route from the cached user position to the given point; the reply is
     * drawn in onWalkRouteSearched. It needs "lat" and "lon" cached, because Double.parseDouble
     * throws on a missing or empty value.
     */
    private void drawPath(final double lat, final double lng) {
        RouteSearch mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        String lat2 = SPUtil.getInstance().getString("lat");
        String lng2 = SPUtil.getInstance().getString("lon");
        LatLonPoint startLatLng = new LatLonPoint(Double.parseDouble(lat2), Double.parseDouble(lng2));
        LatLonPoint endLatLng = new LatLonPoint(lat, lng);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLng, endLatLng);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        mRouteSearch.calculateWalkRouteAsyn(query);
    }

    /**
     * Same as drawPath but for a riding route, used when a parking marker is tapped; the reply is
     * drawn in onRideRouteSearched.
     */
    private void drawPath2(final double lat, final double lng) {
        RouteSearch mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        String lat2 = SPUtil.getInstance().getString("lat");
        String lng2 = SPUtil.getInstance().getString("lon");
        LatLonPoint startLatLng = new LatLonPoint(Double.parseDouble(lat2), Double.parseDouble(lng2));
        LatLonPoint endLatLng = new LatLonPoint(lat, lng);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLng, endLatLng);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
        mRouteSearch.calculateRideRouteAsyn(query);
    }

    /**
     * Keeps exactly one car marker by removing the old one first; the electric argument does not
     * change the icon.
     */
    private void showCarLocation(double lat, double lng, int electric) {
        if (carMarker != null) {
            carMarker.remove();
        }

        //添加Marker显示车辆位置
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.bike_nor));
        carMarker =  aMap.addMarker(new MarkerOptions()
                .position(new LatLng(lat, lng))
                .icon(des));
    }

    /**
     * Runs on the first ride load, after onNewIntent, after temporary parking, and every 60 s from
     * the fee interval, so everything here must tolerate repeats.
     */
    @Override
    public void usingSuccess(final CarBean data) {

        try {
            carLat = data.lat;
            carLng = data.lng;
            lock_sn = data.lock_sn;
            region_id = data.region_id;

            // Cancels any booking countdown left from reserved mode.
            timerCancel();

            //获取停车点
            getParkPoint();

            //定位车辆位置
            showCarLocation(data.lat, data.lng, (int) Math.ceil(Double.parseDouble(data.electric)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each refresh, the minute poll included, moves the camera back to the car.
        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(data.lat, data.lng)));

        order_state = data.order_state;
        // State 4 also draws a walking route back to the parked car; continueSuccess removes it.
        if (order_state == 1) {
            title.setText(getString(R.string.usering));
            tvCancleBook.setText(getString(R.string.temporary_parking));
        } else if (order_state == 4) {
            title.setText(getString(R.string.temporary_parking));
            tvCancleBook.setText(getString(R.string.continue_use));

            //临停中提示步行到车辆位置图
            drawPath(data.lat, data.lng);
        }
        tvLookCar.setText(getString(R.string.return_car));
        tvCarNumber.setText(String.format(getString(R.string.car_number), data.bicycle_sn));
        try {
            tvBattery.setText(String.format(getString(R.string.current_battery), "" + (int) Math.ceil(Double.parseDouble(data.electric))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvMile.setText(String.format(getString(R.string.can_use_mile), data.mileage));

        tvUseTimeText.setVisibility(View.VISIBLE);
        tvUseTime.setVisibility(View.VISIBLE);

        // Shows the server amount until the first caculateFee reply updates it in
        // success(CarUseFeeBean).
        tvRemainTime.setText(String.format(getString(R.string.current_pay), data.amount));

        now_time = data.now_time;
        start_time = data.start_time;

        // Example: start_time 1000 and now_time 1150 give 150 s of use, currentMillers 90,
        // currentSecond 30 and delta 31. The first fee call then comes at 181 s elapsed, one
        // second past the next whole minute.
        useTimeSecond = data.now_time - data.start_time;
        currentMillers = useTimeSecond - 60;

        int currentSecond = useTimeSecond % 60;

        int delta = 61 - currentSecond;
        // Server times are in seconds; the long multiply avoids int overflow. The start time is
        // shown in the device's default time zone.
        Date nowTime = new Date(data.start_time * 1000L);
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String retStrFormatNowDate = sdFormatter.format(nowTime);
        tvUseTime.setText(retStrFormatNowDate);

        // The timers are created only on the first call; later minute refreshes would otherwise
        // stack more intervals.
        if (!isInit) {
            isInit = true;
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The first fee request comes at the aligned moment, then fee and ride info
                    // are fetched every 60 s. start_time and region_id are read from the fields
                    // when each request runs, while the lock id is the one captured from this
                    // first reply.
                    mPresenter.caculateFee("" + start_time, data.lock_sn, "" + region_id);
                    RxTimerUtil.interval(60, new RxTimerUtil.IRxNext() {
                        @Override
                        public void doNext(long number) {

                            mPresenter.caculateFee("" + start_time, data.lock_sn, "" + region_id);
                            mPresenter.getUsingBicycleInfo(bicycle_sn, order_sn);
                        }
                    });

                }
            }, delta * 1000);

            // Car position is polled every 5 s and handled on the main thread by
            // success(CarLocationBean), which moves the marker.
            Observable.interval(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            //定时获取车辆位置
                            mPresenter.getPowerLocationInfo(data.lock_sn);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            // Advances currentMillers once per second on the main thread.
            Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            mDisposable2 = d;
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            currentMillers++;
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        // The tariff is refreshed on every call so cacultFree uses the latest rates.
        first_minute = data.first_minute;
        first_minute_amount = data.first_minute_amount;
        second_minute_amount = data.second_minute_amount;
    }


    /**
     * Splits currentMillers into h/m/s with two-digit padding; for example 3725 gives hours 1,
     * minute 62 trimmed to 2, and seconds 5, shown as 01小时02分钟05秒.
     */
    private void showTimer() {
        int second;
        int minute;
        int hours;

        int testS = currentMillers;

        second = testS % 60;
        minute = testS / 60;
        hours = minute / 60;

        if (second < 10) {
            seconds = "0" + second;
        } else {
            seconds = second + "";
        }

        if (minute < 10) {
            Minute = "0" + minute;
        } else if (minute > 60) {
            int minute2 = minute % 60;
            if (minute2 < 10) {
                Minute = "0" + minute2;
            } else {
                Minute = "" + minute2;
            }
        } else {
            Minute = "" + minute;
        }

        if (hours < 10) {
            Hours = "0" + hours;
        } else {
            Hours = hours + "";
        }

        tvUseTime.setText(Hours + "小时" + Minute + "分钟" + seconds + "秒");
    }

    /**
     * Charges by whole minutes: with first_minute 30, first_minute_amount 2.0 and
     * second_minute_amount 0.1, 45 minutes gives 2.0 + 15 × 0.1 = 3.5, and 30 minutes or fewer
     * gives 2.0. The result is shown with 2 decimals through DoubleUtils.keepDecimal.
     */
    private void cacultFree() {

        int currentMinute = currentMillers / 60;

        double currentMoney = 0;
        if (currentMinute > first_minute) {
            currentMoney = first_minute_amount + (currentMinute - first_minute) * second_minute_amount;
        } else {
            currentMoney = first_minute_amount;
        }

        tvRemainTime.setText(String.format(getString(R.string.current_pay), "" + DoubleUtils.keepDecimal(currentMoney, 2)));
    }


    @Override
    public void temporarySuccess(BaseModel<CarBean> data) {
        // The server message is shown even when no data comes back; in that case no state changes.
        dissmissDialog();
        ToastUtils.showImageToast(data.getMessage());
        if (data.getData() == null) {
            return;
        }
        order_state = data.getData().order_state;

        title.setText(getString(R.string.temporary_parking));
        tvCancleBook.setText(getString(R.string.continue_use));
        tvLookCar.setText(getString(R.string.return_car));

        tvUseTimeText.setVisibility(View.VISIBLE);
        tvUseTime.setVisibility(View.VISIBLE);

        // Refetches ride info, whose state-4 branch draws the walking route back to the car.
        mPresenter.getUsingBicycleInfo(bicycle_sn, order_sn);

        //清除骑行到停车点的路线
        if (rideRouteOverlay != null) {
            rideRouteOverlay.removeFromMap();
        }
    }

    @Override
    public void continueSuccess(CarBean data) {
        dissmissDialog();
        // Back to the in-use state, so the cancel button offers temporary parking again.
        order_state = data.order_state;

        title.setText(getString(R.string.usering));
        tvCancleBook.setText(getString(R.string.temporary_parking));
        tvLookCar.setText(getString(R.string.return_car));

        tvUseTimeText.setVisibility(View.VISIBLE);
        tvUseTime.setVisibility(View.VISIBLE);

        // 清除临停步行到车辆位置
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
        }

    }

    @Override
    public void success(String data) {
        toast(data);
    }

    /**
     * Handles both the initial load and each reload after the camera moves, so every area overlay
     * is removed before redrawing.
     */
    @Override
    public void success(ParkAreaBean data) {
        if (polygon != null) {
            polygon.remove();
        }
        if (warnPolygon != null) {
            warnPolygon.remove();
        }

        //清除停车点范围线和标记
        clearParkPolygon();
        clearParkMarkers();

        //添加停车点
        addParkArea(data);
    }

    /**
     * Removes each parking polygon from the map.
     */
    private void clearParkPolygon() {
        for (Polygon polygon : parkAreaList) {
            polygon.remove();
        }
    }

    /**
     * Removes each park and no-park marker from the map.
     */
    private void clearParkMarkers() {
        if (parkMarkList != null && parkMarkList.size() > 0) {
            for (Marker marker : parkMarkList) {
                marker.remove();
            }
        }
    }

    /**
     * Each parking item gets a polygon and possibly a marker. The operating-area outline is drawn
     * next, and the warning outline only when the warning list is non-empty.
     */
    private void addParkArea(ParkAreaBean data) {
        parklist = data.getOperate_area();

        //停车点
        List<ParkAreaBean.ItemsBean> items = data.getItems();
        if (items != null && items.size() > 0) {
            for (ParkAreaBean.ItemsBean itemsBean : items) {
                List<ParkAreaBean.ItemsBean.RegionBoundsBean> region_bounds = itemsBean.getRegion_bounds();
                drawPolygonsRegion(region_bounds, itemsBean);
            }
        }

        //运行范围
        drawPolygons(parklist);

        //预警范围
        if (data.getWarn_area() != null && data.getWarn_area().size() > 0) {
            drawWarnPolygons(data.getWarn_area());
        }

    }

    /**
     * The server-computed fee, battery and mileage replace the current texts.
     */
    @Override
    public void success(CarUseFeeBean data) {
        tvRemainTime.setText(String.format(getString(R.string.current_pay), data.money));
        tvBattery.setText(String.format(getString(R.string.current_battery), data.electric));
        tvMile.setText(String.format(getString(R.string.can_use_mile), data.mileage));
    }

    @Override
    public void success(CarLocationBean data) {

        int power;
        try {
            // Electric is parsed first, so a bad value leaves both the old marker and the stored
            // coordinates unchanged.
            power = (int) Math.ceil(Double.parseDouble(data.electric));
            carLat = data.lat;
            carLng = data.lng;

            showCarLocation(data.lat, data.lng, power);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancleSuccess(String data) {
        // Used both for a manual cancel and for the countdown cancel, and leaves the screen in
        // both cases.
        toast(data);
        finish();
    }


    @Override
    public void isParkArea(final MoveBean data) {
        // The reply may arrive after the screen has begun closing, and then no dialog is shown.
        if (isFinishing()) {
            return;
        }

        // An empty or "0" need_move closes the lock right away; any other value first shows a
        // dialog built from the server text.
        if (TextUtils.isEmpty(data.need_move) || data.need_move.equals("0")) {

            String lat = SPUtil.getInstance().getString("lat");
            String lon = SPUtil.getInstance().getString("lon");

            showDialog();
            need_move = data.need_move;
            // A bean from an earlier first step means the first step can be skipped.
            if (openLockBean != null) {
                closeLock();
            } else {
                mPresenter.closeLockFirst(bicycle_sn, order_sn, lon, lat);
            }

        } else {

            // is_illegal_stop "0" lets the rider confirm and run the same close path; any other
            // value only offers a dismiss button and no return.
            if (data.is_illegal_stop.equals("0")) {
                dialog = new CustomDialog.Builder(this)
                        .setTitle("请先确保车辆已停止~！")
                        .setTitle(data.msg)
                        .setTitle2(data.title)
                        .setNegativeButton("取消还车", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定还车", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String lat = SPUtil.getInstance().getString("lat");
                        String lon = SPUtil.getInstance().getString("lon");

                        showDialog();
                        need_move = data.need_move;
                        if (openLockBean != null) {
                            closeLock();
                        } else {
                            mPresenter.closeLockFirst(bicycle_sn, order_sn, lon, lat);
                        }
                    }
                }).create(R.layout.custom_dialog_layout_weiting);
            } else {
                dialog = new CustomDialog.Builder(this)
                        .setTitle("请先确保车辆已停止~！")
                        .setTitle(data.msg)
                        .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create(R.layout.custom_dialog_layout_weiting);
            }

            if (!dialog.isShowing()) {
                dialog.show();
            }

        }

    }


    @Override
    public void fail(String msg) {
        // Generic failure: hides the progress dialog and shows the message as an image toast.
        hideDialog();
        ToastUtils.showImageToast(msg);
    }

    @Override
    public void getBookInfofail(String msg) {
        // Without booking info the screen has nothing to show, so it closes.
        hideDialog();
        toast(msg);
        finish();
    }

    @Override
    public void firstStepFail(String msg, int reactCode) {
        // reactCode 3 carries on to closeLock as if the first step had passed; any other code
        // stops the return with a toast.
        if (reactCode == 3) {
            closeLock();
        } else {
            hideDialog();
            toast(msg);
        }
    }

    @Override
    public void secondStepFail(String msg) {
        // Marks the server path as failed; retry() acts only if the Bluetooth path has failed too.
        hideDialog();
        isControllLockCloseFail = true;
        retry();
        toast(msg);
    }

    @Override
    public void threeStepFail(String msg) {
        hideDialog();
        toast(msg);
    }


    @Override
    public void firstStepSuccess(OpenLockBean data) {
        // The bean is kept so a repeated return skips straight to closeLock.
        isStepSuccess = true;
        openLockBean = data;
        closeLock();
    }

    /**
     * Starts two close paths at once: the server command, whose reply goes to secondStepSuccess or
     * secondStepFail, and a Bluetooth connect-and-lock using the key stored as "TBTKEY".
     */
    private void closeLock() {
        mPresenter.closeLockSecond(bicycle_sn, order_sn);

        //通过蓝牙关锁
        String key = SPUtil.getInstance().getString("TBTKEY");

        // Taken before connecting, so the logged Bluetooth time includes the connection.
        final long send_time = System.currentTimeMillis();

        TbitBle.connect(lock_sn, key, new ResultCallback() {
            @Override
            public void onResult(int i) {
                // Result 0 means the connection worked and the lock command is sent; any other
                // code counts as a Bluetooth failure.
                if (i == 0) {
                    TbitBle.lock(new ResultCallback() {
                        @Override
                        public void onResult(int i) {
                            // Any lock result ends the current progress dialog; a success shows a
                            // new one for the final step.
                            hideDialog();
                            final long receive_time = System.currentTimeMillis();
                            if (i == 0) {
                                String lat = SPUtil.getInstance().getString("lat");
                                String lon = SPUtil.getInstance().getString("lon");

                                TbitBle.disConnect();
                                // isClose makes the final step run once, even if the server-side
                                // poll also reports success.
                                if (!isClose) {
                                    isClose = true;
                                    showDialog();
                                    // The last argument records the outcome: "1" here and "0" on
                                    // the failure branches.
                                    mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "2", "" + send_time, "" + receive_time, "1");
                                    mPresenter.closeLockThree(bicycle_sn, order_sn, lon, lat, "1", "2", "0");
                                }
                            } else if (i == -3002) {
                                // Result -3002 shows the notice dialog and neither retries nor
                                // logs.
                                runningDialog();
                            } else {
                                TbitBle.disConnect();
                                //蓝牙上锁失败

                                //重试机制
                                isBlueLockCloseFail = true;
                                // Marks the Bluetooth path as failed and lets retry() decide,
                                // based on the server path's flag.
                                retry();

                                mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "2", "" + send_time, "" + receive_time, "0");
                            }
                        }
                    });
                } else {
                    //蓝牙连接失败
                    hideDialog();

                    //重试机制
                    isBlueLockCloseFail = true;
                    retry();
                    long receive_time = System.currentTimeMillis();
                    mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "2", "" + send_time, "" + receive_time, "0");
                }
            }
        }, new StateCallback() {
            // Bike state updates are ignored; only the lock result matters.
            @Override
            public void onStateUpdated(BikeState bikeState) {

            }
        });

    }

    /**
     * Creates the notice once and shows it only if it is not already visible.
     */
    private void runningDialog() {
        if (dialog4 == null) {
            dialog4 = new NoticeDialog4.Builder(this).create();
        }
        if (!dialog4.isShowing()) {
            dialog4.show();
        }
    }

    /**
     * From usingSuccess; sent with every fee request.
     */
    private int region_id;

    @Override
    public void secondStepSuccess(final OpenLockBean data) {
        // When the server accepted the command (control_result 1), the return result is polled
        // every second until it reports a final state or the poll times out.
        if (data.control_result == 1 && !isClose) {
            showDialog();
            Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // A poll still running from an earlier close is stopped first.
                            if (mDisposable3 != null) {
                                mDisposable3.dispose();
                            }
                            mDisposable3 = d;
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            // The interval emits 0, 1, 2 and so on from the first second, so ticks
                            // 0–29 send 30 checks and tick 30, about 31 s in, gives up.
                            if (aLong == 30) {

                                //关锁失败
                                hideDialog();
                                isControllLockCloseFail = true;

                                // bicycle_status comes from the latest return-result check. Value
                                // 1 shows the notice instead of retrying. Either way polling stops.
                                if (bicycle_status == 1 && !isFinishing()) {
                                    hideDialog();
                                    runningDialog();
                                    if (mDisposable3 != null && !mDisposable3.isDisposed()) {
                                        mDisposable3.dispose();
                                    }
                                } else {
                                    mDisposable3.dispose();
                                    retry();
                                }
                            } else {
                                // Once isClose is set by another path, the poll just stops itself.
                                if (!isClose) {
                                    mPresenter.checkOrderReturnResult(order_sn);
                                } else {
                                    if (mDisposable3 != null && !mDisposable3.isDisposed()) {
                                        mDisposable3.dispose();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            //控锁失败
            if (data.bicycle_status == 1 && !isFinishing()) {
                runningDialog();
            } else {
                isControllLockCloseFail = true;
                retry();
            }
        }
    }

    private void retry() {
        // Nothing happens until both close paths have failed. A single failure waits for the other
        // path to report. The first double failure offers the retry prompt and sets isRetry there;
        // a later double failure reports the failed close at once. Both branches clear the failure
        // flags, so the next close waits for both paths again.
        if (isControllLockCloseFail && isBlueLockCloseFail) {

            if (!isRetry) {
                isRetry = true;
                isBlueLockCloseFail = false;
                isControllLockCloseFail = false;
                new CustomDialog.Builder(this)
                        .setTitle("关锁失败，是否重试？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel still settles the order through closeLockThree, with "2"
                                // where the Bluetooth success passes "1".
                                dialog.dismiss();
                                lat = SPUtil.getInstance().getString("lat");
                                lng = SPUtil.getInstance().getString("lon");
                                mPresenter.closeLockThree(bicycle_sn, order_sn, lng, lat, "2", "2", "0");
                            }
                        }).setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirm reruns closeLock, so both paths run again and the cleared flags
                        // can be set afresh.
                        showDialog();
                        closeLock();
                    }
                }).create(R.layout.custom_dialog_layout).show();
            } else {
                isBlueLockCloseFail = false;
                isControllLockCloseFail = false;
                // After the one-time prompt, a repeat double failure settles at once with the
                // current cached position.
                lat = SPUtil.getInstance().getString("lat");
                lng = SPUtil.getInstance().getString("lon");
                mPresenter.closeLockThree(bicycle_sn, order_sn, lng, lat, "2", "2", "0");
            }
        }
    }


    @Override
    public void threeStepSuccess(ReturnBean data) {
        // An order state of "-4" leads to the payment screen by order_sn; any other state leads to
        // the end-ride screen by order_id. This screen finishes first in both cases.
        if ("-4".equals(data.order_state)) {
            hideDialog();
            finish();
            startActivity(new Intent(this, PayBookCarActivity.class).putExtra("order_sn", data.order_sn));
        } else {
            hideDialog();
            finish();
            startActivity(new Intent(this, EndRideActivity.class).putExtra("order_id", data.order_id));
        }
    }

    @Override
    public void success(CheckLockBean data) {
        // Saved on every poll for the tick-30 decision in secondStepSuccess.
        bicycle_status = data.bicycle_status;

        // States "-4" and "2" end the poll and navigate, each once because of isClose; any other
        // state leaves polling running.
        if ("-4".equals(data.order_state) && !isClose) {
            hideDialog();
            isClose = true;
            if (mDisposable3 != null && !mDisposable3.isDisposed()) {
                mDisposable3.dispose();
            }
            finish();
            startActivity(new Intent(this, PayBookCarActivity.class).putExtra("order_sn", data.order_sn));
        } else if ("2".equals(data.order_state) && !isClose) {
            isClose = true;
            hideDialog();
            if (mDisposable3 != null && !mDisposable3.isDisposed()) {
                mDisposable3.dispose();
            }
            finish();
            startActivity(new Intent(this, EndRideActivity.class).putExtra("order_id", data.order_id));
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {

    }

    /**
     * Kept so state changes can remove the route they no longer need.
     */
    private RideRouteOverlay rideRouteOverlay;
    private WalkRouteOverlay walkRouteOverlay;

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rcode) {
        // Only result code 1000 draws; the first path replaces any earlier walking overlay and the
        // camera zooms to fit it.
        if (rcode == 1000) {
            WalkPath path = result.getPaths().get(0);

            if (walkRouteOverlay != null) {
                walkRouteOverlay.removeFromMap();
            }
            walkRouteOverlay = new WalkRouteOverlay(this, aMap, path, result.getStartPos(), result.getTargetPos());
            walkRouteOverlay.removeFromMap();
            walkRouteOverlay.addToMap();
            walkRouteOverlay.zoomToSpan();
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rcode) {
        // Same handling as the walking route, but for the ride to a parking spot.
        if (rcode == 1000) {
            RidePath path = result.getPaths().get(0);

            if (rideRouteOverlay != null) {
                rideRouteOverlay.removeFromMap();
            }
            rideRouteOverlay = new RideRouteOverlay(this, aMap, path, result.getStartPos(), result.getTargetPos());
            rideRouteOverlay.removeFromMap();
            rideRouteOverlay.addToMap();
            rideRouteOverlay.zoomToSpan();
        }
    }


    /**
     * Vertices are joined in list order; blue outline with an almost clear fill (alpha 10 of 255).
     */
    public void drawPolygons(List<ParkAreaBean.OperateAreaBean> region) {
        PolygonOptions pg = new PolygonOptions();
        for (int i = 0; i < region.size(); i++) {
            pg.add(new LatLng(region.get(i).getLatitude(), region.get(i).getLongitude()));
        }
        pg.strokeWidth(DensityUtil.dip2px(this, 2)).strokeColor(Color.argb(255, 0, 130, 234)).fillColor(Color.argb(10, 0, 130, 234));
        polygon = aMap.addPolygon(pg);
    }

    /**
     * Red outline with a fully transparent fill, so only the border shows.
     */
    public void drawWarnPolygons(List<ParkAreaBean.WarnAreaBean> region) {
        PolygonOptions pg = new PolygonOptions();
        for (int i = 0; i < region.size(); i++) {
            pg.add(new LatLng(region.get(i).getLatitude(), region.get(i).getLongitude()));
        }
        pg.strokeWidth(DensityUtil.dip2px(this, 2)).strokeColor(Color.argb(255, 255, 86, 86)).fillColor(Color.argb(0, 255, 86, 86));
        warnPolygon = aMap.addPolygon(pg);
    }

    /**
     * Draws the spot's marker first, then its polygon. Type 1 gets orange tones and every other
     * type red, with a light fill of alpha 30. Each polygon is stored for clearParkPolygon.
     */
    public void drawPolygonsRegion(List<ParkAreaBean.ItemsBean.RegionBoundsBean> region, ParkAreaBean.ItemsBean itemsBean) {

        PolygonOptions pg = new PolygonOptions();

        drawParkPoint(itemsBean);

        for (int i = 0; i < region.size(); i++) {
            ParkAreaBean.ItemsBean.RegionBoundsBean regionBoundsBean = region.get(i);
            pg.add(new LatLng(regionBoundsBean.getLatitude(), regionBoundsBean.getLongitude()));
        }
        if (itemsBean.type == 1) {
            pg.strokeWidth(DensityUtil.dip2px(this, 2)).strokeColor(Color.argb(255, 255, 180, 51)).fillColor(Color.argb(30, 255, 180, 51));
        } else if (itemsBean.type == 2) {
            pg.strokeWidth(DensityUtil.dip2px(this, 2)).strokeColor(Color.argb(255, 235, 71, 76)).fillColor(Color.argb(30, 235, 71, 76));
        } else {
            pg.strokeWidth(DensityUtil.dip2px(this, 2)).strokeColor(Color.argb(255, 235, 71, 76)).fillColor(Color.argb(30, 235, 71, 76));
        }

        Polygon redPolygon = aMap.addPolygon(pg);
        parkAreaList.add(redPolygon);
    }

    public void drawParkPoint(ParkAreaBean.ItemsBean itemsBean) {
        // The marker sits at the centre that AMapUtil works out from the region bounds.
        LatLng center = AMapUtil.getTheAreaCenter(itemsBean.getRegion_bounds());

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(center);
        // Only types 1 and 2 get a marker. The marker object is the first bound vertex, which
        // onMarkerClick uses as the route target, so the bounds must not be empty.
        if (itemsBean.type == 1) {
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.park_mark)));
            Marker parkMark = aMap.addMarker(markerOption);
            parkMark.setObject(itemsBean.getRegion_bounds().get(0));    //存入经纬度坐标点

            parkMarkList.add(parkMark);
        } else if (itemsBean.type == 2) {
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.no_park)));
            Marker noParkMark = aMap.addMarker(markerOption);
            noParkMark.setObject(itemsBean.getRegion_bounds().get(0));    //存入经纬度坐标点

            parkMarkList.add(noParkMark);
        }
    }


    @Override
    public void onBackPressed() {
        // The base handling runs first, then MainActivity is opened.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onMyLocationChange(Location location) {
        // The camera follows the user only in reserved mode and only until the first touch.
        if (canMove) {
            if (type == 1) {
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }

        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Any touch ends the follow for the life of this instance.
        if (canMove) {
            canMove = false;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Only while in use (state 1) does tapping a parking marker draw a riding route to its
        // first vertex; the car marker has no object and is ignored.
        if (order_state == 1) {
            Object o = marker.getObject();
            if (o instanceof ParkAreaBean.ItemsBean.RegionBoundsBean) {
                ParkAreaBean.ItemsBean.RegionBoundsBean parkPoint = (ParkAreaBean.ItemsBean.RegionBoundsBean) o;
                drawPath2(parkPoint.getLatitude(), parkPoint.getLongitude());
            }
        }

        // Returning false keeps AMap's default marker-tap handling.
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Skips the first finish (the initial zoom), then reverse geocodes the camera centre
        // within 200 m after every pan or zoom.
        if (isLoad) {
            latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        }
        isLoad = true;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A failed lookup (code other than 1000) reloads nothing.
        if (i != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();

        // Reloads parking areas for the geocoded city around the stored query centre;
        // success(ParkAreaBean) replaces the old overlays.
        mPresenter.getParkingArea(address.getCity(), latLonPoint.getLatitude() + "", latLonPoint.getLongitude() + "");

    }
}
