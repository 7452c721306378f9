/*
 * Binds DepositCardBean entries into rows of rule title, description and sale amount with a "元"
 * suffix. At most one row is highlighted, by selecting ll_bg and checking two text views. The
 * highlighted row follows selectPosition, which is set through setSelectPosition; that call binds
 * every row again.
 */
package com.selletec.yellowduck.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.module.model.bean.DepositCardBean;

import java.util.List;

public class RechargeListAdapter2 extends BaseQuickAdapter<DepositCardBean, BaseViewHolder> {
    /**
     * -1 means nothing is chosen; unlike RechargeListAdapter, no row is highlighted by default.
     */
    private int selectPosition = -1;

    public RechargeListAdapter2(int layoutResId, @Nullable List<DepositCardBean> data) {
        super(layoutResId, data);
    }

    public RechargeListAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepositCardBean item) {

        helper.setText(R.id.tv_money, item.rule_title);
        helper.setText(R.id.tv_hint, item.rule_descr);
        helper.setText(R.id.tv_desc, item.rule_sale_amount+"元");

        // With no selection every row is drawn unselected, so reused views lose any earlier
        // highlight.
        if (selectPosition == -1) {
            helper.getView(R.id.ll_bg).setSelected(false);
            helper.setChecked(R.id.tv_money, false);
            helper.setChecked(R.id.tv_desc, false);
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
        // Binding all rows again clears the mark from the row chosen before.
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

}
