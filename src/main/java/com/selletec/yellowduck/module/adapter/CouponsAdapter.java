/*
 * Binds coupon DataBean entries into rows of description, unit, number and expiry text. The value
 * given to setType picks the look: "0" keeps the number enabled and hides the status label, while
 * any other value shows a used or expired label and disables both views.
 */
package com.selletec.yellowduck.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.module.model.bean.CouponsBean;

import java.util.List;

public class CouponsAdapter extends BaseQuickAdapter<CouponsBean.DataBean, BaseViewHolder> {

    /**
     * Null until setType runs, and null also selects the used or expired look.
     */
    private String mType;

    public CouponsAdapter(int layoutResId, @Nullable List<CouponsBean.DataBean> data) {
        super(layoutResId, data);
    }

    public CouponsAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, CouponsBean.DataBean item) {

        helper.setText(R.id.tv_yonghcequan, item.description);
        helper.setText(R.id.tv_unit_time, item.unit);
        helper.setText(R.id.tv_hours, item.number + "");
        helper.setText(R.id.tv_time, "有效期至" + item.failure_time);

        if ("0".equals(mType)){
            helper.getView(R.id.tv_hours).setEnabled(true);
            helper.setVisible(R.id.tv_status, false);
        }else {

            // Used items read 已使用; every other item in this branch reads 已过期, with no check of
            // failure_time.
            if (item.used){
                helper.setText(R.id.tv_status, "已使用");
                helper.setVisible(R.id.tv_status, true);
                helper.getView(R.id.tv_hours).setEnabled(false);
                helper.getView(R.id.tv_status).setEnabled(false);

            }else {

                helper.setVisible(R.id.tv_status, true);
                helper.setText(R.id.tv_status, "已过期");
                helper.getView(R.id.tv_hours).setEnabled(false);
                helper.getView(R.id.tv_status).setEnabled(false);

            }
        }
    }

    /**
     * Only stores the value, so rows already bound keep their look until they are bound again.
     */
    public void setType(String item){
        mType = item;
    }
}
