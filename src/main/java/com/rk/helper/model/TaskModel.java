/*
 * Holds an id, an order number and the addrsss field for a task under an order. Unlike OrderModel
 * it is not Parcelable, so it cannot be put in an Intent as one.
 */
package com.rk.helper.model;

/**
 * 工单下的任务
 */
public class TaskModel {
    private int orderid;
    private String orderNum;
    private String addrsss;

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getAddrsss() {
        return addrsss;
    }

    public void setAddrsss(String addrsss) {
        this.addrsss = addrsss;
    }
}
