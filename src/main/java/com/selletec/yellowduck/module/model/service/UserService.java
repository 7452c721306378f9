/*
 * Declares the backend calls as a Retrofit interface; Retrofit builds the implementation from
 * these annotations, and each method returns an RxJava Observable that sends its request once
 * subscribed. Apart from sendRegisterCode, callers pass their form fields as a Map, so the field
 * names each endpoint expects are set by the calling code, not here. Answers arrive either as
 * BaseModel<T>, an envelope with a status around a typed payload, or as NoDataModel when only a
 * message matters. Unlocking and returning are each split into separate step calls declared near
 * the end, alongside Bluetooth variants.
 */
package com.selletec.yellowduck.module.model.service;

import com.selletec.yellowduck.base.BaseModel;
import com.selletec.yellowduck.base.NoDataModel;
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

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The backend API. Every call is a form POST to "api/<method name>" with the app's version code
 * in the "version" header; getBelKey sends no version and answers a bare TbtKeyBean.
 */
public interface UserService {

    /**
     * Answers NoDataModel, so callers learn only the outcome and message; the map's entries are
     * sent as form fields, and Retrofit rejects a null map or a null key or value with an
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("api/cancel")
    Observable<NoDataModel> cancel(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * The only call with a named field: mobile is posted as the form field of that name, and
     * Retrofit leaves a null value out of the body instead of failing.
     */
    @FormUrlEncoded
    @POST("api/sendRegisterCode")
    Observable<BaseModel<CodeBean>> sendRegisterCode(@Field("mobile") String mobile, @Header("version") String version);

