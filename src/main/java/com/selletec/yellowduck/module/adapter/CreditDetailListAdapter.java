/*
 * Binds credit DataBean entries into rows of points, point description and a formatted time.
 */
package com.selletec.yellowduck.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.module.model.bean.CreditDetailBean;
import com.selletec.yellowduck.utils.BasisTimesUtils;

import java.util.List;

public class CreditDetailListAdapter extends BaseQuickAdapter<CreditDetailBean.DataBean, BaseViewHolder> {


    public CreditDetailListAdapter(int layoutResId, @Nullable List<CreditDetailBean.DataBean> data) {
        super(layoutResId, data);
    }

    public CreditDetailListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreditDetailBean.DataBean item) {

        helper.setText(R.id.tv_1, item.points);
        helper.setText(R.id.tv_2, item.point_desc);
        // add_time is parsed as a whole number and multiplied by 1000 before formatting, so "120"
        // becomes 120000. A null or non-numeric value makes parseLong throw NumberFormatException
        // during binding.
        helper.setText(R.id.tv_3, BasisTimesUtils.getStringTime(Long.valueOf(Long.parseLong(item.add_time) * 1000)));

    }



}
