// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.WbConnectErrorMessage (the app reads nothing from it).
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
