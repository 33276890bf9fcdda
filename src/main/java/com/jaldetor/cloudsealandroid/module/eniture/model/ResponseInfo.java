/*
 * Generic reply with untyped data; unlike the other replies, rspcode here is a String.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model;

import java.io.Serializable;

/**
 * 描述：请求接口 -> 返回值
 */

public class ResponseInfo implements Serializable{

    public Object data;
    public String rspcode;
    public String rspinfo;
}
