/*
 * One page of locks plus the total row count; getData returns a raw List, so callers cast each
 * element, as the tests do with LockModel.
 */
package com.rk.helper.model;

import java.util.List;

/**
 * 分页列表，getData不限定元素类型以便设备列表统一使用
 */
public class LockListModel {
    private int totalCount;
    private List<LockModel> data;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List getData() {
        return data;
    }

    public void setData(List<LockModel> data) {
        this.data = data;
    }
}
