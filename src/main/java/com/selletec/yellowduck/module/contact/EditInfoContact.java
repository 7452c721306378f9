/*
 * Contract for changing the nickname; the view receives a message String on success or on failure.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;

public interface EditInfoContact {

    interface Presenter {

        void editName(String nickname);
    }

    interface View extends BaseView {

        void success(String msg);

        void fail(String msg);
    }
}
