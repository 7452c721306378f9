package com.selletec.yellowduck.module.model.bean;

/**
 * URL of an uploaded picture.
 */
public class ImageBean {
    public String url;
}
