/*
 * Pairs a SealInfoBean in sealinfo with a DeviceinfoBean that carries only strVersion, under
 * rspcode and rspinfo.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;

public class SealLockStateBean implements Serializable {

    public int rspcode;
    public String rspinfo;
    public SealInfoBean sealinfo;
    public DeviceinfoBean deviceinfo;

    public static class DeviceinfoBean {
        public String strVersion;
    }
}
