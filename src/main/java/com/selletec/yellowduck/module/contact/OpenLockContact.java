/*
 * Contract for unlocking: a single openLock call, a three-step sequence, a Bluetooth return path,
 * Bluetooth logging, an order result check and fetching a key by machineNo. Each numbered step has
 * its own success and failure callbacks in View. A plain success(OpenLockBean) overload also
 * exists alongside them.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.CheckLockBean;
import com.selletec.yellowduck.module.model.bean.OpenLockBean;
import com.selletec.yellowduck.module.model.bean.TbtKeyBean;

public interface OpenLockContact {

    interface Presenter {

        void openLock(String bicycleSn, String lng, String lat);

        void openLockFirst(String bicycleSn, String lng, String lat);

        /**
         * Takes only bicycleSn and orderSn with no position, like closeLockSecond in the close
         * contracts.
         */
        void openLockSecond(String bicycleSn, String orderSn);

        /**
         * Argument order matches BookInfoContact.closeLockThree.
         */
        void openLockThree(String bicycleSn, String orderSn, String lng,
                           String lat, String isEffect, String openLockType, String openLockBluetoothSignal);

        void openLockByBlueToothReturn(String bicycleSn, String lng, String lat);

        void recordBluetoothInfo(String bicycleSn, String lockSn, String operationType,
                                 String sendTime, String responseTime, String result);

        void checkOrderOpenResult(String orderSn);

        /**
         * Takes a machineNo, while every other request here identifies the bicycle by bicycleSn.
         */
        void getBelKey(String machineNo);
    }

    interface View extends BaseView {

        void firstStepSuccess(OpenLockBean openLockBean);

        void secondStepSuccess(OpenLockBean openLockBean);

        void threeStepSuccess(OpenLockBean openLockBean);

        void success(OpenLockBean openLockInfo);

        void success(CheckLockBean checkLockBean);

        void getKeySuccess(TbtKeyBean tbtKey);

        /**
         * Unlike every other failure callback here, getKeyFail takes no message.
         */
        void getKeyFail();

        void fail(String msg);

        void threeStepFail(String msg);

        void secondStepFail(String msg);

        /**
         * The first step's failure carries the status code, like bookFail and the close-lock first
         * step.
         */
        void firstStepFail(String msg, int statusCode);
    }
}
