/*
 * Sends the SMS-code, login and registration requests through a UserModel and routes each answer
 * to one method of the login view. The model is created in onCreate, so onCreate must run before
 * any request method or userModel is still null. Every callback checks isAttach() before touching
 * mView, so an answer that arrives when that check fails is dropped. Login and registration
 * bracket their request with showDialog and hideDialog, while the code request shows no dialog.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.module.contact.LoginContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.CodeBean;
import com.selletec.yellowduck.module.model.bean.RegiestBean;

/**
 * SMS code, login and registration for LoginActivity. Arguments go to UserModel in the order they
 * arrive.
 */
public class LoginPresenter extends BasePresenter<LoginContact.View> implements LoginContact.Presenter {

    /**
     * Null until onCreate runs; shared by all three requests.
     */
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    /**
     * Nothing is saved, since the presenter holds no state of its own beyond the model.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The dialog is shown before sending, and both callbacks hide it before reporting, so it
     * closes whether login succeeds or fails; a success goes to loginsuccess.
     */
    @Override
    public void login(String mobile, String code) {
        if (isAttach()) {
            mView.showDialog();
        }
        userModel.login(mobile, code, new DataCallback<RegiestBean>() {
            @Override
            public void onSuccess(RegiestBean bean) {
                if (isAttach()) {
                    mView.hideDialog();
                    mView.loginsuccess(bean);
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

    /**
     * No dialog here. The CodeBean goes to success, and a failure passes only its message to fail,
     * dropping the status code.
     */
    @Override
    public void getCode(String mobile) {
        userModel.getCode(mobile, new DataCallback<CodeBean>() {
            @Override
            public void onSuccess(CodeBean bean) {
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
    public void register(String mobile, String code, String lat, String lng) {
        // The last two are the stored latitude and longitude, passed on in that order.
        if (isAttach()) {
            mView.showDialog();
        }
        userModel.register(mobile, code, lat, lng, new DataCallback<RegiestBean>() {
            @Override
            public void onSuccess(RegiestBean bean) {
                // Registration reports through success(RegiestBean), not loginsuccess.
                if (isAttach()) {
                    mView.hideDialog();
                    mView.success(bean);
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
