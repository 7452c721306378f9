/*
 * Contract for order payment: loading pay info or its changed version, listing unused coupons,
 * submitting the payment, and starting wxPay or zfbPay by pdrSn. The changed info has its own
 * successChange callback because it shares the PayInfoBean type with success.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.CouponsBean;
import com.selletec.yellowduck.module.model.bean.PayBean;
import com.selletec.yellowduck.module.model.bean.PayInfoBean;
import com.selletec.yellowduck.module.model.bean.WxPayBean;
import com.selletec.yellowduck.module.model.bean.ZfbPayBean;

public interface PayInfoContact {

    interface Presenter {

        void getPayInfo(String orderSn);

        void getPayInfoChange(String orderSn);

        void getUnUsedCouponsList(int page);

        /**
         * Six Strings, starting with orderSn; all are positional, so a swap still compiles.
         */
        void payMoney(String orderSn, String bicycleSn, String payMethod,
                      String couponId, String orderAmount, String payAmount);

        void wxPay(String pdrSn);

        void zfbPay(String pdrSn);
    }

    interface View extends BaseView {

        void success(PayInfoBean payInfo);

        void successChange(PayInfoBean payInfo);

        void success(CouponsBean coupons);

        void fail(String msg);

        /**
         * Overloads fail(String); the argument count decides which runs, so a caller with a status
         * int reaches this one.
         */
        void fail(String msg, int status);

        void success(ZfbPayBean zfbPay);

        void success(WxPayBean wxPay);

        void success(PayBean pay);
    }
}
