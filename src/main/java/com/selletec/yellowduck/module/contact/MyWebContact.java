/*
 * Contract for fetching an article by lat, lng and articleId, the same signature as in MainContact
 * and CreditPointContact; the view gets an ArticleBean or a message.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.ArticleBean;

public interface MyWebContact {

    interface Presenter {

        void getArticle(String lat, String lng, String articleId);
    }

    interface View extends BaseView {

        void success(ArticleBean article);

        void fail(String msg);
    }
}
