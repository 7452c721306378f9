/*
 * Contract for loading one message's details; the view receives a MessageDetailBean or a failure
 * message String.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.MessageDetailBean;

public interface MessageDetailContact {

    interface Presenter {

        /**
         * Loads a single message by its String fault id.
         */
        void getMessageDetail(String faultId);
    }

    interface View extends BaseView {

        void success(MessageDetailBean messageDetail);

        void fail(String msg);
    }
}
