/*
 * Wraps the app's server endpoints as callback-style methods that build a string form map, call
 * the matching UserService method and report through a DataCallback's onSuccess or onFailure. Most
 * requests read sign and user_id from AppConstant at call time, and all but getBelKey pass
 * CommonUtil.getVersionCode() as a separate argument. Most methods compose
 * RxHelper.handleResult(), so the observer receives the payload type directly. Calls typed
 * NoDataModel or BaseModel instead set the io and main-thread schedulers themselves, and most of
 * them branch on the status field, sending 99 to a LogoutEvent on the default EventBus. No
 * Disposable is kept, so a started request cannot be cancelled through this class.
 */
package com.selletec.yellowduck.module.model;

import com.selletec.yellowduck.base.BaseModel;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.common.ApiServiceManager;
import com.selletec.yellowduck.common.AppConstant;
import com.selletec.yellowduck.common.RxHelper;
import com.selletec.yellowduck.common.RxObserver;
import com.selletec.yellowduck.module.eventbean.LogoutEvent;
import com.selletec.yellowduck.module.model.bean.AboutBean;
import com.selletec.yellowduck.module.model.bean.AddressBean;
import com.selletec.yellowduck.module.model.bean.AdvBean;
import com.selletec.yellowduck.module.model.bean.AppealDetailBean;
import com.selletec.yellowduck.module.model.bean.ArticleBean;
import com.selletec.yellowduck.module.model.bean.AvatarBean;
import com.selletec.yellowduck.module.model.bean.CarBean;
import com.selletec.yellowduck.module.model.bean.CarLocationBean;
import com.selletec.yellowduck.module.model.bean.CarUseFeeBean;
import com.selletec.yellowduck.module.model.bean.CashApplyBean;
import com.selletec.yellowduck.module.model.bean.CheckLockBean;
import com.selletec.yellowduck.module.model.bean.CodeBean;
import com.selletec.yellowduck.module.model.bean.CommentBean;
import com.selletec.yellowduck.module.model.bean.CouponsBean;
import com.selletec.yellowduck.module.model.bean.CreditDetailBean;
import com.selletec.yellowduck.module.model.bean.CurrentOrderBean;
import com.selletec.yellowduck.module.model.bean.DepositBean;
import com.selletec.yellowduck.module.model.bean.DepositCardBean;
import com.selletec.yellowduck.module.model.bean.FaultTypeBean;
import com.selletec.yellowduck.module.model.bean.ImageBean;
import com.selletec.yellowduck.module.model.bean.MessageBean;
import com.selletec.yellowduck.module.model.bean.MessageDetailBean;
import com.selletec.yellowduck.module.model.bean.MoveBean;
import com.selletec.yellowduck.module.model.bean.MyOrderBean;
import com.selletec.yellowduck.module.model.bean.OpenLockBean;
import com.selletec.yellowduck.module.model.bean.OrderDetailBean;
import com.selletec.yellowduck.module.model.bean.ParkAreaBean;
import com.selletec.yellowduck.module.model.bean.PayBean;
import com.selletec.yellowduck.module.model.bean.PayInfoBean;
import com.selletec.yellowduck.module.model.bean.RechargeBean;
import com.selletec.yellowduck.module.model.bean.RegiestBean;
import com.selletec.yellowduck.module.model.bean.ReportPark;
import com.selletec.yellowduck.module.model.bean.ReturnBean;
import com.selletec.yellowduck.module.model.bean.TbtKeyBean;
import com.selletec.yellowduck.module.model.bean.UserBean;
import com.selletec.yellowduck.module.model.bean.VersionBean;
import com.selletec.yellowduck.module.model.bean.WalletBean;
import com.selletec.yellowduck.module.model.bean.WalletDetailBean;
import com.selletec.yellowduck.module.model.bean.WxPayBean;
import com.selletec.yellowduck.module.model.bean.ZfbPayBean;
import com.selletec.yellowduck.module.model.service.UserService;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.utils.SPUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserModel {
    /**
     * Created once per UserModel from the shared ApiServiceManager instance, so every method of
     * one model sends through the same service object and a model can be reused for any number of
     * calls without rebuilding it.
     */
    private UserService sService = ApiServiceManager.getInstance().create(UserService.class);

    /**
     * Unlike most methods here, the user_id and sign come from the caller rather than from
     * AppConstant. The NoDataModel goes to onSuccess whatever its status, because this observer
     * does not branch on status or raise a LogoutEvent. A caller must therefore read getStatus
     * itself to tell a rejected request from an accepted one.
     */
    public void cancel(String userId, String sign,String mobile, String code,String identity,String realName, final DataCallback<NoDataModel> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id",userId);
        map.put("sign",sign);
        map.put("mobile", mobile);
        map.put("code", code);
        // identity and real_name are sent as a pair, gated on identity alone: with identity null
        // neither key is added, and with identity present real_name is put even when realName is
        // null, so a caller cannot send the name without the identity value.
        if(identity!=null) {
            map.put("identity", identity);
            map.put("real_name", realName);
        }
        // The schedulers are applied here instead of through RxHelper.handleResult. The request
        // runs on the io pool and doNext or doError runs on the Android main thread, where the
        // callback can touch views directly.
        sService.cancel(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel t) {
                        callback.onSuccess(t);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        // Transport and parse failures reach this hook as a message and a status
                        // code supplied by RxObserver; the values are passed on to the callback
                        // unchanged.
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Needs only the mobile number: no sign or user_id is attached, so it can run before any
     * session exists. The handleResult transformer is typed to CodeBean, so doNext receives the
     * parsed bean, not a wrapper carrying a status.
     */
    public void getCode(String mobile, final DataCallback<CodeBean> callback) {
        sService.sendRegisterCode(mobile, CommonUtil.getVersionCode()).compose(RxHelper.<CodeBean>handleResult())
                .subscribe(new RxObserver<CodeBean>() {
                    @Override
                    protected void doNext(CodeBean codeBean) {
                        callback.onSuccess(codeBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        // Failures are written to Logger with both message and status before being
                        // forwarded. Most other methods here only forward the failure, so this and
                        // getNearCarList are the places where request errors show up in the log.
                        Logger.e("doError  " + msg + "   code " + status);
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends mobile, code and the caller's lat/lng with no session fields. The result type
     * RegiestBean is shared with login, so one callback type can serve both the register and the
     * login path.
     */
    public void register(String mobile, String code, String lat, String lng, final DataCallback<RegiestBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("lat", lat);
        map.put("lng", lng);
        sService.register(map, CommonUtil.getVersionCode()).compose(RxHelper.<RegiestBean>handleResult())
                .subscribe(new RxObserver<RegiestBean>() {
                    @Override
                    protected void doNext(RegiestBean regiestBean) {
                        callback.onSuccess(regiestBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Only mobile and code are sent. Nothing in this method writes to AppConstant or SPUtil, so
     * storing the returned RegiestBean, and whatever later calls read through
     * AppConstant.getUserId and getSign, is left to the caller.
     */
    public void login(String mobile, String code, final DataCallback<RegiestBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        sService.login(map, CommonUtil.getVersionCode()).compose(RxHelper.<RegiestBean>handleResult())
                .subscribe(new RxObserver<RegiestBean>() {
                    @Override
                    protected void doNext(RegiestBean regiestBean) {
                        callback.onSuccess(regiestBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Takes user_id and sign as arguments instead of reading AppConstant, so a caller can fetch
     * the profile with credentials it already holds in hand, whatever AppConstant currently
     * returns. The UserBean reaches onSuccess after handleResult has unwrapped it.
     */
    public void getUserInfo(String userId, String sign, final DataCallback<UserBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("sign", sign);
        sService.getUserInfo(map,CommonUtil.getVersionCode())
                .compose(RxHelper.<UserBean>handleResult())
                .subscribe(new RxObserver<UserBean>() {
                    @Override
                    protected void doNext(UserBean userBean) {
                        callback.onSuccess(userBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * The avatar value is sent as a single string field beside the current session's user_id and
     * sign; this method does no encoding or upload of its own. On success the callback receives
     * the AvatarBean produced by handleResult.
     */
    public void updateAvatar(String avatar, final DataCallback<AvatarBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AppConstant.getUserId());
        map.put("sign", AppConstant.getSign());
        map.put("avatar", avatar);
        sService.updateAvatar(map,CommonUtil.getVersionCode()).compose(RxHelper.<AvatarBean>handleResult())
                .subscribe(new RxObserver<AvatarBean>() {
                    @Override
                    protected void doNext(AvatarBean avatarBean) {
                        callback.onSuccess(avatarBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * 编辑昵称
     *
     * @param callback
     */
    public void editName(String nickname, final DataCallback<NoDataModel> callback) {

        // Uses the updateInfo endpoint with nickname as the only changed field. The response
        // status picks the outcome: 0 calls onSuccess with the whole NoDataModel, 99 posts a
        // LogoutEvent carrying the server message, and any other value calls onFailure with the
        // server's own message and status.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AppConstant.getUserId());
        map.put("sign", AppConstant.getSign());
        map.put("nickname", nickname);
        sService.updateInfo(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel baseResponse) {
                        if (baseResponse != null && baseResponse.getStatus() == 0) {
                            callback.onSuccess(baseResponse);
                        }else if(baseResponse.getStatus()==99) {
                            EventBus.getDefault().post(new LogoutEvent(baseResponse.getMsg()));
                        } else {
                            callback.onFailure(baseResponse.getMsg(), baseResponse.getStatus());
                        }
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Two positions go out together. lat, lng and zoom describe the map view given by the caller,
     * while phone_lat and phone_lng come from the lat and lon entries stored in SPUtil at the
     * moment of the call. The stored key is lon but the sent key is phone_lng.
     */
    public void getNearCarList(String lat, String lng,String zoom,final DataCallback<List<CarBean>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());
        map.put("lat",lat);
        map.put("lng",lng);
        map.put("zoom",zoom);
        // The stored device position is read fresh on every call, so whatever was last written to
        // SPUtil under lat and lon is what the server receives; nothing here checks that those
        // entries exist.
        map.put("phone_lat", SPUtil.getInstance().getString("lat"));
        map.put("phone_lng",SPUtil.getInstance().getString("lon"));
        sService.getBicycleLocation(map, CommonUtil.getVersionCode()).compose(RxHelper.<List<CarBean>>handleResult())
                .subscribe(new RxObserver<List<CarBean>>() {
                    @Override
                    protected void doNext(List<CarBean> carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        // Failures are logged like in getCode before reaching the callback.
                        Logger.e("doError  " + msg + "   code " + status);
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * The page number is passed through as a string. No paging state is held here, so the caller
     * keeps track of which page it asked for and whether more remain; the MessageBean result is
     * handed over as parsed.
     */
    public void getMessageList(String page,final DataCallback<MessageBean> callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());

        sService.getMessages(map,CommonUtil.getVersionCode()).compose(RxHelper.<MessageBean>handleResult())
                .subscribe(new RxObserver<MessageBean>() {
                    @Override
                    protected void doNext(MessageBean messageBean) {
                        callback.onSuccess(messageBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }



    /**
     * Same paging shape as getMessageList, sent to the getOrders endpoint. The caller supplies the
     * page string and receives a MyOrderBean per page; no list is accumulated across calls by this
     * class.
     */
    public void getOrderList(String page,final DataCallback<MyOrderBean> callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());
        map.put("page", page);

        sService.getOrders(map,CommonUtil.getVersionCode()).compose(RxHelper.<MyOrderBean>handleResult())
                .subscribe(new RxObserver<MyOrderBean>() {
                    @Override
                    protected void doNext(MyOrderBean messageBean) {
                        callback.onSuccess(messageBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Needs only the session's sign and user_id. The WalletBean reaches onSuccess after
     * handleResult has unwrapped it.
     */
    public void getWalletInfo(final DataCallback<WalletBean> callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());
        sService.getWalletInfo(map,CommonUtil.getVersionCode()).compose(RxHelper.<WalletBean>handleResult())
                .subscribe(new RxObserver<WalletBean>() {
                    @Override
                    protected void doNext(WalletBean messageBean) {
                        callback.onSuccess(messageBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends only the session fields and uses the NoDataModel status switch shown in editName: 0 is
     * success, 99 becomes a LogoutEvent with no callback, anything else is reported through
     * onFailure with the server message.
     */
    public void getRefund(final DataCallback<NoDataModel> callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());
        sService.getRefund(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel baseResponse) {
                        if (baseResponse != null && baseResponse.getStatus() == 0) {
                            callback.onSuccess(baseResponse);
                        } else if(baseResponse.getStatus()==99) {
                            EventBus.getDefault().post(new LogoutEvent(baseResponse.getMsg()));
                        }else {
                            callback.onFailure(baseResponse.getMsg(), baseResponse.getStatus());
                        }
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }




    /**
     * Paged like getMessageList: the page string, sign and user_id go to getWalletDetail, and each
     * page comes back as its own WalletDetailBean with no merging done here.
     */
    public void getWalletDetail(String page,final DataCallback<WalletDetailBean> callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());
        sService.getWalletDetail(map,CommonUtil.getVersionCode()).compose(RxHelper.<WalletDetailBean>handleResult())
                .subscribe(new RxObserver<WalletDetailBean>() {
                    @Override
                    protected void doNext(WalletDetailBean messageBean) {
                        callback.onSuccess(messageBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Returns the coupon list one page at a time as a CouponsBean; the page string is sent as
     * given.
     */
    public void getCouponList(String page,final DataCallback<CouponsBean> callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());
        sService.getCouponList(map,CommonUtil.getVersionCode()).compose(RxHelper.<CouponsBean>handleResult())
                .subscribe(new RxObserver<CouponsBean>() {
                    @Override
                    protected void doNext(CouponsBean messageBean) {
                        callback.onSuccess(messageBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Same request shape and the same CouponsBean result type as getCouponList, only against
     * getExpiredList, so one callback type and one list view model can serve both the current and
     * the expired coupons.
     */
    public void getExpiredList(String page,final DataCallback<CouponsBean> callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());
        sService.getExpiredList(map,CommonUtil.getVersionCode()).compose(RxHelper.<CouponsBean>handleResult())
                .subscribe(new RxObserver<CouponsBean>() {
                    @Override
                    protected void doNext(CouponsBean messageBean) {
                        callback.onSuccess(messageBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends only the session fields to the contact endpoint and delivers the AboutBean through
     * onSuccess.
     */
    public void getAbout(final DataCallback<AboutBean> callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());
        sService.contact(map,CommonUtil.getVersionCode()).compose(RxHelper.<AboutBean>handleResult())
                .subscribe(new RxObserver<AboutBean>() {
                    @Override
                    protected void doNext(AboutBean messageBean) {
                        callback.onSuccess(messageBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Paged request for the credit log; the CreditDetailBean for the given page is passed on as
     * parsed.
     */
    public void getCreditLog(String page,final DataCallback<CreditDetailBean> callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());
        map.put("page",page);
        sService.getCreditLog(map,CommonUtil.getVersionCode()).compose(RxHelper.<CreditDetailBean>handleResult())
                .subscribe(new RxObserver<CreditDetailBean>() {
                    @Override
                    protected void doNext(CreditDetailBean messageBean) {
                        callback.onSuccess(messageBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Needs only the session fields. The list of FaultTypeBean comes back as the payload itself,
     * so the callback receives the List rather than a bean that wraps it.
     */
    public void getFaultTypeList(final DataCallback<List<FaultTypeBean>> callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());

        sService.getFaultType(map,CommonUtil.getVersionCode()).compose(RxHelper.<List<FaultTypeBean>>handleResult())
                .subscribe(new RxObserver<List<FaultTypeBean>>() {
                    @Override
                    protected void doNext(List<FaultTypeBean> faultTypeBeans) {
                        callback.onSuccess(faultTypeBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Every argument becomes a form field, including fault_image as one string, so whatever
     * represents the image must already be a string when this is called. The reply is a
     * NoDataModel handled with the status switch from editName.
     */
    public void addFault(String lng,String lat,String bicycleSn,String faultType,String faultContent,String faultImage,final DataCallback<NoDataModel> callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());
        map.put("lng",lng);
        map.put("lat",lat);
        map.put("bicycle_sn",bicycleSn);
        map.put("fault_type",faultType);
        map.put("fault_content",faultContent);
        map.put("fault_image",faultImage);
        sService.addFault(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel baseResponse) {
                        if (baseResponse != null && baseResponse.getStatus() == 0) {
                            callback.onSuccess(baseResponse);
                        } else if(baseResponse.getStatus()==99) {
                            EventBus.getDefault().post(new LogoutEvent(baseResponse.getMsg()));
                        }else {
                            callback.onFailure(baseResponse.getMsg(), baseResponse.getStatus());
                        }
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends the report position, address, bicycle_sn, file_image and content. Unlike addFault,
     * this goes through handleResult and the callback receives a ReportPark bean on success.
     */
    public void reportPark(String lng,String lat,String reportAddress,String bicycleSn,String fileImage,String content,final DataCallback<ReportPark> callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());
        map.put("lng",lng);
        map.put("lat",lat);
        map.put("report_address",reportAddress);
        map.put("bicycle_sn",bicycleSn);
        map.put("file_image",fileImage);
        map.put("content",content);
        sService.reportPark(map,CommonUtil.getVersionCode()).compose(RxHelper.<ReportPark>handleResult())
                .subscribe(new RxObserver<ReportPark>() {
                    @Override
                    protected void doNext(ReportPark parkBean) {
                        callback.onSuccess(parkBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * The identifier goes out under the key fault_id and the request is sent to getFaultInfo, so
     * the message detail is looked up by that fault id and returned as a MessageDetailBean.
     */
    public void getMessageDetail(String faultId, final DataCallback<MessageDetailBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());
        map.put("fault_id",faultId);
        sService.getFaultInfo(map,CommonUtil.getVersionCode()).compose(RxHelper.<MessageDetailBean>handleResult())
                .subscribe(new RxObserver<MessageDetailBean>() {
                    @Override
                    protected void doNext(MessageDetailBean messageDetailBean) {
                        callback.onSuccess(messageDetailBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Sends appeal_id to getAppealInfo and hands the AppealDetailBean to the callback.
     */
    public void getAppealDetail(String appealId, final DataCallback<AppealDetailBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());
        map.put("appeal_id",appealId);
        sService.getAppealInfo(map,CommonUtil.getVersionCode()).compose(RxHelper.<AppealDetailBean>handleResult())
                .subscribe(new RxObserver<AppealDetailBean>() {
                    @Override
                    protected void doNext(AppealDetailBean appealDetailBean) {
                        callback.onSuccess(appealDetailBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }




    /**
     * Looked up by order_id, whereas the riding and payment calls further down identify an order
     * by order_sn; the two keys are not interchangeable in these maps.
     */
    public void getOrderDetail(String orderId, final DataCallback<OrderDetailBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id", AppConstant.getUserId());
        map.put("order_id",orderId);
        sService.getOrderDetail(map,CommonUtil.getVersionCode()).compose(RxHelper.<OrderDetailBean>handleResult())
                .subscribe(new RxObserver<OrderDetailBean>() {
                    @Override
                    protected void doNext(OrderDetailBean orderDetailBean) {
                        callback.onSuccess(orderDetailBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Sends the city name and the caller's lat/lng, plus the device position from SPUtil under
     * phone_lat and phone_lng, the same pairing as getNearCarList. The ParkAreaBean comes back
     * through handleResult.
     */
    public void parkingArea(String cityName, String lat, String lng, final DataCallback<ParkAreaBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("lat",lat);
        map.put("lng",lng);
        map.put("city_name",cityName);
        map.put("phone_lat",SPUtil.getInstance().getString("lat"));
        map.put("phone_lng",SPUtil.getInstance().getString("lon"));
        sService.parkingArea(map,CommonUtil.getVersionCode()).compose(RxHelper.<ParkAreaBean>handleResult())
                .subscribe(new RxObserver<ParkAreaBean>() {
                    @Override
                    protected void doNext(ParkAreaBean parkAreaBean) {
                        callback.onSuccess(parkAreaBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * All four fields, mobile, code, real_name and identity, are put unconditionally, unlike
     * cancel where the identity pair is optional. The reply is routed by the status switch used in
     * editName.
     */
    public void updatePhone(String mobile, String code, String realName, String identity, final DataCallback<NoDataModel> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("mobile",mobile);
        map.put("code",code);
        map.put("real_name",realName);
        map.put("identity",identity);
        sService.updateMobile(map,CommonUtil.getVersionCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel baseResponse) {
                        if (baseResponse != null && baseResponse.getStatus() == 0) {
                            callback.onSuccess(baseResponse);
                        } else if(baseResponse.getStatus()==99) {
                            EventBus.getDefault().post(new LogoutEvent(baseResponse.getMsg()));
                        }else {
                            callback.onFailure(baseResponse.getMsg(), baseResponse.getStatus());
                        }
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });



    }




    /**
     * Submits real_name and identity under those keys with the session fields; the NoDataModel
     * reply follows the editName status rules, with status 99 producing a LogoutEvent instead of a
     * callback.
     */
    public void identity(String realName,String identity, final DataCallback<NoDataModel> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("real_name",realName);
        map.put("identity",identity);
        sService.identity(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel baseResponse) {
                        if (baseResponse != null && baseResponse.getStatus() == 0) {
                            callback.onSuccess(baseResponse);
                        } else if(baseResponse.getStatus()==99) {
                            EventBus.getDefault().post(new LogoutEvent(baseResponse.getMsg()));
                        }else {
                            callback.onFailure(baseResponse.getMsg(), baseResponse.getStatus());
                        }
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });

    }

    /**
     * The deposit amount comes from the caller, but lat and lng are taken from SPUtil's lat and
     * lon entries rather than from arguments, so the device position stored last is what the
     * server sees.
     */
    public void deposit(String deposit, final DataCallback<DepositBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("deposit",deposit);
        map.put("lat",SPUtil.getInstance().getString("lat"));
        map.put("lng",SPUtil.getInstance().getString("lon"));
        sService.deposit(map,CommonUtil.getVersionCode()).compose(RxHelper.<DepositBean>handleResult())
                .subscribe(new RxObserver<DepositBean>() {
                    @Override
                    protected void doNext(DepositBean depositBean) {
                        callback.onSuccess(depositBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends only the session fields and returns a ZfbPayBean, the same type zfbPay yields, so both
     * results can be handled by the same callback type.
     */
    public void zhima(final DataCallback<ZfbPayBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        sService.zhima(map, CommonUtil.getVersionCode()).compose(RxHelper.<ZfbPayBean>handleResult())
                .subscribe(new RxObserver<ZfbPayBean>() {
                    @Override
                    protected void doNext(ZfbPayBean depositBean) {
                        callback.onSuccess(depositBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends the amount string as given with no parsing or range check, and receives a DepositBean,
     * the same type deposit returns.
     */
    public void charging(String amount, final DataCallback<DepositBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("amount",amount);
        sService.charging(map,CommonUtil.getVersionCode()).compose(RxHelper.<DepositBean>handleResult())
                .subscribe(new RxObserver<DepositBean>() {
                    @Override
                    protected void doNext(DepositBean depositBean) {
                        callback.onSuccess(depositBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends pdr_sn to wxPayChargeDeposit and returns a WxPayBean; zfbPay below sends the same key
     * to a different endpoint and yields a different bean type.
     */
    public void wxPay(String pdrSn, final DataCallback<WxPayBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("pdr_sn",pdrSn);

        sService.wxPayChargeDeposit(map,CommonUtil.getVersionCode()).compose(RxHelper.<WxPayBean>handleResult())
                .subscribe(new RxObserver<WxPayBean>() {
                    @Override
                    protected void doNext(WxPayBean wxPayBean) {
                        callback.onSuccess(wxPayBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }



    /**
     * Same request map as wxPay, but it goes to aliPayChargeDeposit and yields a ZfbPayBean.
     */
    public void zfbPay(String pdrSn, final DataCallback<ZfbPayBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("pdr_sn",pdrSn);

        sService.aliPayChargeDeposit(map,CommonUtil.getVersionCode()).compose(RxHelper.<ZfbPayBean>handleResult())
                .subscribe(new RxObserver<ZfbPayBean>() {
                    @Override
                    protected void doNext(ZfbPayBean wxPayBean) {
                        callback.onSuccess(wxPayBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Looks up one bicycle by bicycle_sn, sending the caller's lat/lng with it, and returns a
     * single CarBean rather than the list getNearCarList produces.
     */
    public void getCarInfo(String lat, String lng, String bicycleSn, final DataCallback<CarBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("lat",lat);
        map.put("lng",lng);

        sService.getBicycleInfo(map,CommonUtil.getVersionCode()).compose(RxHelper.<CarBean>handleResult())
                .subscribe(new RxObserver<CarBean>() {
                    @Override
                    protected void doNext(CarBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Sends bicycle_sn and the caller's position to bookCar. The CarBean returned uses the same
     * type as getCarInfo.
     */
    public void bookCar(String bicycleSn,String lng, String lat, final DataCallback<CarBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("lng",lng);
        map.put("lat",lat);

        sService.bookCar(map,CommonUtil.getVersionCode()).compose(RxHelper.<CarBean>handleResult())
                .subscribe(new RxObserver<CarBean>() {
                    @Override
                    protected void doNext(CarBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Needs only bicycle_sn and the session fields; the reply is a CarBean.
     */
    public void bookCarInfo(String bicycleSn, final DataCallback<CarBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        sService.bookCarInfo(map,CommonUtil.getVersionCode()).compose(RxHelper.<CarBean>handleResult())
                .subscribe(new RxObserver<CarBean>() {
                    @Override
                    protected void doNext(CarBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Identifies the ride by both bicycle_sn and order_sn and returns a CarBean.
     */
    public void getUsingBicycleInfo(String bicycleSn, String orderSn, final DataCallback<CarBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("order_sn",orderSn);

        sService.getUsingBicycleInfo(map,CommonUtil.getVersionCode()).compose(RxHelper.<CarBean>handleResult())
                .subscribe(new RxObserver<CarBean>() {
                    @Override
                    protected void doNext(CarBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }



    /**
     * The observer receives the whole BaseModel<CarBean> and hands it to onSuccess without looking
     * at the status, and no LogoutEvent is raised here. The caller reads both the status and the
     * CarBean from the model. Schedulers are set explicitly, so the callback runs on the main
     * thread.
     */
    public void temporaryParking(String bicycleSn, String orderSn, final DataCallback<BaseModel<CarBean>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("order_sn",orderSn);

        sService.temporaryParking(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<BaseModel<CarBean>>() {
                    @Override
                    protected void doNext(BaseModel<CarBean> t) {
                        callback.onSuccess(t);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }



    /**
     * Same keys as temporaryParking, but the reply passes through handleResult, so the callback
     * receives the bare CarBean.
     */
    public void goOnToUseBicycle(String bicycleSn, String orderSn, final DataCallback<CarBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("order_sn",orderSn);

        sService.goOnToUseBicycle(map,CommonUtil.getVersionCode()).compose(RxHelper.<CarBean>handleResult())
                .subscribe(new RxObserver<CarBean>() {
                    @Override
                    protected void doNext(CarBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends article_id with the caller's lat/lng and delivers the ArticleBean.
     */
    public void getArticle(String lat,String lng, String articleId, final DataCallback<ArticleBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("article_id",articleId);
        map.put("lat",lat);
        map.put("lng",lng);

        sService.getArticle(map,CommonUtil.getVersionCode()).compose(RxHelper.<ArticleBean>handleResult())
                .subscribe(new RxObserver<ArticleBean>() {
                    @Override
                    protected void doNext(ArticleBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends only lat and lng, with no sign or user_id, so it does not depend on a session. The
     * payload is a List of AdvBean.
     */
    public void getAdv(String lat, String lng, final DataCallback<List<AdvBean>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lat",lat);
        map.put("lng",lng);

        sService.getAdv(map,CommonUtil.getVersionCode()).compose(RxHelper.<List<AdvBean>>handleResult())
                .subscribe(new RxObserver<List<AdvBean>>() {
                    @Override
                    protected void doNext(List<AdvBean> advBeans) {
                        callback.onSuccess(advBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Searches by region_name and returns the matching AddressBean list; the name is sent as
     * given.
     */
    public void searchParkPoint(String regionName, final DataCallback<List<AddressBean>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("region_name",regionName);
        sService.getParkingListByName(map,CommonUtil.getVersionCode()).compose(RxHelper.<List<AddressBean>>handleResult())
                .subscribe(new RxObserver<List<AddressBean>>() {
                    @Override
                    protected void doNext(List<AddressBean> t) {
                        callback.onSuccess(t);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }
    /**
     * Sends only lng and lat, without session fields. The argument order is lng first, the reverse
     * of parkingArea's lat then lng, so callers must keep the two methods' orders apart.
     */
    public void getNearbyParkingArea(String lng, String lat, final DataCallback<ParkAreaBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lng",lng);
        map.put("lat",lat);
        sService.getNearbyParkingArea(map,CommonUtil.getVersionCode()).compose(RxHelper.<ParkAreaBean>handleResult())
                .subscribe(new RxObserver<ParkAreaBean>() {
                    @Override
                    protected void doNext(ParkAreaBean t) {
                        callback.onSuccess(t);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }
    /**
     * star_num, comment_tag and comment are passed as strings with no formatting here, so joining
     * several tags into one value is the caller's job. The reply follows the editName status
     * rules.
     */
    public void addCommentLog(String orderSn,String starNum,String commentTag,String comment,final DataCallback<NoDataModel> callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("order_sn",orderSn);
        map.put("star_num",starNum);
        map.put("comment_tag",commentTag);
        map.put("comment",comment);
        sService.addCommentLog(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel baseResponse) {
                        if (baseResponse != null && baseResponse.getStatus() == 0) {
                            callback.onSuccess(baseResponse);
                        }else if(baseResponse.getStatus()==99){
                            EventBus.getDefault().post(new LogoutEvent(baseResponse.getMsg()));
                        }else {
                            callback.onFailure(baseResponse.getMsg(), baseResponse.getStatus());
                        }
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends bicycle_sn with the session fields. The NoDataModel reply is routed by status: 0 to
     * onSuccess, 99 to a LogoutEvent, other codes to onFailure.
     */
    public void findBicycle(String bicycleSn, final DataCallback<NoDataModel> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);

        sService.findBicycle(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel t) {
                        if (t != null && t.getStatus() == 0) {
                            callback.onSuccess(t);
                        }else if(t.getStatus()==99) {
                            EventBus.getDefault().post(new LogoutEvent(t.getMsg()));
                        }else {
                            callback.onFailure(t.getMsg(), t.getStatus());
                        }
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Sends only the session fields. Nothing here clears AppConstant or SPUtil, so local session
     * data stays until a caller removes it. A status of 99 also posts a LogoutEvent instead of
     * reaching the callback.
     */
    public void logout(final DataCallback<NoDataModel> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        sService.logout(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel t) {
                        if (t != null && t.getStatus() == 0) {
                            callback.onSuccess(t);
                        }else if(t.getStatus()==99) {
                            EventBus.getDefault().post(new LogoutEvent(t.getMsg()));
                        }else {
                            callback.onFailure(t.getMsg(), t.getStatus());
                        }
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Sends the session fields to the current endpoint and returns a CurrentOrderBean.
     */
    public void currentOrder(final DataCallback<CurrentOrderBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        sService.current(map, CommonUtil.getVersionCode()).compose(RxHelper.<CurrentOrderBean>handleResult())
                .subscribe(new RxObserver<CurrentOrderBean>() {
                    @Override
                    protected void doNext(CurrentOrderBean t) {
                        callback.onSuccess(t);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends bicycle_sn; the NoDataModel status is routed as in editName.
     */
    public void cancelBook(String bicycleSn, final DataCallback<NoDataModel> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        sService.cancelBook(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel t) {
                        if (t != null && t.getStatus() == 0) {
                            callback.onSuccess(t);
                        }else if(t.getStatus()==99) {
                            EventBus.getDefault().post(new LogoutEvent(t.getMsg()));
                        }else {
                            callback.onFailure(t.getMsg(), t.getStatus());
                        }
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Sends bicycle_sn and the caller's position to openLock and returns an OpenLockBean; the
     * sequence-style calls near the end of the class return the same type.
     */
    public void openLock(String bicycleSn,String lng, String lat, final DataCallback<OpenLockBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("lng",lng);
        map.put("lat",lat);

        sService.openLock(map,CommonUtil.getVersionCode()).compose(RxHelper.<OpenLockBean>handleResult())
                .subscribe(new RxObserver<OpenLockBean>() {
                    @Override
                    protected void doNext(OpenLockBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Returns a MoveBean, the same type returnBicycle yields.
     */
    public void isParkingArea(String bicycleSn,String lng, String lat, final DataCallback<MoveBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("lng",lng);
        map.put("lat",lat);

        sService.isParkingArea(map,CommonUtil.getVersionCode()).compose(RxHelper.<MoveBean>handleResult())
                .subscribe(new RxObserver<MoveBean>() {
                    @Override
                    protected void doNext(MoveBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * need_move is sent as a string exactly as given. It is one of the fields in returnBicycle's
     * map, alongside bicycle_sn, order_sn and the caller's lng and lat.
     */
    public void returnBicycle(String bicycleSn,String orderSn,String lng, String lat,String needMove, final DataCallback<MoveBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("order_sn",orderSn);
        map.put("lng",lng);
        map.put("lat",lat);
        // Whatever string the caller passes is forwarded as-is, including null; no default is
        // substituted.
        map.put("need_move",needMove);

        sService.returnBicycle(map,CommonUtil.getVersionCode()).compose(RxHelper.<MoveBean>handleResult())
                .subscribe(new RxObserver<MoveBean>() {
                    @Override
                    protected void doNext(MoveBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Sends order_sn to the getNeedPay endpoint and returns a PayInfoBean.
     */
    public void getPayInfo(String orderSn, final DataCallback<PayInfoBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("order_sn",orderSn);
        sService.getNeedPay(map,CommonUtil.getVersionCode()).compose(RxHelper.<PayInfoBean>handleResult())
                .subscribe(new RxObserver<PayInfoBean>() {
                    @Override
                    protected void doNext(PayInfoBean payInfoBean) {
                        callback.onSuccess(payInfoBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * The amounts and coupon_id travel as strings: pay_amount is not derived from order_amount and
     * the coupon here, so the server receives the two totals exactly as the caller computed them.
     * The PayBean comes back through handleResult.
     */
    public void payMoney(String orderSn,String bicycleSn, String payMethod,String couponId, String orderAmount,String payAmount, final DataCallback<PayBean> callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("order_sn",orderSn);
        map.put("bicycle_sn",bicycleSn);
        map.put("pay_method",payMethod);
        map.put("coupon_id",couponId);
        map.put("order_amount",orderAmount);
        map.put("pay_amount",payAmount);
        sService.payMoney(map,CommonUtil.getVersionCode()).compose(RxHelper.<PayBean>handleResult())
                .subscribe(new RxObserver<PayBean>() {
                    @Override
                    protected void doNext(PayBean payBean) {
                        callback.onSuccess(payBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }



    /**
     * Needs only the session fields; the payload is the List of CommentBean.
     */
    public void getCommentTags(final DataCallback<List<CommentBean>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());

        sService.getCommentTags(map,CommonUtil.getVersionCode()).compose(RxHelper.<List<CommentBean>>handleResult())
                .subscribe(new RxObserver<List<CommentBean>>() {
                    @Override
                    protected void doNext(List<CommentBean> t) {
                        callback.onSuccess(t);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends the session fields, while the app's version code travels as the separate argument, as
     * in most calls, and returns a VersionBean.
     */
    public void version(final DataCallback<VersionBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        sService.version(map,CommonUtil.getVersionCode()).compose(RxHelper.<VersionBean>handleResult())
                .subscribe(new RxObserver<VersionBean>() {
                    @Override
                    protected void doNext(VersionBean userBean) {
                        callback.onSuccess(userBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Keyed by lock_sn rather than bicycle_sn and returns a CarLocationBean.
     */
    public void getDeviceLocation(String lockSn, final DataCallback<CarLocationBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("lock_sn",lockSn);

        sService.getDeviceLocation(map,CommonUtil.getVersionCode()).compose(RxHelper.<CarLocationBean>handleResult())
                .subscribe(new RxObserver<CarLocationBean>() {
                    @Override
                    protected void doNext(CarLocationBean userBean) {
                        callback.onSuccess(userBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }
    /**
     * Sends start_time, lock_sn and region_id. No fee is worked out on the device: the
     * CarUseFeeBean result comes from the server as parsed.
     */
    public void caculateFree(String startTime,String lockSn,String regionId, final DataCallback<CarUseFeeBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("start_time",startTime);
        map.put("lock_sn",lockSn);
        map.put("region_id",regionId);

        sService.caculateFree(map,CommonUtil.getVersionCode()).compose(RxHelper.<CarUseFeeBean>handleResult())
                .subscribe(new RxObserver<CarUseFeeBean>() {
                    @Override
                    protected void doNext(CarUseFeeBean userBean) {
                        callback.onSuccess(userBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Takes no arguments; position comes from SPUtil's lat and lon entries. The payload is a List
     * of RechargeBean.
     */
    public void chargeValues(final DataCallback<List<RechargeBean>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("lat",SPUtil.getInstance().getString("lat"));
        map.put("lng",SPUtil.getInstance().getString("lon"));

        sService.chargeValues(map,CommonUtil.getVersionCode()).compose(RxHelper.<List<RechargeBean>>handleResult())
                .subscribe(new RxObserver<List<RechargeBean>>() {
                    @Override
                    protected void doNext(List<RechargeBean> userBean) {
                        callback.onSuccess(userBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Like temporaryParking, the whole BaseModel goes to onSuccess with no status branch, so the
     * caller gets both the status and the List of DepositCardBean. Position is read from SPUtil.
     */
    public void getDepositCardGoods(final DataCallback<BaseModel<List<DepositCardBean>>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("lat",SPUtil.getInstance().getString("lat"));
        map.put("lng",SPUtil.getInstance().getString("lon"));
        sService.getDepositCardGoods(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<BaseModel<List<DepositCardBean>>>() {
            @Override
            protected void doNext(BaseModel<List<DepositCardBean>> model) {
                callback.onSuccess(model);
            }

            @Override
            protected void doError(String msg, int status) {
                callback.onFailure(msg, status);
            }
        });
    }

    /**
     * Sends rule_id plus the SPUtil position and returns a PayBean, the same type payMoney yields.
     */
    public void depositCardBuy(String ruleId, final DataCallback<PayBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("rule_id",ruleId);
        map.put("lat",SPUtil.getInstance().getString("lat"));
        map.put("lng",SPUtil.getInstance().getString("lon"));
        sService.depositCardBuy(map,CommonUtil.getVersionCode()).compose(RxHelper.<PayBean>handleResult())
                .subscribe(new RxObserver<PayBean>() {
                    @Override
                    protected void doNext(PayBean userBean) {
                        callback.onSuccess(userBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends only the session fields to cashApply and returns a CashApplyBean.
     */
    public void returnDeposit(final DataCallback<CashApplyBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        sService.cashApply(map,CommonUtil.getVersionCode()).compose(RxHelper.<CashApplyBean>handleResult())
                .subscribe(new RxObserver<CashApplyBean>() {
                    @Override
                    protected void doNext(CashApplyBean userBean) {
                        callback.onSuccess(userBean);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * bank_name, bank_card and username are put in that order, though the map order has no effect.
     * The NoDataModel reply follows the status switch: 0 succeeds, 99 raises a LogoutEvent, and
     * anything else is reported through onFailure.
     */
    public void submitDepositApply(String bankName,String username,String bankCard, final DataCallback<NoDataModel> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bank_name",bankName);
        map.put("bank_card",bankCard);
        map.put("username",username);
        sService.submitDepositApply(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel t) {
                        if (t != null && t.getStatus() == 0) {
                            callback.onSuccess(t);
                        } else if(t.getStatus()==99){
                            EventBus.getDefault().post(new LogoutEvent(t.getMsg()));
                        }
                        else {
                            callback.onFailure(t.getMsg(), t.getStatus());
                        }
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Sends order_sn, appeal_content, appeal_image and the caller's lat/lng. The reply is a
     * NoDataModel routed by the editName status rules.
     */
    public void complaint(String orderSn,String appealContent,String appealImage,String lat,String lng, final DataCallback<NoDataModel> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("order_sn",orderSn);
        map.put("appeal_content",appealContent);
        map.put("appeal_image",appealImage);
        map.put("lng",lng);
        map.put("lat",lat);
        sService.complaint(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel t) {
                        if (t != null && t.getStatus() == 0) {
                            callback.onSuccess(t);
                        }else if(t.getStatus()==99) {
                            EventBus.getDefault().post(new LogoutEvent(t.getMsg()));
                        }else {
                            callback.onFailure(t.getMsg(), t.getStatus());
                        }
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Sends only the session fields to authThaw; the NoDataModel reply follows the status switch
     * from editName.
     */
    public void authThaw(final DataCallback<NoDataModel> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        sService.authThaw(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel t) {
                        if (t != null && t.getStatus() == 0) {
                            callback.onSuccess(t);
                        }else if(t.getStatus()==99) {
                            EventBus.getDefault().post(new LogoutEvent(t.getMsg()));
                        }else {
                            callback.onFailure(t.getMsg(), t.getStatus());
                        }
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Same map as openLock, but it goes to openLockByBlueToothReturn, and the callback again
     * receives an OpenLockBean.
     */
    public void openLockByBlueToothReturn( String bicycleSn,String lng, String lat, final DataCallback<OpenLockBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("lng",lng);
        map.put("lat",lat);
        sService.openLockByBlueToothReturn(map,CommonUtil.getVersionCode()).compose(RxHelper.<OpenLockBean>handleResult())
                .subscribe(new RxObserver<OpenLockBean>() {
                    @Override
                    protected void doNext(OpenLockBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Same seven fields as returnBicycle, need_move included, sent to returnBicycleByBlueTooth;
     * the callback receives a MoveBean.
     */
    public void returnBicycleByBlueTooth(String bicycleSn,String orderSn,String lng, String lat,String needMove, final DataCallback<MoveBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("order_sn",orderSn);
        map.put("lng",lng);
        map.put("lat",lat);
        map.put("need_move",needMove);
        sService.returnBicycleByBlueTooth(map,CommonUtil.getVersionCode()).compose(RxHelper.<MoveBean>handleResult())
                .subscribe(new RxObserver<MoveBean>() {
                    @Override
                    protected void doNext(MoveBean t) {
                        callback.onSuccess(t);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * This is the only request sent without sign, user_id or the version code argument. It uses a
     * plain Observer rather than RxObserver, so no status code is read; a network or parse error
     * reaches onFailure with NET_ERROR.
     */
    public void getBelKey(String machineNo, final DataCallback<TbtKeyBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", "YOUR_LOCK_SERVICE_TOKEN");
        // The key is machineNO with a capital NO, unlike the snake_case keys used elsewhere in
        // this class, and the map holds only these two entries.
        map.put("machineNO", machineNo);
        sService.getBelKey(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TbtKeyBean>() {
            // The Disposable handed over here is discarded, so the subscription cannot be disposed
            // from this class.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TbtKeyBean tbtKeyBean) {
                // No status field is examined; any TbtKeyBean the service produces goes straight
                // to onSuccess.
                callback.onSuccess(tbtKeyBean);
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure("网络连接失败，请稍后重试", RxObserver.NET_ERROR);
            }

            // Completion is ignored; the callback has already been served by onNext or onError.
            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * Sends bicycle_sn and the caller's position to preAddOrder and returns an OpenLockBean.
     */
    public void preAddOrder(String bicycleSn,String lng, String lat, final DataCallback<OpenLockBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("lng",lng);
        map.put("lat",lat);

        sService.preAddOrder(map,CommonUtil.getVersionCode()).compose(RxHelper.<OpenLockBean>handleResult())
                .subscribe(new RxObserver<OpenLockBean>() {
                    @Override
                    protected void doNext(OpenLockBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends bicycle_sn and order_sn with no position and returns an OpenLockBean.
     */
    public void callCenterControl( String bicycleSn,String orderSn, final DataCallback<OpenLockBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("order_sn",orderSn);

        sService.callCenterControl(map,CommonUtil.getVersionCode()).compose(RxHelper.<OpenLockBean>handleResult())
                .subscribe(new RxObserver<OpenLockBean>() {
                    @Override
                    protected void doNext(OpenLockBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Sends only order_sn with the session fields and returns a CheckLockBean, the same type as
     * checkOrderReturnResult.
     */
    public void checkOrderOpenResult( String orderSn, final DataCallback<CheckLockBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("order_sn",orderSn);

        sService.checkOrderOpenResult(map,CommonUtil.getVersionCode()).compose(RxHelper.<CheckLockBean>handleResult())
                .subscribe(new RxObserver<CheckLockBean>() {
                    @Override
                    protected void doNext(CheckLockBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Sends the ride identifiers and position with is_effect, open_lock_type and
     * open_lock_bluetooth_signal as strings exactly as passed; the callback receives an
     * OpenLockBean.
     */
    public void effectOrder(String bicycleSn,String orderSn, String lng, String lat, String isEffect,String openLockType,
                            String openLockBluetoothSignal ,
                            final DataCallback<OpenLockBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("order_sn",orderSn);
        map.put("lng",lng);
        map.put("lat",lat);
        map.put("is_effect",isEffect);
        map.put("open_lock_type",openLockType);
        map.put("open_lock_bluetooth_signal",openLockBluetoothSignal);
        sService.effectOrder(map,CommonUtil.getVersionCode()).compose(RxHelper.<OpenLockBean>handleResult())
                .subscribe(new RxObserver<OpenLockBean>() {
                    @Override
                    protected void doNext(OpenLockBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Mirrors preAddOrder but also sends order_sn, and returns an OpenLockBean.
     */
    public void preReturnBicycle( String bicycleSn,String orderSn,String lng,String lat, final DataCallback<OpenLockBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("order_sn",orderSn);
        map.put("lng",lng);
        map.put("lat",lat);
        sService.preReturnBicycle(map,CommonUtil.getVersionCode()).compose(RxHelper.<OpenLockBean>handleResult())
                .subscribe(new RxObserver<OpenLockBean>() {
                    @Override
                    protected void doNext(OpenLockBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Same keys as callCenterControl, sent to callReturnCenterControl.
     */
    public void callReturnCenterControl( String bicycleSn,String orderSn, final DataCallback<OpenLockBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("order_sn",orderSn);

        sService.callReturnCenterControl(map,CommonUtil.getVersionCode()).compose(RxHelper.<OpenLockBean>handleResult())
                .subscribe(new RxObserver<OpenLockBean>() {
                    @Override
                    protected void doNext(OpenLockBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * The return-side counterpart of checkOrderOpenResult, with the same order_sn request and the
     * same CheckLockBean result.
     */
    public void checkOrderReturnResult( String orderSn, final DataCallback<CheckLockBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("order_sn",orderSn);

        sService.checkOrderReturnResult(map,CommonUtil.getVersionCode()).compose(RxHelper.<CheckLockBean>handleResult())
                .subscribe(new RxObserver<CheckLockBean>() {
                    @Override
                    protected void doNext(CheckLockBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Mirrors effectOrder with close_lock_type and close_lock_bluetooth_signal in place of the
     * open_lock keys. The payload is a ReturnBean rather than an OpenLockBean.
     */
    public void effectReturnOrder(String bicycleSn, String orderSn, String lng, String lat, String isEffect, String closeLockType,
                                 String closeLockBluetoothSignal ,
                                  final DataCallback<ReturnBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("order_sn",orderSn);
        map.put("lng",lng);
        map.put("lat",lat);
        map.put("is_effect",isEffect);
        map.put("close_lock_type",closeLockType);
        map.put("close_lock_bluetooth_signal",closeLockBluetoothSignal);
        sService.effectReturnOrder(map,CommonUtil.getVersionCode()).compose(RxHelper.<ReturnBean>handleResult())
                .subscribe(new RxObserver<ReturnBean>() {
                    @Override
                    protected void doNext(ReturnBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }


    /**
     * Sends the lock operation record: bicycle and lock serials, operation type, send and response
     * times, and result, all as strings exactly as given. The reply follows the editName status
     * switch.
     */
    public void recordBluetoothInfo(String bicycleSn, String lockSn, String operationType, String sendTime, String responseTime, String result, final DataCallback<NoDataModel> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("lock_sn",lockSn);
        map.put("operation_type",operationType);
        map.put("send_time",sendTime);
        map.put("response_time",responseTime);
        map.put("result",result);
        sService.recordBluetoothInfo(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel baseResponse) {
                        if (baseResponse != null && baseResponse.getStatus() == 0) {
                            callback.onSuccess(baseResponse);
                        }else if(baseResponse.getStatus()==99){
                            EventBus.getDefault().post(new LogoutEvent(baseResponse.getMsg()));
                        }else {
                            callback.onFailure(baseResponse.getMsg(), baseResponse.getStatus());
                        }
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * The keys here are realname and ident, not the real_name and identity used by identity() and
     * updatePhone, so values cannot be moved between these maps by key name alone. The two idcard
     * image fields are sent as strings.
     */
    public void identityVerify(String realName,String ident,String idcardUrl,String idcardBackUrl, final DataCallback<NoDataModel> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("idcard_url",idcardUrl);
        map.put("idcard_back_url",idcardBackUrl);
        map.put("realname",realName);
        map.put("ident",ident);
        sService.identityVerify(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel baseResponse) {
                        if (baseResponse != null && baseResponse.getStatus() == 0) {
                            callback.onSuccess(baseResponse);
                        }else if(baseResponse.getStatus()==99){
                            EventBus.getDefault().post(new LogoutEvent(baseResponse.getMsg()));
                        }else {
                            callback.onFailure(baseResponse.getMsg(), baseResponse.getStatus());
                        }
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends pic as one string field and returns an ImageBean through handleResult.
     */
    public void upload(String pic, final DataCallback<ImageBean> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("pic",pic);
        sService.upload(map,CommonUtil.getVersionCode()).compose(RxHelper.<ImageBean>handleResult())
                .subscribe(new RxObserver<ImageBean>() {
                    @Override
                    protected void doNext(ImageBean carBeans) {
                        callback.onSuccess(carBeans);
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

    /**
     * Sends bicycle_sn with lat and lng. The NoDataModel reply follows the status switch: 0 goes
     * to onSuccess, 99 raises a LogoutEvent, and any other value reaches onFailure.
     */
    public void addScan( String bicycleSn, String lat, String lng, final DataCallback<NoDataModel> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", AppConstant.getSign());
        map.put("user_id",AppConstant.getUserId());
        map.put("bicycle_sn",bicycleSn);
        map.put("lat",lat);
        map.put("lng",lng);
        sService.addScan(map,CommonUtil.getVersionCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NoDataModel>() {
                    @Override
                    protected void doNext(NoDataModel t) {
                        if (t != null && t.getStatus() == 0) {
                            callback.onSuccess(t);
                        }else if(t.getStatus()==99){
                            EventBus.getDefault().post(new LogoutEvent(t.getMsg()));
                        }else {
                            callback.onFailure(t.getMsg(), t.getStatus());
                        }
                    }

                    @Override
                    protected void doError(String msg, int status) {
                        callback.onFailure(msg, status);
                    }
                });
    }

}
