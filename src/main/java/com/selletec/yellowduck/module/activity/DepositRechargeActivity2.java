/*
 * Each payment runs through two server requests and then a pay client. The presenter first creates
 * an order, answered in success(DepositBean) or success(PayBean). pay then asks for an Alipay or
 * WeChat order for that order number. The result comes back through mHandler for Alipay, or as a
 * WxPayResult event for WeChat. isPayIng blocks further taps from the moment a request is sent
 * until a failure or a pay result arrives, and paid closes the screen. The deposit-card list is
 * requested in initData and shown only when the server has cards.
 */
package com.selletec.yellowduck.module.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.base.BaseModel;
import com.selletec.yellowduck.module.adapter.RechargeListAdapter2;
import com.selletec.yellowduck.module.contact.DepositContact;
import com.selletec.yellowduck.module.eventbean.WxPayResult;
import com.selletec.yellowduck.module.model.bean.DepositBean;
import com.selletec.yellowduck.module.model.bean.DepositCardBean;
import com.selletec.yellowduck.module.model.bean.PayBean;
import com.selletec.yellowduck.module.model.bean.WxPayBean;
import com.selletec.yellowduck.module.model.bean.ZfbPayBean;
import com.selletec.yellowduck.module.presenter.DepositPresenter;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.utils.PayResult;
import com.selletec.yellowduck.utils.PayUtils;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pays the deposit ("deposit", else the one stored at login) by Alipay or WeChat, or buys a
 * deposit card instead, or goes deposit-free through Zhima credit. Opened from registration
 * ("fromRegiest") it shows the registration steps and goes on to RegiestFinishActivity once paid.
 */
public class DepositRechargeActivity2 extends BaseActivity<DepositPresenter> implements DepositContact.View, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.recy_card)
    RecyclerView recyCard;

    private RechargeListAdapter2 adapter;
    private String deposit;
    /**
     * Only emptiness is checked: any non-empty value means the registration flow.
     */
    private String fromRegiest;
    //1:支付宝支付；2：微信支付
    private int payType = 1;
    // set while a payment runs, so a second tap sends nothing
    boolean isPayIng = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit_recharge2;
    }

    @Override
    protected DepositPresenter initPresenter() {
        return new DepositPresenter();
    }

    @Override
    protected void initData() {
        fromRegiest = getIntent().getStringExtra("fromRegiest");
        if (!TextUtils.isEmpty(fromRegiest)) {
            llProgress.setVisibility(View.VISIBLE);
        }
        deposit = getIntent().getStringExtra("deposit");
        if (TextUtils.isEmpty(deposit)) {
            deposit = SPUtil.getInstance().getString("deposit_value");
        }
        tvDeposit.setText(getString(R.string.newride_deposit, deposit));
        // Registered before any payment can start, so a WeChat result always reaches
        // onMessageEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        recyCard.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RechargeListAdapter2(R.layout.item_deposit_card);
        recyCard.setAdapter(adapter);
        mPresenter.getCardList();
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(view -> finish());
        rgPay.setOnCheckedChangeListener(this);
        // A tap only marks the card as chosen; buying waits for tv_buy_card.
        adapter.setOnItemClickListener((adapter, view, position) -> DepositRechargeActivity2.this.adapter.setSelectPosition(position));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after the base class has dismissed the dialog and detached the presenter.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked button other than rb_zhifubao selects WeChat (2).
        payType = checkedId == R.id.rb_zhifubao ? 1 : 2;
    }

    @OnClick({R.id.tv_pay, R.id.tv_buy_card, R.id.tv_zhima})
    public void onViewClicked(View view) {
        // Returns early when taps come too fast or a payment is still running.
        if (!CommonUtil.throttleFirst() || isPayIng) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_pay:
                isPayIng = true;
                mPresenter.deposit(deposit);
                break;
            case R.id.tv_buy_card:
                int pos = adapter.getSelectPosition();
                // Example: with 3 cards, any position outside 0 to 2 counts as none chosen.
                if (pos < 0 || pos >= adapter.getData().size()) {
                    toast("请选择押金卡");
                    return;
                }
                // isPayIng is set only once a request really goes out, so the toast case above
                // leaves the buttons usable.
                isPayIng = true;
                mPresenter.depositCardBuy(adapter.getItem(pos).rule_id);
                break;
            case R.id.tv_zhima:
                isPayIng = true;
                // Answered in success(ZfbPayBean), which hands the grant straight to the Alipay
                // client.
                mPresenter.zhima();
                break;
        }
    }

    @Override
    public void success(DepositBean bean) {
        pay(bean.pdr_sn);
    }

    @Override
    public void success(PayBean bean) {
        pay(bean.pdr_sn);
    }

    /**
     * The pay channel is read when the payment comes back, as in RechargeActivity.
     */
    private void pay(String pdrSn) {
        // payType 1 asks the server for an Alipay statement; 2 asks for a WeChat order.
        if (payType == 1) {
            mPresenter.zfbPay(pdrSn);
        } else {
            mPresenter.wxPay(pdrSn);
        }
    }

    @Override
    public void success(BaseModel<List<DepositCardBean>> model) {
        // No cards on offer: the section stays hidden.
        if (model.getStatus() == 0 && model.getData() != null && !model.getData().isEmpty()) {
            // setNewData replaces any earlier list, so a repeated load does not duplicate cards.
            adapter.setNewData(model.getData());
            llCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Alipay order: from zfbPay for a deposit or card, or from zhima for the deposit-free grant.
     */
    @Override
    public void success(ZfbPayBean bean) {
        // The Alipay client's answer comes back to mHandler as message 1.
        PayUtils.zfbPay(this, mHandler, bean.statement);
    }

    @Override
    public void success(WxPayBean bean) {
        PayUtils.wxPay(bean);
    }

    @Override
    public void fail(String msg) {
        // Any failed server step unblocks the buttons so the user can try again.
        isPayIng = false;
        toast(msg);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with other what values are ignored and leave isPayIng set.
            if (msg.what == 1) {
                isPayIng = false;
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // Result status 9000 leads to paid, 4000 to a failure toast, and any other status
                // to a cancel toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    paid();
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    toast("支付失败");
                } else {
                    toast("取消支付");
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPayResult event) {
        isPayIng = false;
        // error_code 0 means paid, -2 means cancelled, and every other code is shown as a failure.
        switch (event.error_code) {
            case 0:
                paid();
                break;
            case -2:
                toast("取消支付");
                break;
            default:
                toast("支付失败");
                break;
        }
    }

    private void paid() {
        toast("支付成功");
        finish();
        // finish only schedules the close, so starting the next screen afterwards still works.
        // Outside registration the screen simply closes.
        if (!TextUtils.isEmpty(fromRegiest)) {
            startActivity(new Intent(this, RegiestFinishActivity.class));
        }
    }
}
