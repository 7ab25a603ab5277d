/*
 * Global constants interface holding a single key string for the client id.
 */
package com.hb.base.constant;

/**
 * Description：全局常量
 */

public interface GlobalConstant {

	String CONSTANT_CLIENTID = "client_id";
}
