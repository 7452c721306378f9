/*
 * Screen that shows one article. initData reads the article id from the "type" extra, sets the
 * title from it, and asks MyWebPresenter for the article together with the stored location.
 * success renders the returned HTML in the web view, while fail only toasts.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.contact.MyWebContact;
import com.selletec.yellowduck.module.model.bean.ArticleBean;
import com.selletec.yellowduck.module.presenter.MyWebPresenter;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * Shows one article as HTML. The "type" extra is the article id: "1" service terms, "10" privacy,
 * "3" recharge terms, "5" coupon rules, "6" wallet rules, "7" guide.
 */
public class MyWebViewActivity extends BaseActivity<MyWebPresenter> implements MyWebContact.View {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_web_view;
    }

    @Override
    protected MyWebPresenter initPresenter() {
        return new MyWebPresenter();
    }

    @Override
    protected void initData() {
        String type = getIntent().getStringExtra("type");
        // The title is set before the request, so it appears even if loading the article fails.
        titleBar.getMidText().setText(getTitleRes(type));
        // The stored lat and lon go along with the request; a value that was never stored is sent
        // as an empty string.
        String lat = SPUtil.getInstance().getString("lat", "");
        String lon = SPUtil.getInstance().getString("lon", "");
        mPresenter.getArticle(lat, lon, type);
    }

    /**
     * The title for an article id; unknown ids get a plain "details" title.
     */
    private int getTitleRes(String type) {
        // Comparing against the literals means a missing (null) extra matches none of them and
        // gets the details title.
        if ("1".equals(type)) {
            return R.string.newinfo_title_service;
        } else if ("10".equals(type)) {
            return R.string.newinfo_title_privacy;
        } else if ("3".equals(type)) {
            return R.string.newinfo_title_recharge;
        } else if ("5".equals(type)) {
            return R.string.newinfo_title_coupon;
        } else if ("6".equals(type)) {
            return R.string.newinfo_title_wallet;
        } else if ("7".equals(type)) {
            return R.string.newinfo_title_guide;
        }
        return R.string.newinfo_title_detail;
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
    public void success(ArticleBean article) {
        // With a null base URL the HTML gets an about:blank origin, so relative paths in
        // article_content do not resolve to any server; the content is read as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, article.article_content, "text/html", "utf-8", null);
    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }
}
