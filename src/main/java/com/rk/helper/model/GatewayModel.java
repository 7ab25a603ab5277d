/*
 * Gateway record that can be passed between components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * the same order. The int id is the only non-string field. A no-arg constructor with setters
 * allows building an instance field by field.
 */
package com.rk.helper.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网关
 */
public class GatewayModel implements Parcelable {
    private int id;
    private String code;
    private String name;
    private String mac;
    private String online;
    private String softVersion;
    private String hardVersion;
    private String remark;

    public GatewayModel() {
    }

    /**
     * The read order must mirror writeToParcel exactly; for example, swapping name and mac in one
     * method only would swap their values after unparceling.
     */
    protected GatewayModel(Parcel in) {
        id = in.readInt();
        code = in.readString();
        name = in.readString();
        mac = in.readString();
        online = in.readString();
        softVersion = in.readString();
        hardVersion = in.readString();
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means writing it here and reading it at the same position in the Parcel
        // constructor.
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeString(online);
        dest.writeString(softVersion);
        dest.writeString(hardVersion);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * CREATOR must be public static with this name for Parcel to rebuild instances; newArray
     * builds typed arrays of the given size.
     */
    public static final Creator<GatewayModel> CREATOR = new Creator<GatewayModel>() {
        @Override
        public GatewayModel createFromParcel(Parcel in) {
            return new GatewayModel(in);
        }

        @Override
        public GatewayModel[] newArray(int size) {
            return new GatewayModel[size];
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

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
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
}
