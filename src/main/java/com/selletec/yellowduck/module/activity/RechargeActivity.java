/*
 * Shows recharge amounts in a three-column grid, lets the user pick an amount and a payment
 * channel, and pays in two steps through RechargePresenter. A recharge tap sends the chosen
 * amount. The pdr_sn in the returned DepositBean then goes to the Alipay or WeChat order call that
 * payType selects, and the bean that comes back is handed to PayUtils. Alipay results arrive on
 * mHandler, and WeChat results arrive as a WxPayResult on EventBus. Both clear isPayIng; on
 * success the screen closes and, if it was opened from registration, MainActivity starts.
 */
package com.selletec.yellowduck.module.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.yellowduck.MainActivity;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.adapter.RechargeListAdapter;
import com.selletec.yellowduck.module.contact.RechargeContact;
import com.selletec.yellowduck.module.eventbean.WxPayResult;
import com.selletec.yellowduck.module.model.bean.DepositBean;
import com.selletec.yellowduck.module.model.bean.RechargeBean;
import com.selletec.yellowduck.module.model.bean.WxPayBean;
import com.selletec.yellowduck.module.model.bean.ZfbPayBean;
import com.selletec.yellowduck.module.presenter.RechargePresenter;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.utils.DoubleUtils;
import com.selletec.yellowduck.utils.PayResult;
import com.selletec.yellowduck.utils.PayUtils;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeContact.View, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.clayout)
    ConstraintLayout cLayout;
    @BindView(R.id.tv_recharge_aggrement)
    TextView tvRechargeAggrement;
    @BindView(R.id.recy_recharge)
    RecyclerView recyRecharge;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.tv_freeze)
    TextView tv_freeze;

    /**
     * Holds the displayed list and the selected position, which is -1 when nothing is picked.
     */
    private RechargeListAdapter adapter;
    //1:支付宝支付；2：微信支付
    private int payType = 1;
    /**
     * Non-empty only when launched from the registration flow; initData uses it to show
     * ll_progress and toNext uses it after a successful payment.
     */
    private String fromRegiest;
    // 订单所需金额，用于筛选充值列表
    private String order_amount;
    private RechargeBean rechargeBean;
    /**
     * Read from SPUtil. A negative value means an amount is owed, and that amount is shown in
     * tv_freeze.
     */
    private String available_deposit;

    @Override
    protected RechargePresenter initPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected void initData() {
        // 不为空表示从注册流程跳转而来
        Intent intent = getIntent();
        fromRegiest = intent.getStringExtra("fromRegiest");
        if (!TextUtils.isEmpty(fromRegiest)) {
            ll_progress.setVisibility(View.VISIBLE);
        }
        order_amount = intent.getStringExtra("order_amount");
        available_deposit = SPUtil.getInstance().getString("available_deposit");
        // Registered here so that onMessageEvent receives WeChat results; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        recyRecharge.setLayoutManager(new GridLayoutManager(this, 3));
        int dp10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
        recyRecharge.addItemDecoration(new SpaceItemDecoration(dp10));
        adapter = new RechargeListAdapter(R.layout.item_recharge);
        recyRecharge.setAdapter(adapter);
        // The list arrives later in success(List), so the adapter starts empty.
        mPresenter.getRechargeList();

        if (DoubleUtils.String2Double(available_deposit) < 0) {
            // The owed amount is the negated balance; for example, "-12.5" becomes 12.5 and is
            // formatted into R.string.owe.
            SpannableString spannableString = new SpannableString(getString(R.string.owe, DoubleUtils.String2Double(available_deposit) * -1 + ""));
            // Colours from index 2 to the end, so the first two characters of the formatted text
            // keep their normal colour.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFF5656)), 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_freeze.setText(spannableString);
            tv_freeze.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rgPay.setOnCheckedChangeListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RechargeActivity.this.adapter.setSelectPosition(position);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }


    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPayResult event) {
        // 微信支付结果返回
        isPayIng = false;
        int error_code = event.error_code;
        // 0 finishes the screen as a success, -2 is reported as a cancel, and any other code is
        // reported as a failure.
        switch (error_code) {
            case 0:
                finish();
                toast("充值成功");
                toNext();
                break;
            case -2:
                toast("取消支付");
                break;
            default:
                toast("支付失败");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Set once a recharge request is sent, and cleared by the Alipay or WeChat result or by a
     * failed request. While true, recharge taps are ignored.
     */
    boolean isPayIng = false;

    @OnClick({R.id.tv_recharge, R.id.tv_recharge_aggrement})
    public void onViewClicked(View view) {
        if (!CommonUtil.throttleFirst()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_recharge_aggrement:
                startActivity(new Intent(this, MyWebViewActivity.class).putExtra("type", "3"));
                break;
            case R.id.tv_recharge:
                // While an order is outstanding, further recharge taps do nothing.
                if (isPayIng) return;
                int pos = adapter.getSelectPosition();
                // With no selection, the first item is used. If that yields null, no request is
                // sent and isPayIng stays false.
                if (pos == -1) {
                    rechargeBean = adapter.getItem(0);
                } else {
                    rechargeBean = adapter.getItem(pos);
                }

                if (rechargeBean != null) {
                    mPresenter.recharge(rechargeBean.recharge_amount);
                    // Set only when a request actually went out, so a missing item never blocks
                    // the button.
                    isPayIng = true;
                }
                break;
        }
    }

    @Override
    public void success(DepositBean bean) {
        // payType is 1 for Alipay; any other value means WeChat, as set by onCheckedChanged.
        if (payType == 1) {
            mPresenter.zfbPay(bean.pdr_sn);
        } else {
            mPresenter.wxPay(bean.pdr_sn);
        }
    }

    @Override
    public void success(WxPayBean bean) {
        PayUtils.wxPay(bean);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 1 are handled; their obj is cast to the string map that
            // PayResult parses.
            switch (msg.what) {
                case 1:
                    //设置是否在支付状态
                    isPayIng = false;
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish();
                        toast("充值成功");
                        toNext();
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        toast("支付失败");
                    } else
                        toast("取消支付");
                    break;
            }
        }
    };

    @Override
    public void success(ZfbPayBean bean) {
        PayUtils.zfbPay(this, mHandler, bean.statement);
    }

    @Override
    public void success(List<RechargeBean> list) {
        // An empty list disables the button, relabels it, and shows cLayout in place of the grid.
        // The code below still runs and sets empty data.
        if (list.size() == 0) {
            tvRecharge.setEnabled(false);
            tvRecharge.setText("无法充值");
            cLayout.setVisibility(View.VISIBLE);
            recyRecharge.setVisibility(View.GONE);
        }

        // 只显示大于所需金额的充值列表
        List<RechargeBean> list2 = new ArrayList<>();
        // Keeps only items whose real_amount is strictly greater than order_amount. For example,
        // with order_amount "30", items of 20, 30 and 50 leave only 50. An item whose amount fails
        // to parse is skipped.
        if (!TextUtils.isEmpty(order_amount)) {
            for (RechargeBean rechargeBean : list) {
                try {
                    if (Double.parseDouble(rechargeBean.real_amount) > Double.parseDouble(order_amount)) {
                        list2.add(rechargeBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            list2.addAll(list);
        }
        // 如果没有找到可以充值的列表，就显示所有列表。
        if (list2.size() == 0) {
            list2.addAll(list);
        }

        adapter.setNewData(list2);
    }

    @Override
    public void fail(String msg) {
        // A failed request ends the attempt, so the next tap can retry.
        isPayIng = false;
        toast(msg);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the Alipay button counts as WeChat.
        if (checkedId == R.id.rb_zhifubao) {
            payType = 1;
        } else {
            payType = 2;
        }
    }

    @OnClick(R.id.checkbox)
    public void onClick() {
        // The agreement checkbox controls whether the recharge button is enabled, and the button's
        // background is swapped to match.
        if (checkbox.isChecked()) {
            tvRecharge.setBackground(getResources().getDrawable(R.drawable.shape_btn_login_enable));
            tvRecharge.setEnabled(true);
        } else {
            tvRecharge.setBackground(getResources().getDrawable(R.drawable.shape_btn_login_unable));
            tvRecharge.setEnabled(false);
        }
    }

    private void toNext() {
        // Only the registration flow continues to MainActivity; otherwise the caller has already
        // closed the screen.
        if (!TextUtils.isEmpty(fromRegiest)) {
            startActivity(new Intent(RechargeActivity.this, MainActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
