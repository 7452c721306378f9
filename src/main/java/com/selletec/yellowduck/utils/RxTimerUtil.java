package com.selletec.yellowduck.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * One timer for the whole app: starting an interval stops the one running, and cancel() stops it
 * whichever screen started it.
 */
public class RxTimerUtil {

    private static Disposable mDisposable;

    public interface IRxNext {
        void doNext(long number);
    }

    /**
     * Ticks 0, 1, 2 ... every given number of seconds, the first one after one period, on the
     * main thread.
     */
    public static void interval(long seconds, final IRxNext next) {
        cancel();
        mDisposable = Observable.interval(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                    }
                });
    }

    public static void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }
}
