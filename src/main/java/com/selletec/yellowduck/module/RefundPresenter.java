/*
 * Runs the refund screen's two network requests through UserModel and passes each result to the
 * attached view. userModel is created in onCreate, so both requests need onCreate to have run
 * first.
 */
package com.selletec.yellowduck.module;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.WalletBean;

class RefundPresenter extends BasePresenter<RefundContract.View> implements RefundContract.Presenter {
    UserModel userModel;


    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void getWalletInfo() {
        userModel.getWalletInfo(new DataCallback<WalletBean>() {
            @Override
            public void onSuccess(WalletBean result) {
                // The callback is asynchronous; checking isAttach keeps a result that arrives
                // after the view is gone from reaching it.
                if (isAttach()) {
                    mView.success(result);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                if (isAttach()) {
                    mView.fail(error);
                }
            }
        });
    }

    @Override
    public void geRefund() {
        userModel.getRefund(new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel result) {
                // The result is passed on whatever its status; RefundActivity decides from that
                // status whether to close.
                if (isAttach()) {
                    mView.success(result);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                if (isAttach()) {
                    mView.fail(error);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


}
