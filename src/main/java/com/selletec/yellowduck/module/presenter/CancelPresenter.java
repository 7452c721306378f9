/*
 * Backs a cancellation form: getCode requests a code for a mobile number, and cancel submits the
 * user id, sign, mobile, code, identity and real name. Both go through a UserModel created in
 * onCreate and report to the CancelContact view only while it is attached.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.contact.CancelContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.CodeBean;

public class CancelPresenter extends BasePresenter<CancelContact.View> implements CancelContact.Presenter {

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
        // This call passes a CodeBean to success, while cancel passes a NoDataModel, so the view's
        // success must accept both types, and the two results are told apart by argument type.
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
    public void cancel(String userId, String sign, String mobile, String code, String identity, String realName) {
        // All six strings are forwarded unchanged; nothing here checks that code came from an
        // earlier getCode call.
        userModel.cancel(userId, sign, mobile, code, identity, realName, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel data) {
                if (isAttach()) {
                    mView.success(data);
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
