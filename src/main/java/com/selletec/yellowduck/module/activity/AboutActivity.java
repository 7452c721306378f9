/*
 * Shows the service's contact details and turns taps on them into actions. initData requests the
 * details from AboutPresenter, and success copies them into four text views. The phone and site
 * rows later read those views back to build a dial or browser intent.
 */
package com.selletec.yellowduck.module.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.contact.AboutContact;
import com.selletec.yellowduck.module.model.bean.AboutBean;
import com.selletec.yellowduck.module.presenter.AboutPresenter;
import com.selletec.yellowduck.widget.CustomTitleBar;

public class AboutActivity extends BaseActivity<AboutPresenter> implements AboutContact.View {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_gongzonghao)
    TextView tvGongzonghao;
    @BindView(R.id.tv_email)
    TextView tvEmail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected AboutPresenter initPresenter() {
        return new AboutPresenter();
    }

    @Override
    protected void initData() {
        mPresenter.getAbout();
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

    @Override
    public void success(AboutBean bean) {
        // The click handlers read phone and site from these views, so taps made before this runs
        // use the layout's default text.
        tvEmail.setText(bean.email);
        tvGongzonghao.setText(bean.wechat);
        tvPhone.setText(bean.phone);
        tvSite.setText(bean.web);

    }

    @Override
    public void fail(String msg) {

    }

    @OnClick({R.id.ll_phone, R.id.ll_site, R.id.ll_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_phone:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; an empty view gives a bare tel: URI.
                String phone = tvPhone.getText().toString().trim();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
            case R.id.ll_site:
                String urls = tvSite.getText().toString().trim();
                if (!urls.contains("http")) {
                    urls = "http://" + urls;
                }
                Uri uri = Uri.parse(urls);
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets the browser open in its own task.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
            case R.id.ll_cancel:
                // The cancel row just opens CancelActivity; nothing is sent from here.
                startActivity(new Intent(this, CancelActivity.class));
                break;
        }
    }
}
