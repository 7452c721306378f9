/*
 * Instruction screen for turning on Bluetooth. It has no presenter and loads no data; its one
 * button calls CommonUtil.openBlueTooth, shows a toast and closes the screen.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * How to turn Bluetooth on for unlocking, with a button that turns it on.
 */
public class OpenBlueToothActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_bluetooth;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created, since the screen sends no requests.
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(view -> finish());
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @OnClick(R.id.tv_open)
    public void onViewClicked(View view) {
        CommonUtil.openBlueTooth();
        toast("正在打开蓝牙");
        // The screen closes right after the call without checking whether Bluetooth actually came
        // on; the toast says it is being turned on, not that it is on.
        finish();
    }
}
