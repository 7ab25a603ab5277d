/*
 * Device record holding id, name, mac and type. id and type have setters but no getters, so only
 * name and mac can be read back.
 */
package com.rk.helper.model;

public class DeviceModel {
    private int id;
    private String name;
    private String mac;
    private int type;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setType(int type) {
        this.type = type;
    }
}
