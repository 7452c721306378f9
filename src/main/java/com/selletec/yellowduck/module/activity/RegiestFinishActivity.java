/*
 * Final registration screen. A phone field enables the coupon button while it holds non-blank
 * text, and a skip button closes this screen and opens MainActivity. A coupon tap checks the
 * number with Validator.isMobile and shows a prompt when the check fails. No presenter is created
 * for this screen.
 */
package com.selletec.yellowduck.module.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.MainActivity;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.utils.Validator;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * 注册完成页面
 */
public class RegiestFinishActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.tv_getCoupon)
    TextView tvGetCoupon;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edtPhone.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returning null means this screen holds no presenter, so nothing here calls one.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regiest_finish;
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    public class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimmed, so input made only of spaces keeps the button disabled.
            String trim = edtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                tvGetCoupon.setEnabled(false);
            } else {
                tvGetCoupon.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @OnClick({R.id.tv_getCoupon, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCoupon:
                String trim = edtPhone.getText().toString().trim();
                // The watcher only requires non-blank text, so this is where the mobile-number
                // format is checked.
                if (!Validator.isMobile(trim)) {
                    toast("请正确输入手机号");
                    return;
                }
                break;
            case R.id.tv_skip:
                finish();
                // finish comes before startActivity; the new activity is still launched from this
                // context.
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }
}
