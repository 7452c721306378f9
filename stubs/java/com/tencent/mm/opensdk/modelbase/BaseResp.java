// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelbase.BaseResp: errCode 0 is
// success, -2 user cancelled.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    public abstract int getType();
}
