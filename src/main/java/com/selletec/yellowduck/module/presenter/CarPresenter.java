/*
 * Looks up a bicycle by position and number, and records scans, through a UserModel created in
 * onCreate. getCarInfo hands its CarBean, or the failure message, to the CarContact view while it
 * is attached.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.contact.CarContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.CarBean;

public class CarPresenter extends BasePresenter<CarContact.View> implements CarContact.Presenter {

    /**
     * Null until onCreate runs, and both request methods dereference it.
     */
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void getCarInfo(String lat, String lng, String bicycleSn) {
        // Coordinates and bicycle number are forwarded as strings, with no parsing here.
        userModel.getCarInfo(lat, lng, bicycleSn, new DataCallback<CarBean>() {
            @Override
            public void onSuccess(CarBean bean) {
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
    public void addScan(String bicycleSn, String lat, String lng) {
        // Mind the argument order: bicycleSn comes first here, while getCarInfo takes it last,
        // after lat and lng.
        userModel.addScan(bicycleSn, lat, lng, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel noDataModel) {
                if (isAttach()) {

                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {

                }
            }
        });
    }
}
