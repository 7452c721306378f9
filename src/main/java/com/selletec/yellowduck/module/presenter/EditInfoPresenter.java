/*
 * Runs the nickname change: shows a progress dialog, asks UserModel to save the name, then hides
 * the dialog and reports the result. The dialog is shown and hidden only while a view is attached.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.contact.EditInfoContact;
import com.selletec.yellowduck.module.model.UserModel;

/**
 * Renames the user; the server's message goes to the view on either outcome.
 */
public class EditInfoPresenter extends BasePresenter<EditInfoContact.View> implements EditInfoContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void editName(String nickname) {
        // Shown before the request starts so it covers the whole wait; if the view detaches
        // meanwhile, the hide is skipped along with the result.
        if (isAttach()) {
            mView.showDialog();
        }
        userModel.editName(nickname, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel model) {
                if (isAttach()) {
                    mView.hideDialog();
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
