package com.selletec.yellowduck.module.model.bean;

/**
 * Wallet balances; backInfo is the refundable part and who gets it.
 */
public class WalletBean {
    public String available_recharge;
    public String present_amount;
    public BackInfoBean backInfo;

    public static class BackInfoBean {
        public String nickname;
        public String mobile;
        public String available_back_amount;
    }
}
