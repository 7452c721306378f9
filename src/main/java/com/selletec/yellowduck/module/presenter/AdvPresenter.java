/*
 * Submits a complaint about an order through a UserModel created in onCreate, and relays the
 * outcome to the AdvContact view. On success the view gets only the message text from the
 * NoDataModel response, and on error only the failure message, with statusCode left out. onCreate
 * has to run before complaint is called.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.contact.AdvContact;
import com.selletec.yellowduck.module.model.UserModel;

public class AdvPresenter extends BasePresenter<AdvContact.View> implements AdvContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void complaint(String orderSn, String appealContent, String appealImage, String lat, String lng) {
        // All five values go through unchanged, and the coordinates stay strings, so no format
        // check is made here.
        userModel.complaint(orderSn, appealContent, appealImage, lat, lng, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel noDataModel) {
                if (isAttach()) {
                    mView.success(noDataModel.getMsg());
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
