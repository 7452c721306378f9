package com.selletec.yellowduck.module.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.common.AppConstant;
import com.selletec.yellowduck.module.contact.CarContact;
import com.selletec.yellowduck.module.model.bean.CarBean;
import com.selletec.yellowduck.module.presenter.CarPresenter;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * One car before unlocking: number, battery and mileage. Opened with a looked-up "carBean", or
 * with "bicycle_sn" (then looked up here; "type" "scan" also records the scan). Unlocking passes
 * the same login and real-name checks as the map screen, then opens LockingActivity.
 */
public class CarInfoActivity extends BaseActivity<CarPresenter> implements CarContact.View {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_mile)
    TextView tvMile;
    @BindView(R.id.tv_unlock)
    TextView tvUnlock;

    private CarBean carBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_info;
    }

    @Override
    protected CarPresenter initPresenter() {
        return new CarPresenter();
    }

    @Override
    protected void initData() {
        CarBean bean = (CarBean) getIntent().getSerializableExtra("carBean");
        if (bean != null) {
            success(bean);
            return;
        }
        // Stays disabled until the car is known.
        tvUnlock.setEnabled(false);
        String bicycleSn = getIntent().getStringExtra("bicycle_sn");
        String lat = SPUtil.getInstance().getString("lat");
        String lon = SPUtil.getInstance().getString("lon");
        mPresenter.getCarInfo(lat, lon, bicycleSn);
        if ("scan".equals(getIntent().getStringExtra("type"))) {
            mPresenter.addScan(bicycleSn, lat, lon);
        }
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(view -> finish());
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
    public void success(CarBean bean) {
        carBean = bean;
        tvCarNumber.setText(String.format(getString(R.string.car_number), bean.bicycle_sn));
        try {
            tvBattery.setText(String.format(getString(R.string.current_battery), (int) Math.ceil(Double.parseDouble(bean.electric)) + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvMile.setText(String.format(getString(R.string.can_use_mile), bean.mileage));
        tvUnlock.setEnabled(true);
    }

    @Override
    public void fail(String msg) {
        // Nothing to show without the car.
        toast(msg);
        finish();
    }

    @OnClick(R.id.tv_unlock)
    public void onViewClicked(View view) {
        if (!CommonUtil.throttleFirst() || carBean == null) {
            return;
        }
        if (checkLoginVerify()) {
            return;
        }
        startActivity(new Intent(this, LockingActivity.class).putExtra("bicycle_sn", carBean.bicycle_sn));
        finish();
    }

    /**
     * The map screen's check: true (and the login, review or real-name screen opened) when the
     * user may not ride yet. A deposit still due is answered by the unlock request itself.
     */
    private boolean checkLoginVerify() {
        if (!AppConstant.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        }
        SPUtil spUtil = SPUtil.getInstance();
        if (spUtil.getInt("verify_state") == 0) {
            if (spUtil.getInt("is_verifing") == 1) {
                startActivity(new Intent(this, ReviewActivity.class));
            } else {
                startActivity(new Intent(this, RealNameActivity.class));
            }
            return true;
        }
        return false;
    }
}
