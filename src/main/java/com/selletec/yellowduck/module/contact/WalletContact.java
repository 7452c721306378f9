/*
 * Contract for wallet info, the returnDepositFree and returnDeposit requests, and a deposit apply
 * with bank details; success is overloaded for WalletBean, CashApplyBean and a message String.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.CashApplyBean;
import com.selletec.yellowduck.module.model.bean.WalletBean;

public interface WalletContact {

    interface Presenter {

        void getWalletInfo();

        void returnDepositFree();

        void returnDeposit();

        void submitDepositApply(String bankName, String username, String bankCard);
    }

    interface View extends BaseView {

        void success(WalletBean wallet);

        void success(CashApplyBean cashApply);

        void success(String msg);

        void fail(String msg);
    }
}
