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

/**
 * Contract behind car listing, booking, the lock steps, parking areas, adverts, version check and
 * file download.
 */
public interface MainContact {

    interface Presenter {

        void getCarList(String longitude, String latitude, String token);

        void currentOrder();

        void getArticle(String id, String token, String userId);

        void getUserInfo(String userId, String token);

        /**
         * Booking answers through bookSuccess and bookFail rather than the shared success and
         * fail.
         */
        void bookCar(String token, String scanResult, String parkArea);

        void closeLockSecond(String token, String bicycleId);

        /**
         * Location precedes address here; BookInfoContact.closeLockThree has them reversed, and
         * both are Strings.
         */
        void closeLockThree(String token, String bicycleId, String userId,
                            String location, String address, String orderNumber, String status);

        void recordBluetoothInfo(String token, String type, String address,
                                 String status, String disconnectStatus, String receiveTime);

        void checkOrderReturnResult(String id);

        void getCarInfo(String id, String longitude, String latitude);

        void findBicycle(String bicycleId);

        /**
         * Longitude before latitude, the reverse of BookInfoContact.getParkingArea.
         */
        void getParkingArea(String longitude, String latitude, String cityId);

        void getAdvImg(String userId, String cityId);

        void checkVersion();

        /**
         * final on interface parameters does not bind implementations; each one declares its own.
         */
        void downLoadFile(final String downloadUrl, final String R_path, final String R_filename);
    }

    interface View extends BaseView {

        /**
         * Eight success overloads are chosen by static type; a bare null argument will not
         * compile.
         */
        void success(List<CarBean> carList);

        void success(CurrentOrderBean currentOrderInfo);

        void success(ArticleBean article);

        void success(UserBean user);

        void bookSuccess(CarBean carBean);

        void secondStepSuccess(OpenLockBean isReturnSuccess);

        void threeStepSuccess(ReturnBean returnBean);

        void success(CheckLockBean isEndSuccess);

        void success(CarBean carInfo);

        void success(ParkAreaBean parkAreaInfo);

        void fail(String msg);

        /**
         * Carries isOverWeigh alongside the message, like firstStepFail in the lock contracts.
         */
        void bookFail(String msg, int isOverWeigh);

        void threeStepFail(String msg);

        void secondStepFail(String msg);

        void parkfail(String msg);

        void advSuccess(List<AdvBean> activityImg);

        void success(VersionBean version);

        /**
         * progress is an int while max is a long.
         */
        void progress(int progress, long max);

        void success(File file);
    }
}
