/*
 * Holds one order: an int id, an order number and the addrsss field. It is Parcelable so it can be
 * passed between screens in an Intent.
 */
package com.rk.helper.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工单
 */
public class OrderModel implements Parcelable {
    private int orderid;
    private String orderNum;
    private String addrsss;

    public OrderModel() {
    }

    /**
     * Reads orderid, orderNum and addrsss in the same order writeToParcel writes them. A field
     * added to one side but not the other shifts every later read.
     */
    protected OrderModel(Parcel in) {
        orderid = in.readInt();
        orderNum = in.readString();
        addrsss = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderid);
        dest.writeString(orderNum);
        dest.writeString(addrsss);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR that the Parcelable mechanism uses to rebuild OrderModel objects and arrays
     * of them.
     */
    public static final Creator<OrderModel> CREATOR = new Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel in) {
            return new OrderModel(in);
        }

        @Override
        public OrderModel[] newArray(int size) {
            return new OrderModel[size];
        }
    };

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getAddrsss() {
        return addrsss;
    }

    public void setAddrsss(String addrsss) {
        this.addrsss = addrsss;
    }
}
