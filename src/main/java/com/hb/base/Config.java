/*
 * A global static debug flag that starts off and can be switched at runtime.
 */
package com.hb.base;

public class Config {
    //日志开关
    public static boolean MDEBUG = false;
}
