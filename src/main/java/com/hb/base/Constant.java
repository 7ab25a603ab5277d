/*
 * Shared constants: the debug switch that turns logging on or off, the log tag, and two key
 * strings.
 */
package com.hb.base;

public interface Constant {

    //如果需要开启对数据的日志的打印请设置为true
    boolean isDebug = false;

    //log中的tag 在日志打印的时候会在log中看到
    @SuppressWarnings("unused")
            String LOG_TAG = "launcher";

    String KEY_IP = "ip";
    String KEY_PORT = "port";
}
