/*
 * Submits a complaint about an order, with content, image and position, through a UserModel
 * created in onCreate. On success the ComplaintContact view gets the message text from the
 * NoDataModel, and on error the failure message, but only while it is attached.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.contact.ComplaintContact;
import com.selletec.yellowduck.module.model.UserModel;

public class ComplaintPresenter extends BasePresenter<ComplaintContact.View> implements ComplaintContact.Presenter {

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
        // All values pass through unchanged as strings; statusCode from a failure is not handed to
        // the view.
        userModel.complaint(orderSn, appealContent, appealImage, lat, lng, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel data) {
                if (isAttach()) {
                    mView.success(data.getMsg());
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
