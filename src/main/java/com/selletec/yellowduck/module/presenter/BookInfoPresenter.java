/*
 * Drives the bicycle booking and riding screen: each public method sends one UserModel request and
 * routes its answer to a matching BookInfoContact view callback, guarded by isAttach(). Every
 * request shares the userModel field, which exists only after onCreate. Closing the lock is split
 * into closeLockFirst, closeLockSecond and closeLockThree, and each reports through its own
 * success and failure callbacks, so the view can tell which stage answered. isParkingArea checks
 * connectivity before it sends, and wraps the request in a progress dialog. recordBluetoothInfo
 * logs the measured Bluetooth round trip before uploading it.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BaseModel;
import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.contact.BookInfoContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.CarBean;
import com.selletec.yellowduck.module.model.bean.CarLocationBean;
import com.selletec.yellowduck.module.model.bean.CarUseFeeBean;
import com.selletec.yellowduck.module.model.bean.CheckLockBean;
import com.selletec.yellowduck.module.model.bean.MoveBean;
import com.selletec.yellowduck.module.model.bean.OpenLockBean;
import com.selletec.yellowduck.module.model.bean.ParkAreaBean;
import com.selletec.yellowduck.module.model.bean.ReturnBean;
import com.selletec.yellowduck.utils.NetUtil;
import com.selletec.yellowduck.utils.ToastUtils;
import com.orhanobut.logger.Logger;

public class BookInfoPresenter extends BasePresenter<BookInfoContact.View> implements BookInfoContact.Presenter {

    /**
     * Used by every request method below and null until onCreate runs.
     */
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void getBookInfo(String bicycleSn) {
        // A failure here goes to the dedicated getBookInfofail callback instead of the shared
        // fail.
        userModel.bookCarInfo(bicycleSn, new DataCallback<CarBean>() {
            @Override
            public void onSuccess(CarBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.getBookInfofail(msg);
                }
            }
        });
    }

    @Override
    public void getUsingBicycleInfo(String bicycleSn, String orderSn) {
        // Success goes to usingSuccess, so the view can tell a ride-in-progress CarBean from the
        // booking CarBean that getBookInfo delivers through success.
        userModel.getUsingBicycleInfo(bicycleSn, orderSn, new DataCallback<CarBean>() {
            @Override
            public void onSuccess(CarBean bean) {
                if (isAttach()) {
                    mView.usingSuccess(bean);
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

    @Override
    public void checkOrderReturnResult(String orderSn) {
        // Only a successful answer reaches the view, as a CheckLockBean through the shared success
        // name.
        userModel.checkOrderReturnResult(orderSn, new DataCallback<CheckLockBean>() {
            @Override
            public void onSuccess(CheckLockBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                }
            }
        });
    }

    @Override
    public void cancelBook(String bicycleSn) {
        // The view receives only the server's message text from the NoDataModel, through
        // cancleSuccess.
        userModel.cancelBook(bicycleSn, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel noDataModel) {
                if (isAttach()) {
                    mView.cancleSuccess(noDataModel.getMsg());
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

    @Override
    public void temporaryParking(String bicycleSn, String orderSn) {
        // Unlike the other requests, this callback type is the BaseModel wrapper itself, so
        // temporarySuccess gets the whole envelope rather than just the CarBean inside it.
        userModel.temporaryParking(bicycleSn, orderSn, new DataCallback<BaseModel<CarBean>>() {
            @Override
            public void onSuccess(BaseModel<CarBean> baseModel) {
                if (isAttach()) {
                    mView.temporarySuccess(baseModel);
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

    @Override
    public void continueUse(String bicycleSn, String orderSn) {
        // The UserModel call is goOnToUseBicycle, and the resulting CarBean reaches the view
        // through continueSuccess.
        userModel.goOnToUseBicycle(bicycleSn, orderSn, new DataCallback<CarBean>() {

            @Override
            public void onSuccess(CarBean bean) {
                if (isAttach()) {
                    mView.continueSuccess(bean);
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

    @Override
    public void isParkingArea(String bicycleSn, String lng, String lat) {
        // With no network the request is not sent: a toast is shown and the method returns before
        // showDialog, so no dialog is left open.
        if (!NetUtil.isNetworkAvailable()) {
            ToastUtils.showImageToast("当前网络异常");
            return;
        }
        mView.showDialog();
        userModel.isParkingArea(bicycleSn, lng, lat, new DataCallback<MoveBean>() {
            @Override
            public void onSuccess(MoveBean moveBean) {
                if (isAttach()) {
                    // On success the result is delivered before the dialog is hidden; on failure
                    // the dialog is hidden first.
                    mView.isParkArea(moveBean);
                    mView.hideDialog();
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.hideDialog();
                    mView.fail(msg);
                }
            }
        });
    }

    @Override
    public void getParkingArea(String cityName, String lat, String lng) {
        // The argument order differs from isParkingArea: here latitude comes before longitude,
        // matching how parkingArea is called.
        userModel.parkingArea(cityName, lat, lng, new DataCallback<ParkAreaBean>() {
            @Override
            public void onSuccess(ParkAreaBean parkAreaBean) {
                if (isAttach()) {
                    mView.success(parkAreaBean);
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

    @Override
    public void getPowerLocationInfo(String lockSn) {
        // Queries the device location by lockSn; only a successful CarLocationBean is passed on,
        // through success.
        userModel.getDeviceLocation(lockSn, new DataCallback<CarLocationBean>() {
            @Override
            public void onSuccess(CarLocationBean carLocationBean) {
                if (isAttach()) {
                    mView.success(carLocationBean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                }
            }
        });
    }

    @Override
    public void caculateFee(String startTime, String lockSn, String regionId) {
        // startTime, lockSn and regionId are forwarded unchanged to caculateFree; only a
        // successful CarUseFeeBean reaches the view.
        userModel.caculateFree(startTime, lockSn, regionId, new DataCallback<CarUseFeeBean>() {
            @Override
            public void onSuccess(CarUseFeeBean carUseFeeBean) {
                if (isAttach()) {
                    mView.success(carUseFeeBean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                }
            }
        });
    }

    @Override
    public void findBicycle(String bicycleSn) {
        userModel.findBicycle(bicycleSn, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel noDataModel) {
                if (isAttach()) {
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                }
            }
        });
    }

    @Override
    public void returnBicycleByBlueTooth(String bicycleSn, String orderSn, String lng, String lat, String needMove) {
        // needMove is passed as a string, like the coordinates; failures reach the view through
        // fail.
        userModel.returnBicycleByBlueTooth(bicycleSn, orderSn, lng, lat, needMove, new DataCallback<MoveBean>() {
            @Override
            public void onSuccess(MoveBean moveBean) {
                if (isAttach()) {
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

    @Override
    public void closeLockFirst(String bicycleSn, String orderSn, String lng, String lat) {
        // Step one sends preReturnBicycle with the rider's position; it is the only step that
        // passes statusCode to the view on failure, through firstStepFail.
        userModel.preReturnBicycle(bicycleSn, orderSn, lng, lat, new DataCallback<OpenLockBean>() {
            @Override
            public void onSuccess(OpenLockBean bean) {
                if (isAttach()) {
                    mView.firstStepSuccess(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.firstStepFail(msg,statusCode);
                }
            }
        });

    }

    @Override
    public void closeLockSecond(String bicycleSn, String orderSn) {
        // Step two calls callReturnCenterControl with only the bicycle and order numbers; its
        // outcome goes to secondStepSuccess or secondStepFail.
        userModel.callReturnCenterControl(bicycleSn, orderSn, new DataCallback<OpenLockBean>() {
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

    @Override
    public void closeLockThree(String bicycleSn, String orderSn, String lng, String lat, String isEffect,final String closeLockType,final String closeLockBluetoothSignal) {
        // Step three sends effectReturnOrder with the position, isEffect, closeLockType and
        // closeLockBluetoothSignal, and the resulting ReturnBean goes to threeStepSuccess.
        userModel.effectReturnOrder(bicycleSn, orderSn, lng, lat, isEffect,closeLockType,closeLockBluetoothSignal, new DataCallback<ReturnBean>() {
            @Override
            public void onSuccess(ReturnBean bean) {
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
    public void recordBluetoothInfo(String bicycleSn, String lockSn, String operationType, String sendTime, String responseTime, String result) {
        // Both times must be numeric strings; otherwise parseLong throws NumberFormatException
        // before anything is sent.
        long start=Long.parseLong(sendTime);
        long end=Long.parseLong(responseTime);
        // The cast applies before the division, and integer division truncates: sendTime 1000 and
        // responseTime 3500 give 2500, then 2, which is logged with a seconds label.
        int second= (int) (end-start)/1000;
        Logger.t("time").e(second+"秒");
        // The computed seconds are only logged; the request carries the raw sendTime and
        // responseTime strings. Both outcomes hide the dialog, though this method does not show
        // one itself.
        userModel.recordBluetoothInfo(bicycleSn, lockSn, operationType, sendTime,responseTime,result,new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel noDataModel) {
                if (isAttach()) {
                    mView.hideDialog();
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.hideDialog();
                }
            }
        });
    }

}
