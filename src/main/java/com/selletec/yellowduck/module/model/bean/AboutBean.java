package com.selletec.yellowduck.module.model.bean;

/**
 * Service contact data shown on the about screen.
 */
public class AboutBean {
    public String email;
    public String wechat;
    public String phone;
    public String web;
}
