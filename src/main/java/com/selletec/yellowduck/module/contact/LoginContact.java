/*
 * Contract where getCode requests a code for a mobile, and login and register each take that
 * mobile and code. Code and register results come through success overloads, while login has its
 * own loginsuccess callback taking the same RegiestBean type.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.CodeBean;
import com.selletec.yellowduck.module.model.bean.RegiestBean;

public interface LoginContact {

    interface Presenter {

        void login(String mobile, String code);

        void getCode(String mobile);

        /**
         * register takes mobile and code first, in the same order as login.
         */
        void register(String mobile, String code, String lat, String lng);
    }

    interface View extends BaseView {

        void success(CodeBean code);

        void success(RegiestBean regiest);

        void fail(String msg);

        void loginsuccess(RegiestBean regiest);
    }
}
