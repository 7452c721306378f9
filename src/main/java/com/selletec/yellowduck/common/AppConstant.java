package com.selletec.yellowduck.common;

import android.text.TextUtils;

import com.selletec.yellowduck.module.model.bean.RegiestBean;
import com.selletec.yellowduck.module.model.bean.UserBean;
import com.selletec.yellowduck.utils.SPUtil;

/**
 * The logged-in user, kept in SPUtil. user_id and sign are Strings ("" when logged out); each
 * profile key is written with the type its readers use.
 */
public class AppConstant {

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getSign());
    }

    public static String getUserId() {
        return SPUtil.getInstance().getString("user_id");
    }

    public static String getSign() {
        return SPUtil.getInstance().getString("sign");
    }

    /**
     * Stores the session from a login answer, with the same keys the register path writes.
     */
    public static void saveUser(RegiestBean bean) {
        SPUtil spUtil = SPUtil.getInstance();
        spUtil.putString("user_id", bean.user_id + "");
        spUtil.putString("sign", bean.sign);
        spUtil.putInt("deposit_state", bean.deposit_state);
        spUtil.putInt("verify_state", bean.verify_state);
        spUtil.putInt("need_deposit", bean.need_deposit);
        spUtil.putString("deposit_value", bean.deposit_value);
    }

    public static void saveUserInfo(UserBean bean) {
        SPUtil spUtil = SPUtil.getInstance();
        spUtil.putString("avatar", bean.avatar);
        spUtil.putString("mobile", bean.mobile);
        spUtil.putString("nickname", bean.nickname);
        spUtil.putString("real_name", bean.real_name);
        spUtil.putInt("verify_state", bean.verify_state);
        spUtil.putInt("deposit_state", bean.deposit_state);
        spUtil.putInt("deposit_free", bean.deposit_free);
        spUtil.putInt("is_verifing", bean.is_verifing);
        spUtil.putString("available_state", bean.available_state);
        spUtil.putString("available_deposit", bean.available_deposit);
        spUtil.putString("credit_point", bean.credit_point);
        spUtil.putString("credit_text", bean.credit_text);
        spUtil.putInt("is_back_money", bean.is_back_money);
        spUtil.putString("config_phone", bean.config_phone);
    }

    /**
     * Forgets the session and the profile. The last location and the privacy consent stay.
     */
    public static void logout() {
        SPUtil spUtil = SPUtil.getInstance();
        String lat = spUtil.getString("lat");
        String lon = spUtil.getString("lon");
        String city = spUtil.getString("city");
        boolean isAgree = spUtil.getBoolean("isAgree");
        spUtil.clear();
        spUtil.putString("lat", lat);
        spUtil.putString("lon", lon);
        spUtil.putString("city", city);
        spUtil.putBoolean("isAgree", isAgree);
    }
}
