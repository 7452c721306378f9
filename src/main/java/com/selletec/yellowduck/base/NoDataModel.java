package com.selletec.yellowduck.base;

/**
 * Server envelope of the calls that return no data; any data key is ignored.
 */
public class NoDataModel {
    public int status;
    public String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
