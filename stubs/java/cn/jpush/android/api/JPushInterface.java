// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (push service): no pushes arrive;
// an alias is taken and answered with success on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /**
     * An empty alias deletes the alias, as with the SDK.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, null));
    }
}
