/*
 * Event with a single message string, which MainActivity shows as a short toast.
 */
package com.rk.helper.event;

public class MSGEvent {
    public String msg;
    public MSGEvent(String msg){
        this.msg = msg;
    }
}
