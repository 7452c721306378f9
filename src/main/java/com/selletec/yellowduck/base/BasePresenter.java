package com.selletec.yellowduck.base;

import android.os.Bundle;

/**
 * A presenter holds its view only between attachView and detachView, so callbacks that arrive
 * after the screen is gone are dropped by checking isAttach().
 */
public abstract class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isAttach() {
        return mView != null;
    }

    /**
     * Called once after the view is attached, before the screen's initData.
     */
    public abstract void onCreate();

    public abstract void onSaveInstanceState(Bundle outState);
}
