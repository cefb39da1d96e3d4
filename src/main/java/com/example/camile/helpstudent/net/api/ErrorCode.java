/*
 * Integer constants naming token, server, parameter and catch-all error codes.
 */
package com.example.camile.helpstudent.net.api;

public class ErrorCode {

    /** token不合法 */
    public static final int TOKEN_INVALID = 401;
    /** 系统错误 */
    public static final int SERVICE_ERROR = 500;
    /** 参数不正确 */
    public static final int ERROR_MESSAGE = 400;
    /** 其他错误 */
    public static final int OTHER_ERROR = 1000;

}
