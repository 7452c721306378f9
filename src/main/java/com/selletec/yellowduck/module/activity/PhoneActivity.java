/*
 * Runs the screen for changing the account's mobile number, with validation in onViewClicked and
 * results from PhonePresenter through the PhoneContact.View callbacks. Both buttons first check
 * the typed number. "Get code" calls getCode, and the code reply starts the resend countdown.
 * "Commit" calls updatePhone with the number, the code, the stored "real_name" and the ID number,
 * which is sent empty when its row is hidden. A confirmed update stores the new number under
 * "mobile" and closes the screen. The countdown subscription is kept so onDestroy can stop it.
 */
package com.selletec.yellowduck.module.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.contact.PhoneContact;
import com.selletec.yellowduck.module.model.bean.CodeBean;
import com.selletec.yellowduck.module.presenter.PhonePresenter;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.utils.Validator;
import com.selletec.yellowduck.widget.CustomTitleBar;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Changes the bound mobile number: SMS code for the new number, then updatePhone with the saved
 * real name and, for verified users, the ID number they type.
 */
public class PhoneActivity extends BaseActivity<PhonePresenter> implements PhoneContact.View {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.ll_id)
    LinearLayout llId;
    @BindView(R.id.edt_id)
    EditText edtId;

    /**
     * Countdown length in seconds for the resend button.
     */
    final int count = 60;
    /**
     * Holds the running countdown so onDestroy can dispose it; it stays null until a code reply
     * has arrived.
     */
    private Disposable mdDisposable;
    /**
     * The number sent by the last commit, kept so success(String) stores the number that was
     * submitted rather than whatever the field holds later.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone;
    }

    @Override
    protected PhonePresenter initPresenter() {
        return new PhonePresenter();
    }

    @Override
    protected void initData() {
        // The ID number is asked for only from verified users.
        if (SPUtil.getInstance().getInt("verify_state") == 1) {
            llId.setVisibility(View.VISIBLE);
        } else {
            llId.setVisibility(View.GONE);
        }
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

    @OnClick({R.id.tv_getCode, R.id.tv_commit})
    public void onViewClicked(View view) {
        // Both buttons share this check, so neither a code request nor a commit is sent for an
        // empty or malformed number.
        String mobile = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            toast(getString(R.string.please_input_phone));
            return;
        }
        if (!Validator.isMobile(mobile)) {
            toast("请正确输入手机号");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_getCode:
                mPresenter.getCode(mobile);
                break;
            case R.id.tv_commit:
                String code = edtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    toast(getString(R.string.please_input_code));
                    return;
                }
                // Stays empty when the ID row is hidden, so unverified users skip this check.
                String identity = "";
                if (llId.getVisibility() == View.VISIBLE) {
                    identity = edtId.getText().toString().trim();
                    if (TextUtils.isEmpty(identity)) {
                        toast(getString(R.string.please_input_id_card));
                        return;
                    }
                }
                // Saved before the request because the success callback carries only a message,
                // not the number.
                phone = mobile;
                mPresenter.updatePhone(mobile, code, SPUtil.getInstance().getString("real_name"), identity);
                break;
        }
    }

    @Override
    public void success(CodeBean bean) {
        // The countdown starts only on a code reply, so a failed request leaves the button usable
        // at once.
        countDown();
        toast(bean.alert);
    }

    @Override
    public void success(String msg) {
        toast(msg);
        // The local copy changes only after the server confirms the update.
        SPUtil.getInstance().putString("mobile", phone);
        finish();
    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }

    /**
     * Disables the code button for 60 s, counting down on its label, then restores it.
     */
    public void countDown() {
        tvGetCode.setEnabled(false);
        // With start 0, count 60, no initial delay and a 1 s period, this emits 0 to 59 one second
        // apart. The label therefore reads 60 at once and 1 after 59 s, and completion restores
        // the button after that last value.
        mdDisposable = Flowable.intervalRange(0L, count, 0, 1, TimeUnit.SECONDS)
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
                        tvGetCode.setText("获取验证码");
                    }
                }).subscribe();
    }

    @Override
    protected void onDestroy() {
        // Null when no code was ever received; disposing stops the timer from touching views after
        // the screen is gone.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
        super.onDestroy();
    }
}
