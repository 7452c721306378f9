// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask: there is no Alipay here, so every payment
// answers resultStatus "6001" (user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * The resultStatus every payment answers. Only tests may change it ("9000" = paid).
     */
    public static String answerStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Called off the main thread, as with the SDK.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerStatus);
        result.put("result", "");
        result.put("memo", "6001".equals(answerStatus) ? "用户取消" : "");
        return result;
    }
}
