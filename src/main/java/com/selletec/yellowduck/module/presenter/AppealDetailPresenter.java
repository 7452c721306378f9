/*
 * Loads the details of one appeal by its id through a UserModel that onCreate creates, and hands
 * the result to the AppealDetailContact view. Both callbacks report to the view only while
 * isAttach() is true.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.module.contact.AppealDetailContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.AppealDetailBean;

public class AppealDetailPresenter extends BasePresenter<AppealDetailContact.View> implements AppealDetailContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void getAppealDetail(String appealId) {
        // appealId is forwarded as is; success passes the whole AppealDetailBean, while failure
        // passes only the message text and drops statusCode.
        userModel.getAppealDetail(appealId, new DataCallback<AppealDetailBean>() {
            @Override
            public void onSuccess(AppealDetailBean appealDetailBean) {
                if (isAttach()) {
                    mView.success(appealDetailBean);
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
