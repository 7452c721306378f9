/*
 * Drives a bike unlock while a looping animation plays, running a server-controlled path and a
 * Bluetooth path side by side. A first attempt calls openLockFirst. Its answer reaches
 * firstStepSuccess, which checks deposit and balance and then both fetches a Bluetooth key and
 * calls openLockSecond. The server path polls checkOrderOpenResult on a timer after
 * secondStepSuccess, while the Bluetooth path connects and unlocks in getKeySuccess and reports
 * through openLockThree. isLockOpen lets only the first path that succeeds move on, and retry
 * offers a new attempt once both failure flags are set.
 */
package com.selletec.yellowduck.module.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.selletec.yellowduck.MainActivity;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.contact.OpenLockContact;
import com.selletec.yellowduck.module.model.bean.CheckLockBean;
import com.selletec.yellowduck.module.model.bean.OpenLockBean;
import com.selletec.yellowduck.module.model.bean.TbtKeyBean;
import com.selletec.yellowduck.module.presenter.OpenLockPresenter;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.utils.RxTimerUtil;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.dialog.CustomDialog;
import com.orhanobut.logger.Logger;
import com.tbit.tbitblesdk.Bike.TbitBle;
import com.tbit.tbitblesdk.Bike.model.BikeState;
import com.tbit.tbitblesdk.Bike.services.command.callback.StateCallback;
import com.tbit.tbitblesdk.protocol.callback.ResultCallback;

