/*
 * Contract for uploading a picture and submitting identity verification with idcardUrl and
 * idcardBackUrl; success is overloaded for an ImageBean or a message String.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.ImageBean;

public interface SubmitContact {

    interface Presenter {

        void upload(String pic);

        void identityVerify(String realName, String ident, String idcardUrl, String idcardBackUrl);
    }

    interface View extends BaseView {

        void success(ImageBean image);

        void success(String msg);

        void fail(String msg);
    }
}
