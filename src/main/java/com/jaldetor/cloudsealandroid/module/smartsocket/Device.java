/*
 * Carries a newly paired device's product key, name, IoT id and bind token to BindAndUseActivity
 * as a Serializable intent extra.
 */
package com.jaldetor.cloudsealandroid.module.smartsocket;

import java.io.Serializable;

public class Device implements Serializable {
    public String dn;
    public String iotId;
    public String netType;
    public String pk;
    public String token;
}
