/*
 * Loads paged coupon lists, with unused coupons from getCouponList and history from
 * getExpiredList, both through a UserModel created in onCreate. The two methods share
 * mView.success and mView.fail, so the view receives a CouponsBean with no sign of which list it
 * came from and must track which request it made.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.module.contact.CouponsContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.CouponsBean;

public class CouponsPresenter extends BasePresenter<CouponsContact.View> implements CouponsContact.Presenter {
    /**
     * Null until onCreate runs; both list methods dereference it.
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
    public void getUnUsedCouponsList(int page) {
        // page is sent as its decimal string, so 2 becomes "2".
        userModel.getCouponList(page + "", new DataCallback<CouponsBean>() {
            @Override
            public void onSuccess(CouponsBean couponsBean) {
                if (isAttach()) {
                    mView.success(couponsBean);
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
    public void getHistoryCouponsList(int page) {
        // This uses the same page conversion as the unused list; only the UserModel request
        // differs.
        userModel.getExpiredList(page + "", new DataCallback<CouponsBean>() {
            @Override
            public void onSuccess(CouponsBean couponsBean) {
                if (isAttach()) {
                    mView.success(couponsBean);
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
