/*
 * Contract for a reportPark request carrying position, address, bicycleSn, image and content; the
 * view receives a ReportPark result or a failure message.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.ReportPark;

public interface ReportParkContact {

    interface Presenter {

        /**
         * Six Strings in a fixed order; content goes last.
         */
        void reportPark(String lng, String lat, String reportAddress, String bicycleSn,
                        String fileImage, String content);
    }

    interface View extends BaseView {

        void success(ReportPark reportPark);

        void fail(String msg);
    }
}
