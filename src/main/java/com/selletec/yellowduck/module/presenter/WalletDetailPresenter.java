/*
 * Fetches one page of wallet records per getWalletDetail call and passes either the
 * WalletDetailBean or the failure message to the view. Nothing here remembers the last page, so
 * the caller tracks paging, and asking for the same number again refetches it. userModel is set
 * only in onCreate.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.module.contact.WalletDetailContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.WalletDetailBean;

/**
 * One page of wallet records per call.
 */
public class WalletDetailPresenter extends BasePresenter<WalletDetailContact.View> implements WalletDetailContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void getWalletDetail(int page) {
        // The page is sent as its decimal string.
        userModel.getWalletDetail(page + "", new DataCallback<WalletDetailBean>() {
            @Override
            public void onSuccess(WalletDetailBean bean) {
                if (isAttach()) {
                    // Pages are not merged here; each bean is passed on exactly as received.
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
}
