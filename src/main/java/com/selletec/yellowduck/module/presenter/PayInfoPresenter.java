/*
 * Runs the payment screen's requests through a UserModel created in onCreate: the amount due, a
 * page of coupons, the payment itself, and the WeChat or Alipay parameters for an order. Answers
 * go to the view's overloaded success, told apart by bean type, except that getPayInfoChange uses
 * successChange. Only payMoney wraps its request in showDialog and hideDialog, and only it passes
 * the failure status code on; every other failure sends the message alone. Each callback checks
 * isAttach() before touching mView.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.module.contact.PayInfoContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.CouponsBean;
import com.selletec.yellowduck.module.model.bean.PayBean;
import com.selletec.yellowduck.module.model.bean.PayInfoBean;
import com.selletec.yellowduck.module.model.bean.WxPayBean;
import com.selletec.yellowduck.module.model.bean.ZfbPayBean;

/**
 * Paying a ride: the amount due, the usable coupons, the payment and the Alipay / WeChat
 * parameters of a payment.
 */
public class PayInfoPresenter extends BasePresenter<PayInfoContact.View> implements PayInfoContact.Presenter {

    /**
     * Null until onCreate runs; every request method uses it.
     */
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * First load of the amount due; the PayInfoBean goes to success(PayInfoBean).
     */
    @Override
    public void getPayInfo(String orderSn) {
        userModel.getPayInfo(orderSn, new DataCallback<PayInfoBean>() {
            @Override
            public void onSuccess(PayInfoBean bean) {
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
    public void getPayInfoChange(String orderSn) {
        // The same request, reported apart so the view can tell a refresh from the first answer.
        userModel.getPayInfo(orderSn, new DataCallback<PayInfoBean>() {
            @Override
            public void onSuccess(PayInfoBean bean) {
                if (isAttach()) {
                    mView.successChange(bean);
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
     * The page becomes its decimal text, so 1 becomes "1". It is the only argument getCouponList
     * receives here.
     */
    @Override
    public void getUnUsedCouponsList(int page) {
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

    /**
     * The dialog is shown first and hidden on both outcomes before reporting, so it never stays
     * open after an answer. All six strings go to the model in the same order.
     */
    @Override
    public void payMoney(String orderSn, String bicycleSn, String payMethod,
                         String couponId, String orderAmount, String payAmount) {
        if (isAttach()) {
            mView.showDialog();
        }
        userModel.payMoney(orderSn, bicycleSn, payMethod, couponId, orderAmount, payAmount, new DataCallback<PayBean>() {
            @Override
            public void onSuccess(PayBean payBean) {
                if (isAttach()) {
                    mView.hideDialog();
                    mView.success(payBean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.hideDialog();
                    // The status tells a balance too low (109) from other failures.
                    mView.fail(msg, statusCode);
                }
            }
        });
    }

    /**
     * pdrSn is passed on unchanged, and the WxPayBean reaches success(WxPayBean).
     */
    @Override
    public void wxPay(String pdrSn) {
        userModel.wxPay(pdrSn, new DataCallback<WxPayBean>() {
            @Override
            public void onSuccess(WxPayBean wxPayBean) {
                if (isAttach()) {
                    mView.success(wxPayBean);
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
     * The Alipay counterpart of wxPay, reporting a ZfbPayBean through success(ZfbPayBean).
     */
    @Override
    public void zfbPay(String pdrSn) {
        userModel.zfbPay(pdrSn, new DataCallback<ZfbPayBean>() {
            @Override
            public void onSuccess(ZfbPayBean zfbPayBean) {
                if (isAttach()) {
                    mView.success(zfbPayBean);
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
