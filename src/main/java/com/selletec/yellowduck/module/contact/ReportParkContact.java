package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.ReportPark;

public interface ReportParkContact {

    interface Presenter {

        /**
         * Six Strings in a fixed order; reportContenct goes last.
         */
        void reportPark(String bicycleId, String token, String userId, String location,
                        String address, String reportContenct);
    }

    interface View extends BaseView {

        void success(ReportPark reportPark);

        void fail(String msg);
    }
}
