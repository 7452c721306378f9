/*
 * Turns a stream of server envelopes into a stream of their data for the presenters. The request
 * runs on an io thread and the envelope is judged on the main thread. Its status then decides
 * whether data, nothing or an ApiException flows on. RxObserver reads the status back out of that
 * exception for doError.
 */
package com.selletec.yellowduck.common;

import com.selletec.yellowduck.base.BaseModel;
import com.selletec.yellowduck.module.eventbean.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

    /**
     * Runs the request on io and unwraps the envelope on the main thread: status 0 emits data,
     * 99 posts a LogoutEvent and emits nothing, any other status fails with an ApiException that
     * keeps the status.
     */
    public static <T> ObservableTransformer<BaseModel<T>, T> handleResult() {
        return new ObservableTransformer<BaseModel<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseModel<T>> upstream) {
                // subscribeOn puts the request on io. observeOn moves the flatMap and everything
                // downstream to the main thread, so the LogoutEvent is posted from there.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Function<BaseModel<T>, ObservableSource<T>>() {
                            @Override
                            public ObservableSource<T> apply(BaseModel<T> model) {
                                if (model.getStatus() == 0) {
                                    return Observable.just(model.getData());
                                } else if (model.getStatus() == 99) {
                                    // Status 99 ends the session. The stream completes with no
                                    // item and no error, so neither doNext nor doError runs; only
                                    // the LogoutEvent, carrying the server's text, reports it.
                                    EventBus.getDefault().post(new LogoutEvent(model.getMsg()));
                                    return Observable.empty();
                                } else {
                                    // Any other status, e.g. 3, becomes an error, and RxObserver
                                    // hands 3 and the server message to doError.
                                    return Observable.error(new ApiException(model.getStatus(), model.getMsg()));
                                }
                            }
                        });
            }
        };
    }

    /**
     * A non-zero server status with the server's message.
     */
    public static class ApiException extends RuntimeException {
        private int status;

        public ApiException(int status, String msg) {
            super(msg);
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
