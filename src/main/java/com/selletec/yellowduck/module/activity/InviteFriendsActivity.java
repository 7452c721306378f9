/*
 * Shows four share buttons for inviting friends. WeChat, WeChat Moments and QQ shares go through
 * ShareUtils, while Weibo first starts SSO authorization and then shares through the
 * WbShareHandler. The type field records the last chosen target, so onActivityResult can route a
 * returned result to the Weibo handler or to Tencent's static result handler. Weibo share outcomes
 * become toasts, while the Weibo auth callbacks do nothing.
 */
package com.selletec.yellowduck.module.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.listener.BaseUIListener;
import com.selletec.yellowduck.utils.ShareUtils;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

public class InviteFriendsActivity extends BaseActivity implements WbShareCallback, WbAuthListener {


    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.tv_pengyouquan)
    TextView tvPengyouquan;

    private ShareUtils shareUtils;
    /**
     * Created in initData and used both to send Weibo shares and to read their results in
     * onActivityResult.
     */
    private WbShareHandler shareHandler;
    /**
     * Authorizes with this activity as the WbAuthListener, whose callbacks are empty.
     */
    private SsoHandler mSsoHandler;
    // Last chosen share target: 1 Weibo, 2 QQ, 3 WeChat, 4 WeChat Moments
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: this screen makes no requests of its own, as sharing runs through
        // ShareUtils and the SDK handlers.
        return null;
    }

    @Override
    protected void initData() {
        shareUtils = new ShareUtils(this);
        shareHandler = new WbShareHandler(this);
        // The registerApp result is only logged, at error level; nothing else checks it.
        Logger.e(shareHandler.registerApp()+"___________________");
        mSsoHandler = new SsoHandler(this);

    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }


    @OnClick({R.id.tv_pengyouquan, R.id.tv_weixin, R.id.tv_weibo, R.id.tv_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_weixin:
                type = 3;
                // The first argument tells the two WeChat targets apart: 0 for tv_weixin, 1 for
                // tv_pengyouquan. Both use ShareUtils' static url, title and description.
                shareUtils.shareUrl(0, this, ShareUtils.url, ShareUtils.title, ShareUtils.desc, null);
                break;
            case R.id.tv_pengyouquan:
                type = 4;
                shareUtils.shareUrl(1, this, ShareUtils.url, ShareUtils.title, ShareUtils.desc, null);
                break;
            case R.id.tv_qq:
                type = 2;
                shareUtils.qqShare(this);
                break;
            case R.id.tv_weibo:
                type = 1;
                // The share is started straight after authorize, not from onSuccess, so it does
                // not wait for the token.
                mSsoHandler.authorize(this);
                if (shareUtils != null) {
                    shareUtils.weiboShare(shareHandler, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only types 1 and 2 are handled. For 3, 4, or 0 (nothing chosen yet), the result is
        // ignored here.
        if (type == 1) {
            shareHandler.doResultIntent(data, this);
        } else if (type == 2) {
            // A new BaseUIListener bound to this activity receives each QQ result.
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUIListener(InviteFriendsActivity.this));
        }
    }

    @Override
    public void onWbShareSuccess() {
        // The three Weibo share callbacks only show a toast and change no state.
        toast(getString(R.string.share_success));
    }

    @Override
    public void onWbShareCancel() {
        toast(getString(R.string.share_cancle));
    }

    @Override
    public void onWbShareFail() {
        toast(getString(R.string.share_fail));
    }

    /**
     * The token is neither stored nor used.
     */
    @Override
    public void onSuccess(Oauth2AccessToken token) {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {

    }






}
