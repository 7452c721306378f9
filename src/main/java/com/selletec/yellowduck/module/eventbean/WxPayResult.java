package com.selletec.yellowduck.module.eventbean;

/**
 * WeChat pay result: 0 paid, -2 cancelled, anything else failed.
 */
public class WxPayResult {
    public int error_code;

    public WxPayResult(int error_code) {
        this.error_code = error_code;
    }
}
