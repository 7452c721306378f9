/*
 * Contract for reading user info and updating the avatar; the view has one success overload per
 * result type (UserBean or AvatarBean) plus a shared failure callback.
 */
package com.selletec.yellowduck.module.contact;

import com.selletec.yellowduck.base.BaseView;
import com.selletec.yellowduck.module.model.bean.AvatarBean;
import com.selletec.yellowduck.module.model.bean.UserBean;

public interface AvatarContact {

    interface Presenter {

        void getUserInfo(String userId, String sign);

        void updateAvatar(String avatar);
    }

    interface View extends BaseView {

        void success(UserBean user);

        void success(AvatarBean avatar);

        void fail(String msg);
    }
}
