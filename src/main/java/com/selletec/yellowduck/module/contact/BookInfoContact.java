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

/**
 * Contract behind getBookInfo and the related lock-closing, parking, fee and booking calls.
 */
public interface BookInfoContact {

    interface Presenter {

        void getBookInfo(String id);

        void getPowerLocationInfo(String bicycleId);

        /**
         * Takes latitude before longitude, unlike MainContact.getParkingArea. All three are
         * Strings, so a swap still compiles.
         */
        void getParkingArea(String latitude, String longitude, String cityId);

        void isParkingArea(String latitude, String longitude, String cityId);

        /**
         * closeLockFirst, closeLockSecond and closeLockThree each report through their own step
         * callbacks, so a failure can be traced to one step.
         */
        void closeLockFirst(String token, String bicycleId, String userId,
                            String address);

        void closeLockSecond(String token, String bicycleId);

        /**
         * Here address precedes location; MainContact.closeLockThree takes them the other way
         * round.
         */
        void closeLockThree(String token, String bicycleId, String userId,
                            String address, String location, String orderNumber, String status);

        void recordBluetoothInfo(String token, String type, String address,
                                 String status, String disconnectStatus, String receiveTime);

        void checkOrderReturnResult(String id);

        void returnBicycleByBlueTooth(String bicycleId, String parkArea,
                                      String latitude, String longitude, String errorCode);

        void findBicycle(String bicycleId);

        void caculateFee(String timeDeposit, String useTime, String bicycleId);

        void getUsingBicycleInfo(String token, String userId);

        void cancelBook(String token);

        void continueUse(String token, String overAt);

        void temporaryParking(String token, String endAt);
    }

    interface View extends BaseView {

        /**
         * success has six overloads, chosen by the argument's static type; a bare null will not
         * compile.
         */
        void success(CarBean carInfo);

        void temporarySuccess(BaseModel<CarBean> caculateFeeInfo);

        void success(CarLocationBean carLocationInfo);

        void success(ParkAreaBean parkAreaInfo);

        void success(String msg);

        void isParkArea(MoveBean moveBean);

        void secondStepSuccess(OpenLockBean isReturnSuccess);

        void success(CheckLockBean usingBicycleInfo);

        void usingSuccess(CarBean usingBicycleInfo);

        void success(CarUseFeeBean caculateFeeInfo);

        void firstStepSuccess(OpenLockBean isMoveSuccess);

        void fail(String msg);

        void continueSuccess(CarBean carBean);

        void cancleSuccess(String msg);

        void threeStepSuccess(ReturnBean returnBean);

        void threeStepFail(String msg);

        /**
         * Besides the message, the first-step failure carries an int named isOverWeigh.
         */
        void firstStepFail(String msg, int isOverWeigh);

        void secondStepFail(String msg);

        /**
         * A failure callback separate from fail(String), named for getBookInfo.
         */
        void getBookInfofail(String msg);
    }
}
