/*
 * Contract for fetching an article and a page of credit detail; success is overloaded by result
 * type, and page here is a String, unlike the int pages elsewhere.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.ArticleBean;
import com.selletec.yellowduck.module.model.bean.CreditDetailBean;

public interface CreditPointContact {

    interface Presenter {

        void getArticle(String lat, String lng, String articleId);

        void getCreditPoint(String page);
    }

    interface View extends BaseView {

        void success(ArticleBean article);

        void success(CreditDetailBean creditDetail);

        void fail(String msg);
    }
}