public class LockingActivity extends BaseActivity<OpenLockPresenter> implements OpenLockContact.View {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.iv_anim)
    ImageView ivAnim;
    private AnimationDrawable drawable;
    private String lat;
    private String lon;
    /**
     * order_sn and lock_sn come from the intent on a second attempt and from the first-step
     * response otherwise. Both unlock paths and the retry dialog read them.
     */
    private String order_sn;
    private String bicycle_sn;
    private String from;
    private boolean isLockOpen;//判断是否接口已经返回开锁成功

    /**
     * 加入第二步开锁接口失败 和 蓝牙开锁失败两次判断是否在开锁的标记
     */
    private boolean isControllLockOpenFail;//第二次开锁结果接口开锁失败
    private boolean isBlueLockOpenFail;//蓝牙开锁失败
    private String lock_sn;
    private long send_time;//开锁请求发送时间

    @Override
    protected int getLayoutId() {
        return R.layout.activity_locking;
    }

    @Override
    protected OpenLockPresenter initPresenter() {
        return new OpenLockPresenter();
    }

    /**
     * On a second attempt the order already exists, so the first step is skipped and both unlock
     * paths start at once. The animation starts in either case.
     */
    @Override
    protected void initData() {
        lat = SPUtil.getInstance().getString("lat");
        lon = SPUtil.getInstance().getString("lon");
        bicycle_sn = getIntent().getStringExtra("bicycle_sn");
        from = getIntent().getStringExtra("from");//from==null 第一次开锁  from!=null 蓝牙开锁失败开始的第二次开锁
        if (!TextUtils.isEmpty(from)) {//第二次开锁
            order_sn = getIntent().getStringExtra("order_sn");
            lock_sn = getIntent().getStringExtra("lock_sn");
            blueOpenControll();//开锁步骤二
        } else {
            mPresenter.openLockFirst(bicycle_sn, lon, lat);
        }
        ivAnim.setBackgroundResource(R.drawable.anim_open_lock);
        drawable = (AnimationDrawable) ivAnim.getBackground();
        drawable.start();
    }

    /**
     * Restarts both paths for an existing order; the retry dialog also calls it. send_time is
     * taken before the key request, so the recorded Bluetooth duration covers key fetch, connect
     * and unlock.
     */
    private void blueOpenControll() {
        CommonUtil.openBlueTooth();
        send_time = System.currentTimeMillis();
        mPresenter.getBelKey(lock_sn);
        mPresenter.openLockSecond(bicycle_sn, order_sn);//开锁步骤二
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LockingActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and MainActivity is then started as the next
        // screen.
        super.onBackPressed();
        startActivity(new Intent(LockingActivity.this, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Stops the animation, the polling timer and any Bluetooth link so none of them keeps
        // running or calls back after the screen is gone.
        super.onDestroy();
        if (drawable != null) {
            drawable.stop();
            drawable = null;
        }
        RxTimerUtil.cancel();
        TbitBle.disConnect();
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    /**
     * When control_result is 1, only the Bluetooth key is fetched, with no openLockSecond call.
     * Otherwise, with need_deposit 0, error 109 sends the user to recharge and any other code
     * opens the booking screen for the bean's bicycle and order with type 2. When a deposit is
     * needed, the deposit recharge screen gets the amount as a string.
     */
    @Override
    public void success(OpenLockBean bean) {
        lock_sn = bean.lock_sn;
        if (1 == bean.control_result) {
            CommonUtil.openBlueTooth();
            send_time = System.currentTimeMillis();
            mPresenter.getBelKey(bean.lock_sn);
        } else {
            if (bean.need_deposit == 0) {
                if (109 == bean.errorCode) {
                    startActivity(new Intent(this, RechargeActivity.class));
                    finish();
                    return;
                }
                finish();
                startActivity(new Intent(this, BookingUseCarActivity.class)
                        .putExtra("bicycle_sn", bean.bicycle_sn)
                        .putExtra("order_sn", bean.order_sn)
                        .putExtra("type", 2));
            } else {
                startActivity(new Intent(this, DepositRechargeActivity2.class)
                        .putExtra("deposit", bean.deposit + ""));
                finish();
            }
        }

    }

    @Override
    public void success(CheckLockBean bean) {
        // isLockOpen is set before navigating, so later poll answers, or a Bluetooth unlock
        // arriving afterwards, cause nothing further.
        if ("1".equals(bean.order_state) && !isLockOpen) {
            isLockOpen = true;
            finish();
            startActivity(new Intent(this, BookingUseCarActivity.class)
                    .putExtra("bicycle_sn", bicycle_sn)
                    .putExtra("order_sn", order_sn)
                    .putExtra("type", 2));
        }
    }

    /**
     * The order and lock numbers are stored before openLock because the Bluetooth callbacks, the
     * polling and retry read these fields rather than the bean.
     */
    @Override
    public void firstStepSuccess(OpenLockBean bean) {
        lock_sn = bean.lock_sn;
        order_sn = bean.order_sn;
        openLock(bean);
    }


    /**
     * With no deposit needed, error 109 leaves for recharge; any other code starts both unlock
     * paths. With a deposit needed and price_difference 1, a dialog shows the server message:
     * cancel closes this screen and confirm goes to deposit recharge. Any other price_difference
     * goes to deposit recharge directly.
     */
    private void openLock(OpenLockBean data) {
        if (data.need_deposit == 0) {
            if (109 == data.errorCode) {
                //余额不足
                startActivity(new Intent(this, RechargeActivity.class));
                finish();
                return;
            }
            CommonUtil.openBlueTooth();
            send_time = System.currentTimeMillis();
            mPresenter.getBelKey(data.lock_sn);
            mPresenter.openLockSecond(data.bicycle_sn, data.order_sn);
        } else {
            if (data.price_difference == 1) {
                //存在押金差额
                new CustomDialog.Builder(this)
                        .setTitle(data.msg)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(LockingActivity.this, DepositRechargeActivity2.class);
                                intent.putExtra("deposit", data.deposit + "");
                                startActivity(intent);
                                finish();
                            }
                        })
                        .create(R.layout.custom_dialog_layout).show();
            } else {
                Intent intent = new Intent(this, DepositRechargeActivity2.class);
                intent.putExtra("deposit", data.deposit + "");
                startActivity(intent);
                finish();
            }
        }

    }

    @Override
    public void secondStepSuccess(OpenLockBean bean) {
        // The server path is marked failed at once when control_result is not 1 or when isLockOpen
        // is already true. In the second case retry shows nothing unless the Bluetooth flag is
        // also set.
        if (bean.control_result == 1
                && !isLockOpen) {
            // Polls the order result on each timer tick, and each answer arrives in
            // success(CheckLockBean). When the tick number reaches 30, polling stops and this path
            // is marked failed. A tick that finds isLockOpen already set only cancels the timer.
            RxTimerUtil.interval(1, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    if (number == 30) {
                        //轮询30次仍未开锁，标记失败并进行重试判断
                        isControllLockOpenFail = true;//第二次开锁失败进行重试判断
                        RxTimerUtil.cancel();
                        retry();
                    } else {
                        if (!isLockOpen) {
                            mPresenter.checkOrderOpenResult(order_sn);
                        } else {
                            RxTimerUtil.cancel();
                        }
                    }
                }
            });
        } else {
            isControllLockOpenFail = true;//第二次开锁失败进行重试判断
            retry();
        }
    }

    @Override
    public void threeStepSuccess(OpenLockBean bean) {
        // The screen closes whatever the result. Only result 1 continues to the booking screen
        // with this activity's bicycle and order numbers.
        finish();
        if (bean.result == 1) {
            startActivity(new Intent(this, BookingUseCarActivity.class)
                    .putExtra("bicycle_sn", bicycle_sn)
                    .putExtra("order_sn", order_sn)
                    .putExtra("type", 2));
        }
    }

    @Override
    public void getKeySuccess(TbtKeyBean bean) {
        // Spaces are stripped before the key is saved under TBTKEY and passed to TbitBle.connect.
        String key = bean.data.replace(" ", "");
        SPUtil.getInstance().putString("TBTKEY", key);

        TbitBle.connect(lock_sn, key, new ResultCallback() {
            @Override
            public void onResult(int i) {
                // A callback result of 0 counts as success for both connect and unlock. Any other
                // value marks the Bluetooth path failed.
                if (i == 0) {
                    TbitBle.unlock(new ResultCallback() {
                        @Override
                        public void onResult(int i) {
                            // The link is dropped as soon as the unlock answer arrives.
                            // receive_time and send_time go to recordBluetoothInfo, whose last
                            // argument is 1 on the success branch and 0 on both failure branches.
                            long receive_time = System.currentTimeMillis();
                            TbitBle.disConnect();

                            if (i == 0) {
                                mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "1", send_time + "", receive_time + "", "1");
                                // The long difference is cast to int before dividing, so whole
                                // seconds are logged: a gap of 4500 ms logs 4.
                                int time = (int) (receive_time - send_time) / 1000;
                                Logger.t("time").e(time + "秒");
                                // This guard keeps openLockThree from being sent a second time if
                                // the server poll has already confirmed the open.
                                if (!isLockOpen) {
                                    isLockOpen = true;
                                    mPresenter.openLockThree(bicycle_sn, order_sn, lon, lat, "1", "2", "0");
                                }
                            } else {
                                isBlueLockOpenFail = true;//蓝牙开锁失败进行重试判断
                                retry();
                                mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "1", send_time + "", receive_time + "", "0");
                            }
                        }
                    });
                } else {//尝试连接蓝牙失败
                    // A failed connect is recorded like a failed unlock, with its own receive time
                    // taken here.
                    long receive_time = System.currentTimeMillis();
                    isBlueLockOpenFail = true;//蓝牙开锁失败进行重试判断
                    retry();
                    mPresenter.recordBluetoothInfo(bicycle_sn, lock_sn, "1", send_time + "", receive_time + "", "0");

                }

            }
        }, new StateCallback() {
            @Override
            public void onStateUpdated(BikeState bikeState) {

            }
        });
    }

    /**
     * Without a key the Bluetooth path cannot run, so it counts as failed.
     */
    @Override
    public void getKeyFail() {
        isBlueLockOpenFail = true;
        retry();
    }

    @Override
    public void fail(String message) {
        finish();
        toast(message);
    }

    /**
     * Error 109 moves on to recharge after the toast. Any other first-step error just closes the
     * screen.
     */
    @Override
    public void firstStepFail(String message, int code) {
        toast(message);
        if (code == 109) {
            finish();
            startActivity(new Intent(this, RechargeActivity.class));
        } else {
            finish();
        }
    }


    @Override
    public void secondStepFail(String message) {
        // A failed openLockSecond marks the server path failed. The dialog appears only if
        // Bluetooth has failed too.
        isControllLockOpenFail = true;//第二次开锁失败进行重试判断
        retry();
        toast(message);
    }

    /**
     * Shows the retry dialog only when both paths have failed. Both flags are reset first, so each
     * later dialog needs a new pair of failures. No dialog is shown once the activity is
     * finishing.
     */
    private void retry() {
        if (isControllLockOpenFail && isBlueLockOpenFail) {//两次开锁全部失败
            //重试
            isBlueLockOpenFail = false;
            isControllLockOpenFail = false;
            if (!isFinishing()) {
                new CustomDialog.Builder(this)
                        .setTitle("开锁失败，是否重试？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Cancelling re-reads the stored position and reports result 2
                                // through openLockThree. The screen stays open until that call
                                // answers.
                                lat = SPUtil.getInstance().getString("lat");
                                lon = SPUtil.getInstance().getString("lon");
                                //开锁结果为 开锁失败 不要关闭
                                mPresenter.openLockThree(bicycle_sn, order_sn, lon, lat, "2", "2", "0");
                            }
                        })
                        .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Confirming restarts both paths for the same order and lock.
                                blueOpenControll();
                            }
                        }).create(R.layout.custom_dialog_layout).show();
            }
        }
    }

    @Override
    public void threeStepFail(String message) {
        toast(message);
        finish();
    }

}
