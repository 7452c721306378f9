/*
 * Backs the fault report with two independent requests through one UserModel: loading the fault
 * types and sending a report. Each answer goes to the view's success overload for its type, a
 * List<FaultTypeBean> or the server's message string, and failures go to fail with the message
 * only; nothing is delivered once the view has detached.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.contact.FaultContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.FaultTypeBean;

import java.util.List;

/**
 * Fault types and the fault report itself.
 */
public class FaultPresenter extends BasePresenter<FaultContact.View> implements FaultContact.Presenter {

    /**
     * Set in onCreate; calling either request before then throws a NullPointerException.
     */
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void getFaultTypeList() {
        userModel.getFaultTypeList(new DataCallback<List<FaultTypeBean>>() {
            @Override
            public void onSuccess(List<FaultTypeBean> list) {
                if (isAttach()) {
                    // The list goes to the view as received, including an empty one.
                    mView.success(list);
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

    /**
     * All six values are strings passed through unchecked, so empty or null ones reach the model
     * as given.
     */
    @Override
    public void reportFault(String lng, String lat, String bicycleSn,
                            String faultType, String faultContent, String faultImage) {
        // Forwarded by position: UserModel takes (lng, lat, bicycleSn, faultType, faultContent,
        // faultImage).
        userModel.addFault(lng, lat, bicycleSn, faultType, faultContent, faultImage, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel noDataModel) {
                if (isAttach()) {
                    mView.success(noDataModel.getMsg());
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
