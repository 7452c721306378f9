package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.module.contact.CreditPointContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.ArticleBean;
import com.selletec.yellowduck.module.model.bean.CreditDetailBean;
import com.orhanobut.logger.Logger;

/**
 * Credit point log (paged) and the article explaining the rules.
 */
public class CreditPointPresenter extends BasePresenter<CreditPointContact.View> implements CreditPointContact.Presenter {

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
        // Forwarded in the order received: latitude, longitude, article id.
        userModel.getArticle(lat, lng, articleId, new DataCallback<ArticleBean>() {
            @Override
            public void onSuccess(ArticleBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                // Not passed to mView.fail: that callback belongs to the paged list and would mark
                // its load-more as failed.
                Logger.e("getArticle " + msg + "   code " + statusCode);
            }
        });
    }

    @Override
    public void getCreditPoint(String page) {
        // The argument is the page number as a string.
        userModel.getCreditLog(page, new DataCallback<CreditDetailBean>() {
            @Override
            public void onSuccess(CreditDetailBean bean) {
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
