package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;

public interface ComplaintContact {

    interface Presenter {

        /**
         * Five String arguments in a fixed order; isReportStatAdd is passed as text.
         */
        void complaint(String orderId, String content, String isReportStatAdd,
                       String violationType, String supplierId);
    }

    interface View extends BaseView {

        void success(String msg);

        void fail(String msg);
    }
}
