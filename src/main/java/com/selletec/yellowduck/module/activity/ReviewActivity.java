/*
 * Shows a static "under review" page; both the title bar's back arrow and the tv_back button close
 * it.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * Tells the user that the real-name verification is being reviewed. Opened with no extras.
 */
public class ReviewActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review;
    }

    @Override
    protected BasePresenter initPresenter() {
        // This screen makes no requests, so it has no presenter.
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The title bar's back arrow closes the screen, as tv_back does.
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
     * The click takes no view because tv_back is the only bound click.
     */
    @OnClick(R.id.tv_back)
    public void onClick() {
        finish();
    }
}
