package com.selletec.yellowduck.push;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.selletec.yellowduck.base.BaseApplication;
import com.selletec.yellowduck.utils.SPUtil;

/**
 * The push alias of this device (the user's mobile). Once the push service has taken it, it is
 * saved as SP "alias", so MainActivity sets it only once; deleting it saves "".
 */
public class JpushConfig {

    private static JpushConfig instance;

    private final TagAliasCallback callback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            if (code == 0) {
                SPUtil.getInstance().putString("alias", alias);
            }
        }
    };

    public static synchronized JpushConfig getInstance() {
        if (instance == null) {
            instance = new JpushConfig();
        }
        return instance;
    }

    public void setAlias(String alias) {
        JPushInterface.setAlias(BaseApplication.getInstance(), alias, callback);
    }

    public void deleteAlias() {
        JPushInterface.setAlias(BaseApplication.getInstance(), "", callback);
    }
}
