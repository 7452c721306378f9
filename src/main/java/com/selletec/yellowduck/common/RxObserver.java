package com.selletec.yellowduck.common;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for UserService calls. A server status other than 0 reaches doError with that status;
 * a network or parse error reaches it with NET_ERROR.
 */
public abstract class RxObserver<T> implements Observer<T> {
    public static final int NET_ERROR = -1;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        doNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof RxHelper.ApiException) {
            doError(e.getMessage(), ((RxHelper.ApiException) e).getStatus());
        } else if (e instanceof IOException) {
            doError("网络连接失败，请稍后重试", NET_ERROR);
        } else {
            doError("数据异常，请稍后重试", NET_ERROR);
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void doNext(T t);

    protected abstract void doError(String msg, int status);
}
