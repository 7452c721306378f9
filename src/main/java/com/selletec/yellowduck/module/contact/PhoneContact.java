package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.CodeBean;

public interface PhoneContact {

    interface Presenter {

        void getCode(String mobile);

        /**
         * Four Strings in a fixed order; mobile is also the argument getCode takes.
         */
        void updatePhone(String mobile, String code, String realName, String identity);
    }

    interface View extends BaseView {

        void success(CodeBean getCodeInfo);

        void success(String msg);

        void fail(String msg);
    }
}
