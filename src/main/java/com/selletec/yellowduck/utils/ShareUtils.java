/*
 * Builds share requests for WeChat, QQ and Weibo. The constructor registers with the WeChat and QQ
 * SDKs, so an instance must exist before its share methods run. The QQ and Weibo shares read the
 * static url, title and desc, while the WeChat share takes its values as arguments. Each method
 * only hands its request to an SDK, and outcomes arrive through the SDKs' callbacks.
 */
package com.selletec.yellowduck.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.selletec.yellowduck.common.ApiServiceManager;
import com.selletec.yellowduck.listener.BaseUIListener;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * Shares the invite link to WeChat (chat or Moments), QQ or Weibo. QQ results go to a
 * BaseUIListener; Weibo results to the activity (a WbShareCallback).
 */
public class ShareUtils {

    /**
     * Static and mutable: a change made by one screen is seen by every later QQ or Weibo share.
     */
    public static String url = ApiServiceManager.baseUrl();
    public static String title = "邀请好友";
    public static String desc = "邀请你一起骑行";

    /**
     * The app's QQ app id (the stand-in SDK takes any value).
     */
    private static final String QQ_APP_ID = "qq_app_id";

    private IWXAPI wxApi;
    private Tencent tencent;

    public ShareUtils(Activity activity) {
        // The app id is registered once here and reused by every shareUrl call on this instance.
        wxApi = WXAPIFactory.createWXAPI(activity, PayUtils.WX_APP_ID);
        wxApi.registerApp(PayUtils.WX_APP_ID);
        tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
    }

    /**
     * scene 0: a WeChat chat, 1: WeChat Moments. thumb may be null.
     */
    public void shareUrl(int scene, Activity activity, String url, String title, String desc, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction tag keeps this request's reply apart from others.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 1 goes to a chat, e.g. 5 shares to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    public void qqShare(Activity activity) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, desc);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        // The listener receives QQ's outcome for this share.
        tencent.shareToQQ(activity, params, new BaseUIListener(activity));
    }

    public void weiboShare(WbShareHandler shareHandler, Activity activity) {
        TextObject textObject = new TextObject();
        // Weibo gets plain text, with title, desc and url joined by single spaces into one line.
        textObject.text = title + " " + desc + " " + url;
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = textObject;
        shareHandler.shareMessage(message, false);
    }
}
