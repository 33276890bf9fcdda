/*
 * Order reply holding strOrdernum, order_string, seal, pack and payment fields, with an int
 * rspcode and rspinfo.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;

public class ALiOdrderBean implements Serializable {

    public String strOrdernum;
    public String order_string;
    public int rspcode;
    public String strSealid;
    public String rspinfo;
    public String strPackid;
    public String strPaymentType;
    public String strNum;
}
