/*
 * Holds one page of messages as a list of ItemsBean. Each item's string fields are public and can
 * also be read through getters that return the field unchanged.
 */
package com.selletec.yellowduck.module.model.bean;

import java.util.List;

/**
 * One page of messages.
 */
public class MessageBean {
    /**
     * Null or empty when the page has no messages, depending on the server's answer.
     */
    public List<ItemsBean> items;

    /**
     * A message. msg_type "0" system, "1" fault (fault_id), otherwise about an order (order_sn,
     * appeal_id for an appeal). msg_time is epoch seconds.
     */
    public static class ItemsBean {
        public String msg_type;
        public String msg_title;
        public String msg_abstract;
        public String msg_image;
        public String msg_time;
        public String bicycle_sn;
        public String order_sn;
        public String fault_id;
        public String appeal_id;

        /**
         * Each getter below only returns its field, so reading through a field or through its
         * getter always gives the same value.
         */
        public String getMsg_type() {
            return msg_type;
        }

        public String getMsg_title() {
            return msg_title;
        }

        public String getMsg_abstract() {
            return msg_abstract;
        }

        public String getMsg_image() {
            return msg_image;
        }

        public String getMsg_time() {
            return msg_time;
        }

        public String getBicycle_sn() {
            return bicycle_sn;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getFault_id() {
            return fault_id;
        }

        public String getAppeal_id() {
            return appeal_id;
        }
    }
}
