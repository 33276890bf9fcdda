/*
 * Envelope for one BillInfoBean in data, alongside an int rspcode and rspinfo.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;

/**
 * 获取信息
 */
public class BillBean implements Serializable {

    public BillInfoBean data;
    public String       rspinfo;
    public int          rspcode;
}
