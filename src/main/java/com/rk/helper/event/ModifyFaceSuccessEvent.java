/*
 * Event with no payload; its type alone is the signal to subscribers.
 */
package com.rk.helper.event;

public class ModifyFaceSuccessEvent {
    public ModifyFaceSuccessEvent(){

    }
}
