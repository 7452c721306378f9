/*
 * Logs a user in or registers them with a phone number and SMS code. Opening the screen asks for
 * fine location and, once it is granted, starts location through BaseApplication. A code request
 * answers in success(CodeBean), which starts a 60-second countdown on the get-code button and
 * stores the server's type. The login button then calls register for type 1, passing the stored
 * position, or login otherwise. A shared text watcher enables each button only when its fields are
 * filled, and the counting flag keeps the code button off during the countdown.
 */
package com.selletec.yellowduck.module.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.yellowduck.MainActivity;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.base.BaseApplication;
import com.selletec.yellowduck.common.AppConstant;
import com.selletec.yellowduck.module.contact.LoginContact;
import com.selletec.yellowduck.module.model.bean.CodeBean;
import com.selletec.yellowduck.module.model.bean.RegiestBean;
import com.selletec.yellowduck.module.presenter.LoginPresenter;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.utils.Validator;
import com.selletec.yellowduck.widget.CustomTitleBar;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContact.View {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_verificationCode)
    EditText edtVerificationCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.tv_aggrement)
    TextView tvAggrement;
    /**
     * Starts at 2, so a login tap before any code request calls login. success(CodeBean) replaces
     * it with the server's value.
     */
    private int type = 2;//1：注册 其他：登录
    /**
     * The countdown label shows count minus the tick number: tick 0 shows 60 and tick 59 shows 1.
     */
    final int count = 60;
    private String phone;
    private Disposable mdDisposable;
    /**
     * True from a successful code request until the countdown completes. While it is set, the text
     * watcher leaves the get-code button disabled.
     */
    private boolean counting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initData() {
        checkLocationPermission();
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edtPhone.addTextChangedListener(new MyTextWatcher());
        edtVerificationCode.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * Request code 1 links this prompt to onRequestPermissionsResult. Location starts here when
     * the permission is already held, or there once it is granted. A refusal is only logged.
     */
    public void checkLocationPermission() {
        //检查权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            Log.i("tag", "已申请权限");
            BaseApplication.getInstance().statLocation();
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
    public void success(CodeBean bean) {
        countDown();
        counting = true;
        toast(bean.alert);
        type = bean.type;
    }

    @Override
    public void success(RegiestBean bean) {
        int deposit_state = bean.deposit_state;
        int verify_state = bean.verify_state;

        SPUtil.getInstance().putString("user_id", bean.user_id + "");
        SPUtil.getInstance().putString("sign", bean.sign);

        SPUtil.getInstance().putInt("need_deposit", bean.need_deposit);
        SPUtil.getInstance().putString("deposit_value", bean.deposit_value);

        finish();
        if (verify_state == 0) {
            //去实名认证
            startActivity(new Intent(this, RealNameActivity.class)
                    .putExtra("from", "1"));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意授权
                Log.i("tag", "同意申请");
                BaseApplication.getInstance().statLocation();
            } else {
                //用户拒绝授权
                Log.i("tag", "拒绝申请");
            }
        }
    }

    @Override
    public void loginsuccess(RegiestBean data) {
        AppConstant.saveUser(data);
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void fail(String message) {
        toast(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_aggrement, R.id.tv_getCode, R.id.tv_login, R.id.tv_private_aggrement})
    public void onViewClicked(View view) {
        // Taps that CommonUtil.throttleFirst rejects are ignored.
        if(!CommonUtil.throttleFirst()){
            return;
        }
        String verificationCode;
        switch (view.getId()) {

            case R.id.tv_aggrement:
                //服务协议
                startActivity(new Intent(this, MyWebViewActivity.class)
                        .putExtra("type", "1"));
                break;
            case R.id.tv_getCode:
                // An empty or malformed number is stopped with a toast before any request is sent.
                phone = edtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast(getString(R.string.please_input_phone));
                    return;
                }
                if (!Validator.isMobile(phone)) {
                    toast("请正确输入手机号");
                    return;
                }
                mPresenter.getCode(phone);
                break;

            case R.id.tv_login:
                // Login re-reads the phone field rather than the number the code was sent to. It
                // checks the phone, the code and the agreement box in that order, and each failure
                // shows its own toast.
                verificationCode = edtVerificationCode.getText().toString().trim();
                String phoneTemp = edtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneTemp)) {
                    toast(getString(R.string.please_input_phone));
                    return;
                }
                if (!Validator.isMobile(phoneTemp)) {
                    toast("请正确输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(verificationCode)) {
                    toast(getString(R.string.please_input_code));
                    return;
                }

                //须勾选协议才可登录
                if (!checkbox.isChecked()) {
                    toast(getString(R.string.please_check));
                    return;
                }

                if (type == 1) {
                    //注册
                    String lat = SPUtil.getInstance().getString("lat", "");
                    String lon = SPUtil.getInstance().getString("lon", "");
                    mPresenter.register(phoneTemp, verificationCode, lat, lon);
                } else {
                    mPresenter.login(phoneTemp, verificationCode);
                }
                break;
            case R.id.tv_private_aggrement:
                //隐私协议
                startActivity(new Intent(this, MyWebViewActivity.class)
                        .putExtra("type", "10"));
                break;
        }


    }

    /**
     * Disables the button, then emits ticks 0 to 59, one second apart, starting at once, and
     * updates the label on the main thread. Completion re-enables the button, clears counting and
     * restores the label. The subscription is kept in mdDisposable so it can be disposed.
     */
    public void countDown() {
        tvGetCode.setEnabled(false);
        mdDisposable = Flowable.intervalRange(0L, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvGetCode.setText("重新获取(" + (count - aLong) + ")");
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                        tvGetCode.setEnabled(true);
                        counting = false;
                        tvGetCode.setText("获取验证码");
                    }
                }).subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The code countdown stops with the screen.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }

    @OnClick(R.id.string)
    public void onClick() {
    }

    /**
     * 手机号和验证码输入监听
     */
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields share this watcher, so an edit to either rechecks both. The get-code
            // button follows the phone field only while no countdown runs. The login button needs
            // both fields non-empty, and format checks are left to the click handler.
            String phoneTemp = edtPhone.getText().toString().trim();
            String verificationCode = edtVerificationCode.getText().toString().trim();
            if (!counting) {
                if (TextUtils.isEmpty(phoneTemp)) {
                    tvGetCode.setEnabled(false);
                } else {
                    tvGetCode.setEnabled(true);
                }
            }
            if (!TextUtils.isEmpty(verificationCode) && !TextUtils.isEmpty(phoneTemp)) {
                tvLogin.setEnabled(true);
            } else {
                tvLogin.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
