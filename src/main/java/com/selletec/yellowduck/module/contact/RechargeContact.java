/*
 * Contract for listing recharge options, recharging a String amount, and starting wxPay or zfbPay
 * by pdrSn; View overloads success for each result type.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.DepositBean;
import com.selletec.yellowduck.module.model.bean.RechargeBean;
import com.selletec.yellowduck.module.model.bean.WxPayBean;
import com.selletec.yellowduck.module.model.bean.ZfbPayBean;

import java.util.List;

public interface RechargeContact {

    interface Presenter {

        void getRechargeList();

        void recharge(String amount);

        void wxPay(String pdrSn);

        void zfbPay(String pdrSn);
    }

    interface View extends BaseView {

        void success(List<RechargeBean> rechargeList);

        void fail(String msg);

        /**
         * Takes a DepositBean, the same type DepositContact.View receives.
         */
        void success(DepositBean deposit);

        void success(WxPayBean wxPay);

        void success(ZfbPayBean zfbPay);
    }
}
