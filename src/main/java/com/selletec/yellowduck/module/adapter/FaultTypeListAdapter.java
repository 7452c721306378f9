/*
 * Binds each FaultTypeBean into a row whose cb_falut view shows the fault type name and is marked
 * selected from isCheck.
 */
package com.selletec.yellowduck.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.module.model.bean.FaultTypeBean;

import java.util.List;

public class FaultTypeListAdapter extends BaseQuickAdapter<FaultTypeBean, BaseViewHolder> {


    public FaultTypeListAdapter(int layoutResId, @Nullable List<FaultTypeBean> data) {
        super(layoutResId, data);
    }

    public FaultTypeListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, FaultTypeBean item) {

        helper.setText(R.id.cb_falut, item.fault_type_name);
        // Reflects isCheck only when the row binds, so a flag changed later shows only after a
        // rebind.
        helper.getView(R.id.cb_falut).setSelected(item.isCheck);
    }
}
