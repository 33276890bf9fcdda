/*
 * Shared reply shape with two code and message pairs, rspcode/rspinfo and code/msg, each unset by
 * default.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

// 返回数据
public class GeneralReturnBean {

    public String strSealapplyid;
    public String rspinfo;
    public int    rspcode;
    public String id;
    public String msg;
    public int    code;
    public String account;
}
