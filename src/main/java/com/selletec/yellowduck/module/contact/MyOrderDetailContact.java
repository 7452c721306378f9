/*
 * Contract for an order's details, the comment tags, and adding a comment with stars and a tag.
 * Success is overloaded for the OrderDetailBean, the CommentBean list and a message String.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.CommentBean;
import com.selletec.yellowduck.module.model.bean.OrderDetailBean;

import java.util.List;

public interface MyOrderDetailContact {

    interface Presenter {

        /**
         * Takes an orderId, while addCommentLog identifies the order by orderSn.
         */
        void getOrderDetail(String orderId);

        void getCommentTags();

        /**
         * orderSn and starNum are both Strings, so their order is not checked by the compiler.
         */
        void addCommentLog(String orderSn, String starNum, String commentTag, String comment);
    }

    interface View extends BaseView {

        void success(OrderDetailBean orderDetail);

        void fail(String msg);

        void success(List<CommentBean> commentList);

        void success(String msg);
    }
}
