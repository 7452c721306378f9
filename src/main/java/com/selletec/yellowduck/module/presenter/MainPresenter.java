/*
 * Forwards each map-screen request to a UserModel and hands each answer to a matching mView
 * method, checking isAttach() before every use of mView. Many requests report through the
 * overloaded success and fail. Booking, the second and third closing steps, parking-area failures
 * and adverts have their own callbacks, and finding a car or writing the Bluetooth log report
 * nothing. The request methods rely on onCreate having set userModel. The download bypasses the
 * model: it builds its own OkHttp call, writes the body to a file on OkHttp's worker thread, and
 * posts every view update through mainHandler so mView is only touched on the main thread.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.contact.MainContact;
import com.selletec.yellowduck.module.model.UserModel;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Presenter for the map screen. Arguments are forwarded to UserModel in the order the caller
 * passes them (UserModel's order). The file download
 * runs here, on OkHttp's thread, and reports back on the main thread.
 */
public class MainPresenter extends BasePresenter<MainContact.View> implements MainContact.Presenter {

    /**
     * Null until onCreate runs; every request method except downLoadFile uses it.
     */
    UserModel userModel;
    /**
     * Bound to the main looper when the presenter is built, so Runnables posted from OkHttp's
     * thread run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The zoom string is passed along with the position, and the list of nearby cars goes to
     * success(List).
     */
    @Override
    public void getCarList(String lat, String lng, String zoom) {
        userModel.getNearCarList(lat, lng, zoom, new DataCallback<List<CarBean>>() {
            @Override
            public void onSuccess(List<CarBean> carBeans) {
                if (isAttach()) {
                    mView.success(carBeans);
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
     * Takes no arguments. The CurrentOrderBean goes to success and a failure message to fail.
     */
    @Override
    public void currentOrder() {
        userModel.currentOrder(new DataCallback<CurrentOrderBean>() {
            @Override
            public void onSuccess(CurrentOrderBean bean) {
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
     * The same model request as MyWebPresenter.getArticle, but the ArticleBean lands in this
     * view's success overload.
     */
    @Override
    public void getArticle(String lat, String lng, String articleId) {
        userModel.getArticle(lat, lng, articleId, new DataCallback<ArticleBean>() {
            @Override
            public void onSuccess(ArticleBean bean) {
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
     * The UserBean goes to success, and a failure reports only its message, dropping the status
     * code.
     */
    @Override
    public void getUserInfo(String userId, String sign) {
        userModel.getUserInfo(userId, sign, new DataCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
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
     * Unlike most requests here, a failure keeps its status code, which is handed to bookFail
     * together with the message.
     */
    @Override
    public void bookCar(String bicycleSn, String lng, String lat) {
        userModel.bookCar(bicycleSn, lng, lat, new DataCallback<CarBean>() {
            @Override
            public void onSuccess(CarBean bean) {
                if (isAttach()) {
                    mView.bookSuccess(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    // The view tests the status code (109 = balance too low).
                    mView.bookFail(msg, statusCode);
                }
            }
        });
    }

    /**
     * Second closing step, sent through callReturnCenterControl. Its OpenLockBean goes to
     * secondStepSuccess, and a failure gives secondStepFail the message only.
     */
    @Override
    public void closeLockSecond(String bicycleSn, String orderSn) {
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

    /**
     * Third closing step. All seven strings go to effectReturnOrder in the same order, and a
     * ReturnBean comes back to threeStepSuccess.
     */
    @Override
    public void closeLockThree(String bicycleSn, String orderSn, String lng, String lat,
                               String isEffect, String closeLockType, String closeLockBluetoothSignal) {
        userModel.effectReturnOrder(bicycleSn, orderSn, lng, lat, isEffect, closeLockType, closeLockBluetoothSignal, new DataCallback<ReturnBean>() {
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

    /**
     * Only a log request: the result never reaches the view, and both outcomes just call
     * hideDialog, which this method never showed.
     */
    @Override
    public void recordBluetoothInfo(String bicycleSn, String lockSn, String operationType,
                                    String sendTime, String responseTime, String result) {
        userModel.recordBluetoothInfo(bicycleSn, lockSn, operationType, sendTime, responseTime, result, new DataCallback<NoDataModel>() {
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

    /**
     * Each call is one poll, and an answer reaches success(CheckLockBean).
     */
    @Override
    public void checkOrderReturnResult(String orderSn) {
        userModel.checkOrderReturnResult(orderSn, new DataCallback<CheckLockBean>() {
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
     * Fetches one car by its serial near the given position. The CarBean goes to success, not to
     * bookSuccess.
     */
    @Override
    public void getCarInfo(String lat, String lng, String bicycleSn) {
        userModel.getCarInfo(lat, lng, bicycleSn, new DataCallback<CarBean>() {
            @Override
            public void onSuccess(CarBean bean) {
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
     * Both callbacks are empty, so a failure also goes unseen by the view.
     */
    @Override
    public void findBicycle(String bicycleSn) {
        userModel.findBicycle(bicycleSn, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel noDataModel) {
                // The contract has no callback for finding the car.
            }

            @Override
            public void onFailure(String msg, int statusCode) {
            }
        });
    }

    /**
     * Failures go to parkfail rather than fail, so a parking-area error reaches the view by a
     * separate path.
     */
    @Override
    public void getParkingArea(String cityName, String lat, String lng) {
        userModel.parkingArea(cityName, lat, lng, new DataCallback<ParkAreaBean>() {
            @Override
            public void onSuccess(ParkAreaBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.parkfail(msg);
                }
            }
        });
    }

    /**
     * The advert list goes to advSuccess, while failures share the generic fail.
     */
    @Override
    public void getAdvImg(String lat, String lng) {
        userModel.getAdv(lat, lng, new DataCallback<List<AdvBean>>() {
            @Override
            public void onSuccess(List<AdvBean> list) {
                if (isAttach()) {
                    mView.advSuccess(list);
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
     * The VersionBean goes to its success overload and a failure message to fail.
     */
    @Override
    public void checkVersion() {
        userModel.version(new DataCallback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean bean) {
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
     * Streams downloadUrl into R_path/R_filename, replacing an older file. progress(bytes, total)
     * is posted whenever the percentage changes (only when the length is known), then
     * success(file); an error posts fail(msg).
     */
    @Override
    public void downLoadFile(final String downloadUrl, final String R_path, final String R_filename) {
        // Declared outside the try so the enqueue below can use it once a malformed URL has been
        // ruled out.
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse, such
            // as one with no http or https scheme. That case is reported through postFail, and
            // nothing is enqueued.
            request = new Request.Builder().url(downloadUrl).build();
        } catch (IllegalArgumentException e) {
            postFail("下载地址无效");
            return;
        }
        // A new client is built for each download. enqueue runs the callbacks on OkHttp's worker
        // thread, so this method returns at once.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection and I/O errors arrive here on the worker thread, and postFail moves
                // the report to the main thread.
                postFail("下载失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A status outside 200–299 or a missing body ends the download before any file is
                // opened. The response is closed first so its connection is released.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    postFail("下载失败");
                    return;
                }
                // R_path is the parent directory. If it does not exist, new FileOutputStream
                // throws FileNotFoundException, an IOException, and the catch below reports the
                // failure.
                final File file = new File(R_path, R_filename);
                // OkHttp returns -1 when the length is unknown, and the total > 0 test below turns
                // that into no progress reports.
                final long total = body.contentLength();
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = body.byteStream();
                    out = new FileOutputStream(file);
                    // Copies in 8 KB chunks. read returns -1 only at the end of the stream, and a
                    // short read is written with its exact byte count.
                    byte[] buf = new byte[8192];
                    int read;
                    // Kept as an int byte count; the multiply below widens it with 100L so sum *
                    // 100 is computed in long.
                    int sum = 0;
                    // Starts at -1 so the first chunk always posts, even when it rounds to 0
                    // percent.
                    int lastPercent = -1;
                    while ((read = in.read(buf)) != -1) {
                        out.write(buf, 0, read);
                        sum += read;
                        if (total > 0) {
                            // Integer percent, truncated: with total 200000 and the first 8192
                            // bytes, 8192 * 100 / 200000 = 4, so progress(8192, 200000) is posted.
                            // Later chunks post only when the whole percent moves on.
                            int percent = (int) (sum * 100L / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                // A final copy of sum for the Runnable, taken now because sum
                                // keeps changing while the post waits in the queue.
                                final int progress = sum;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAttach()) {
                                            mView.progress(progress, total);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    postFail("下载失败");
                    // The finally block still runs before this return, closing both streams and
                    // the response.
                    return;
                } finally {
                    // out is closed before in, and a close error is swallowed so it cannot replace
                    // the outcome already reached.
                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException ignored) {
                    }
                    // Closing the response releases the connection on every path out of the try,
                    // including the early return.
                    response.close();
                }
                // Posted only after the finally block has closed the output, so the view never
                // sees a file that is still being written.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAttach()) {
                            mView.success(file);
                        }
                    }
                });
            }
        });
    }

    /**
     * Every failure report of the download goes through here. Posting to mainHandler keeps mView
     * on the main thread; when called from the main thread for a bad URL, the report is deferred
     * to a later turn of the loop.
     */
    private void postFail(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }
}
