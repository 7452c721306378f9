package com.selletec.yellowduck.module.eventbean;

/**
 * Posted when the server answers status 99 (session no longer valid); msg is the server's text.
 */
public class LogoutEvent {
    public String msg;

    public LogoutEvent(String msg) {
        this.msg = msg;
    }
}
