package com.selletec.yellowduck.base;

/**
 * Server envelope {"status":int,"msg":String,"data":T}. Status 0 is success.
 */
public class BaseModel<T> {
    public int status;
    public String msg;
    public T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Same text as getMsg(): the server sends one key, msg.
     */
    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
