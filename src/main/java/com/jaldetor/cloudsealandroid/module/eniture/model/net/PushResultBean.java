/*
 * Wraps one PushInfoBean as result beside rspcode and rspinfo.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

public class PushResultBean {

    public PushInfoBean result;
    public int rspcode;
    public String rspinfo;
}
