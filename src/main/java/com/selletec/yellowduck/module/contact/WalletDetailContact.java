/*
 * Contract for one page of wallet detail by int page; the view receives a WalletDetailBean or a
 * failure message.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.WalletDetailBean;

public interface WalletDetailContact {

    interface Presenter {

        void getWalletDetail(int page);
    }

    interface View extends BaseView {

        void success(WalletDetailBean walletDetail);

        void fail(String msg);
    }
}
