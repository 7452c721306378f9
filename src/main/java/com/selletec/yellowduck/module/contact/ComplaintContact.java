/*
 * Contract for submitting a complaint on an order with text, an appealImage String and position;
 * the view receives only message Strings for either outcome.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;

public interface ComplaintContact {

    interface Presenter {

        /**
         * Five String arguments in a fixed order.
         */
        void complaint(String orderSn, String appealContent, String appealImage,
                       String lat, String lng);
    }

    interface View extends BaseView {

        void success(String msg);

        void fail(String msg);
    }
}
