/*
 * Binds RechargeBean entries into rows of amount and description with one highlighted row, marked
 * by selecting ll_bg and checking both text views. The highlight follows selectPosition, which is
 * set through setSelectPosition; that call binds the whole list again.
 */
package com.selletec.yellowduck.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.module.model.bean.RechargeBean;

import java.util.List;

public class RechargeListAdapter extends BaseQuickAdapter<RechargeBean, BaseViewHolder> {
    /**
     * -1 means nothing has been picked yet; in that state row 0 is drawn highlighted.
     */
    private int selectPosition = -1;

    public RechargeListAdapter(int layoutResId, @Nullable List<RechargeBean> data) {
        super(layoutResId, data);
    }

    public RechargeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean item) {

        helper.setText(R.id.tv_money, item.recharge_amount);
        helper.setText(R.id.tv_desc, item.describes);

        // The default highlight on row 0 is visual only. getSelectPosition still returns -1 until
        // a position is set, so a caller reading it sees -1 while the first row looks chosen.
        if (selectPosition == -1) {
            // 未选择时默认选中第一项
            if (helper.getAdapterPosition() == 0) {
                helper.getView(R.id.ll_bg).setSelected(true);
                helper.setChecked(R.id.tv_money, true);
                helper.setChecked(R.id.tv_desc, true);
            } else {
                helper.getView(R.id.ll_bg).setSelected(false);
                helper.setChecked(R.id.tv_money, false);
                helper.setChecked(R.id.tv_desc, false);
            }
        } else {
            if (helper.getAdapterPosition() == selectPosition) {
                helper.getView(R.id.ll_bg).setSelected(true);
                helper.setChecked(R.id.tv_money, true);
                helper.setChecked(R.id.tv_desc, true);
            } else {
                helper.getView(R.id.ll_bg).setSelected(false);
                helper.setChecked(R.id.tv_money, false);
                helper.setChecked(R.id.tv_desc, false);
            }
        }
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Binding every row again clears the highlight from the previously chosen row.
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

}
