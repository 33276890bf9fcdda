/*
 * Reply listing CompanylistBean entries, each pairing a company id and name with a user id, plus
 * rspcode and rspinfo.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

public class ChangeCompanyBean implements Serializable {

    public int rspcode;
    public String rspinfo;
    public List<CompanylistBean> companylist;

    public static class CompanylistBean {
        public String strCompanyid;
        public String strUserid;
        public String strCompanyname;
    }
}
