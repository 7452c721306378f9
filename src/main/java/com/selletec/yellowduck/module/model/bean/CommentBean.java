package com.selletec.yellowduck.module.model.bean;

/**
 * A comment tag of a ride; isCheck is the local selection.
 */
public class CommentBean {
    public String comment_tag_id;
    public String comment_tag_name;
    public boolean isCheck;
}
