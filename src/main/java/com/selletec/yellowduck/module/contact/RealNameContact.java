/*
 * Contract for submitting a realName and identity String; the failure callback carries an int
 * status besides the message.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;

public interface RealNameContact {

    interface Presenter {

        void identity(String realName, String identity);
    }

    interface View extends BaseView {

        void success(String msg);

        void fail(String msg, int status);
    }
}
