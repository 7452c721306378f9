/*
 * Wallet screen that shows the balances, opens the recharge, records, coupon and credit screens,
 * and runs the deposit refund through WalletPresenter. Each presenter call reports back through
 * one of the success overloads or through fail. A WalletBean fills the balances, a CashApplyBean
 * opens the bank form, and a message string closes the form and reloads the balances. For users
 * who are not deposit-free the refund takes two steps: returnDeposit first, then
 * submitDepositApply with the bank details typed into the form.
 */
package com.selletec.yellowduck.module.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.contact.WalletContact;
import com.selletec.yellowduck.module.model.bean.CashApplyBean;
import com.selletec.yellowduck.module.model.bean.WalletBean;
import com.selletec.yellowduck.module.presenter.WalletPresenter;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.dialog.CustomDialog;

/**
 * The wallet: balances, the ways into recharge, records, coupons and credit, and the deposit
 * refund. A deposit-free user (SP int deposit_free 1) releases the authorisation; anyone else
 * applies for the refund and then gives the bank account it is paid to.
 */
public class MyWalletActivity extends BaseActivity<WalletPresenter> implements WalletContact.View {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_give)
    TextView tvGive;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.tv_deposit_money)
    TextView tvDepositMoney;
    @BindView(R.id.edt_bank_name)
    EditText edtBankName;
    @BindView(R.id.edt_user_name)
    EditText edtUserName;
    @BindView(R.id.edt_bank_card)
    EditText edtBankCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected WalletPresenter initPresenter() {
        return new WalletPresenter();
    }

    /**
     * Nothing is loaded once at start; the balances come from onResume, which also runs on first
     * show.
     */
    @Override
    protected void initData() {
    }

    /**
     * The balances are loaded here, so they are fresh again after a recharge or refund screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getWalletInfo();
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
     * The generated binding routes all six click targets here through debounced listeners; the
     * switch picks the action by view id.
     */
    @OnClick({R.id.tv_recharge, R.id.ll_detail, R.id.ll_coupons, R.id.ll_credit, R.id.ll_return_deposit, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.ll_detail:
                startActivity(new Intent(this, WalletDetailActivity.class));
                break;
            case R.id.ll_coupons:
                startActivity(new Intent(this, CouponslListActivity.class));
                break;
            case R.id.ll_credit:
                startActivity(new Intent(this, CreditPointsActivity.class));
                break;
            case R.id.ll_return_deposit:
                // Only a stored value of 1 takes the release path; any other value goes straight
                // to the refund application.
                if (SPUtil.getInstance().getInt("deposit_free") == 1) {
                    // Releasing the authorisation asks for confirmation first; the negative button
                    // only closes the dialog and sends nothing.
                    new CustomDialog.Builder(this)
                            .setTitle(getString(R.string.na_wallet_return_deposit))
                            .setMessage("确定解除免押金授权？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The request is sent only from the positive button; its answer
                            // arrives in success(String) or fail.
                            mPresenter.returnDepositFree();
                        }
                    }).create(R.layout.custom_dialog_layout).show();
                } else {
                    // The answer arrives in success(CashApplyBean), which reveals the bank form
                    // for the second step.
                    mPresenter.returnDeposit();
                }
                break;
            case R.id.tv_submit:
                // Each field is trimmed, so a field holding only spaces counts as empty in the
                // check below.
                String bankName = edtBankName.getText().toString().trim();
                String userName = edtUserName.getText().toString().trim();
                String bankCard = edtBankCard.getText().toString().trim();
                // All three fields are required; one empty field stops the submit with a toast and
                // no request is sent.
                if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(bankCard)) {
                    toast("请填写完整的银行卡信息");
                    return;
                }
                mPresenter.submitDepositApply(bankName, userName, bankCard);
                break;
        }
    }

    @Override
    public void success(WalletBean bean) {
        tvBalance.setText(bean.available_recharge);
        // For example, present_amount "5" is shown as 赠送余额：5元.
        tvGive.setText("赠送余额：" + bean.present_amount + "元");
    }

    /**
     * The refund application was accepted: show the bank form, filled with the account last used.
     */
    @Override
    public void success(CashApplyBean bean) {
        tvDepositMoney.setText("可退押金：" + bean.deposit + "元");
        // Only empty fields are prefilled, so text the user has already typed survives a repeated
        // application.
        if (TextUtils.isEmpty(edtBankName.getText())) {
            edtBankName.setText(bean.bank_name);
        }
        if (TextUtils.isEmpty(edtUserName.getText())) {
            edtUserName.setText(bean.username);
        }
        if (TextUtils.isEmpty(edtBankCard.getText())) {
            edtBankCard.setText(bean.bank_card);
        }
        // The form stays visible until success(String) hides it.
        llBank.setVisibility(View.VISIBLE);
    }

    /**
     * The bank form was submitted or the deposit-free authorisation released.
     */
    @Override
    public void success(String msg) {
        toast(msg);
        // Hiding the form and reloading the balances keeps the screen in step with the server
        // after either a submit or a release.
        llBank.setVisibility(View.GONE);
        mPresenter.getWalletInfo();
    }

    @Override
    public void fail(String msg) {
        // A failure only toasts; the bank form keeps its visibility and content, so the user can
        // correct it and submit again.
        toast(msg);
    }
}
