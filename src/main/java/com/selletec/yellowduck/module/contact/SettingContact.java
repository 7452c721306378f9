/*
 * Contract for version check, logout and file download with progress; the view has downFail
 * separate from the general fail and gets a File through a success overload.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.VersionBean;

import java.io.File;

public interface SettingContact {

    interface Presenter {

        void checkVersion();

        void logout();

        /**
         * Same signature as MainContact.downLoadFile, and its View's progress callback also
         * matches.
         */
        void downLoadFile(final String downloadUrl, final String R_path, final String R_filename);
    }

    interface View extends BaseView {

        void success(VersionBean version);

        void logoutSuccess();

        void fail(String msg);

        void downFail(String msg);

        void progress(int progress, long max);

        void success(File file);
    }
}
