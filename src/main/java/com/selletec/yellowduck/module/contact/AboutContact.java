/*
 * Contract pairing a presenter request for about information with view callbacks that receive an
 * AboutBean or a failure message.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.AboutBean;

public interface AboutContact {

    interface Presenter {

        void getAbout();
    }

    interface View extends BaseView {

        void success(AboutBean about);

        void fail(String msg);
    }
}
