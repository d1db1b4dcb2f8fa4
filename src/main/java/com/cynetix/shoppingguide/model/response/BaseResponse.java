package com.cynetix.shoppingguide.model.response;

/**
 * Every answer of the API: status 0 with data, or a non-zero status.
 */
public class BaseResponse<T> {
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
