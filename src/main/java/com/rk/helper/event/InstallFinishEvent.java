/*
 * Event with no payload; subscribers react to its class, not to any field.
 */
package com.rk.helper.event;

public class InstallFinishEvent {

    public InstallFinishEvent(){
    }
}
