/*
 * Binds wallet DataBean entries into rows of deposit type, payment name, available amount and a
 * formatted add time, each set directly from the bean.
 */
package com.selletec.yellowduck.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.module.model.bean.WalletDetailBean;
import com.selletec.yellowduck.utils.BasisTimesUtils;

import java.util.List;

public class WalletDetailListAdapter extends BaseQuickAdapter<WalletDetailBean.DataBean, BaseViewHolder> {


    public WalletDetailListAdapter(int layoutResId, @Nullable List<WalletDetailBean.DataBean> data) {
        super(layoutResId, data);
    }

    public WalletDetailListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletDetailBean.DataBean item) {

        helper.setText(R.id.tv_title, item.deposit_type);
        helper.setText(R.id.tv_pay_method, item.pdl_payment_name);
        helper.setText(R.id.tv_money, item.pdl_available_amount);
        // pdl_add_time is parsed and multiplied by 1000 before formatting, so "5" becomes 5000.
        // parseLong throws on null or non-numeric text.
        helper.setText(R.id.tv_time, BasisTimesUtils.getStringTime(Long.valueOf(Long.parseLong(item.pdl_add_time) * 1000)));

    }
}
