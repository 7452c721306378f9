/*
 * Holds the profile returned for the logged-in user; flags arrive as ints or strings exactly as
 * declared, so callers compare each by its own field type.
 */
package com.selletec.yellowduck.module.model.bean;

/**
 * Profile of the logged-in user. new_message 1 when there are unread messages.
 */
public class UserBean {
    public String avatar;
    public String mobile;
    public String nickname;
    public String real_name;
    public int verify_state;
    public int deposit_state;
    public int deposit_free;
    public int is_verifing;
    public String available_state;
    public String available_deposit;
    public String credit_point;
    public String credit_text;
    public int is_back_money;
    public String config_phone;
    public int new_message;
}
