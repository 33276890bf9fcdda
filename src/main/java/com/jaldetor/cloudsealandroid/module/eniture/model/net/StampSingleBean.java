/*
 * Wraps a single SealInfoBean beside rspcode and rspinfo.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

public class StampSingleBean {

    public int rspcode;
    public String rspinfo;
    public SealInfoBean sealinfo;
}
