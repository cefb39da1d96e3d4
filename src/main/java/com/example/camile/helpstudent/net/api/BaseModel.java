/*
 * Generic response envelope with status, message and typed data. Status 200 counts as success, 900
 * as an invalid token, and anything else as failure.
 */
package com.example.camile.helpstudent.net.api;

public class BaseModel<T> {

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return getStatus() == 200;
    }

    public boolean isInvalid() {
        return getStatus() == 900;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return status + ","+message;
    }
}
