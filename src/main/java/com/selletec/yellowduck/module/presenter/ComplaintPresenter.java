package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.contact.ComplaintContact;
import com.selletec.yellowduck.module.model.UserModel;

public class ComplaintPresenter extends BasePresenter<ComplaintContact.View> implements ComplaintContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void complaint(String orderId, String desc, String imgs, String bicycleNo, String addr) {
        // The five fields go to the model as given. A null userModel here means onCreate has not
        // run.
        userModel.complaint(orderId, desc, imgs, bicycleNo, addr, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel data) {
                if (isAttach()) {
                    // Only the message text of the response is forwarded.
                    mView.success(data.getMsg());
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
