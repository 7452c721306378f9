/*
 * Forwards one parking report to UserModel.reportPark: position, address, vehicle number, image
 * and text. It hands back either the resulting ReportPark bean or the failure message. No dialog
 * is shown and no field is checked here, so empty or null values reach the model as given.
 * userModel must have been created by onCreate first.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.module.contact.ReportParkContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.ReportPark;

/**
 * Sends the report of a badly parked vehicle.
 */
public class ReportParkPresenter extends BasePresenter<ReportParkContact.View> implements ReportParkContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void reportPark(String lng, String lat, String reportAddress, String bicycleSn,
                           String fileImage, String content) {
        // Forwarded by position: UserModel takes (lng, lat, reportAddress, bicycleSn, fileImage,
        // content).
        userModel.reportPark(lng, lat, reportAddress, bicycleSn, fileImage, content, new DataCallback<ReportPark>() {
            @Override
            public void onSuccess(ReportPark bean) {
                if (isAttach()) {
                    // The view gets the whole ReportPark bean from the reply, not just a message.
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
