/*
 * Data holder pairing a room address string with an int task id, read and written through plain
 * accessors.
 */
package com.rk.helper.model;

/**
 * 安装地址及其任务id
 */
public class AddressModel {
    private String orderAddressRoom;
    private int taskId;

    public String getOrderAddressRoom() {
        return orderAddressRoom;
    }

    public void setOrderAddressRoom(String orderAddressRoom) {
        this.orderAddressRoom = orderAddressRoom;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
