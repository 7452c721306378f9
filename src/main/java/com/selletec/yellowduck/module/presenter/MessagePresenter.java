/*
 * Fetches one page of messages through a UserModel that onCreate creates, and passes the
 * MessageBean or the failure message to the view when isAttach() holds.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.module.contact.MessageContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.MessageBean;

/**
 * One page of the user's messages per call.
 */
public class MessagePresenter extends BasePresenter<MessageContact.View> implements MessageContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Keeps no page counter, so the caller chooses each page; any int, zero or negative included,
     * is passed through.
     */
    @Override
    public void getMessageList(int page) {
        // The page is sent as its decimal string.
        userModel.getMessageList(page + "", new DataCallback<MessageBean>() {
            @Override
            public void onSuccess(MessageBean bean) {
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
}
