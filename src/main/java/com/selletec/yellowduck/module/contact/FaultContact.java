/*
 * Contract for loading fault types and reporting a fault; the view's two success overloads, a List
 * and a String, are selected by argument type.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.FaultTypeBean;

import java.util.List;

public interface FaultContact {

    interface Presenter {

        void getFaultTypeList();

        /**
         * Six Strings in a fixed order.
         */
        void reportFault(String lng, String lat, String bicycleSn,
                         String faultType, String faultContent, String faultImage);
    }

    interface View extends BaseView {

        /**
         * Because success also takes a String, passing a bare null here would be ambiguous and
         * would not compile without a cast.
         */
        void success(List<FaultTypeBean> faultTypeList);

        void success(String msg);

        void fail(String msg);
    }
}
