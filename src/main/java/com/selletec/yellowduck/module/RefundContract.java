/*
 * Pairs the refund screen's view callbacks with the presenter's two requests: wallet info is
 * answered by success(WalletBean), a refund by success(NoDataModel), and either failure by fail.
 */
package com.selletec.yellowduck.module;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.model.bean.WalletBean;

public interface RefundContract {

    /**
     * 定义 View 需要实现的方法
     */
    interface View extends BaseView {

        void success(WalletBean bean);


        void success(String msg);

        void fail(String msg);

        void success(NoDataModel model);
    }

    /**
     * 定义 Presenter 需要实现的接口
     */
    interface Presenter {
        void getWalletInfo();


        void geRefund();
    }

}
