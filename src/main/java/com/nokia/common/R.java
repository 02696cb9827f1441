package com.nokia.common;

import lombok.Data;

/**
 * 统一返回结果：ok() 为 200，error() 为 500。
 */
@Data
public class R {
    private Integer code;
    private String message;
    private Object data;

    public static R ok() {
        R r = new R();
        r.setCode(200);
        return r;
    }

    public static R error() {
        R r = new R();
        r.setCode(500);
        return r;
    }

    public R message(String message) {
        this.message = message;
        return this;
    }

    public R data(Object data) {
        this.data = data;
        return this;
    }
}
