/*
 * Contract for the main screen's requests: bicycle list by position and zoom, current order,
 * articles, user info, booking, the second and third close-lock steps, Bluetooth logging, parking
 * areas, adverts, version check and file download. Results reach the View through success
 * overloads picked by argument type, and through separately named callbacks where needed.
 * closeLockSecond and closeLockThree repeat BookInfoContact's signatures, and there is no first
 * close step here.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.AdvBean;
import com.selletec.yellowduck.module.model.bean.ArticleBean;
import com.selletec.yellowduck.module.model.bean.CarBean;
import com.selletec.yellowduck.module.model.bean.CheckLockBean;
import com.selletec.yellowduck.module.model.bean.CurrentOrderBean;
import com.selletec.yellowduck.module.model.bean.OpenLockBean;
import com.selletec.yellowduck.module.model.bean.ParkAreaBean;
import com.selletec.yellowduck.module.model.bean.ReturnBean;
import com.selletec.yellowduck.module.model.bean.UserBean;
import com.selletec.yellowduck.module.model.bean.VersionBean;

import java.io.File;
import java.util.List;

public interface MainContact {

    interface Presenter {

        /**
         * All three arguments are Strings, so zoom is passed as text and the compiler cannot check
         * it as a number.
         */
        void getCarList(String lat, String lng, String zoom);

        void currentOrder();

        void getArticle(String lat, String lng, String articleId);

        void getUserInfo(String userId, String sign);

        /**
         * Takes lng before lat, the reverse of getCarList and getCarInfo.
         */
        void bookCar(String bicycleSn, String lng, String lat);

        void closeLockSecond(String bicycleSn, String orderSn);

        void closeLockThree(String bicycleSn, String orderSn, String lng,
                            String lat, String isEffect, String closeLockType, String closeLockBluetoothSignal);

        void recordBluetoothInfo(String bicycleSn, String lockSn, String operationType,
                                 String sendTime, String responseTime, String result);

        void checkOrderReturnResult(String orderSn);

        void getCarInfo(String lat, String lng, String bicycleSn);

        void findBicycle(String bicycleSn);

        void getParkingArea(String cityName, String lat, String lng);

        void getAdvImg(String lat, String lng);

        void checkVersion();

        /**
         * final on interface parameters has no effect on implementations, which may declare them
         * without it.
         */
        void downLoadFile(final String downloadUrl, final String R_path, final String R_filename);
    }

    interface View extends BaseView {

        void success(List<CarBean> carList);

        void success(CurrentOrderBean currentOrderInfo);

        void success(ArticleBean article);

        void success(UserBean user);

        /**
         * Kept apart from success(CarBean) by name, so the two CarBean results are told apart by
         * method rather than by overload.
         */
        void bookSuccess(CarBean carBean);

        void secondStepSuccess(OpenLockBean openLockBean);

        void threeStepSuccess(ReturnBean returnBean);

        void success(CheckLockBean checkLockBean);

        void success(CarBean carInfo);

        void success(ParkAreaBean parkAreaInfo);

        void fail(String msg);

        /**
         * Carries the status code alongside the message, like firstStepFail in the lock contracts.
         */
        void bookFail(String msg, int statusCode);

        void threeStepFail(String msg);

        void secondStepFail(String msg);

        void parkfail(String msg);

        void advSuccess(List<AdvBean> activityImg);

        void success(VersionBean version);

        void progress(int progress, long max);

        void success(File file);
    }
}
