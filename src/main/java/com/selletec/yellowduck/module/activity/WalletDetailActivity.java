/*
 * Shows a paged list of wallet entries from WalletDetailPresenter, with pull-to-refresh and
 * load-more. The page field is shared state: initData, onResume and onRefresh request page 1, and
 * load-more increments it before requesting. success and fail read page to decide whether to
 * replace the list, append to it or end loading. A refund button appears when the cached
 * is_back_money flag is 1, and the title's right text opens a web page with type "6".
 */
package com.selletec.yellowduck.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.RefundActivity;
import com.selletec.yellowduck.module.adapter.WalletDetailListAdapter;
import com.selletec.yellowduck.module.contact.WalletDetailContact;
import com.selletec.yellowduck.module.model.bean.WalletDetailBean;
import com.selletec.yellowduck.module.presenter.WalletDetailPresenter;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.RecycleViewDivider;

public class WalletDetailActivity extends BaseActivity<WalletDetailPresenter> implements WalletDetailContact.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.recv_detail)
    RecyclerView recvDetail;
    @BindView(R.id.sw_ayout)
    SwipeRefreshLayout swAyout;
    @BindView(R.id.tv_back)
    TextView tvBack;
    private WalletDetailListAdapter adapter;
    /**
     * 1-based page of the last request; success and fail branch on it, so it must be set before
     * each request is made.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    protected WalletDetailPresenter initPresenter() {
        return new WalletDetailPresenter();
    }

    @Override
    protected void initData() {
        mPresenter.getWalletDetail(page);
        recvDetail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WalletDetailListAdapter(R.layout.item_wallet_detail);
        RecycleViewDivider itemDecoration = new RecycleViewDivider(this,LinearLayoutManager.VERTICAL,1,getResources().getColor(R.color.colorE5E5E5));
        recvDetail.addItemDecoration(itemDecoration);
        swAyout.setOnRefreshListener(this);
        swAyout.setColorSchemeResources(R.color.color67D12A, R.color.colore1e1e1);
        adapter.setOnLoadMoreListener(this, recvDetail);
        // Keeps load-more from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEmptyView(getEmptyView(R.layout.wallert_empty_view));
        recvDetail.setAdapter(adapter);

        // A missing key defaults to 0, which hides the refund button; INVISIBLE still reserves its
        // space in the layout.
        int is_back_money = SPUtil.getInstance().getInt("is_back_money", 0);
        if (is_back_money == 1) {
            tvBack.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 on every resume reloads the list from the start, for example after
        // returning from the refund screen.
        page = 1;
        mPresenter.getWalletDetail(page);
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletDetailActivity.this, MyWebViewActivity.class).putExtra("type","6"));
            }
        });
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
    public void success(WalletDetailBean bean) {
        // Page 1 also ends the refresh spinner. On later pages an empty or missing result ends
        // load-more, and any other result is appended.
        if (page == 1) {
            swAyout.setRefreshing(false);
            // setNewData replaces the whole list, so a refresh discards any pages that were
            // appended before.
            adapter.setNewData(bean.items);
            adapter.loadMoreComplete();
        } else {
            if (bean == null || bean.items.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
                adapter.addData(bean.items);
            }
        }
    }

    @Override
    public void fail(String msg) {
        // On page 1 load-more is marked failed; on later pages it is ended instead. page keeps its
        // incremented value either way, so after a failure on page 3 only a refresh (back to 1)
        // starts a new request.
        if (page == 1) {
            adapter.loadMoreFail();
        } else {
            adapter.loadMoreEnd();
        }
        swAyout.setRefreshing(false);
        toast(msg);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.getWalletDetail(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so the first load-more after page 1 asks for page 2.
        page++;
        mPresenter.getWalletDetail(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The required-view lookups throw if the layout holding these ids is not in place when
        // this runs.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_back)
    public void onClick() {
        startActivity(new Intent(this, RefundActivity.class));
    }
}
