/*
 * Fetches the about-page data: onCreate builds a UserModel, and getAbout asks it for an AboutBean
 * and passes either the bean or the failure message to the AboutContact view. onCreate must run
 * before getAbout, which would otherwise dereference a null userModel.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.module.contact.AboutContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.AboutBean;

public class AboutPresenter extends BasePresenter<AboutContact.View> implements AboutContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void getAbout() {
        userModel.getAbout(new DataCallback<AboutBean>() {
            @Override
            public void onSuccess(AboutBean aboutBean) {
                // The answer may come back after the view has gone, so it is handed to mView only
                // while isAttach() is true and is otherwise dropped.
                if (isAttach()) {
                    mView.success(aboutBean);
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
