/*
 * Collects a real name and an ID-card number, checks the ID format, and asks RealNamePresenter to
 * verify them. Text watchers enable the certification button only while both trimmed fields are
 * non-empty. A throttled tap copies the fields into name and idCard and calls identity. The
 * presenter answers through success, which closes this screen and opens the deposit recharge
 * screen, or through fail, which shows a dialog or a toast depending on the code.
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

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.contact.RealNameContact;
import com.selletec.yellowduck.module.presenter.RealNamePresenter;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.utils.Validator;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.dialog.NoticeDialog5;

public class RealNameActivity extends BaseActivity<RealNamePresenter> implements RealNameContact.View {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.edt_real_name)
    EditText edtRealName;
    @BindView(R.id.edt_id_card)
    EditText edtIdCard;
    @BindView(R.id.tv_certification)
    TextView tvCertification;

    /**
     * Copies of the fields taken at the last certification tap, so fail can show exactly what was
     * submitted.
     */
    private String name;
    private String idCard;
    private String from;

    @Override
    protected RealNamePresenter initPresenter() {
        return new RealNamePresenter();
    }

    @Override
    protected void initData() {
        // Null when the launching intent carries no "from" extra.
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edtRealName.addTextChangedListener(new MyTextWatcher());
        // Each field gets its own watcher instance, but every watcher reads both fields, so an
        // edit to either one re-evaluates the button.
        edtIdCard.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name;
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
    public void success(String msg) {
        finish();
        // The screen closes first, then the next screen opens with fromRegiest set to "1".
        startActivity(new Intent(this, DepositRechargeActivity2.class).putExtra("fromRegiest", "1"));
    }

    @Override
    public void fail(String msg, int num) {
        // Code 112 shows the submitted name and ID with the message in a NoticeDialog5; every
        // other code only gets a toast.
        if (num == 112) {
            NoticeDialog5.Builder builder = new NoticeDialog5.Builder(this);
            builder.setContent(name, idCard, msg);
            builder.create().show();
        } else {
            toast(msg);
        }
    }

    public class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads both EditTexts rather than the changed text s, because the same watcher class
            // serves both fields.
            String name = edtRealName.getText().toString().trim();
            String idCard = edtIdCard.getText().toString().trim();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                tvCertification.setEnabled(false);
            } else {
                tvCertification.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @OnClick(R.id.tv_certification)
    public void onViewClicked() {
        // Drops the tap when throttleFirst reports that it came too soon after the previous one.
        if (!CommonUtil.throttleFirst()) {
            return;
        }
        name = edtRealName.getText().toString().trim();
        idCard = edtIdCard.getText().toString().trim();

        // Only the ID number is format-checked; the name's only rule is the watcher's non-empty
        // check.
        if (!Validator.isIDCard(idCard)) {
            toast("请正确输入身份证号");
            return;
        }

        mPresenter.identity(name, idCard);
    }
}
