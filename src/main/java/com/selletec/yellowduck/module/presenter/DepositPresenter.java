/*
 * Each public method hands one request to a UserModel and, when it answers, gives the payload to
 * the view's success overload for that type or the error message to fail. The presenter keeps no
 * state between calls beyond the model, so the order in which the caller chains deposit, card and
 * payment calls is not enforced here. Every callback checks isAttach before touching the view.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BaseModel;
import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.module.contact.DepositContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.DepositBean;
import com.selletec.yellowduck.module.model.bean.DepositCardBean;
import com.selletec.yellowduck.module.model.bean.PayBean;
import com.selletec.yellowduck.module.model.bean.WxPayBean;
import com.selletec.yellowduck.module.model.bean.ZfbPayBean;

import java.util.List;

/**
 * The deposit: paying it, buying a deposit card instead, or going deposit-free, and the Alipay /
 * WeChat parameters of the payment made.
 */
public class DepositPresenter extends BasePresenter<DepositContact.View> implements DepositContact.Presenter {

    /**
     * Set in onCreate; every request method dereferences it, so none may run before onCreate.
     */
    UserModel userModel;

    /**
     * Makes a fresh UserModel each time it runs, replacing any earlier one.
     */
    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    /**
     * Writes nothing into the bundle, so nothing of this presenter survives recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The amount string is passed on unchecked; a DepositBean answer goes to its own success
     * overload.
     */
    @Override
    public void deposit(String deposit) {
        userModel.deposit(deposit, new DataCallback<DepositBean>() {
            @Override
            public void onSuccess(DepositBean bean) {
                // A late answer for a view that has already detached is dropped; the same guard
                // wraps every callback below.
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    // statusCode is dropped here and in every failure path of this class, so the
                    // view gets only the message.
                    mView.fail(msg);
                }
            }
        });
    }

    /**
     * ruleId names the chosen card; the answer reaches the view as a PayBean.
     */
    @Override
    public void depositCardBuy(String ruleId) {
        userModel.depositCardBuy(ruleId, new DataCallback<PayBean>() {
            @Override
            public void onSuccess(PayBean bean) {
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
    public void getCardList() {
        // The whole envelope comes back unchecked; the view reads its status.
        userModel.getDepositCardGoods(new DataCallback<BaseModel<List<DepositCardBean>>>() {
            @Override
            public void onSuccess(BaseModel<List<DepositCardBean>> model) {
                if (isAttach()) {
                    mView.success(model);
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
     * Takes no input; its ZfbPayBean reaches the same success overload as zfbPay's, so the view
     * cannot tell them apart by type alone.
     */
    @Override
    public void zhima() {
        userModel.zhima(new DataCallback<ZfbPayBean>() {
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

    @Override
    public void zfbPay(String pdrSn) {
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

    /**
     * Same shape as zfbPay, but the view receives WxPayBean parameters.
     */
    @Override
    public void wxPay(String pdrSn) {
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
}
