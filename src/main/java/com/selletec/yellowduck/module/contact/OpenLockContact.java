package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.CheckLockBean;
import com.selletec.yellowduck.module.model.bean.OpenLockBean;
import com.selletec.yellowduck.module.model.bean.TbtKeyBean;

/**
 * A lock can open through one openLock call or through three steps. Each step has its own success
 * and fail callbacks.
 */
public interface OpenLockContact {

    interface Presenter {

        void openLock(String lockId, String token, String userId);

        void openLockFirst(String lockId, String token, String userId);

        /**
         * Takes only an id and a bicycleId, unlike the token-bearing first and third steps.
         */
        void openLockSecond(String id, String bicycleId);

        /**
         * Argument order matches BookInfoContact.closeLockThree, with address before location.
         */
        void openLockThree(String token, String bicycleId, String userId,
                           String address, String location, String orderNumber, String status);

        void openLockByBlueToothReturn(String watchRoleId, String watchRoleCode, String serialNumber);

        void recordBluetoothInfo(String token, String type, String address,
                                 String status, String disconnectStatus, String receiveTime);

        void checkOrderOpenResult(String id);

        void getBelKey(String bicycleId);
    }

    interface View extends BaseView {

        void firstStepSuccess(OpenLockBean isMoveSuccess);

        void secondStepSuccess(OpenLockBean isReturnSuccess);

        /**
         * Takes OpenLockBean here, while BookInfoContact and MainContact use ReturnBean for the
         * same name.
         */
        void threeStepSuccess(OpenLockBean isEndSuccess);

        void success(OpenLockBean openLockInfo);

        void success(CheckLockBean isEndSuccess);

        void getKeySuccess(TbtKeyBean tbtKey);

        void getKeyFail();

        void fail(String msg);

        void threeStepFail(String msg);

        void secondStepFail(String msg);

        /**
         * The first step's failure carries isOverWeigh, like bookFail and the close-lock first
         * step.
         */
        void firstStepFail(String msg, int isOverWeigh);
    }
}
