/*
 * Binds each CommentBean into one row of a BaseQuickAdapter list, showing the tag name and marking
 * the tag view selected from the bean's isCheck flag.
 */
package com.selletec.yellowduck.module.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.module.model.bean.CommentBean;

import java.util.List;

public class AppraiseTypeListAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {


    public AppraiseTypeListAdapter(int layoutResId, @Nullable List<CommentBean> data) {
        super(layoutResId, data);
    }

    public AppraiseTypeListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {

        helper.setText(R.id.tv_tag, item.comment_tag_name);
        // Selected state comes from isCheck only at bind time, so a flag changed later shows only
        // after the row is bound again.
        helper.getView(R.id.tv_tag).setSelected(item.isCheck);
    }
}
