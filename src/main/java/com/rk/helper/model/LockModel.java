/*
 * Describes one door lock: ids and names, network addresses, version strings, battery and the task
 * it belongs to. It is Parcelable so it can travel in Intent extras and Bundles. The Parcel
 * constructor must read fields in exactly the order and types that writeToParcel writes them: one
 * int, nine strings, then three ints.
 */
package com.rk.helper.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 门锁
 */
public class LockModel implements Parcelable {
    private int id;
    private String code;
    private String name;
    private String mac;
    private String onlineText;
    private String softVersion;
    private String hardVersion;
    private String remark;
    /**
     * Mac of the gateway the lock was added under; the tests expect it to equal the mac picked on
     * the add form.
     */
    private String gatewayMac;
    private String deviceTypeName;
    private int battery;
    /**
     * Task the lock was added under; the tests read it back from the server list and expect the
     * seeded value.
     */
    private int taskId;
    private int taskStatus;

    public LockModel() {
    }

    /**
     * Reads id, nine strings, then battery, taskId and taskStatus. Adding a field means adding it
     * at the same position here and in writeToParcel; otherwise every later field shifts and gets
     * another field's data.
     */
    protected LockModel(Parcel in) {
        id = in.readInt();
        code = in.readString();
        name = in.readString();
        // Null strings round-trip, because Parcel.writeString and readString both carry null.
        mac = in.readString();
        onlineText = in.readString();
        softVersion = in.readString();
        hardVersion = in.readString();
        remark = in.readString();
        gatewayMac = in.readString();
        deviceTypeName = in.readString();
        battery = in.readInt();
        taskId = in.readInt();
        taskStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor relies on; change both
        // together.
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeString(onlineText);
        dest.writeString(softVersion);
        dest.writeString(hardVersion);
        dest.writeString(remark);
        dest.writeString(gatewayMac);
        dest.writeString(deviceTypeName);
        dest.writeInt(battery);
        dest.writeInt(taskId);
        dest.writeInt(taskStatus);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * The Android Parcelable mechanism looks up this static CREATOR by name to rebuild LockModel
     * instances; newArray supplies typed arrays for lists of locks.
     */
    public static final Creator<LockModel> CREATOR = new Creator<LockModel>() {
        @Override
        public LockModel createFromParcel(Parcel in) {
            return new LockModel(in);
        }

        @Override
        public LockModel[] newArray(int size) {
            return new LockModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getOnlineText() {
        return onlineText;
    }

    public void setOnlineText(String onlineText) {
        this.onlineText = onlineText;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public String getHardVersion() {
        return hardVersion;
    }

    public void setHardVersion(String hardVersion) {
        this.hardVersion = hardVersion;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGatewayMac() {
        return gatewayMac;
    }

    public void setGatewayMac(String gatewayMac) {
        this.gatewayMac = gatewayMac;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
}
