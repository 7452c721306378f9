/*
 * Contract for a cancel request that sends user id, sign, mobile, code, identity and realName, and
 * for a getCode request by mobile. The view gets a NoDataModel, a CodeBean or a failure message.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.model.bean.CodeBean;

public interface CancelContact {

    interface Presenter {

        void cancel(String userId, String sign, String mobile,
                    String code, String identity, String realName);

        void getCode(String mobile);
    }

    interface View extends BaseView {

        void success(NoDataModel noDataModel);

        void success(CodeBean getCodeInfo);

        void fail(String msg);
    }
}
