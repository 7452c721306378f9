/*
 * Runs the main map screen: it shows the user's position on an AMap map, draws rentable cars as
 * markers and parking, operating and warning areas as polygons, and sends taps on to the other
 * screens. The first LocationEvent makes MainPresenter load cars, areas, an article and adverts.
 * The presenter answers through the many success callbacks, and each callback redraws its own
 * layer. After the user first touches the map, each camera stop is reverse-geocoded and the cars
 * and areas are reloaded for the new centre. On resume the current order is fetched and may open a
 * dialog that locks the vehicle over Bluetooth. Version checking, APK download and install also
 * run from here.
 */
package com.selletec.yellowduck;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.base.BaseApplication;
import com.selletec.yellowduck.common.AppConstant;
import com.selletec.yellowduck.module.activity.AdvActivity;
import com.selletec.yellowduck.module.activity.BookingUseCarActivity;
import com.selletec.yellowduck.module.activity.CarInfoActivity;
import com.selletec.yellowduck.module.activity.DepositRechargeActivity2;
import com.selletec.yellowduck.module.activity.EndRideActivity;
import com.selletec.yellowduck.module.activity.InviteFriendsActivity;
import com.selletec.yellowduck.module.activity.LockingActivity;
import com.selletec.yellowduck.module.activity.LoginActivity;
import com.selletec.yellowduck.module.activity.MessageActivity;
import com.selletec.yellowduck.module.activity.MyWalletActivity;
import com.selletec.yellowduck.module.activity.MyWebViewActivity;
import com.selletec.yellowduck.module.activity.OpenBlueToothActivity;
import com.selletec.yellowduck.module.activity.PayBookCarActivity;
import com.selletec.yellowduck.module.activity.RealNameActivity;
import com.selletec.yellowduck.module.activity.RechargeActivity;
import com.selletec.yellowduck.module.activity.ReportFaultActivity;
import com.selletec.yellowduck.module.activity.ReportParkActivity;
import com.selletec.yellowduck.module.activity.ReviewActivity;
import com.selletec.yellowduck.module.activity.ScheduleActivity;
import com.selletec.yellowduck.module.activity.SettingActivity;
import com.selletec.yellowduck.module.activity.UserInfoActivity;
import com.selletec.yellowduck.module.contact.MainContact;
import com.selletec.yellowduck.module.eventbean.LocationEvent;
import com.selletec.yellowduck.module.eventbean.LogoutEvent;
import com.selletec.yellowduck.module.model.bean.AdvBean;
import com.selletec.yellowduck.module.model.bean.ArticleBean;
import com.selletec.yellowduck.module.model.bean.CarBean;
import com.selletec.yellowduck.module.model.bean.CheckLockBean;
import com.selletec.yellowduck.module.model.bean.CurrentOrderBean;
import com.selletec.yellowduck.module.model.bean.OpenLockBean;
import com.selletec.yellowduck.module.model.bean.ParkAreaBean;
import com.selletec.yellowduck.module.model.bean.ReturnBean;
import com.selletec.yellowduck.module.model.bean.UserBean;
import com.selletec.yellowduck.module.model.bean.VersionBean;
import com.selletec.yellowduck.module.presenter.MainPresenter;
import com.selletec.yellowduck.push.JpushConfig;
import com.selletec.yellowduck.utils.AMapUtil;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.utils.DensityUtil;
import com.selletec.yellowduck.utils.GlideUtils;
import com.selletec.yellowduck.utils.NotificationUtil;
import com.selletec.yellowduck.utils.RxTimerUtil;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.utils.StatusBarUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.ServicePopupWindow;
import com.selletec.yellowduck.widget.WalkRouteOverlay;
import com.selletec.yellowduck.widget.dialog.CustomDialog;
import com.selletec.yellowduck.widget.dialog.NoticeDialog;
import com.selletec.yellowduck.widget.dialog.NoticeDialog2;
import com.selletec.yellowduck.widget.dialog.NoticeDialog3;
import com.selletec.yellowduck.widget.dialog.NoticeDialog4;
import com.selletec.yellowduck.zxing.CaptureActivity;
import com.selletec.yellowduck.zxing.bean.ZxingConfig;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tbit.tbitblesdk.Bike.TbitBle;
import com.tbit.tbitblesdk.Bike.model.BikeState;
import com.tbit.tbitblesdk.Bike.services.command.callback.StateCallback;
import com.tbit.tbitblesdk.protocol.callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A single activity receives the presenter view callbacks, the service-popup callbacks, every map
 * listener, the route-search results and the geocode results, so all of these share the fields
 * declared below.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContact.View, ServicePopupWindow.SelectSexListener,
        AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, AMap.OnMapTouchListener,
        AMap.OnMyLocationChangeListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener,
        RouteSearch.OnRouteSearchListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * ButterKnife fills these views from the ids in R.layout.activity_main. onCreate reads
     * mMapView right after super.onCreate, so that call has to leave them bound.
     */
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.tv_moped)
    TextView tvMoped;
    @BindView(R.id.tv_rental)
    TextView tvRental;
    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    @BindView(R.id.main_navigation)
    LinearLayout mainNavigation;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_unread_message)
    ImageView iv_unread_message;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.iv_znz)
    ImageView ivZnz;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_use_car)
    TextView tvUseCar;
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.ll_book_time)
    LinearLayout llBookTime;
    @BindView(R.id.tv_remain_time)
    TextView tvRemainTime;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_mile)
    TextView tvMile;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.tv_book_time)
    TextView tvBookTime;
    @BindView(R.id.tv_login_regiest_btn)
    TextView tvLoginRegiestBtn;
    @BindView(R.id.ll_book_info)
    LinearLayout llBookInfo;
    /**
     * Taken from mMapView once in onCreate. Every marker, polygon and camera call goes through
     * this instance.
     */
    private AMap aMap;
    /**
     * Set only in initData. The other methods call AppConstant.isLogin() directly, so a login or
     * logout elsewhere is seen by them but not by this field.
     */
    private boolean isLogin = false;
    /**
     * Tracks which icon iv_switch shows: true for the car icon, false for the parking icon. The
     * iv_switch handler checks it together with isShowPark to decide which way to switch.
     */
    private boolean is_show_bike = true;//默认显示车
    /**
     * Lets only the first LocationEvent after initData start the initial loads. Later location
     * events are ignored.
     */
    private boolean isFirst = true;
    /**
     * True until the first map touch. While it is true the camera follows each location fix. Once
     * it is false, each finished camera move is reverse-geocoded instead. No code here sets it
     * back to true.
     */
    private boolean canMove = true;
    /**
     * Cached copies of the saved "lat"/"lon" strings. They are refreshed just before use by the
     * refresh button and by marker clicks.
     */
    private String lat, lon;
    private WifiManager mWifiManager;
    /**
     * Matched in onActivityResult. The location permission request also uses 1, but that goes
     * through onRequestPermissionsResult, so the two do not collide.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    /**
     * Holds the operating-area polygon from drawPolygons. Each redraw of areas removes it first so
     * only one copy is on the map.
     */
    private Polygon polygon;
    private PolygonOptions polygonOptions;
    private SPUtil spUtil;
    private GeocodeSearch geocoderSearch;
    private ServicePopupWindow servicePopupWindow;
    /**
     * Holds the last car list from the server. The car/park toggles use it to redraw markers
     * without a new request.
     */
    private List<CarBean> carBeanList;
    /**
     * Holds the markers for carBeanList in the same order. clearMarkers removes them from the map
     * and addCarMarker refills the list.
     */
    private List<Marker> carMarkList;
    private ProgressDialog progressDialog;
    /**
     * File name inside getApkPath. downFile downloads to it, and both the signature check and the
     * install intent read it back.
     */
    public String apkName = "yellowDuck.apk";
    private String downUrl;
    /**
     * Built the first time a newer version is reported, then reused. Later reports show the first
     * builder's message and buttons.
     */
    private AlertDialog.Builder updateDialog;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Cached so that iv_switch can redraw the areas without asking the server again.
     */
    private ParkAreaBean parkAreaBean;
    /**
     * Set only by addMarkerInScreenCenter. startJumpAnimation does nothing while it is null.
     */
    private Marker locationMarker;//标识
    private boolean isShow = true;
    private NoticeDialog noticeDialog;
    private WalkRouteOverlay walkRouteOverlay;
    /**
     * Holds the car shown in the booking panel, set by success(CarBean). The use, book and find
     * buttons act on it and do nothing while it is null.
     */
    private CarBean bookCarBean;
    /**
     * The camera target last sent for reverse geocoding. onRegeocodeSearched uses it as the centre
     * for the reloads.
     */
    private LatLonPoint latLonPoint;
    /**
     * Mirrors whether llBookInfo is visible. The back key, the map click and the booking paths
     * hide the panel and clear this flag together.
     */
    private boolean isShowBookView;
    /**
     * Latest answer from currentOrder, refreshed on every resume. The scan, use-car and marker
     * handlers check it before letting a new ride start.
     */
    private CurrentOrderBean currentOrderBean;
    /**
     * Holds the most recent order dialog. checkHasOrder dismisses it before a new one can open, so
     * repeated resumes do not stack dialogs.
     */
    private CustomDialog.Builder builder;
    private CustomDialog customDialog;
    /**
     * Last my-location fix as strings, written by onMyLocationChange. They stay null until the
     * first fix and are passed to ReportParkActivity as they are.
     */
    private String mLng, mLat;
    private NoticeDialog4 dialog4;
    /**
     * Once true, later lock results, poll ticks and check results are ignored. This keeps the
     * close-lock report and the screen change to a single run.
     */
    private boolean isLockOpen;
    /**
     * Not read or written in this class.
     */
    private String city;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initData() {
        carMarkList = new ArrayList<>();
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Only the tab highlight changes here. Car mode itself is the default value of isShowPark
        // (false).
        selectTabCar();
        // Resets the one-shot gate so the next LocationEvent starts the initial loads again.
        isFirst = true;
        spUtil = SPUtil.getInstance();
        llBookInfo.setVisibility(View.GONE);
        isLogin = AppConstant.isLogin();
        // Shown before the other prompts when the saved "isAgree" flag is not true. Declining it
        // closes the activity.
        showPrivateDialog();

        // Fetches the profile right away. The answer arrives in success(UserBean), which saves it
        // and refreshes the drawer header.
        if (isLogin) {
            mPresenter.getUserInfo(AppConstant.getUserId(), AppConstant.getSign());
        }

        // A reminder with a button that opens the notification settings. Cancelling only closes
        // the dialog.
        if (!NotificationUtil.isNotificationEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            builder.setTitle("提醒");
            builder.setCancelable(false);
            builder.setMessage("请打开通知，否则你收不到消息提醒");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NotificationUtil.gotoSet(MainActivity.this);
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }

        // Fills the drawer header from the cached values straight away, before the server profile
        // has come back.
        setUserInfo();
        // LocationEvent and LogoutEvent reach this activity only after this call. onDestroy
        // removes it again.
        EventBus.getDefault().register(this);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Needs mWifiManager from the line above. It shows a prompt only when Wi-Fi is off.
        checkWifiSetting();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.yellow);
        // getMap is called once. Later calls to onCreate reuse the same map instance.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // The MapView needs this call, and the matching onResume, onPause, onDestroy and
        // onSaveInstanceState calls below, to keep its state.
        mMapView.onCreate(savedInstanceState);

        // With the permission already granted, location and map setup start at once. Otherwise
        // they wait for request code 1 in onRequestPermissionsResult.
        checkLocationPermission();

        // Bluetooth is switched on without a prompt when it is off, because closeLock talks to the
        // lock over Bluetooth.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }

        // LoginActivity opens on top of this screen. This activity keeps running and still checks
        // the version.
        if (!AppConstant.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // The result comes back in success(VersionBean), which compares version codes and may
        // start the update flow.
        mPresenter.checkVersion();

    }

    /**
     * Handles only the first location after initData. It passes the coordinates as decimal
     * strings, and "9" and "18" as they stand. The replies land in success(ArticleBean),
     * success(ParkAreaBean), success(List<CarBean>) and advSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LocationEvent(LocationEvent event) {
        if (isFirst) {

            mPresenter.getArticle("" + event.latitude, "" + event.longitude, "9");
            mPresenter.getParkingArea(event.city, "" + event.latitude, "" + event.longitude);
            mPresenter.getCarList("" + event.latitude, "" + event.longitude, "18");
            mPresenter.getAdvImg("" + event.latitude, "" + event.longitude);
            // The flag is cleared after the requests go out. Later location events only move the
            // blue dot and, through onMyLocationChange, the camera.
            isFirst = false;
        }
    }

    /**
     * Called only after the location permission is granted, so none of the map listeners exist
     * before that. With the chosen location type the map does not recentre by itself;
     * onMyLocationChange does the following while canMove is true.
     */
    private void mapSetting() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//定位模式
        myLocationStyle.interval(5000);//定位频率（毫秒）
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.home_point));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.amp_circle_color));//定位点周边填充色
        myLocationStyle.strokeColor(getResources().getColor(R.color.amp_circle_color));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setLogoBottomMargin(-100);//隐藏logo
        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));//设置缩放等级
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
        aMap.getUiSettings().setRotateGesturesEnabled(false);//禁止地图旋转
        aMap.getUiSettings().setTiltGesturesEnabled(false);//禁止地图倾斜

        // Setting the listeners after the style and the zoom level means the initial setup does
        // not fire them.
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapClickListener(this);
    }

    /**
     * Shows either the logged-in header from the cached "avatar", "mobile" and "nickname" values
     * or the default avatar with a login button. An empty avatar or nickname leaves the current
     * image or text as it is. The phone line is always set, even to an empty value.
     */
    private void setUserInfo() {
        if (AppConstant.isLogin()) {
            tvName.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
            tvLoginRegiestBtn.setVisibility(View.GONE);
            String avatar = spUtil.getString("avatar");
            String mobile = spUtil.getString("mobile");
            String nickname = spUtil.getString("nickname");
            if (!TextUtils.isEmpty(avatar)) {
                GlideUtils.displayImageNormal(avatar, ivIcon);
            }
            if (!TextUtils.isEmpty(nickname)) {
                tvName.setText(nickname);
            }
            tvPhone.setText(mobile);
        } else {
            tvName.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
            ivIcon.setImageResource(R.mipmap.user_avatar_default);
            tvLoginRegiestBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 1 must match the location case in onRequestPermissionsResult, which repeats the
     * granted branch below.
     */
    public void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            Log.i("tag", "已申请权限");
            //定位
            BaseApplication.getInstance().statLocation();
            initMap();
        }

    }

    private void initMap() {
        mapSetting();

    }


    /**
     * Code 1 is location and code 2 is camera. An empty result array, which happens when the
     * request is cancelled, counts as a denial. A denied location permission is only logged, so
     * the map listeners are never registered.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("tag", "同意申请");
                    BaseApplication.getInstance().statLocation();
                    initMap();
                } else {
                    Log.i("tag", "拒绝申请");
                }
                break;
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("tag", "同意申请");
                    // The camera case opens the scanner straight away, so the user does not have
                    // to tap scan again.
                    startScanPage();
                } else {
                    Log.i("tag", "拒绝申请");
                    toast("请打开照相机权限");
                }
                break;
        }
    }

    /**
     * Opens the scanner for QR codes only, with beep and vibration. The decoded text comes back to
     * onActivityResult under REQUEST_CODE_SCAN.
     */
    private void startScanPage() {
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(false);
        config.setReactColor(R.color.color67D12A);
        config.setScanLineColor(R.color.color67D12A);
        Intent intent = new Intent(this, CaptureActivity.class).putExtra("zxingConfig", config);
        intent.putExtra("from", 0);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * Only the "type" extra is read: 2 opens messages and 3 opens the wallet. A missing extra (0)
     * or any other value does nothing. The intent is not saved with setIntent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int type = intent.getIntExtra("type", 0);
        switch (type) {
            case 2:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, MyWalletActivity.class));
                break;
        }

    }

    /**
     * Order of precedence: the booking panel closes first, then an open drawer, and only then the
     * default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (isShowBookView) {
            llBookInfo.setVisibility(View.GONE);
            isShowBookView = false;
        } else {
            DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();

            }
        }
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        gps();
        mMapView.onResume();
        if (AppConstant.isLogin()) {
            mPresenter.getUserInfo(AppConstant.getUserId(), AppConstant.getSign());
            mPresenter.currentOrder();
            // The push alias is set to the phone number only when no alias is saved yet.
            String alias = spUtil.getString("alias");
            String mobile = spUtil.getString("mobile");
            if (TextUtils.isEmpty(alias) && !TextUtils.isEmpty(mobile)) {
                JpushConfig.getInstance().setAlias(mobile);
            }
        }
        setUserInfo();
    }

    /**
     * Runs when location services are off. Cancelling closes the activity. "Settings" tries the
     * location settings page and falls back to the general settings page if that page cannot be
     * found.
     */
    private void gps() {
        if (!CommonUtil.isLocServiceEnable(this)) {
            new CustomDialog.Builder(this).setTitle("系统定位服务已关闭")
                    .setMessage("请打开定位服务，以便您能够正常使用小黄鸭")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton("设 置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 转到手机设置界面，用户设置GPS
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(intent); // 设置完成后返回到原来的界面
                            } catch (ActivityNotFoundException ex) {
                                // 没有定位设置页时打开系统设置
                                intent.setAction(Settings.ACTION_SETTINGS);
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    })
                    .create(R.layout.custom_dialog_layout)
                    .show();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    public void onFindProblemListener() {
        if (!AppConstant.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        startActivity(new Intent(this, ReportFaultActivity.class));
    }

    @Override
    public void onUseGuideListener() {
        startActivity(new Intent(this, MyWebViewActivity.class).putExtra("type", "7"));
    }

    @Override
    public void onServicePhoneListener() {
        // ACTION_DIAL only fills the dialer, so no call permission is needed. A missing
        // "config_phone" value gives a bare "tel:" URI.
        String phone = spUtil.getString("config_phone");
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    @Override
    public void onReportParkListener() {
        if (!AppConstant.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // mLng and mLat are null until the first location fix and are passed unchanged.
        startActivity(new Intent(this, ReportParkActivity.class).putExtra("lng", mLng).putExtra("lat", mLat));
    }

    /**
     * Request code 2 links to the camera case in onRequestPermissionsResult.
     */
    public void checkCarmeraPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            startScanPage();
            Log.i("tag", "已申请权限");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫码返回结果
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK && data != null) {
            String content = data.getStringExtra("codedContent");
            Logger.e("扫描结果为：\" " + content);
            if (content.contains("=")) {
                String bicycleSn = content.substring(content.lastIndexOf("=") + 1, content.length());
                if (CommonUtil.isNumeric(bicycleSn)) {
                    startActivity(new Intent(this, CarInfoActivity.class).putExtra("bicycle_sn", bicycleSn)
                            .putExtra("type", "scan"));
                } else {
                    toast("车辆不存在，或车辆设备不存在");
                }
            }
        }
    }

    @OnClick({R.id.tv_use_car_now, R.id.tv_find_car, R.id.iv_message, R.id.tv_login_regiest_btn, R.id.rl_open_bluetooth, R.id.iv_me, R.id.iv_refresh, R.id.tv_moped, R.id.tv_name, R.id.tv_phone,
            R.id.iv_icon, R.id.iv_switch, R.id.iv_znz, R.id.iv_scan, R.id.tv_rental, R.id.ll_message, R.id.tv_use_car, R.id.iv_service,
            R.id.ll_wallet, R.id.ll_yaoqing, R.id.ll_guide, R.id.ll_schedule, R.id.ll_setting, R.id.iv_gonggao})
    public void onViewClicked(View view) {
        if (!CommonUtil.throttleFirst()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_me:
                drawerLayout.openDrawer(mainNavigation);
                break;
            case R.id.iv_service:
                // The popup is created once and reused. The listener is set again on every show.
                if (servicePopupWindow == null) {
                    servicePopupWindow = new ServicePopupWindow(this);
                }
                servicePopupWindow.showPopupWindow(view);
                servicePopupWindow.setListener(this);
                break;
            // This does nothing when already in car mode. Otherwise car markers are redrawn from
            // the last list (the ones still drawn removed first) and park markers and the walk
            // route are removed.
            case R.id.tv_moped:
                if (!isShowPark) {
                    return;
                }
                selectTabCar();
                isShowPark = false;
                if (carBeanList != null && carBeanList.size() > 0) {
                    clearMarkers();
                    addCarMarker(carBeanList);
                }
                clearParkMarkers();

                if (walkRouteOverlay != null) {
                    walkRouteOverlay.removeFromMap();
                }
                is_show_bike = true;
                iv_switch.setImageResource(R.mipmap.home_switch_bike);
                break;
            // Only the tab highlight and the mode flag change here. Later calls to
            // drawPolygonsRegion then put a marker on every parking item, not just the no-parking
            // ones.
            case R.id.tv_rental:
                selectTabArea();
                isShowPark = true;
                break;
            // Car to park: removes the operating, warning and item polygons and redraws them from
            // the cached bean, now with a marker for every item, then removes the car markers.
            // Park to car: redraws the car markers and the areas, leaving only the no-parking
            // markers, and removes any walking route.
            case R.id.iv_switch:
                if (is_show_bike) {// 显示车
                    if (isShowPark) {
                        return;
                    }
                    isShowPark = true;
                    if (polygon != null) {
                        polygon.remove();
                    }
                    if (warnpolygon != null) {
                        warnpolygon.remove();
                    }
                    clearParkPolygon();
                    if (parkAreaBean != null) {
                        addParkArea(parkAreaBean);
                    }
                    clearMarkers();
                    is_show_bike = false;
                    iv_switch.setImageResource(R.mipmap.home_switch_parking);

                } else {// 显示区域
                    if (!isShowPark) {
                        return;
                    }
                    selectTabCar();
                    isShowPark = false;
                    if (carBeanList != null && carBeanList.size() > 0) {
                        addCarMarker(carBeanList);
                    }
                    clearParkMarkers();
                    clearParkPolygon();
                    if (polygon != null) {
                        polygon.remove();
                    }
                    if (warnpolygon != null) {
                        warnpolygon.remove();
                    }
                    if (parkAreaBean != null) {
                        addParkArea(parkAreaBean);
                    }
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                    }
                    is_show_bike = true;
                    iv_switch.setImageResource(R.mipmap.home_switch_bike);
                }
                break;
            // Centres on the saved position at zoom 18. It does nothing when either coordinate has
            // not been saved yet.
            case R.id.iv_refresh:
                lat = spUtil.getString("lat");
                lon = spUtil.getString("lon");
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                    return;
                }
                if (aMap != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)), 18));
                }
                break;
            // A bearing of 360 degrees is the same as 0, so the map turns back to north-up.
            case R.id.iv_znz:
                new CameraUpdateFactory();
                aMap.moveCamera(CameraUpdateFactory.changeBearing(360));
                break;
            case R.id.iv_scan:
                // checkLoginDepositVerify returning true means it has already opened a login or
                // verification screen. Any existing order, whatever its state, opens the order
                // dialog instead of the scanner.
                if (checkLoginDepositVerify()) {
                    return;
                }
                if (currentOrderBean != null && currentOrderBean.has_order) {
                    hasOrderDialog(currentOrderBean);
                } else {
                    //版本判断
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 检查是否有权限
                        checkCarmeraPermission();
                    } else {
                        // 直接扫描
                        startScanPage();

                    }
                }
                // Reached whether the scanner or the order dialog opened, so the booking panel
                // never stays behind them.
                if (isShowBookView) {
                    llBookInfo.setVisibility(View.GONE);
                    isShowBookView = false;
                }

                break;

            // The three header views share one path to the profile screen, behind the login and
            // verification check.
            case R.id.tv_name:
            case R.id.iv_icon:
            case R.id.tv_phone:
                if (checkLoginDepositVerify()) {
                    return;
                }
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            // The header message icon checks only the login. The drawer entry below also needs
            // verification.
            case R.id.iv_message:
                if (!AppConstant.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(this, MessageActivity.class));
                break;

            case R.id.ll_message:
                if (checkLoginDepositVerify()) {
                    return;
                }
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.ll_wallet:
                if (checkLoginDepositVerify()) {
                    return;
                }
                startActivity(new Intent(this, MyWalletActivity.class));
                break;
            case R.id.ll_yaoqing:
                if (checkLoginDepositVerify()) {
                    return;
                }
                startActivity(new Intent(this, InviteFriendsActivity.class));
                break;


            case R.id.ll_guide:
                if (!AppConstant.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(this, MyWebViewActivity.class).putExtra("type", "7"));
                break;
            case R.id.ll_schedule:
                if (checkLoginDepositVerify()) {
                    return;
                }
                startActivity(new Intent(this, ScheduleActivity.class));
                break;
            case R.id.ll_setting:
                if (!AppConstant.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(this, SettingActivity.class));
                break;
            // A finished-ride order (state 2) opens the order dialog here, unlike checkHasOrder,
            // which skips state 2. "Use" books the car through the presenter, with the reply in
            // bookSuccess or bookFail. "Use now" opens the car details instead.
            case R.id.tv_use_car:
            case R.id.tv_use_car_now:
                if (checkLoginDepositVerify()) {
                    return;
                }
                if (currentOrderBean != null && currentOrderBean.has_order && currentOrderBean.order_state == 2) {
                    hasOrderDialog(currentOrderBean);
                    return;
                }
                if (bookCarBean == null) {
                    return;
                }
                if (view.getId() == R.id.tv_use_car) {
                    mPresenter.bookCar(bookCarBean.bicycle_sn, bookCarBean.lng + "", bookCarBean.lat + "");
                } else {
                    llBookInfo.setVisibility(View.GONE);
                    isShowBookView = false;
                    startActivity(new Intent(this, CarInfoActivity.class).putExtra("bicycle_sn", bookCarBean.bicycle_sn));
                }

                break;
            // Asks the server to locate the car in the booking panel. It does nothing when no
            // panel car is set.
            case R.id.tv_find_car:
                if (bookCarBean != null) {
                    mPresenter.findBicycle(bookCarBean.bicycle_sn);
                }
                break;
            case R.id.rl_open_bluetooth:
                startActivity(new Intent(this, OpenBlueToothActivity.class));
                break;
            case R.id.tv_login_regiest_btn:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            // Toggles the notice. The dialog is built lazily from articleBean, so nothing appears
            // until success(ArticleBean) has run.
            case R.id.iv_gonggao:
                isShow = !isShow;
                if (noticeDialog != null) {
                    if (!noticeDialog.isShowing()) {
                        noticeDialog.show();
                    } else {
                        noticeDialog.dismiss();
                    }
                } else {
                    showNoticeDialog();
                }
                break;
        }
    }

    /**
     * Removes each polygon in parkAreaList from the map. The list itself keeps its entries.
     */
    private void clearParkPolygon() {
        for (Polygon polygon : parkAreaList) {
            polygon.remove();
        }
    }

    private void selectTabCar() {
        tvMoped.setSelected(true);
        tvRental.setSelected(false);
    }

    private void selectTabArea() {
        tvMoped.setSelected(false);
        tvRental.setSelected(true);
    }

    //检查登录和实名认证
    private boolean checkLoginDepositVerify() {
        // Returns true when the caller must stop because another screen was opened: a login when
        // logged out, or, when verify_state is 0, the review screen if "is_verifing" is 1 and the
        // real-name screen otherwise. Returns false once the user is logged in and verify_state is
        // not 0.
        if (!AppConstant.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        }
        int deposit_free = spUtil.getInt("deposit_free");
        int deposit_state = spUtil.getInt("deposit_state");
        int verify_state = spUtil.getInt("verify_state");
        String available_state = spUtil.getString("available_state");
        if (verify_state == 0) {
            if (spUtil.getInt("is_verifing") == 1) {
                startActivity(new Intent(this, ReviewActivity.class));
            } else {
                startActivity(new Intent(this, RealNameActivity.class));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Ignored until the user has touched the map. After that, every finished move, including moves
     * made in code such as refresh or route fitting, starts a reverse geocode within 200 metres
     * whose result goes to onRegeocodeSearched.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (!canMove) {
            latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * The old markers must go before the list is replaced, because addCarMarker empties
     * carMarkList without removing anything from the map.
     */
    @Override
    public void success(List<CarBean> carBeans) {
        clearMarkers();
        carBeanList = carBeans;
        addCarMarker(carBeans);
    }

    /**
     * Each marker carries its CarBean through setObject, which onMarkerClick reads back to tell
     * car markers from park markers. Callers must remove the old markers first, because
     * carMarkList.clear() drops references without removing them.
     */
    private void addCarMarker(List<CarBean> carBeans) {
        carMarkList.clear();
        for (int i = 0; i < carBeans.size(); i++) {
            CarBean carBean = carBeans.get(i);
            LatLng latLng = new LatLng(carBean.lat, carBean.lng);
            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.bike_nor))));
            marker.setObject(carBean);
            carMarkList.add(marker);
        }

    }

    /**
     * The markers stay in the list after removal. Removing them twice goes to the SDK, and
     * addCarMarker clears the list before refilling it.
     */
    private void clearMarkers() {
        if (carMarkList != null && carMarkList.size() > 0) {
            for (Marker marker : carMarkList) {
                marker.remove();
            }
        }
    }

    private void clearParkMarkers() {
        if (parkMarkList != null && parkMarkList.size() > 0) {
            for (Marker marker : parkMarkList) {
                marker.remove();
            }
        }
    }

    /**
     * new_message equal to 1 shows the unread dot and any other value hides it. The header is then
     * redrawn from the values just saved.
     */
    @Override
    public void success(UserBean userBean) {
        AppConstant.saveUserInfo(userBean);
        if (userBean.new_message == 1) {
            iv_unread_message.setVisibility(View.VISIBLE);
        } else {
            iv_unread_message.setVisibility(View.GONE);
        }
        setUserInfo();
    }

    /**
     * Replaces the whole area layer: the old operating, warning and item polygons and the park
     * markers go first, and then the new bean is cached and drawn.
     */
    @Override
    public void success(ParkAreaBean parkAreaBean) {
        if (polygon != null) {
            polygon.remove();
        }
        if (warnpolygon != null) {
            warnpolygon.remove();
        }
        clearParkPolygon();
        clearParkMarkers();
        this.parkAreaBean = parkAreaBean;
        addParkArea(parkAreaBean);

    }

    /**
     * operate_area is used without a null check, so every response must include it. items and
     * warn_area may be null or empty. Item polygons are drawn first, then the operating boundary,
     * then the warning boundary.
     */
    private void addParkArea(ParkAreaBean parkAreaBean) {
        parklist = parkAreaBean.getOperate_area();
        List<ParkAreaBean.ItemsBean> items = parkAreaBean.getItems();
        if (items != null && items.size() > 0) {
            for (ParkAreaBean.ItemsBean bean : items) {
                //画polygon
                drawPolygonsRegion(bean.getRegion_bounds(), bean);
            }
        }
        //画运营区
        drawPolygons(parklist);
        //画警告区
        if (parkAreaBean.getWarn_area() != null && parkAreaBean.getWarn_area().size() > 0) {
            drawWarnPolygons(parkAreaBean.getWarn_area());
        }

    }

    /**
     * need_deposit equal to 0 with errorCode 109 opens recharge. need_deposit equal to 0 otherwise
     * closes the panel and opens the booking screen with type 1 for the panel car, not the
     * returned bean. Any other need_deposit opens the deposit screen with the returned amount.
     */
    @Override
    public void bookSuccess(CarBean carBean) {
        if (carBean.need_deposit == 0) {
            if (109 == carBean.errorCode) {
                startActivity(new Intent(this, RechargeActivity.class));
                return;
            }
            llBookInfo.setVisibility(View.GONE);
            isShowBookView = false;
            Intent intent = new Intent(this, BookingUseCarActivity.class);
            intent.putExtra("bicycle_sn", bookCarBean.bicycle_sn);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DepositRechargeActivity2.class);
            intent.putExtra("deposit", carBean.deposit + "");
            startActivity(intent);
        }

    }


    /**
     * Fills the booking panel for a tapped car. The battery value is parsed and rounded up, so
     * "57.2" shows as 58. If parsing fails, the earlier battery text stays.
     */
    @Override
    public void success(CarBean bookCarBean) {
        isShowBookView = true;
        this.bookCarBean = bookCarBean;
        llBookInfo.setVisibility(View.VISIBLE);
        tvCarNumber.setText(String.format(getString(R.string.car_number), bookCarBean.bicycle_sn));
        try {
            tvBattery.setText(String.format(getString(R.string.current_battery), (int) Math.ceil(Double.parseDouble(bookCarBean.electric)) + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvMile.setText(String.format(getString(R.string.can_use_mile), bookCarBean.mileage));
    }

    @Override
    public void success(CurrentOrderBean currentOrderBean) {
        this.currentOrderBean = currentOrderBean;
        checkHasOrder(currentOrderBean);
    }

    /**
     * A null bean, no order, or state 2 only closes the old dialog. Any other open order shows a
     * new one.
     */
    private void checkHasOrder(CurrentOrderBean currentOrderBean) {
        if (customDialog != null) {
            customDialog.dismiss();
        }
        if (currentOrderBean != null && currentOrderBean.has_order && currentOrderBean.order_state != 2) {
            hasOrderDialog(currentOrderBean);
        }
    }

    /**
     * The message depends on the state: -5 is waiting to unlock, -6 is waiting to lock, and
     * anything else is an unfinished order. On confirm, type 2 opens booking with type 1.
     * Otherwise state 1 opens booking with type 2 and the order number, -5 opens the unlocking
     * screen, -6 locks here through closeLock, and any other state opens payment.
     */
    private void hasOrderDialog(CurrentOrderBean data) {
        builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        String msg = "";
        switch (data.order_state) {
            case -5:
                msg = "你有等待开锁的订单";
                break;
            case -6:
                msg = "你有等待关锁的订单";
                break;
            default:
                msg = "你有未完成的订单";
                break;
        }
        builder.setMessage(msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (data.type == 2) {
                    Intent intent = new Intent(MainActivity.this, BookingUseCarActivity.class);
                    intent.putExtra("bicycle_sn", data.bicycle_sn);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    if (data.order_state == 1) {
                        Intent intent = new Intent(MainActivity.this, BookingUseCarActivity.class);
                        intent.putExtra("bicycle_sn", data.bicycle_sn);
                        intent.putExtra("order_sn", data.order_sn);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    } else if (data.order_state == -5) {
                        Intent intent = new Intent(MainActivity.this, LockingActivity.class);
                        intent.putExtra("bicycle_sn", data.bicycle_sn);
                        intent.putExtra("order_sn", data.order_sn);
                        intent.putExtra("lock_sn", data.lock_sn);
                        intent.putExtra("from", "1");
                        startActivity(intent);
                    } else if (data.order_state == -6) {
                        displayDialog();
                        closeLock(data);
                    } else {
                        startActivity(new Intent(MainActivity.this, PayBookCarActivity.class).putExtra("order_sn", data.order_sn));
                    }
                }
            }
        });
        customDialog = builder.create(R.layout.custom_dialog_layout);

        customDialog.show();
    }

    /**
     * Tells the server about step two first, then connects to the lock with the saved "TBTKEY"
     * key. Connect success leads to a lock command. Lock success disconnects, records the timing
     * as "1" and sends step three, once only because of isLockOpen. -3002 shows the running
     * dialog. Other codes, or a failed connect, record "0". time1 and time2 give the elapsed time,
     * for example 1000 and 4200 for 3.2 seconds.
     */
    private void closeLock(CurrentOrderBean data) {
        mPresenter.closeLockSecond(data.bicycle_sn, data.order_sn);
        String tbtKey = SPUtil.getInstance().getString("TBTKEY");
        long time1 = System.currentTimeMillis();
        TbitBle.connect(data.lock_sn, tbtKey, new ResultCallback() {
            @Override
            public void onResult(int i) {
                if (i == 0) {
                    TbitBle.lock(new ResultCallback() {
                        @Override
                        public void onResult(int i) {
                            hideDialog();
                            long time2 = System.currentTimeMillis();

                            switch (i) {
                                case 0:
                                    String lat = SPUtil.getInstance().getString("lat");
                                    String lng = SPUtil.getInstance().getString("lon");
                                    TbitBle.disConnect();
                                    if (!isLockOpen) {
                                        isLockOpen = true;
                                        showDialog();
                                        mPresenter.recordBluetoothInfo(data.bicycle_sn, data.lock_sn, "2", time1 + "", time2 + "", "1");
                                        mPresenter.closeLockThree(data.bicycle_sn, data.order_sn, lng, lat, "1", "2", "0");
                                    }

                                    break;
                                case -3002:
                                    runningDialog();
                                    break;
                                default:
                                    TbitBle.disConnect();
                                    mPresenter.recordBluetoothInfo(data.bicycle_sn, data.lock_sn, "2", time1 + "", time2 + "", "0");

                            }
                        }
                    });
                } else {
                    hideDialog();
                    long time2 = System.currentTimeMillis();
                    mPresenter.recordBluetoothInfo(data.bicycle_sn, data.lock_sn, "2", time1 + "", time2 + "", "0");
                }
            }
        }, new StateCallback() {
            @Override
            public void onStateUpdated(BikeState bikeState) {

            }
        });
    }

    /**
     * Keeps a single instance so repeated poll or lock results never stack several copies.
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
     * Compares integer version codes, for example server "12" against installed "11", which
     * prompts an update. A forced update has no cancel button and cannot be dismissed. parseInt
     * throws NumberFormatException for a code that is not a number. downUrl is saved for downFile.
     */
    @Override
    public void success(VersionBean bean) {
        String version_name = bean.version_name;
        String version_code = bean.version_code;
        String versionName = CommonUtil.getVersionName(this);
        String versionCode = CommonUtil.getVersionCode();
        int i = Integer.parseInt(version_code);
        int code = Integer.parseInt(versionCode);
        if (i > code) {
            downUrl = bean.url;
            if (bean.forced_update == 1) {
                //强制更新
                if (updateDialog == null) {
                    updateDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
                    updateDialog.setTitle("更新");
                    updateDialog.setCancelable(false);
                    updateDialog.setMessage(bean.description);
                    updateDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //更新
                            downFile();
                            dialog.dismiss();
                        }
                    }).create();
                }
                updateDialog.show();
            } else {
                //非强制更新
                if (updateDialog == null) {
                    updateDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
                    updateDialog.setTitle("更新");
                    updateDialog.setCancelable(false);
                    updateDialog.setMessage(bean.description);
                    updateDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downFile();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    }).create();
                }
                updateDialog.show();

            }
        }
    }

    /**
     * Runs after downFile, which creates progressDialog. Before installing, the APK must pass the
     * package-name and signature check. API 24 and later share it through the FileProvider
     * authority with read permission; older versions use a file URI. Cancelling closes the
     * activity.
     */
    @Override
    public void success(File file) {
        progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        builder.setTitle("下载完成");
        builder.setMessage("是否安装");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isSameSignedPackage(new File(getApkPath(), apkName))) {
                    toast("安装包校验失败");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    //设置intent的data和Type属性。
                    intent.setDataAndType(FileProvider.getUriForFile(MainActivity.this, "com.selletec.yellowduck.fileprovider", new File(getApkPath(), apkName)), "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(new File(getApkPath(), apkName)), "application/vnd.android.package-archive");
                }
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Accepts the archive only when its package name equals this app's name and its signature
     * array equals the installed one element by element. An unreadable archive, missing signatures
     * or a lookup failure all give false.
     */
    private boolean isSameSignedPackage(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Scales the reported count to 0..100 to match setMax(100). For example 512 of 2048 gives 0.25
     * × 100 = 25.
     */
    @Override
    public void progress(int progress, long total) {
        progressDialog.setProgress((int) (progress * 1.0 / total * 100));
    }


    /**
     * The start is the saved "lat"/"lon", so both must be stored as numeric strings before a
     * marker is tapped. A new RouteSearch is made for each call, and the walking route comes back
     * in onWalkRouteSearched.
     */
    private void drawPath(double lat, double lng) {
        RouteSearch mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        String currentlat = SPUtil.getInstance().getString("lat");
        String currentlng = SPUtil.getInstance().getString("lon");
        //起点
        LatLonPoint mStartPoint = new LatLonPoint(Double.parseDouble(currentlat), Double.parseDouble(currentlng));
        //终点
        LatLonPoint mEndPoint = new LatLonPoint(lat, lng);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        mRouteSearch.calculateWalkRouteAsyn(query);
    }

    /**
     * In park mode every item gets a centre marker; in car mode only type 2 items do. The outline
     * of type 1 is orange; every other type is red. The fill alpha of 30 of 255 is about 12%
     * opacity. Each polygon goes into parkAreaList so clearParkPolygon can remove it later.
     */
    public void drawPolygonsRegion(List<ParkAreaBean.ItemsBean.RegionBoundsBean> region_bounds, ParkAreaBean.ItemsBean bean) {
        //初始化polygon对象
        polygonOptions = new PolygonOptions();
        if (isShowPark) {
            drawParkPoint(bean);
        } else {
            if (bean.type == 2) {
                drawParkPoint(bean);
            }
        }

        for (int i = 0; i < region_bounds.size(); i++) {
            ParkAreaBean.ItemsBean.RegionBoundsBean regionBoundsBean = region_bounds.get(i);
            LatLng latLng = new LatLng(regionBoundsBean.getLatitude(), regionBoundsBean.getLongitude());
            polygonOptions.add(latLng);
        }
        if (bean.type == 1) {
            polygonOptions.strokeWidth(DensityUtil.dip2px(this, 2f)) // 多边形的边框
                    .strokeColor(Color.argb(255, 255, 180, 51))  // 边框颜色
                    .fillColor(Color.argb(30, 255, 180, 51));   // 多边形的填充色
        } else if (bean.type == 2) {
            //禁停区
            polygonOptions.strokeWidth(DensityUtil.dip2px(this, 2f)) // 多边形的边框
                    .strokeColor(Color.argb(255, 235, 71, 76))  // 边框颜色
                    .fillColor(Color.argb(30, 235, 71, 76));   // 多边形的填充色
        } else {
            polygonOptions.strokeWidth(DensityUtil.dip2px(this, 2f)) // 多边形的边框
                    .strokeColor(Color.argb(255, 235, 71, 76))  // 边框颜色
                    .fillColor(Color.argb(30, 235, 71, 76));   // 多边形的填充色

        }

        Polygon polygon = aMap.addPolygon(polygonOptions);
        parkAreaList.add(polygon);
    }

    /**
     * The marker sits at the centre computed by AMapUtil, but it carries the first boundary point,
     * so tapping it routes to that corner. The bounds must not be empty. Types 1 and 2 add a
     * marker to parkMarkList.
     */
    public void drawParkPoint(ParkAreaBean.ItemsBean bean) {
        LatLng centerBean = AMapUtil.getTheAreaCenter(bean.getRegion_bounds());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(centerBean);
        if (bean.type == 1) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.park_mark)));
            Marker marker = aMap.addMarker(markerOptions);
            marker.setObject(bean.getRegion_bounds().get(0));
            parkMarkList.add(marker);

        } else if (bean.type == 2) {
            //禁停区
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.no_park)));
            Marker marker = aMap.addMarker(markerOptions);
            marker.setObject(bean.getRegion_bounds().get(0));
            parkMarkList.add(marker);
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.park_mark)));
        }
    }

    /**
     * Area layer state: the operating-area points, every item polygon drawn, the park markers, and
     * the warning polygon. isShowPark false means car mode.
     */
    private List<ParkAreaBean.OperateAreaBean> parklist;
    private List<Polygon> parkAreaList = new ArrayList<>();
    private List<Marker> parkMarkList = new ArrayList<>();
    private boolean isShowPark = false;
    private Polygon warnpolygon;

    /**
     * Joins the operating-area points in order into a blue outline. The fill alpha of 10 of 255 is
     * about 4%, so the map stays readable underneath. The new polygon replaces the reference in
     * the polygon field.
     */
    public void drawPolygons(List<ParkAreaBean.OperateAreaBean> operate_area) {
        //初始化polygon对象
        PolygonOptions options = new PolygonOptions();
        for (ParkAreaBean.OperateAreaBean areaBean : operate_area) {
            LatLng latLng = new LatLng(areaBean.getLatitude(), areaBean.getLongitude());
            options.add(latLng);
        }
        options.strokeWidth(DensityUtil.dip2px(this, 2f)) // 多边形的边框
                .strokeColor(Color.argb(255, 0, 130, 234))  // 边框颜色
                .fillColor(Color.argb(10, 0, 130, 234));   // 多边形的填充色

        polygon = aMap.addPolygon(options);
    }

    /**
     * The fill alpha is 0, so the warning area shows only as a red outline. warnpolygon holds the
     * latest one for removal.
     */
    public void drawWarnPolygons(List<ParkAreaBean.WarnAreaBean> warnAreaBeans) {
        //初始化polygon对象
        PolygonOptions options = new PolygonOptions();

        for (ParkAreaBean.WarnAreaBean areaBean : warnAreaBeans) {
            LatLng latLng = new LatLng(areaBean.getLatitude(), areaBean.getLongitude());
            options.add(latLng);
        }
        options.strokeWidth(DensityUtil.dip2px(this, 2f)) // 多边形的边框
                .strokeColor(Color.argb(255, 255, 86, 86))  // 边框颜色
                .fillColor(Color.argb(0, 255, 86, 86));   // 多边形的填充色

        warnpolygon = aMap.addPolygon(options);
    }


    /**
     * The first failure while the camera still follows the user shows NoticeDialog2 once. Later
     * failures, or failures after a map touch, show the server message as a toast.
     */
    @Override
    public void parkfail(String s) {
        if (isShowOverArea && canMove) {
            new NoticeDialog2.Builder(this).create().show();
            isShowOverArea = false;
        } else {
            toast(s);
        }
    }

    /**
     * Error 109 opens recharge, as the 109 case does in bookSuccess.
     */
    @Override
    public void bookFail(String s, int errorCode) {
        toast(s);
        if (errorCode == 109) {

            startActivity(new Intent(this, RechargeActivity.class));
        }
    }

    private boolean isShowOverArea = true;

    /**
     * The advert list goes to AdvActivity as one JSON string. An empty list opens nothing.
     */
    @Override
    public void advSuccess(List<AdvBean> list) {
        if (list.size() > 0) {
            String json = new Gson().toJson(list);
            startActivity(new Intent(MainActivity.this, AdvActivity.class).putExtra("adv", json));
        }

    }

    private ArticleBean articleBean;
    private boolean isRemind;

    @Override
    public void success(ArticleBean data) {
        this.articleBean = data;

    }

    /**
     * Latest bicycle_status from success(CheckLockBean). It is read when the poll timer reaches
     * its final tick.
     */
    private int bicycle_status;

    /**
     * With control_result 1 and the lock not yet closed, a timer polls checkOrderReturnResult on
     * each tick until isLockOpen becomes true. At tick 30 it stops, hides the spinner and shows
     * the running dialog if the last status was 1. Otherwise only status 1 shows that dialog.
     */
    @Override
    public void secondStepSuccess(OpenLockBean openLockBean) {
        if (openLockBean.control_result == 1 && !isLockOpen) {
            showDialog();
            RxTimerUtil.interval(1, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    if (number == 30) {
                        if (bicycle_status == 1 && !isFinishing()) {
                            hideDialog();
                            runningDialog();
                        }
                        RxTimerUtil.cancel();
                        hideDialog();
                    } else {
                        if (!isLockOpen) {
                            mPresenter.checkOrderReturnResult(openLockBean.order_sn);
                        } else {
                            RxTimerUtil.cancel();
                        }
                    }
                }
            });
        } else {
            if (openLockBean.bicycle_status == 1 && !isFinishing()) {
                runningDialog();
            }
        }


    }

    /**
     * Order state "-4" goes to recharge with the amount to pay. Any other state ends this activity
     * and opens the ride summary.
     */
    @Override
    public void threeStepSuccess(ReturnBean returnBean) {
        if ("-4".equals(returnBean.order_state)) {
            hideDialog();
            startActivity(new Intent(this, RechargeActivity.class).putExtra("order_amount", returnBean.pay_amount));
        } else {
            hideDialog();
            finish();
            startActivity(new Intent(this, EndRideActivity.class).putExtra("order_id", returnBean.order_id));
        }
    }

    @Override
    public void secondStepFail(String s) {
        hideDialog();
        toast(s);
    }

    @Override
    public void threeStepFail(String s) {
        hideDialog();
        toast(s);
    }

    /**
     * Poll answer: "-4" opens payment, and "2" opens the ride summary. Either one sets isLockOpen,
     * which stops later ticks and results. Any other state keeps the timer running.
     */
    @Override
    public void success(CheckLockBean checkLockBean) {
        bicycle_status = checkLockBean.bicycle_status;
        if ("-4".equals(checkLockBean.order_state) && !isLockOpen) {
            RxTimerUtil.cancel();
            isLockOpen = true;
            hideDialog();
            finish();
            startActivity(new Intent(this, PayBookCarActivity.class).putExtra("order_sn", checkLockBean.order_sn));
        } else if ("2".equals(checkLockBean.order_state) && !isLockOpen) {
            RxTimerUtil.cancel();
            isLockOpen = true;
            hideDialog();
            finish();
            startActivity(new Intent(this, EndRideActivity.class).putExtra("order_id", checkLockBean.order_id));
        }
    }

    /**
     * Does nothing until the article has arrived. A dialog that already exists is reused by the
     * iv_gonggao toggle instead.
     */
    private void showNoticeDialog() {
        if (articleBean != null) {
            noticeDialog = new NoticeDialog.Builder(this).setData(articleBean.article_content).create();
            noticeDialog.show();
        }
    }

    private void showPrivateDialog() {
        if (!spUtil.getBoolean("isAgree")) {
            new NoticeDialog3.Builder(this).setClickListener(new NoticeDialog3.MyListener() {
                @Override
                public void onNoListener() {
                    finish();
                }

            }).create().show();

        }
    }


    /**
     * Logged-out users are sent to login, and the tap is consumed. An unfinished order, unless in
     * state 2, reopens the order dialog. A car marker draws a walking route and asks for the car
     * details, which fill the panel through success(CarBean). A park marker only routes. Returning
     * false leaves the map's default marker handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!AppConstant.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        }
        if (currentOrderBean != null && currentOrderBean.has_order && currentOrderBean.order_state != 2) {
            checkHasOrder(currentOrderBean);
            return false;
        }
        Object object = marker.getObject();
        if (object instanceof CarBean) {
            CarBean carBean = (CarBean) object;
            lat = spUtil.getString("lat");
            lon = spUtil.getString("lon");
            drawPath(carBean.lat, carBean.lng);
            mPresenter.getCarInfo(lat, lon, carBean.bicycle_sn);
        } else if (object instanceof ParkAreaBean.ItemsBean.RegionBoundsBean) {
            ParkAreaBean.ItemsBean.RegionBoundsBean bean = (ParkAreaBean.ItemsBean.RegionBoundsBean) object;
            drawPath(bean.getLatitude(), bean.getLongitude());
        }
        return false;
    }

    @Override
    public void fail(String er) {

    }

    /**
     * Any touch turns off following for the rest of this activity, which starts the
     * geocode-and-reload path in onCameraChangeFinish.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        if (canMove) {
            canMove = false;
        }
    }


    /**
     * Always stores the fix for parking reports. The camera follows only while canMove is still
     * true.
     */
    @Override
    public void onMyLocationChange(Location location) {
        mLat = location.getLatitude() + "";
        mLng = location.getLongitude() + "";
        if (canMove) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }


    /**
     * A tap on empty map closes the booking panel and removes any walking route.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        llBookInfo.setVisibility(View.GONE);
        isShowBookView = false;
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
        }
    }

    /**
     * Clears the login, drops the push alias, and restarts at LoginActivity with CLEAR_TASK, which
     * removes this activity too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {
        AppConstant.logout();
        toast(event.msg);
        JpushConfig.getInstance().deleteAlias();
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));


    }

    /**
     * Prompts only when Wi-Fi is off. "Go" opens the Wi-Fi settings, and the other button only
     * closes the prompt.
     */
    private void checkWifiSetting() {
        boolean wifiEnabled = mWifiManager.isWifiEnabled();
        if (wifiEnabled) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("开启WIFI模块会提升定位准确性");
        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });

        builder.setNegativeButton("不了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create(R.layout.custom_dialog_layout).show();
    }

    /**
     * Aims at a point 125 dp above the marker. The interpolation rises from 0 to 0.5 over the
     * first half and falls back to 0 by the end (0.25 gives 0.375, 0.6 gives 0.2, 1 gives 0). So
     * over 600 ms the marker rises about 62 dp and drops back to where it started.
     */
    public void startJumpAnimation(LatLng latLng) {

        if (locationMarker != null) {
            Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
            screenPosition.y -= DensityUtil.dip2px(this, 125);
            LatLng target = aMap.getProjection().fromScreenLocation(screenPosition);
            TranslateAnimation translateAnimation = new TranslateAnimation(target);
            translateAnimation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            translateAnimation.setDuration(600);
            //设置动画
            locationMarker.setAnimation(translateAnimation);
            //开始动画
            locationMarker.startAnimation();
        }
    }

    /**
     * Pins the marker to the screen pixel of the current camera target, so it stays at screen
     * centre while the map moves under it. Z-index 1 keeps it above lower markers.
     */
    private void addMarkerInScreenCenter() {
        LatLng carmera = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(carmera);
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.home_map_position)));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1);

    }

    /**
     * Depends on downUrl from success(VersionBean). The dialog's 0..100 range matches the scaling
     * in progress(), and the finished file arrives in success(File).
     */
    private void downFile() {
        progressDialog = new ProgressDialog(this, R.style.CustomAlertDialog);
        // 准备好下载进度对话框
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.onStart();
        mPresenter.downLoadFile(downUrl, getApkPath(), apkName);
    }

    /**
     * Uses the app's external "apk" folder when storage is mounted and the internal files/apk
     * otherwise, creating the folder if needed. Download, signature check and install all call it,
     * so each must resolve to the same folder.
     */
    public String getApkPath() {
        String path;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = getExternalFilesDir("apk").getAbsolutePath();
        } else {
            path = getFilesDir() + File.separator + "apk";
        }
        File dir = new File(path);
        Log.e("测试路径", path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * The back key sends the user to the home screen instead of closing this activity, so the map
     * and its state stay alive.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    /**
     * Code 1000 is success. The first path replaces any earlier overlay. The camera then fits the
     * start and end points in a fixed 720 × 1080 pixel box with 50 dp padding, which overrides
     * zoomToSpan. Any other code shows a route failure toast.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
        if (rCode == 1000) {
            WalkPath walkPath = walkRouteResult.getPaths().get(0);
            if (walkRouteOverlay != null) {
                walkRouteOverlay.removeFromMap();
            }

            walkRouteOverlay
                    = new WalkRouteOverlay(
                    this, aMap, walkPath,
                    walkRouteResult.getStartPos(),
                    walkRouteResult.getTargetPos());
            walkRouteOverlay.addToMap();
            walkRouteOverlay.zoomToSpan();
            LatLngBounds.Builder b = new LatLngBounds.Builder();

            b.include(new LatLng(walkRouteResult.getStartPos().getLatitude(), walkRouteResult.getStartPos().getLongitude()));
            b.include(new LatLng(walkRouteResult.getTargetPos().getLatitude(), walkRouteResult.getTargetPos().getLongitude()));

            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(),
                      720,
                    1080,
                    DensityUtil.dip2px(this,50)));
        } else {
            toast("路线规划失败");

        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * District is preferred and township is the fallback. A found result is saved as "area". In
     * car mode both cars and parking areas are reloaded for the new map centre. In park mode only
     * the areas are reloaded.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // A failed lookup (code other than 1000) reloads nothing and keeps the saved area.
        if (rCode != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress address =regeocodeResult.getRegeocodeAddress();
        String township = address.getDistrict();
        String s = address.getTownship();
        // District wins unless it is empty. An empty district with township "X" gives "X".
        String area = TextUtils.isEmpty(township) ? s : township;
        String defaultArea = spUtil.getString("area");
        if (latLonPoint != null) {
            if(!isShowPark) {
                mPresenter.getCarList(latLonPoint.getLatitude() + "", latLonPoint.getLongitude() + "", "18");
                mPresenter.getParkingArea(address.getCity(), latLonPoint.getLatitude() + "", latLonPoint.getLongitude() + "");
            }else{
                mPresenter.getParkingArea(address.getCity(), latLonPoint.getLatitude() + "", latLonPoint.getLongitude() + "");
            }

        }
        spUtil.putString("area",area);
    }


}
