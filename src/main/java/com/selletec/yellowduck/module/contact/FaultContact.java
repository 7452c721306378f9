package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.FaultTypeBean;

import java.util.List;

public interface FaultContact {

    interface Presenter {

        void getFaultTypeList();

        /**
         * Six Strings in a fixed order; chooseWhichOne and fileName are plain text.
         */
        void reportFault(String bicycleId, String chooseWhichOne, String reportContent,
                         String bindTel, String fileName, String token);
    }

    /**
     * success(List) and success(String) are separate overloads, so the type list and the report
     * result reach different methods.
     */
    interface View extends BaseView {

        void success(List<FaultTypeBean> faultTypeList);

        void success(String msg);

        void fail(String msg);
    }
}
