/*
 * Event that pairs an address string with its integer task id.
 */
package com.rk.helper.event;

public class AddressEvent {
    public String address;
    public int taskId;
    public AddressEvent(String address,int taskId){
        this.address  =address;
        this.taskId = taskId;
    }
}
