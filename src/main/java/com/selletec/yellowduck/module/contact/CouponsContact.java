/*
 * Contract for paged coupon lists, unused or history, by int page; both list requests share the
 * single View callback success(CouponsBean).
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.CouponsBean;

public interface CouponsContact {

    interface Presenter {

        void getUnUsedCouponsList(int page);

        void getHistoryCouponsList(int page);
    }

    interface View extends BaseView {

        void success(CouponsBean coupons);

        void fail(String msg);
    }
}
