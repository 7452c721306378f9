/*
 * Contract for the requests around a booked or in-use bicycle: booking info, lock location,
 * parking areas, the numbered close-lock steps, Bluetooth logging, returning, finding, fee
 * calculation, cancel, continue and temporary parking. The View answers through success overloads
 * that differ only by argument type, so the compiler picks one from the static type passed. It
 * also has separately named callbacks such as usingSuccess and continueSuccess, plus First, Second
 * and Three step success and fail methods.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseModel;
import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.CarBean;
import com.selletec.yellowduck.module.model.bean.CarLocationBean;
import com.selletec.yellowduck.module.model.bean.CarUseFeeBean;
import com.selletec.yellowduck.module.model.bean.CheckLockBean;
import com.selletec.yellowduck.module.model.bean.MoveBean;
import com.selletec.yellowduck.module.model.bean.OpenLockBean;
import com.selletec.yellowduck.module.model.bean.ParkAreaBean;
import com.selletec.yellowduck.module.model.bean.ReturnBean;

public interface BookInfoContact {

    interface Presenter {

        void getBookInfo(String bicycleSn);

        void getPowerLocationInfo(String lockSn);

        void getParkingArea(String cityName, String lat, String lng);

        /**
         * Takes lng before lat, the reverse of getParkingArea just above, and it has no city name.
         */
        void isParkingArea(String bicycleSn, String lng, String lat);

        void closeLockFirst(String bicycleSn, String orderSn, String lng,
                            String lat);

        void closeLockSecond(String bicycleSn, String orderSn);

        /**
         * Repeats closeLockFirst's four arguments and appends isEffect, closeLockType and
         * closeLockBluetoothSignal; all seven are Strings, so a swapped pair still compiles.
         */
        void closeLockThree(String bicycleSn, String orderSn, String lng,
                            String lat, String isEffect, String closeLockType, String closeLockBluetoothSignal);

        void recordBluetoothInfo(String bicycleSn, String lockSn, String operationType,
                                 String sendTime, String responseTime, String result);

        void checkOrderReturnResult(String orderSn);

        void returnBicycleByBlueTooth(String bicycleSn, String orderSn,
                                      String lng, String lat, String needMove);

        void findBicycle(String bicycleSn);

        void caculateFee(String startTime, String lockSn, String regionId);

        void getUsingBicycleInfo(String bicycleSn, String orderSn);

        void cancelBook(String bicycleSn);

        void continueUse(String bicycleSn, String orderSn);

        void temporaryParking(String bicycleSn, String orderSn);
    }

    interface View extends BaseView {

        void success(CarBean carInfo);

        /**
         * Receives the BaseModel<CarBean> wrapper rather than a bare CarBean, unlike the
         * success(CarBean) overload.
         */
        void temporarySuccess(BaseModel<CarBean> baseModel);

        void success(CarLocationBean carLocationInfo);

        void success(ParkAreaBean parkAreaInfo);

        /**
         * With six success overloads taking different reference types, a plain null argument would
         * not compile without a cast.
         */
        void success(String msg);

        void isParkArea(MoveBean moveBean);

        void secondStepSuccess(OpenLockBean openLockBean);

        void success(CheckLockBean checkLockBean);

        /**
         * Takes a CarBean like success(CarBean), but the separate name keeps the two cases apart
         * without relying on overload resolution.
         */
        void usingSuccess(CarBean usingBicycleInfo);

        void success(CarUseFeeBean caculateFeeInfo);

        void firstStepSuccess(OpenLockBean openLockBean);

        void fail(String msg);

        void continueSuccess(CarBean carBean);

        void cancleSuccess(String msg);

        void threeStepSuccess(ReturnBean returnBean);

        void threeStepFail(String msg);

        /**
         * Besides the message, the first-step failure carries the status code.
         */
        void firstStepFail(String msg, int statusCode);

        void secondStepFail(String msg);

        void getBookInfofail(String msg);
    }
}
