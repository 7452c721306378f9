/*
 * Shows one appeal's details. initData reads the "appeal_id" extra, asks the presenter for the
 * record and sets up an AMap GeocodeSearch that reports back to this activity. When the presenter
 * calls success, the bean fills the text and image views. appeal_order_state picks which refund
 * block is visible, and appeal_state sets the progress icons and amounts. If the bean carries a
 * latitude, a reverse-geocode query runs asynchronously, and onRegeocodeSearched later writes the
 * resolved address into the car-location line; that line gets its text only from that callback.
 */
package com.selletec.yellowduck.module.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.contact.AppealDetailContact;
import com.selletec.yellowduck.module.model.bean.AppealDetailBean;
import com.selletec.yellowduck.module.presenter.AppealDetailPresenter;
import com.selletec.yellowduck.utils.GlideUtils;
import com.selletec.yellowduck.widget.CustomTitleBar;

public class AppealDetailActivity extends BaseActivity<AppealDetailPresenter> implements AppealDetailContact.View, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_car_location)
    TextView tvCarLocation;
    @BindView(R.id.tv_feedback_time)
    TextView tvFeedbackTime;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.iv_handle)
    ImageView ivHandle;
    @BindView(R.id.tv_hander_result)
    TextView tvHanderResult;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_return_money)
    TextView tvReturnMoney;
    @BindView(R.id.ll_fix_method)
    LinearLayout llFixMethod;
    @BindView(R.id.tv_instructions)
    TextView tvInstructions;
    @BindView(R.id.tv_now_money)
    TextView tv_now_money;
    @BindView(R.id.tv_yuan_money)
    TextView tv_yuan_money;
    @BindView(R.id.ll_kefu_instructions)
    LinearLayout llKefuInstructions;
    @BindView(R.id.rl_fix_return)
    RelativeLayout rl_fix_return;

    /**
     * Created in initData after the detail request is sent, and reused by success for the location
     * lookup.
     */
    private GeocodeSearch geocoderSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal_detail;
    }

    @Override
    protected AppealDetailPresenter initPresenter() {
        return new AppealDetailPresenter();
    }

    @Override
    protected void initData() {
        String appealId = getIntent().getStringExtra("appeal_id");
        mPresenter.getAppealDetail(appealId);
        geocoderSearch = new GeocodeSearch(this);
        // Registering this activity sends both forward and reverse geocode results to the two
        // callbacks below; only the reverse one acts on them.
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void success(AppealDetailBean bean) {
        tvOrderNumber.setText(String.format(getString(R.string.order_number2), bean.order_sn));
        tvFeedbackTime.setText(String.format(getString(R.string.car_feedback_time), bean.appeal_time));
        tvNote.setText(String.format(getString(R.string.appleal), bean.appeal_content));
        // The photo view is made visible only when an image URL is present; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(bean.appeal_image)) {
            ivImg.setVisibility(View.VISIBLE);
            GlideUtils.displayImageNormal(bean.appeal_image, ivImg);
        }
        // Only the values 2 and -4 change the two refund blocks; for any other value both keep
        // their layout visibility.
        if (bean.appeal_order_state == 2) {
            llFixMethod.setVisibility(View.VISIBLE);
            rl_fix_return.setVisibility(View.GONE);
        }else if(bean.appeal_order_state == -4){
            llFixMethod.setVisibility(View.GONE);
            rl_fix_return.setVisibility(View.VISIBLE);
        }
        // appeal_state picks the progress line and handle icons. State 1 also fills the refund,
        // explanation, current and original amounts. State 2 shows a rejection label with a zero
        // refund. Any value other than 0, 1 or 2 leaves these views untouched.
        switch (bean.appeal_state) {
            case 0:
                ivLine.setImageResource(R.mipmap.huise);
                ivHandle.setImageResource(R.mipmap.bar_icon_3);
                break;
            case 1:
                ivLine.setImageResource(R.mipmap.lvse);
                ivHandle.setImageResource(R.mipmap.choose_01);
                tvReturnMoney.setText(bean.refund_amount + "元");
                tvInstructions.setText(bean.appeal_audit_content);
                tv_now_money.setText(bean.now_order_amount + "元");
                tv_yuan_money.setText(bean.order_amount + "元");
                break;
            case 2:
                ivLine.setImageResource(R.mipmap.lvse);
                ivHandle.setImageResource(R.mipmap.appeal_refuse);
                tvHanderResult.setText("驳回申诉");
                tvReturnMoney.setText("0元");
                tvInstructions.setText(bean.appeal_audit_content);
                break;
        }

        // A non-empty latitude starts a reverse-geocode lookup; its answer arrives later in
        // onRegeocodeSearched, not here.
        if (!TextUtils.isEmpty(bean.lat)) {
            LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(bean.lat), Double.parseDouble(bean.lng));
            // 200 is the search radius in metres, and GeocodeSearch.AMAP marks the point as
            // already in AMap's coordinate system.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Errors are not shown, so the screen keeps whatever the layout displays.
     */
    @Override
    public void fail(String msg) {

    }

    /**
     * This screen only issues reverse lookups, so forward results have nothing to update.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A failed lookup (code other than 1000) leaves the location line as it was.
        if (i != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        // The formatted address is placed into the car_location string pattern.
        tvCarLocation.setText(String.format(getString(R.string.car_location), address.getFormatAddress()));
    }
}
