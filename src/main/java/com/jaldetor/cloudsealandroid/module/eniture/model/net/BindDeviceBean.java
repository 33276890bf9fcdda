/*
 * Reply carrying a SealInfoBean with rspcode and rspinfo; unlike most siblings, it does not
 * implement Serializable.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

// 绑定设备
public class BindDeviceBean {

    public String    rspinfo;
    public SealInfoBean sealinfo;
    public int       rspcode;
}
