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

/**
 * Presenter for the booked or in-use bike: booking, parking, fee, location and the three
 * lock-closing steps. Every callback checks isAttach() before touching mView.
 */
public class BookInfoPresenter extends BasePresenter<BookInfoContact.View> implements BookInfoContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void getBookInfo(String orderNo) {
        userModel.bookCarInfo(orderNo, new DataCallback<CarBean>() {
            @Override
            public void onSuccess(CarBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    // Booking lookup failures go to getBookInfofail rather than the shared fail
                    // callback.
                    mView.getBookInfofail(msg);
                }
            }
        });
    }

    @Override
    public void getUsingBicycleInfo(String orderId, String bicycleNo) {
        userModel.getUsingBicycleInfo(orderId, bicycleNo, new DataCallback<CarBean>() {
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
    public void checkOrderReturnResult(String orderId) {
        userModel.checkOrderReturnResult(orderId, new DataCallback<CheckLockBean>() {
            @Override
            public void onSuccess(CheckLockBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                // A failed return check is not reported to the view.
                if (isAttach()) {
                }
            }
        });
    }

    @Override
    public void cancelBook(String orderNo) {
        userModel.cancelBook(orderNo, new DataCallback<NoDataModel>() {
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
    public void temporaryParking(String orderid, String imageBase64) {
        userModel.temporaryParking(orderid, imageBase64, new DataCallback<BaseModel<CarBean>>() {
            @Override
            public void onSuccess(BaseModel<CarBean> noDataModel) {
                if (isAttach()) {
                    // The whole BaseModel wrapper is passed on, not just its CarBean.
                    mView.temporarySuccess(noDataModel);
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
    public void continueUse(String orderId, String imageBase64) {
        userModel.goOnToUseBicycle(orderId, imageBase64, new DataCallback<CarBean>() {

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
    public void isParkingArea(String longitude, String latitude, String orderId) {
        // The network check runs first, so no dialog is shown when the request is never sent.
        if (!NetUtil.isNetworkAvailable()) {
            ToastUtils.showImageToast("当前网络异常");
            return;
        }
        mView.showDialog();
        userModel.isParkingArea(longitude, latitude, orderId, new DataCallback<MoveBean>() {
            @Override
            public void onSuccess(MoveBean noDataModel) {
                if (isAttach()) {
                    // On success the result is delivered before the dialog is hidden. On failure
                    // the order is reversed.
                    mView.isParkArea(noDataModel);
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
    public void getParkingArea(String longitude, String latitude, String cityCode) {
        userModel.parkingArea(longitude, latitude, cityCode, new DataCallback<ParkAreaBean>() {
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
    public void getPowerLocationInfo(String deviceCode) {
        userModel.getDeviceLocation(deviceCode, new DataCallback<CarLocationBean>() {
            @Override
            public void onSuccess(CarLocationBean carLocationBean) {
                if (isAttach()) {
                    mView.success(carLocationBean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                // Location failures are ignored.
                if (isAttach()) {
                }
            }
        });
    }

    @Override
    public void caculateFee(String orderNo, String beginTime, String endTime) {
        userModel.caculateFree(orderNo, beginTime, endTime, new DataCallback<CarUseFeeBean>() {
            @Override
            public void onSuccess(CarUseFeeBean carLocationBean) {
                if (isAttach()) {
                    mView.success(carLocationBean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                // Fee failures are ignored, and the view keeps whatever it showed before.
                if (isAttach()) {
                }
            }
        });
    }

    @Override
    public void findBicycle(String bicycleNo) {
        userModel.findBicycle(bicycleNo, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel noDataModel) {
                // Neither outcome of findBicycle reaches the view.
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
    public void returnBicycleByBlueTooth(String modelFlag, String mac, String outLong, String outLat, String electricity) {
        userModel.returnBicycleByBlueTooth(modelFlag, mac, outLong, outLat, electricity, new DataCallback<MoveBean>() {
            @Override
            public void onSuccess(MoveBean noDataModel) {
                // Success here is silent. Only failures are shown.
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
    public void closeLockFirst(String orderId, String bicycleNo, String longitude, String latitude) {
        // Step one of closing the lock. Its failure is the only one in this class that also passes
        // statusCode to the view.
        userModel.preReturnBicycle(orderId, bicycleNo, longitude, latitude, new DataCallback<OpenLockBean>() {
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
    public void closeLockSecond(String orderId, String bicycleNo) {
        userModel.callReturnCenterControl(orderId, bicycleNo, new DataCallback<OpenLockBean>() {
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
    public void closeLockThree(String orderId, String bicycleNo, String longitude, String latitude, String orderActualAmont,final String beginTime,final String endTime) {
        userModel.effectReturnOrder(orderId, bicycleNo, longitude, latitude, orderActualAmont,beginTime,endTime, new DataCallback<ReturnBean>() {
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
    public void recordBluetoothInfo(String orderId, String bikeCode, String message, String startTime, String stopTime, String times) {
        // parseLong throws NumberFormatException for a null or non-numeric time before any request
        // is sent.
        long start=Long.parseLong(startTime);
        long end=Long.parseLong(stopTime);
        // The cast applies before the division. Start 1000 and stop 4500 give 3500 / 1000 = 3
        // seconds, truncated. The value is only logged; the raw strings are sent.
        int second= (int) (end-start)/1000;
        Logger.t("time").e(second+"秒");
        userModel.recordBluetoothInfo(orderId, bikeCode, message, startTime,stopTime,times,new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel noDataModel) {
                if (isAttach()) {
                    // The dialog is hidden on both outcomes, though this method does not show it.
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
