/*
 * Requests one article through a UserModel created in onCreate and hands the ArticleBean or the
 * failure message to the view's success or fail, checking isAttach() first. The status code of a
 * failure is dropped.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.module.contact.MyWebContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.ArticleBean;

/**
 * Loads one article for the web view screen.
 */
public class MyWebPresenter extends BasePresenter<MyWebContact.View> implements MyWebContact.Presenter {

    /**
     * Null until onCreate runs; a call to getArticle before that would throw NullPointerException.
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
    public void getArticle(String lat, String lng, String articleId) {
        // Forwarded by position: UserModel takes (lat, lng, articleId).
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
}
