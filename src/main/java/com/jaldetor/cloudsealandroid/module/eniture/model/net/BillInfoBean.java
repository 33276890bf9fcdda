/*
 * Flat record of String fields, id, strCompanyname, strAddress, Loginname, Telephone, Paytaxesnum
 * and two bank fields, null until set.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;

public class BillInfoBean implements Serializable {

    public String id;
    public String strCompanyname;
    public String strAddress;
    public String Loginname;
    public String Telephone;
    public String Paytaxesnum;
    public String Bankname;
    public String Bankusername;
}
