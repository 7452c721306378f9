/*
 * Binds message ItemsBean entries into rows with a formatted time, an image loaded through
 * GlideUtils, and two text lines chosen by message type. Type "0" shows the title and abstract as
 * given. Type "1" formats the bicycle number and fault text through string resources, and any
 * other value formats the order number.
 */
package com.selletec.yellowduck.module.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.module.model.bean.MessageBean;
import com.selletec.yellowduck.utils.BasisTimesUtils;
import com.selletec.yellowduck.utils.GlideUtils;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean.ItemsBean, BaseViewHolder> {


    public MessageListAdapter(int layoutResId, @Nullable List<MessageBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    public MessageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.ItemsBean item) {

        // msg_time is multiplied by 1000 after parseLong, which throws on a null or non-numeric
        // value.
        helper.setText(R.id.tv_time, BasisTimesUtils.getStringTime(Long.valueOf(Long.parseLong(item.getMsg_time()) * 1000)));
        GlideUtils.displayImageNormal(item.getMsg_image(), (ImageView) helper.getView(R.id.iv_bg));

        if ("0".equals(item.getMsg_type())){
            helper.setText(R.id.tv_device_number, item.getMsg_title());
            helper.setText(R.id.tv_fault, item.getMsg_abstract());
        }else if ("1".equals(item.getMsg_type())){
            helper.setText(R.id.tv_device_number, String.format(mContext.getResources().getString(R.string.car_number2), item.getBicycle_sn()));
            helper.setText(R.id.tv_fault, String.format(mContext.getResources().getString(R.string.fault_type), item.getMsg_abstract()));
        }else {
            helper.setText(R.id.tv_device_number, String.format(mContext.getResources().getString(R.string.order_number), item.getOrder_sn()));
            helper.setText(R.id.tv_fault, item.getMsg_abstract());
        }
    }
}
