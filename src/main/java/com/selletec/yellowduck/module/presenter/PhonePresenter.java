/*
 * Requests an SMS verification code for a mobile number, then submits the number change through
 * UserModel and hands each reply to the view as success or fail. Replies reach mView only while
 * isAttach() is true. userModel is created only in onCreate, so onCreate must run before getCode
 * or updatePhone.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.contact.PhoneContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.CodeBean;

/**
 * SMS code for the new number, then the change of the bound mobile number.
 */
public class PhonePresenter extends BasePresenter<PhoneContact.View> implements PhoneContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void getCode(String mobile) {
        // The CodeBean goes to its own success overload. No dialog is shown for the code request,
        // unlike updatePhone.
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
    public void updatePhone(String mobile, String code, String realName, String identity) {
        // Forwarded by position: mobile, code, real name, identity.
        if (isAttach()) {
            // The dialog opened here is closed in both callbacks, but only if the view is still
            // attached when the reply comes back.
            mView.showDialog();
        }
        userModel.updatePhone(mobile, code, realName, identity, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel model) {
                if (isAttach()) {
                    mView.hideDialog();
                    // On success the view receives only the server's message text from the
                    // NoDataModel.
                    mView.success(model.getMsg());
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
