/*
 * Reply carrying a checkcode string next to an int rspcode and rspinfo.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;

/**
 * 描述：获取验证码
 */

public class MessageBean implements Serializable {

    public String checkcode;
    public String rspinfo;
    public int rspcode;
}
