/*
 * Event object that carries a client id string in a public, mutable field.
 */
package com.hb.base.event;

/**
 * clientId 事件
 */
public class ClientIdEvent {
    public String clientId;

    public ClientIdEvent(String clientId) {
        this.clientId = clientId;
    }
}
