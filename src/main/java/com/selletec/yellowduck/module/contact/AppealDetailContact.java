/*
 * Contract for loading one appeal's details by its String id; the view receives an
 * AppealDetailBean on success or a message on failure.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.AppealDetailBean;

public interface AppealDetailContact {

    interface Presenter {

        void getAppealDetail(String appealId);
    }

    interface View extends BaseView {

        void success(AppealDetailBean appealDetail);

        void fail(String msg);
    }
}
