/*
 * Binds coupon DataBean entries into selectable rows and keeps at most one selected position,
 * whose iv_check view is marked selected on bind. setPotion toggles that position and binds every
 * row again, so the old mark clears.
 */
package com.selletec.yellowduck.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.module.model.bean.CouponsBean;

import java.util.List;

public class PayCouponsAdapter extends BaseQuickAdapter<CouponsBean.DataBean, BaseViewHolder> {

    /**
     * -1 means no coupon is chosen.
     */
    private int selectPosition = -1;

    public PayCouponsAdapter(int layoutResId, @Nullable List<CouponsBean.DataBean> data) {
        super(layoutResId, data);
    }

    public PayCouponsAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, CouponsBean.DataBean item) {

        helper.setText(R.id.tv_yonghcequan, item.description);
        helper.setText(R.id.tv_unit_time, item.unit);
        // The int cast drops any fraction before the number becomes text.
        helper.setText(R.id.tv_hours, (int) item.number + "");
        helper.setText(R.id.tv_time, "有效期至" + item.failure_time);


        if (selectPosition == helper.getAdapterPosition()) {
            //当前点击的item
            helper.getView(R.id.iv_check).setSelected(true);
        } else {
            helper.getView(R.id.iv_check).setSelected(false);
        }


    }

    public void setPotion(int position) {
        // Passing the already selected position clears it, so a second tap on the same row
        // deselects it.
        if (selectPosition == position) {
            selectPosition = -1;//这里主要判断是否是已点击状态，是就设置回初始值
        } else {
            selectPosition = position;
        }
        notifyDataSetChanged();
    }


}
