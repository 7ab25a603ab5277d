/*
 * One page of install addresses: data holds the rows of this page and totalCount the number of
 * rows across all pages, so a paging list can tell when it has loaded everything.
 */
package com.rk.helper.model;

import java.util.List;

/**
 * 安装地址分页列表
 */
public class InstallAddressModel {
    private int totalCount;
    private List<AddressModel> data;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<AddressModel> getData() {
        return data;
    }

    public void setData(List<AddressModel> data) {
        this.data = data;
    }
}
