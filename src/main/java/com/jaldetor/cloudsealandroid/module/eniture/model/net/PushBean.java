/*
 * Pairs a platform type string with a token, both raw Strings.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;

public class PushBean implements Serializable {

    public String StrPlattype;
    public String token;
}
