/*
 * Contract for one page of orders by int page; the view receives a MyOrderBean or a failure
 * message.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.MyOrderBean;

public interface MyOrderContact {

    interface Presenter {

        void getOrderList(int page);
    }

    interface View extends BaseView {

        void success(MyOrderBean order);

        void fail(String msg);
    }
}
