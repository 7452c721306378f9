package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.ParkAreaBean;

public interface DestinationContact {

    interface Presenter {

        /**
         * Longitude comes before latitude, and there is no cityName, unlike the BookInfo and Main
         * versions.
         */
        void getParkingArea(String lng, String lat);
    }

    interface View extends BaseView {

        void success(ParkAreaBean parkArea);

        void fail(String msg);

        void success(String msg);
    }
}
