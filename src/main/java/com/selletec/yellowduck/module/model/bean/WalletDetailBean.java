package com.selletec.yellowduck.module.model.bean;

import java.util.List;

/**
 * One page of the wallet ledger.
 */
public class WalletDetailBean {
    public List<DataBean> items;

    /**
     * A ledger entry; pdl_add_time is epoch seconds.
     */
    public static class DataBean {
        public String deposit_type;
        public String pdl_payment_name;
        public String pdl_available_amount;
        public String pdl_add_time;
    }
}
