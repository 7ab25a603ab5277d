/*
 * Generic response envelope with code, message and payload. isSuccess is true only for code 0, so
 * codes such as 1 or -1 both count as failure, and unwrap raises msg as the error.
 */
package com.rk.helper.model;

/**
 * 接口统一返回结构，code为0表示成功
 */
public class BaseResult<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
