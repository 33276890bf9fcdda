/*
 * Wraps one HashBean in data, next to rspcode and rspinfo.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

public class HashResultBean {

    public HashBean data;
    public String   rspinfo;
    public int      rspcode;
}
