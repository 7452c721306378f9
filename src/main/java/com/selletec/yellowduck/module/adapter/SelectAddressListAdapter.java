/*
 * Binds AddressBean entries into rows of region name and address, choosing the icon by whether the
 * entry has a region id.
 */
package com.selletec.yellowduck.module.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.module.model.bean.AddressBean;

import java.util.List;

public class SelectAddressListAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {


    public SelectAddressListAdapter(int layoutResId, @Nullable List<AddressBean> data) {
        super(layoutResId, data);
    }

    public SelectAddressListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {

        helper.setText(R.id.tv_address, item.region_name);
        helper.setText(R.id.tv_detail, item.address);
        // TextUtils.isEmpty is true for both null and "", so entries with either get the search
        // result icon. Only a non-empty region_id gets the park icon.
        if (!TextUtils.isEmpty(item.region_id)){

            helper.setImageResource(R.id.iv_icon, R.mipmap.park_icon);
        }else {

            helper.setImageResource(R.id.iv_icon, R.mipmap.home_ic_search_result);
        }
    }
}
