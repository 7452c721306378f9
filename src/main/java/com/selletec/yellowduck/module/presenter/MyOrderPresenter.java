/*
 * Fetches one page of rides through a UserModel that onCreate creates, and passes the MyOrderBean
 * or the failure message to the view when isAttach() holds.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.module.contact.MyOrderContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.MyOrderBean;

/**
 * One page of the user's rides per call.
 */
public class MyOrderPresenter extends BasePresenter<MyOrderContact.View> implements MyOrderContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Keeps no page counter, so the caller chooses each page; any int, zero or negative included,
     * is passed through.
     */
    @Override
    public void getOrderList(int page) {
        // The page is sent as its decimal string.
        userModel.getOrderList(page + "", new DataCallback<MyOrderBean>() {
            @Override
            public void onSuccess(MyOrderBean bean) {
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
}
