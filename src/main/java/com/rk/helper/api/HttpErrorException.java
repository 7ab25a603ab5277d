/*
 * Unchecked exception that carries only a message string, with no cause.
 */
package com.rk.helper.api;

/**
 * 异常消息类
 */
public class HttpErrorException extends RuntimeException{

    public HttpErrorException(String msg){
        super(msg);
    }


}
