package com.selletec.yellowduck.module.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * Tells the user that the account could not be cancelled. CancelActivity opens it with no
 * extras, after toasting the server's message, so the reasons shown here are the general ones.
 */
public class CancelErrActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_err;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData() {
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

    @OnClick(R.id.tv_back)
    public void onClick() {
        finish();
    }
}
