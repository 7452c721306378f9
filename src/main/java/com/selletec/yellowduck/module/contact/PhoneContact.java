package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.CodeBean;

public interface PhoneContact {

    interface Presenter {

        void getCode(String newBindTel);

        /**
         * Four Strings in a fixed order; newBindTel is also the argument getCode takes.
         */
        void updatePhone(String tokens, String userId, String newBindTel, String captcha);
    }

    interface View extends BaseView {

        void success(CodeBean getCodeInfo);

        void success(String msg);

        void fail(String msg);
    }
}
