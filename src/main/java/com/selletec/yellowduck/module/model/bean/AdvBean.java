package com.selletec.yellowduck.module.model.bean;

/**
 * An advert: image URL, link and title.
 */
public class AdvBean {
    public String adv_image;
    public String adv_link;
    public String title;
}
