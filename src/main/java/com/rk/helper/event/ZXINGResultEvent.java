/*
 * Event that wraps a single result string for its subscribers.
 */
package com.rk.helper.event;

public class ZXINGResultEvent {
    public String result;
    public ZXINGResultEvent(String result){
        this.result = result;
    }
}
