package com.cynetix.shoppingguide.model.response;

/**
 * Every answer of the API: status 0 with data, or a non-zero status with a message.
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
