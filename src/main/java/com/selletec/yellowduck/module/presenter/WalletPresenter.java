/*
 * Handles the wallet screen's requests through one shared UserModel. getWalletInfo loads the
 * balances, returnDeposit starts a cash application and returns a CashApplyBean,
 * submitDepositApply sends the bank details, and returnDepositFree calls authThaw. The two
 * status-only calls show the progress dialog, while the other two show none. Replies reach the
 * view only while isAttach() is true, and userModel exists only after onCreate.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.contact.WalletContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.CashApplyBean;
import com.selletec.yellowduck.module.model.bean.WalletBean;

/**
 * Wallet balances and the deposit refund: the cash application, the bank form it leads to, and
 * the release of a deposit-free authorisation. Both status-only calls report through
 * success(String).
 */
public class WalletPresenter extends BasePresenter<WalletContact.View> implements WalletContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void getWalletInfo() {
        userModel.getWalletInfo(new DataCallback<WalletBean>() {
            @Override
            public void onSuccess(WalletBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    // Every wallet call uses the one-argument fail, so the status code is dropped.
                    mView.fail(msg);
                }
            }
        });
    }

    @Override
    public void returnDepositFree() {
        if (isAttach()) {
            // Opened before the request and closed in both callbacks, provided the view is still
            // attached when the reply arrives.
            mView.showDialog();
        }
        // authThaw releases the deposit-free authorisation, and its reply carries only a message,
        // no data.
        userModel.authThaw(new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel model) {
                if (isAttach()) {
                    mView.hideDialog();
                    mView.success(model.getMsg());
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.hideDialog();
                    mView.fail(msg);
                }
            }
        });
    }

    @Override
    public void returnDeposit() {
        // No dialog is shown here. The CashApplyBean goes to its own success overload, and the
        // view can then move on to the bank form and submitDepositApply.
        userModel.returnDeposit(new DataCallback<CashApplyBean>() {
            @Override
            public void onSuccess(CashApplyBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    @Override
    public void submitDepositApply(String bankName, String username, String bankCard) {
        // Forwarded by position: bank name, account holder, card number.
        if (isAttach()) {
            mView.showDialog();
        }
        // The three strings are sent unchecked, so empty fields reach the server as given and any
        // rejection comes back through fail.
        userModel.submitDepositApply(bankName, username, bankCard, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel model) {
                if (isAttach()) {
                    mView.hideDialog();
                    mView.success(model.getMsg());
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.hideDialog();
                    mView.fail(msg);
                }
            }
        });
    }
}
