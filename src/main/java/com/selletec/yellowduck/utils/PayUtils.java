package com.selletec.yellowduck.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.selletec.yellowduck.base.BaseApplication;
import com.selletec.yellowduck.module.model.bean.WxPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Starts a payment with Alipay or WeChat Pay. The Alipay result comes back to the handler; the
 * WeChat result comes to wxapi.WXPayEntryActivity.
 */
public class PayUtils {

    /**
     * The app's WeChat app id (the stand-in SDK takes any value).
     */
    public static final String WX_APP_ID = "wx_app_id";

    /**
     * Pays the signed order string off the main thread; the result map reaches the handler as
     * what=1, obj=Map<String, String>.
     */
    public static void zfbPay(final Activity activity, final Handler handler, final String statement) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(statement, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    public static void wxPay(WxPayBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), WX_APP_ID);
        api.registerApp(WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = bean.appid;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        req.packageValue = bean.package_value;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.sign = bean.sign;
        api.sendReq(req);
    }
}
