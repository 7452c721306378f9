/*
 * Submits a real name and an identity number to UserModel for verification, wrapped in the view's
 * progress dialog. userModel is created only in onCreate, so identity needs onCreate to have run
 * first.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.contact.RealNameContact;
import com.selletec.yellowduck.module.model.UserModel;

/**
 * Real-name verification. The failure status is passed through, because the view treats 112
 * (name and ID number do not match) differently.
 */
public class RealNamePresenter extends BasePresenter<RealNameContact.View> implements RealNameContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void identity(String realName, String identity) {
        if (isAttach()) {
            mView.showDialog();
        }
        userModel.identity(realName, identity, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel model) {
                if (isAttach()) {
                    mView.hideDialog();
                    // Success carries only the server message from the NoDataModel.
                    mView.success(model.getMsg());
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.hideDialog();
                    // This is the only presenter here that calls the two-argument fail. Every
                    // other failure path in these presenters calls fail(msg).
                    mView.fail(msg, statusCode);
                }
            }
        });
    }
}
