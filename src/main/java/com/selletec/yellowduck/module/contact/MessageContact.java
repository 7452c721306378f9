/*
 * Contract for one page of messages by int page number; the view receives a MessageBean or a
 * failure message.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.MessageBean;

public interface MessageContact {

    interface Presenter {

        void getMessageList(int page);
    }

    interface View extends BaseView {

        void success(MessageBean message);

        void fail(String msg);
    }
}
