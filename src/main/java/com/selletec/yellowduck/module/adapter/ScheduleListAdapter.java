/*
 * Binds order DataBean entries into rows of a time in hour-minute form, an order number formatted
 * through the order_number string resource, and the pay amount.
 */
package com.selletec.yellowduck.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.module.model.bean.MyOrderBean;
import com.selletec.yellowduck.utils.BasisTimesUtils;

import java.util.List;

public class ScheduleListAdapter extends BaseQuickAdapter<MyOrderBean.DataBean, BaseViewHolder> {


    public ScheduleListAdapter(int layoutResId, @Nullable List<MyOrderBean.DataBean> data) {
        super(layoutResId, data);
    }

    public ScheduleListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.DataBean item) {

        // add_time is parsed and multiplied by 1000 before formatting, so "60" becomes 60000.
        // parseLong throws on null or non-numeric text.
        helper.setText(R.id.tv_time, BasisTimesUtils.getStringTimeHourMinute(Long.valueOf(Long.parseLong(item.add_time) * 1000)));
        helper.setText(R.id.tv_order_sn, String.format(mContext.getResources().getString(R.string.order_number), item.order_sn));
        helper.setText(R.id.tv_money, item.pay_amount);

    }
}
