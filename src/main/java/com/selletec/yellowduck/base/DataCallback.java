package com.selletec.yellowduck.base;

/**
 * Result of a UserModel call. statusCode is the server status, or -1 for a network or parse error.
 */
public interface DataCallback<T> {
    void onSuccess(T t);

    void onFailure(String msg, int statusCode);
}
