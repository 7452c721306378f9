package com.selletec.yellowduck.module.model.bean;

/**
 * Parking check: need_move "0" inside a parking area; otherwise is_illegal_stop "1" in a no-
 * parking area.
 */
public class MoveBean {
    public String need_move;
    public String is_illegal_stop;
    public String msg;
    public String title;
}
