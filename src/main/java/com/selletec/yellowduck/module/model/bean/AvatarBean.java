package com.selletec.yellowduck.module.model.bean;

/**
 * URL of the uploaded avatar.
 */
public class AvatarBean {
    public String avatar;
}
