/*
 * Shows a list of ads, passed in as JSON, in an image carousel and opens the tapped ad's link in
 * DetailWebViewActivity. initData parses the intent's adv extra with Gson. It gives the list to a
 * banner adapter that loads each image with rounded corners, and keeps the same list for the click
 * handler to look up by position. The close and skip controls finish the screen, and
 * success(String) shows its message and then finishes too.
 */
package com.selletec.yellowduck.module.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.contact.AdvContact;
import com.selletec.yellowduck.module.model.bean.AdvBean;
import com.selletec.yellowduck.module.presenter.AdvPresenter;
import com.selletec.yellowduck.utils.RxTimerUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * 广告页，以轮播图展示广告，点击跳转到详情页
 */
public class AdvActivity extends BaseActivity<AdvPresenter> implements AdvContact.View {
    @BindView(R.id.iv_adv)
    ImageView ivAdv;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Raw JSON from the adv extra, replaced in initData.
     */
    String jsonStr = "";
    private int showTime = 3;
    private AdvBean adv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adv;
    }

    @Override
    protected AdvPresenter initPresenter() {
        return new AdvPresenter();
    }

    @Override
    protected void initData() {
        jsonStr = getIntent().getStringExtra("adv");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type List<AdvBean>, which erasure
        // would otherwise drop, so Gson builds AdvBean elements.
        List<AdvBean> advList = gson.fromJson(jsonStr, new TypeToken<List<AdvBean>>() {
        }.getType());

        // addBannerLifecycleObserver registers the banner with this activity's lifecycle, and a
        // circle indicator is attached below the slides.
        banner.setAdapter(new BannerImageAdapter<AdvBean>(advList) {
            @Override
            public void onBindView(BannerImageHolder holder, AdvBean data, int position, int size) {
                // Each slide loads adv_image with Glide and rounds its corners with a 30-pixel
                // radius.
                Glide.with(holder.itemView)
                        .load(data.adv_image)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this));
        // The click position indexes the same advList the adapter was built from, so the link and
        // title belong to the tapped slide.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                String link = advList.get(position).adv_link;
                if (!link.contains("http")) {
                    link = "http://" + link;
                }
                // The web page receives the link under the url key and the ad's title under the
                // title key.
                Intent intent = new Intent(AdvActivity.this, DetailWebViewActivity.class)
                        .putExtra("url", link)
                        .putExtra("title", advList.get(position).title);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initListener() {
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
        toast(msg);
        finish();
    }

    @Override
    public void fail(String msg) {

    }

    @OnClick({R.id.iv_adv, R.id.iv_close,R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_adv:
                if (adv != null) {
                    String link = adv.adv_link;
                    if (!link.contains("http")) {
                        link = "http://" + link;
                    }
                    Intent intent = new Intent(this, DetailWebViewActivity.class)
                            .putExtra("url", link)
                            .putExtra("title", adv.title);
                    startActivity(intent);
                }
                break;
            case R.id.iv_close:
            // Close and skip both just finish the activity.
            case R.id.tv_skip:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxTimerUtil.cancel();
    }
}
