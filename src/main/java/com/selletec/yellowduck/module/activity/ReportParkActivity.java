/*
 * Takes the position from the launching intent. On commit it sends ReportParkPresenter the
 * position, the address, the bicycle number, the photo's Base64 from PhotoReportActivity and a
 * text. Only the number is required. A progress dialog is shown while the request runs and hidden
 * on either result, and success closes the screen.
 */
package com.selletec.yellowduck.module.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.module.contact.ReportParkContact;
import com.selletec.yellowduck.module.model.bean.ReportPark;
import com.selletec.yellowduck.module.presenter.ReportParkPresenter;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * Reports a badly parked bicycle at the "lng"/"lat" the screen was opened with: its number, the
 * address, a photo (camera or album) and a text.
 */
public class ReportParkActivity extends PhotoReportActivity<ReportParkPresenter> implements ReportParkContact.View {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.edt_address)
    EditText edtAddress;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Read once in initData and sent unchanged; null if the launching intent lacked the extra.
     */
    private String lng;
    private String lat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_park;
    }

    @Override
    protected ReportParkPresenter initPresenter() {
        return new ReportParkPresenter();
    }

    @Override
    protected void initData() {
        lng = getIntent().getStringExtra("lng");
        lat = getIntent().getStringExtra("lat");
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

    /**
     * The returned report is not read; only success itself matters.
     */
    @Override
    public void success(ReportPark reportPark) {
        hideDialog();
        toast(getString(R.string.newinfo_report_ok));
        finish();
    }

    @Override
    public void fail(String msg) {
        hideDialog();
        toast(msg);
    }

    @OnClick({R.id.iv_carame, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_carame:
                choosePhoto(view);
                break;
            case R.id.tv_commit:
                // Only the number is required; address, text and photo may be empty.
                String bicycleSn = edtNumber.getText().toString().trim();
                if (TextUtils.isEmpty(bicycleSn)) {
                    toast(getString(R.string.newinfo_input_number));
                    return;
                }
                String address = edtAddress.getText().toString().trim();
                String content = edtContent.getText().toString().trim();
                // Shown before the request, and hidden again by success or fail.
                showDialog();
                // Argument order differs from the fault report: position, then address, number,
                // photo and text.
                mPresenter.reportPark(lng, lat, address, bicycleSn, image, content);
                break;
        }
    }
}
