/*
 * Receives the launching intent in onCreate, or a reused launch in onNewIntent, and passes it to
 * an IWXAPI built with PayUtils.WX_APP_ID. The API then calls back onReq or onResp on this
 * activity. The screen's only state is that API object.
 */
package com.selletec.yellowduck.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selletec.yellowduck.module.eventbean.WxPayResult;
import com.selletec.yellowduck.utils.PayUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with the result of a payment. It posts WxPayResult(errCode) on
 * EventBus (0 paid, -2 cancelled) and closes; it shows nothing.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayUtils.WX_APP_ID);
        // When handleIntent returns false, no callback will arrive, so the activity closes at once
        // instead of staying open with nothing to show.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when the running instance is reused for a new result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are posted. Any other response type is dropped, but the activity
        // finishes either way.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WxPayResult(resp.errCode));
        }
        finish();
    }
}
