/*
 * Contract for loading one bicycle's info by position and bicycleSn and for recording a scan,
 * which puts bicycleSn first; the view gets a CarBean or a message.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.CarBean;

public interface CarContact {

    interface Presenter {

        /**
         * Takes latitude before longitude.
         */
        void getCarInfo(String lat, String lng, String bicycleSn);

        void addScan(String bicycleSn, String lat, String lng);

    }

    interface View extends BaseView {

        void success(CarBean carInfo);

        void fail(String msg);
    }
}
