/*
 * Contract for a deposit request, buying a deposit card by ruleId, listing cards, a zhima request
 * and starting zfbPay or wxPay by a pdrSn. The view gets one success overload per result type.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseModel;
import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.DepositBean;
import com.selletec.yellowduck.module.model.bean.DepositCardBean;
import com.selletec.yellowduck.module.model.bean.PayBean;
import com.selletec.yellowduck.module.model.bean.WxPayBean;
import com.selletec.yellowduck.module.model.bean.ZfbPayBean;

import java.util.List;

public interface DepositContact {

    interface Presenter {

        void deposit(String deposit);

        void depositCardBuy(String ruleId);

        void getCardList();

        void zhima();

        void zfbPay(String pdrSn);

        void wxPay(String pdrSn);
    }

    interface View extends BaseView {

        void success(DepositBean depositBean);

        void fail(String msg);

        /**
         * Receives the BaseModel wrapper around the list rather than a bare List, unlike
         * FaultContact and RechargeContact.
         */
        void success(BaseModel<List<DepositCardBean>> listBaseModel);

        void success(PayBean pay);

        void success(ZfbPayBean zfbPay);

        void success(WxPayBean wxPay);
    }
}