    /**
     * Register and login answer the same RegiestBean, so both leave the caller with a user_id and
     * sign.
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<BaseModel<RegiestBean>> register(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/login")
    Observable<BaseModel<RegiestBean>> login(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/getUserInfo")
    Observable<BaseModel<UserBean>> getUserInfo(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * updateAvatar answers an AvatarBean, while updateInfo below answers only a message.
     */
    @FormUrlEncoded
    @POST("api/updateAvatar")
    Observable<BaseModel<AvatarBean>> updateAvatar(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/updateInfo")
    Observable<NoDataModel> updateInfo(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * The payload is a List<CarBean>, unlike the single CarBean of the vehicle calls further down.
     */
    @FormUrlEncoded
    @POST("api/getBicycleLocation")
    Observable<BaseModel<List<CarBean>>> getBicycleLocation(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * getMessages answers a MessageBean, while a single fault is read by getFaultInfo below.
     */
    @FormUrlEncoded
    @POST("api/getMessages")
    Observable<BaseModel<MessageBean>> getMessages(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * Answers one MyOrderBean page; which page is requested depends on the fields the caller puts
     * in the map.
     */
    @FormUrlEncoded
    @POST("api/getOrders")
    Observable<BaseModel<MyOrderBean>> getOrders(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/getWalletInfo")
    Observable<BaseModel<WalletBean>> getWalletInfo(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * getRefund answers NoDataModel, so no amount comes back as data.
     */
    @FormUrlEncoded
    @POST("api/getRefund")
    Observable<NoDataModel> getRefund(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/getWalletDetail")
    Observable<BaseModel<WalletDetailBean>> getWalletDetail(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * Current and expired coupons share CouponsBean, so the same type reads both lists.
     */
    @FormUrlEncoded
    @POST("api/getCouponList")
    Observable<BaseModel<CouponsBean>> getCouponList(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/getExpiredList")
    Observable<BaseModel<CouponsBean>> getExpiredList(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * contact answers AboutBean rather than a type of its own.
     */
    @FormUrlEncoded
    @POST("api/contact")
    Observable<BaseModel<AboutBean>> contact(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/getCreditLog")
    Observable<BaseModel<CreditDetailBean>> getCreditLog(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * The fault types arrive as a List<FaultTypeBean> inside the envelope.
     */
    @FormUrlEncoded
    @POST("api/getFaultType")
    Observable<BaseModel<List<FaultTypeBean>>> getFaultType(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * Posting a fault answers only a message; reportPark below instead returns a ReportPark.
     */
    @FormUrlEncoded
    @POST("api/addFault")
    Observable<NoDataModel> addFault(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/reportPark")
    Observable<BaseModel<ReportPark>> reportPark(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * A fault's detail is read into MessageDetailBean.
     */
    @FormUrlEncoded
    @POST("api/getFaultInfo")
    Observable<BaseModel<MessageDetailBean>> getFaultInfo(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * Appeal detail has its own AppealDetailBean.
     */
    @FormUrlEncoded
    @POST("api/getAppealInfo")
    Observable<BaseModel<AppealDetailBean>> getAppealInfo(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/getOrderDetail")
    Observable<BaseModel<OrderDetailBean>> getOrderDetail(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * parkingArea and getNearbyParkingArea share ParkAreaBean, so the same point lists come back
     * from both.
     */
    @FormUrlEncoded
    @POST("api/parkingArea")
    Observable<BaseModel<ParkAreaBean>> parkingArea(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/updateMobile")
    Observable<NoDataModel> updateMobile(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * identity and identityVerify both answer only a message.
     */
    @FormUrlEncoded
    @POST("api/identity")
    Observable<NoDataModel> identity(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * deposit and charging both answer DepositBean.
     */
    @FormUrlEncoded
    @POST("api/deposit")
    Observable<BaseModel<DepositBean>> deposit(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * zhima answers the same ZfbPayBean type as aliPayChargeDeposit, an order string for Alipay.
     */
    @FormUrlEncoded
    @POST("api/zhima")
    Observable<BaseModel<ZfbPayBean>> zhima(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/charging")
    Observable<BaseModel<DepositBean>> charging(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * The WeChat variant answers WxPayBean with its payment parameters.
     */
    @FormUrlEncoded
    @POST("api/wxPayChargeDeposit")
    Observable<BaseModel<WxPayBean>> wxPayChargeDeposit(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/aliPayChargeDeposit")
    Observable<BaseModel<ZfbPayBean>> aliPayChargeDeposit(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * This call and the five after it all answer a single CarBean.
     */
    @FormUrlEncoded
    @POST("api/getBicycleInfo")
    Observable<BaseModel<CarBean>> getBicycleInfo(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/bookCar")
    Observable<BaseModel<CarBean>> bookCar(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/bookCarInfo")
    Observable<BaseModel<CarBean>> bookCarInfo(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/getUsingBicycleInfo")
    Observable<BaseModel<CarBean>> getUsingBicycleInfo(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/temporaryParking")
    Observable<BaseModel<CarBean>> temporaryParking(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/goOnToUseBicycle")
    Observable<BaseModel<CarBean>> goOnToUseBicycle(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/getArticle")
    Observable<BaseModel<ArticleBean>> getArticle(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/getAdv")
    Observable<BaseModel<List<AdvBean>>> getAdv(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/getParkingListByName")
    Observable<BaseModel<List<AddressBean>>> getParkingListByName(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/getNearbyParkingArea")
    Observable<BaseModel<ParkAreaBean>> getNearbyParkingArea(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * addCommentLog, findBicycle, logout and cancelBook answer only a message.
     */
    @FormUrlEncoded
    @POST("api/addCommentLog")
    Observable<NoDataModel> addCommentLog(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/findBicycle")
    Observable<NoDataModel> findBicycle(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/logout")
    Observable<NoDataModel> logout(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/current")
    Observable<BaseModel<CurrentOrderBean>> current(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/cancelBook")
    Observable<NoDataModel> cancelBook(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * openLock answers OpenLockBean, the same type as most of the stepwise calls from preAddOrder
     * on.
     */
    @FormUrlEncoded
    @POST("api/openLock")
    Observable<BaseModel<OpenLockBean>> openLock(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * isParkingArea, returnBicycle and returnBicycleByBlueTooth all answer MoveBean, so need_move
     * and is_illegal_stop are read the same way after each.
     */
    @FormUrlEncoded
    @POST("api/isParkingArea")
    Observable<BaseModel<MoveBean>> isParkingArea(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/returnBicycle")
    Observable<BaseModel<MoveBean>> returnBicycle(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * getNeedPay reads the amount due into PayInfoBean; payMoney answers a PayBean.
     */
    @FormUrlEncoded
    @POST("api/getNeedPay")
    Observable<BaseModel<PayInfoBean>> getNeedPay(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/payMoney")
    Observable<BaseModel<PayBean>> payMoney(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * Comment tags come as a List<CommentBean>.
     */
    @FormUrlEncoded
    @POST("api/getCommentTags")
    Observable<BaseModel<List<CommentBean>>> getCommentTags(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * The method shares its name with the header it sends; the map carries the form fields and
     * VersionBean carries the answer.
     */
    @FormUrlEncoded
    @POST("api/version")
    Observable<BaseModel<VersionBean>> version(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * getDeviceLocation answers one CarLocationBean, unlike the list from getBicycleLocation.
     */
    @FormUrlEncoded
    @POST("api/getDeviceLocation")
    Observable<BaseModel<CarLocationBean>> getDeviceLocation(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * The path is a literal string, so renaming the method alone would leave the request going to
     * api/caculateFree.
     */
    @FormUrlEncoded
    @POST("api/caculateFree")
    Observable<BaseModel<CarUseFeeBean>> caculateFree(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * Recharge offers come as a List<RechargeBean>.
     */
    @FormUrlEncoded
    @POST("api/chargeValues")
    Observable<BaseModel<List<RechargeBean>>> chargeValues(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * Card goods come as a list; depositCardBuy below answers a PayBean for the purchase.
     */
    @FormUrlEncoded
    @POST("api/getDepositCardGoods")
    Observable<BaseModel<List<DepositCardBean>>> getDepositCardGoods(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/depositCardBuy")
    Observable<BaseModel<PayBean>> depositCardBuy(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/cashApply")
    Observable<BaseModel<CashApplyBean>> cashApply(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * submitDepositApply, complaint and authThaw answer NoDataModel.
     */
    @FormUrlEncoded
    @POST("api/submitDepositApply")
    Observable<NoDataModel> submitDepositApply(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/complaint")
    Observable<NoDataModel> complaint(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/authThaw")
    Observable<NoDataModel> authThaw(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * The Bluetooth branch answers an open in OpenLockBean and a return in MoveBean, matching the
     * types of openLock and returnBicycle.
     */
    @FormUrlEncoded
    @POST("api/openLockByBlueToothReturn")
    Observable<BaseModel<OpenLockBean>> openLockByBlueToothReturn(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/returnBicycleByBlueTooth")
    Observable<BaseModel<MoveBean>> returnBicycleByBlueTooth(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * No version header goes out and the answer is not wrapped, so there is no status field to
     * test before reading data.
     */
    @FormUrlEncoded
    @POST("api/getBelKey")
    Observable<TbtKeyBean> getBelKey(@FieldMap Map<String, String> map);

    /**
     * Declared in order, preAddOrder, callCenterControl, checkOrderOpenResult and effectOrder
     * answer OpenLockBean, OpenLockBean, CheckLockBean and OpenLockBean.
     */
    @FormUrlEncoded
    @POST("api/preAddOrder")
    Observable<BaseModel<OpenLockBean>> preAddOrder(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/callCenterControl")
    Observable<BaseModel<OpenLockBean>> callCenterControl(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/checkOrderOpenResult")
    Observable<BaseModel<CheckLockBean>> checkOrderOpenResult(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/effectOrder")
    Observable<BaseModel<OpenLockBean>> effectOrder(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * The return counterparts, preReturnBicycle, callReturnCenterControl, checkOrderReturnResult
     * and effectReturnOrder, mirror the unlock four, except that the last answers ReturnBean.
     */
    @FormUrlEncoded
    @POST("api/preReturnBicycle")
    Observable<BaseModel<OpenLockBean>> preReturnBicycle(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/callReturnCenterControl")
    Observable<BaseModel<OpenLockBean>> callReturnCenterControl(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/checkOrderReturnResult")
    Observable<BaseModel<CheckLockBean>> checkOrderReturnResult(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/effectReturnOrder")
    Observable<BaseModel<ReturnBean>> effectReturnOrder(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/recordBluetoothInfo")
    Observable<NoDataModel> recordBluetoothInfo(@FieldMap Map<String, String> map, @Header("version") String version);

    @FormUrlEncoded
    @POST("api/identityVerify")
    Observable<NoDataModel> identityVerify(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * Form-encoded, so an image can only travel as a string value in the map, not as a multipart
     * file; the answer is ImageBean.
     */
    @FormUrlEncoded
    @POST("api/upload")
    Observable<BaseModel<ImageBean>> upload(@FieldMap Map<String, String> map, @Header("version") String version);

    /**
     * addScan answers only a message.
     */
    @FormUrlEncoded
    @POST("api/addScan")
    Observable<NoDataModel> addScan(@FieldMap Map<String, String> map, @Header("version") String version);
}
