package com.selletec.yellowduck.module.model.bean;

/**
 * Latest app version; version_code is a decimal string.
 */
public class VersionBean {
    public String version_name;
    public String version_code;
    public String url;
    public int forced_update;
    public String description;
}
