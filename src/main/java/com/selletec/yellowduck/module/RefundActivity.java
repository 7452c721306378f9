/*
 * Screen that shows a user's refundable wallet balance and lets them request a refund. On start it
 * asks RefundPresenter for wallet data, which comes back through success(WalletBean) or fail. The
 * refund button opens a confirm dialog whose positive choice calls geRefund, and that answer comes
 * back through success(NoDataModel) or fail. The presenter calls back only while this view is
 * attached.
 */
package com.selletec.yellowduck.module;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.model.bean.WalletBean;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.dialog.CustomDialog;

public class RefundActivity extends BaseActivity<RefundPresenter> implements RefundContract.View {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_real)
    TextView tvReal;
    @BindView(R.id.tv_give)
    TextView tvGive;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_refund)
    TextView tvRefund;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    protected RefundPresenter initPresenter() {
        return new RefundPresenter();
    }

    @Override
    protected void initData() {
        // Starts the asynchronous wallet load; the text views keep their layout values until
        // success(WalletBean) fills them.
        mPresenter.getWalletInfo();
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener((view) -> {
            finish();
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
    public void success(WalletBean bean) {
        // Name, phone and refundable amount come from the nested backInfo object, while the
        // recharge and gift amounts sit on the bean itself.
        tvName.setText(bean.backInfo.nickname);
        tvPhone.setText(bean.backInfo.mobile);
        tvReal.setText(bean.available_recharge);
        tvGive.setText(bean.present_amount);
        tvMoney.setText(bean.backInfo.available_back_amount);
    }

    @Override
    public void success(String bean) {

    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }

    @Override
    public void success(NoDataModel model) {
        // The message is always shown, but the screen closes only on status 0; any other status
        // leaves it open so the user can try again.
        toast(model.getMsg());
        if (model.getStatus() == 0) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @BindView fields through
        // RefundActivity_ViewBinding and routes taps on tv_refund to onClick.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_refund)
    public void onClick() {
        // The refund is not sent directly: the negative button only dismisses the dialog, and the
        // positive button dismisses it and then calls geRefund.
        new CustomDialog.Builder(this)
                .setTitle(getString(R.string.return_refund))
                .setNegativeButton("取 消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确 定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.geRefund();
            }
        }).create(R.layout.custom_dialog_layout).show();

    }
}
