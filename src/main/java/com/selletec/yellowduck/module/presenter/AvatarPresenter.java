/*
 * Loads a user's profile and uploads a new avatar through a UserModel created in onCreate, sending
 * each result to the AvatarContact view. Both requests report through mView.success, one with a
 * UserBean and one with an AvatarBean, so the view must accept both types under that name. Only
 * the avatar upload shows a progress dialog.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.module.contact.AvatarContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.AvatarBean;
import com.selletec.yellowduck.module.model.bean.UserBean;

public class AvatarPresenter extends BasePresenter<AvatarContact.View> implements AvatarContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void getUserInfo(String userId, String sign) {
        // No dialog is shown for this request, so neither callback has a hideDialog to pair with
        // it.
        userModel.getUserInfo(userId, sign, new DataCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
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
    public void updateAvatar(String avatar) {
        // The dialog is shown before the request, without an isAttach check; both callbacks hide
        // it before reporting, but only while the view is attached.
        mView.showDialog();
        userModel.updateAvatar(avatar, new DataCallback<AvatarBean>() {
            @Override
            public void onSuccess(AvatarBean avatarBean) {
                if (isAttach()) {
                    mView.hideDialog();
                    mView.success(avatarBean);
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
