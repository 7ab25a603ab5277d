/*
 * Holds four string keys and the order-status numbers 1 to 4; the statuses are non-final static
 * ints, so any assignment to one changes it for every reader.
 */
package com.rk.helper.consts;

public class RKConstant {
    public static final String KEY_LOCATION = "location";
    public static final String KEY_TASK_ID = "taskId";
    public static final String KEY_FROM_TYPE = "fromType";
    public static final String KEY_GATEWAY= "gateway";
    //等待接单
    public static int ORDER_STATUS_WAIT = 1;
    //已经接单
    public static int ORDER_STATUS_FINISHED = 2;
    //转单
    public static int ORDER_STATUS_FORWARD = 3;
    //已拒单
    public static int ORDER_STATUS_REFUSED = 4;

}
