/*
 * Contract for submitting an order complaint, with the same signature as ComplaintContact, and
 * view callbacks that take a success or failure message.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;

public interface AdvContact {

    interface Presenter {

        void complaint(String orderSn, String appealContent, String appealImage, String lat, String lng);
    }

    interface View extends BaseView {

        void success(String msg);

        void fail(String msg);
    }
}
