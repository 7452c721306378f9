/*
 * Drives unlocking through a UserModel created in onCreate, with one request per method and each
 * answer sent to its own view callback after an isAttach() check. The stepped path runs
 * openLockFirst, openLockSecond and openLockThree, each through a different model request and each
 * with its own success and failure pair, and checkOrderOpenResult polls for the outcome. openLock
 * is a single-request alternative that reports through success and fail. The Bluetooth key request
 * feeds getKeySuccess or getKeyFail, while the Bluetooth return and the log call report nothing on
 * success.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.contact.OpenLockContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.CheckLockBean;
import com.selletec.yellowduck.module.model.bean.OpenLockBean;
import com.selletec.yellowduck.module.model.bean.TbtKeyBean;

/**
 * Presenter for the unlock screen: the three unlock steps, the order poll, the Bluetooth key and
 * its log. Arguments are forwarded to UserModel in the order the caller passes them (UserModel's
 * order).
 */
public class OpenLockPresenter extends BasePresenter<OpenLockContact.View> implements OpenLockContact.Presenter {

    /**
     * Null until onCreate runs; every request method uses it.
     */
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * One-request unlock through the model's openLock. The OpenLockBean goes to success, apart
     * from the step callbacks.
     */
    @Override
    public void openLock(String bicycleSn, String lng, String lat) {
        userModel.openLock(bicycleSn, lng, lat, new DataCallback<OpenLockBean>() {
            @Override
            public void onSuccess(OpenLockBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    /**
     * First step, sent as preAddOrder. The OpenLockBean reaches firstStepSuccess, and a failure
     * keeps its status code for firstStepFail.
     */
    @Override
    public void openLockFirst(String bicycleSn, String lng, String lat) {
        userModel.preAddOrder(bicycleSn, lng, lat, new DataCallback<OpenLockBean>() {
            @Override
            public void onSuccess(OpenLockBean bean) {
                if (isAttach()) {
                    mView.firstStepSuccess(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    // The view tests the status code (109 = balance too low).
                    mView.firstStepFail(msg, statusCode);
                }
            }
        });
    }

    /**
     * Second step, sent as callCenterControl with the bike serial and the order number. A failure
     * gives secondStepFail the message only.
     */
    @Override
    public void openLockSecond(String bicycleSn, String orderSn) {
        userModel.callCenterControl(bicycleSn, orderSn, new DataCallback<OpenLockBean>() {
            @Override
            public void onSuccess(OpenLockBean bean) {
                if (isAttach()) {
                    mView.secondStepSuccess(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.secondStepFail(msg);
                }
            }
        });
    }

    /**
     * Third step. All seven strings go to effectOrder in the same order, and the OpenLockBean
     * reaches threeStepSuccess.
     */
    @Override
    public void openLockThree(String bicycleSn, String orderSn, String lng, String lat,
                              String isEffect, String openLockType, String openLockBluetoothSignal) {
        userModel.effectOrder(bicycleSn, orderSn, lng, lat, isEffect, openLockType, openLockBluetoothSignal, new DataCallback<OpenLockBean>() {
            @Override
            public void onSuccess(OpenLockBean bean) {
                if (isAttach()) {
                    mView.threeStepSuccess(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.threeStepFail(msg);
                }
            }
        });
    }

    @Override
    public void openLockByBlueToothReturn(String bicycleSn, String lng, String lat) {
        userModel.openLockByBlueToothReturn(bicycleSn, lng, lat, new DataCallback<OpenLockBean>() {
            @Override
            public void onSuccess(OpenLockBean bean) {
                // Success here is silent. Only failures are shown.
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    /**
     * Both callbacks are empty, so a failed log write also goes unseen.
     */
    @Override
    public void recordBluetoothInfo(String bicycleSn, String lockSn, String operationType,
                                    String sendTime, String responseTime, String result) {
        userModel.recordBluetoothInfo(bicycleSn, lockSn, operationType, sendTime, responseTime, result, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel noDataModel) {
                // A log entry only; the view is not told.
            }

            @Override
            public void onFailure(String msg, int statusCode) {
            }
        });
    }

    /**
     * Each call is one poll, and an answer reaches success(CheckLockBean).
     */
    @Override
    public void checkOrderOpenResult(String orderSn) {
        userModel.checkOrderOpenResult(orderSn, new DataCallback<CheckLockBean>() {
            @Override
            public void onSuccess(CheckLockBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                // A failed poll is not reported; the next tick asks again.
            }
        });
    }

    /**
     * machineNo is passed on unchanged. A failure calls getKeyFail with no message or status, so
     * the view learns only that no key came back.
     */
    @Override
    public void getBelKey(String machineNo) {
        userModel.getBelKey(machineNo, new DataCallback<TbtKeyBean>() {
            @Override
            public void onSuccess(TbtKeyBean bean) {
                if (isAttach()) {
                    mView.getKeySuccess(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.getKeyFail();
                }
            }
        });
    }
}
