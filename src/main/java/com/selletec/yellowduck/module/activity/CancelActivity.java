/*
 * Lets a user cancel their account after confirming their phone number with an SMS code. The first
 * button swaps the intro panel for the form. The get-code button checks the phone and asks the
 * presenter for a code, and the CodeBean success starts a 60-second countdown that keeps that
 * button disabled. The cancel button checks the inputs, then opens a confirm dialog whose positive
 * button deletes the push alias and sends the request. The NoDataModel success either logs out and
 * restarts MainActivity on status 0 or opens CancelErrActivity.
 */
package com.selletec.yellowduck.module.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.MainActivity;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.common.AppConstant;
import com.selletec.yellowduck.module.contact.CancelContact;
import com.selletec.yellowduck.module.model.bean.CodeBean;
import com.selletec.yellowduck.module.presenter.CancelPresenter;
import com.selletec.yellowduck.push.JpushConfig;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.utils.Validator;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.dialog.CustomDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CancelActivity extends BaseActivity<CancelPresenter> implements CancelContact.View {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    /**
     * Looked up with findViewById in initData rather than bound, so they are null until initData
     * has run.
     */
    private EditText ed_phone,ed_code,ed_id,ed_name;
    private LinearLayout ll_id,ll_name,ll_view1,ll_view2;
    private TextView tv_cancel;

    /**
     * Length of the resend countdown in seconds, and the number its label counts down from.
     */
    final int count = 60;
    private Disposable mdDisposable;
    /**
     * True while the countdown runs; the text watcher checks it so typing cannot re-enable the
     * code button early.
     */
    private boolean counting;
    /**
     * Phone number of the last code request; the cancel branch reads its own local copy from the
     * field instead.
     */
    private String phone;
    /**
     * Shown in the confirmation dialog; it stays "无" unless the ID and name fields are required
     * and filled.
     */
    private String realName = "无";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel;
    }

    @Override
    protected CancelPresenter initPresenter() {
        return new CancelPresenter();
    }

    @Override
    protected void initData() {
        ed_phone = findViewById(R.id.edt_phone);
        ed_code = findViewById(R.id.edt_code);
        ed_id = findViewById(R.id.edt_id);
        ed_name = findViewById(R.id.edt_name);
        ll_id = findViewById(R.id.ll_id);
        ll_name = findViewById(R.id.ll_name);
        tv_cancel = findViewById(R.id.tv_cancel);
        ll_view1 = findViewById(R.id.ll_view1);
        ll_view2 = findViewById(R.id.ll_view2);
        findViewById(R.id.tv_ok1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_view1.setVisibility(View.GONE);
                ll_view2.setVisibility(View.VISIBLE);
            }
        });
    }



    @Override
    protected void initListener() {
        // The ID and name rows are shown only when checkLoginDepositVerify returns true; that
        // check can also open the login screen.
        if (checkLoginDepositVerify()){
            ll_id.setVisibility(View.VISIBLE);
            ll_name.setVisibility(View.VISIBLE);
        }
        titleBar.setLeftImageOnClickListener(v -> finish());

        // Each field gets its own watcher, but every watcher reads both fields, so an edit to
        // either one updates both buttons.
        ed_phone.addTextChangedListener(new MyTextWatcher());
        ed_code.addTextChangedListener(new MyTextWatcher());


    }

    @OnClick({R.id.tv_cancel, R.id.tv_getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                final String code = ed_code.getText().toString().trim();
                final String phone = ed_phone.getText().toString().trim();
                final String id = ed_id.getText().toString().trim();
                final String name = ed_name.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    toast(getString(R.string.please_input_phone));
                    return;
                }
                if (!Validator.isMobile(phone)) {
                    toast("请正确输入手机号");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    toast(getString(R.string.please_input_code));
                    return;
                }

                // ID and name are required only when checkLoginDepositVerify returns true. It is
                // called again at confirm time, and that second answer decides whether id and name
                // are sent.
                if (checkLoginDepositVerify()) {
                    if (TextUtils.isEmpty(id)) {
                        toast(getString(R.string.please_input_id_card));
                        return;
                    }

                    if (TextUtils.isEmpty(name)) {
                        toast(getString(R.string.please_input_real_name));
                        return;
                    }
                    realName = name;
                }

                // Nothing is sent until the positive button is pressed; the negative button only
                // closes the dialog.
                new CustomDialog.Builder(this)
                        .setMessage("注销账号：" + ed_phone.getText().toString() + "\n实名认证：" + realName)
                        .setTitle("注销账号")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The push alias is deleted before the request goes out, whatever its
                        // result.
                        JpushConfig.getInstance().deleteAlias();
                        if (checkLoginDepositVerify()) {
                            mPresenter.cancel(AppConstant.getUserId(), AppConstant.getSign(), phone, code, id, name);
                        } else {
                            mPresenter.cancel(AppConstant.getUserId(), AppConstant.getSign(), phone, code, null, null);
                        }

                        dialog.dismiss();
                    }
                }).create(R.layout.custom_dialog_layout).show();
                break;
            case R.id.tv_getCode:
                this.phone = ed_phone.getText().toString().trim();
                if (TextUtils.isEmpty(this.phone)) {
                    toast(getString(R.string.please_input_phone));
                    return;
                }
                if (!Validator.isMobile(this.phone)) {
                    toast("请正确输入手机号");
                    return;
                }
                // The countdown does not start here; it starts only when the presenter reports
                // success with a CodeBean.
                mPresenter.getCode(this.phone);

                break;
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
        // Ticks are delivered on the main thread, so none runs before counting is set on the next
        // line.
        countDown();
        counting = true;
        toast(bean.alert);
    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }

    @Override
    public void success(NoDataModel bean) {
        toast(bean.getMsg());
        // Status 0 is the only value treated as success. The user is logged out locally, and
        // MainActivity starts with CLEAR_TASK and NEW_TASK so the earlier screens are removed.
        if (bean.getStatus() == 0) {
            JpushConfig.getInstance().deleteAlias();
            AppConstant.logout();
            startActivity(new Intent(CancelActivity.this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            startActivity(new Intent(CancelActivity.this,CancelErrActivity.class));
        }
    }

    public void countDown() {
        tvGetCode.setEnabled(false);
        // intervalRange(0, 60, 0, 1s) emits 0 through 59, the first at once and then one per
        // second. The label reads 60 - value, so it shows 60 down to 1. After the last value,
        // doOnComplete re-enables the button and restores its text.
        mdDisposable = Flowable.intervalRange(0, count, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvGetCode.setText("重新获取(" + (count - aLong) + ")");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        tvGetCode.setEnabled(true);
                        counting = false;
                        tvGetCode.setText("获取验证码");
                    }
                })
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The code countdown stops with the screen.
        if (mdDisposable != null) {
            // Disposing also stops doOnComplete from touching the views after the activity is
            // gone.
            mdDisposable.dispose();
        }
    }

    //本地需要验证
    private boolean checkLoginDepositVerify() {
        // With no user logged in, the login screen is started and true is returned, so callers
        // take the branch that requires ID and name. Otherwise the result is whether the stored
        // verify_state equals 1.
        if (!AppConstant.isLogin()) {
            //判断登录
            startActivity(new Intent(CancelActivity.this, LoginActivity.class));
            return true;
        }
        return 1 == SPUtil.getInstance().getInt("verify_state");

    }

    /**
     * Recomputes both button states on every text change in the phone or code field.
     */
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final String phone = ed_phone.getText().toString().trim();
            final String code = ed_code.getText().toString().trim();
            // While the countdown runs, the code button stays disabled whatever is typed;
            // otherwise it is enabled exactly when the phone field is non-empty.
            if (!counting) {
                if (TextUtils.isEmpty(phone)) {
                    tvGetCode.setEnabled(false);
                } else {
                    tvGetCode.setEnabled(true);
                }
            }

            // The cancel button needs both phone and code; ID and name are checked only on click.
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
                tv_cancel.setEnabled(true);
            } else {
                tv_cancel.setEnabled(false);
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
