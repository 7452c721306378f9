// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.constants.ConstantsAPI: request types.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
