/*
 * Drives the recharge flow through one shared UserModel in three steps. getRechargeList fetches
 * the selectable amounts, recharge creates an order for one amount, and wxPay or zfbPay fetch the
 * payment parameters for that order's pdr_sn. Each result goes to the view's success overload for
 * its bean type, and each failure goes to fail(msg). No step shows a dialog, and replies are
 * dropped while isAttach() is false. userModel exists only after onCreate.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.module.contact.RechargeContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.DepositBean;
import com.selletec.yellowduck.module.model.bean.RechargeBean;
import com.selletec.yellowduck.module.model.bean.WxPayBean;
import com.selletec.yellowduck.module.model.bean.ZfbPayBean;

import java.util.List;

/**
 * Recharge amounts, the recharge order and the Alipay / WeChat payment parameters for it.
 */
public class RechargePresenter extends BasePresenter<RechargeContact.View> implements RechargeContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void getRechargeList() {
        // The list from chargeValues is handed on as received, so an empty list reaches the view
        // unchanged.
        userModel.chargeValues(new DataCallback<List<RechargeBean>>() {
            @Override
            public void onSuccess(List<RechargeBean> list) {
                if (isAttach()) {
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

    @Override
    public void recharge(String amount) {
        // The argument is the recharge amount of the chosen item.
        userModel.charging(amount, new DataCallback<DepositBean>() {
            @Override
            public void onSuccess(DepositBean bean) {
                if (isAttach()) {
                    // wxPay and zfbPay expect the pdr_sn of the order created here, so they can
                    // only follow a successful recharge.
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
    public void wxPay(String pdrSn) {
        // The argument is the pdr_sn of the recharge order.
        userModel.wxPay(pdrSn, new DataCallback<WxPayBean>() {
            @Override
            public void onSuccess(WxPayBean bean) {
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
    public void zfbPay(String pdrSn) {
        // Takes the same pdr_sn as wxPay but returns the Alipay parameters as a ZfbPayBean.
        userModel.zfbPay(pdrSn, new DataCallback<ZfbPayBean>() {
            @Override
            public void onSuccess(ZfbPayBean bean) {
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
