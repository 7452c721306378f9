package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.CarBean;

public interface CarContact {

    interface Presenter {

        /**
         * Takes longitude before latitude.
         */
        void getCarInfo(String id, String longitude, String latitude);

        void addScan(String token, String bicycleId, String userId);

    }

    interface View extends BaseView {

        void success(CarBean carInfo);

        void fail(String msg);
    }
}
