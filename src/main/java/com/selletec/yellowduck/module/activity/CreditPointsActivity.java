/*
 * Shows the user's credit points and a paged list of point records, with pull-to-refresh and
 * load-more. The page field drives both. Refresh resets it to 1 and load-more raises it before
 * calling the presenter, and the success and fail callbacks read it to decide between replacing
 * and appending. A separate request fetches an article whose content fills the explanation dialog.
 * The total and info text come from shared preferences, not from either request.
 */
package com.selletec.yellowduck.module.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.adapter.CreditDetailListAdapter;
import com.selletec.yellowduck.module.contact.CreditPointContact;
import com.selletec.yellowduck.module.model.bean.ArticleBean;
import com.selletec.yellowduck.module.model.bean.CreditDetailBean;
import com.selletec.yellowduck.module.presenter.CreditPointPresenter;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.RecycleViewDivider;
import com.selletec.yellowduck.widget.dialog.CreditPointNoticeDialog;

public class CreditPointsActivity extends BaseActivity<CreditPointPresenter> implements CreditPointContact.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;
    @BindView(R.id.tv_jf_shuoming)
    TextView tv_jf_shuoming;
    @BindView(R.id.tv_jf_info)
    TextView tv_jf_info;
    @BindView(R.id.recv_detail)
    RecyclerView recvDetail;
    @BindView(R.id.sw_ayout)
    SwipeRefreshLayout swAyout;
    private CreditDetailListAdapter adapter;
    /**
     * One-based page number, shared between the request methods and the result callbacks.
     */
    int page = 1;
    private ArticleBean articleBean;
    private CreditPointNoticeDialog noticeDialog;

    @Override
    protected CreditPointPresenter initPresenter() {
        return new CreditPointPresenter();
    }

    @Override
    protected void initData() {
        mPresenter.getCreditPoint(page + "");
        // The article result arrives in success(ArticleBean) and is only stored for the dialog.
        mPresenter.getArticle("", "", "11");
        recvDetail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CreditDetailListAdapter(R.layout.item_credit_detail);
        recvDetail.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.colorE5E5E5)));
        swAyout.setOnRefreshListener(this);
        swAyout.setColorSchemeResources(R.color.color67D12A, R.color.colore1e1e1);
        adapter.setOnLoadMoreListener(this, recvDetail);
        // Stops load-more from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEmptyView(getEmptyView(R.layout.credit_empty_view));
        recvDetail.setAdapter(adapter);
        tv_jf_info.setText(SPUtil.getInstance().getString("credit_text"));
        tv_jifen.setText(SPUtil.getInstance().getString("credit_point"));
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_point;
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @OnClick({R.id.tv_jf_shuoming})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jf_shuoming:
                // The dialog is built once from the article and reused; tapping before the article
                // has arrived does nothing.
                if (noticeDialog == null) {
                    if (articleBean != null) {
                        noticeDialog = new CreditPointNoticeDialog.Builder(this).setData(articleBean.article_content).create();
                        noticeDialog.show();
                    }
                } else {
                    if (!noticeDialog.isShowing())
                        noticeDialog.show();
                }
                break;
        }
    }

    @Override
    public void success(CreditDetailBean bean) {
        // Page 1 replaces the list and stops the refresh spinner. Later pages append, and an empty
        // later page ends loading, so a load-more to page 3 with zero items calls loadMoreEnd.
        if (page == 1) {
            swAyout.setRefreshing(false);
            adapter.setNewData(bean.items);
            adapter.loadMoreComplete();
        } else {
            if (bean != null && bean.items.size() == 0)
                adapter.loadMoreEnd();
            else {
                adapter.loadMoreComplete();
                adapter.addData(bean.items);
            }
        }
    }

    @Override
    public void success(ArticleBean articleBean) {
        this.articleBean = articleBean;
    }

    @Override
    public void fail(String s) {
        // On the first page the adapter shows its failed load-more state; on later pages loading
        // is ended.
        if (page == 1)
            adapter.loadMoreFail();
        else adapter.loadMoreEnd();
        swAyout.setRefreshing(false);
        toast(s);
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the next success replace the list instead of appending.
        page = 1;
        mPresenter.getCreditPoint(page + "");
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so after page 1 the presenter is asked for "2".
        page++;
        mPresenter.getCreditPoint(page + "");
    }
}
