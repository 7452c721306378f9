/*
 * Lets the user type a vehicle code by hand. Depending on the "from" intent extra, the code is
 * either sent to CarPresenter for a car lookup with the stored lat/lon, or passed to
 * ReportFaultActivity. The tip label and the flashlight icon share one toggle, which keeps
 * mFlashLightState in step with FlashLightManager; onDestroy releases the flashlight. Lookup
 * results arrive through success or fail, and both re-enable the confirm button that a pending
 * lookup disables.
 */
package com.selletec.yellowduck.module.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.contact.CarContact;
import com.selletec.yellowduck.module.model.bean.CarBean;
import com.selletec.yellowduck.module.presenter.CarPresenter;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.utils.flashlight.FlashLightManager;
import com.selletec.yellowduck.widget.CustomTitleBar;

public class InputDeviceCodeActivity extends BaseActivity<CarPresenter> implements CarContact.View {


    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.iv_open_tip)
    TextView ivOpenTip;
    @BindView(R.id.iv_open_flashlight)
    ImageView ivOpenFlashlight;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.edt_code)
    EditText edtCode;

    // true while the flashlight is on
    private boolean mFlashLightState;
    private FlashLightManager mManager;
    /**
     * Read once in initData, defaulting to 0 when the extra is absent; only the value 0 selects
     * the lookup path in onViewClicked.
     */
    private int from;

    @Override
    protected CarPresenter initPresenter() {
        return new CarPresenter();
    }

    @Override
    protected void initData() {
        from = getIntent().getIntExtra("from", 0);
        mManager = FlashLightManager.getInstance();
        mManager.init(this);
        // Seeds the local flag from the manager, so the first toggle flips from the manager's
        // reported state rather than assuming off.
        mFlashLightState = mManager.getFlashLightState();
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(view -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_device_code;
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @OnClick({R.id.iv_open_flashlight, R.id.iv_open_tip, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both cases fall through to the same toggle, so tapping the label or the icon has the
            // same effect.
            case R.id.iv_open_tip:
            case R.id.iv_open_flashlight:
                switchFlashLight();
                break;
            case R.id.tv_sure:
                // Trimming makes whitespace-only input count as empty, so "  " takes the prompt
                // path below.
                String carCode = this.edtCode.getText().toString().trim();
                if (TextUtils.isEmpty(carCode)) {
                    // With an empty code nothing is sent and no screen opens; the method returns
                    // after the toast.
                    toast("\u8bf7\u8f93\u5165\u8f66\u8f86\u7f16\u53f7");
                    return;
                }
                // from == 0: look up the car; otherwise report a fault for it
                if (from == 0) {
                    // Coordinates are read as stored strings at click time, so whatever was last
                    // saved is sent with the code.
                    String lat = SPUtil.getInstance().getString("lat");
                    String lon = SPUtil.getInstance().getString("lon");
                    mPresenter.getCarInfo(lat, lon, carCode);
                    // The button stays disabled until success or fail re-enables it, which stops
                    // repeated taps from sending duplicate lookups while one is pending.
                    tvSure.setEnabled(false);
                } else {
                    Intent intent = new Intent(InputDeviceCodeActivity.this, ReportFaultActivity.class);
                    intent.putExtra("bicycle_sn", carCode);
                    startActivity(intent);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Toggles the flashlight and updates its icon and label.
     */
    private void switchFlashLight() {
        if (!mFlashLightState) {
            ivOpenFlashlight.setImageResource(R.mipmap.light02);
            ivOpenTip.setText(getString(R.string.close_flight));
            ivOpenTip.setTextColor(getResources().getColor(R.color.color67D12A));
        } else {
            ivOpenFlashlight.setImageResource(R.mipmap.light01);
            ivOpenTip.setText(getString(R.string.open_flight));
            ivOpenTip.setTextColor(getResources().getColor(R.color.color2D3033));
        }
        // The branch above tests the old state, and the field flips only after the manager call.
        // Example: off (false) shows light02 and the close label, calls startFlashLight(true),
        // then stores true.
        mManager.startFlashLight(!mFlashLightState);
        mFlashLightState = !mFlashLightState;
    }

    @Override
    protected void onDestroy() {
        // The manager is told to shut the flashlight down before the activity is torn down.
        mManager.killFlashLight();
        super.onDestroy();
    }

    @Override
    public void success(CarBean bean) {
        Intent intent = new Intent(this, CarInfoActivity.class);
        intent.putExtra("carBean", bean);
        startActivity(intent);
        // This screen is not finished, so it remains behind CarInfoActivity, with its button
        // usable on return.
        tvSure.setEnabled(true);
    }

    @Override
    public void fail(String msg) {
        // Shows the presenter's message as-is and lets the user retry.
        toast(msg);
        tvSure.setEnabled(true);
    }


}
