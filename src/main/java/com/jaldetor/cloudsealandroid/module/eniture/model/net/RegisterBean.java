/*
 * Holds a token and the user's UserinfoBean beside the rspcode and rspinfo pair.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;

public class RegisterBean implements Serializable {

    public int rspcode;
    public String rspinfo;
    public String token;
    public UserinfoBean userinfo;
}
