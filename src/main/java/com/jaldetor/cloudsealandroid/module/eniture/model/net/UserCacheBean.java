/*
 * Holds a per-user subset of UserinfoBean's fields, all as Strings, with nUsertype kept as a
 * String where UserinfoBean uses an int.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;

public class UserCacheBean implements Serializable {

    public String hiddenPay;
    public String nUsertype; // 用户类型（0：租户 1：企业 2：部门 3：平台方 4：单位/部门）
    public String strCompanycode;
    public String strDepartmentname;
    public String strName;
    public String strJob;
    public String strCompanyname;

    public String interfaceControlTypes;

    public String hiddenAgent;

    public String jinGeShow;

    public String strAutonymperson; // 机构用户身份认证
    public String strAutonymcompany; // 公司认证

    public String strJingeuserid;
    public String strJingecompanyuserid;
    public String strJingecompanyid;
    public String strUsablecopies;

    /**
     * hiddenPay and nUsertype print without quotes while every other field is quoted, and
     * hiddenAgent is left out, so the printed form does not cover every field; for example
     * nUsertype "1" prints as nUsertype=1.
     */
    @Override
    public String toString() {
        return "UserCacheBean{" +
                "hiddenPay=" + hiddenPay +
                ", nUsertype=" + nUsertype +
                ", strCompanycode='" + strCompanycode + '\'' +
                ", strDepartmentname='" + strDepartmentname + '\'' +
                ", strName='" + strName + '\'' +
                ", strJob='" + strJob + '\'' +
                ", strCompanyname='" + strCompanyname + '\'' +
                ", interfaceControlTypes='" + interfaceControlTypes + '\'' +
                ", strAutonymperson='" + strAutonymperson + '\'' +
                ", strAutonymcompany='" + strAutonymcompany + '\'' +
                ", strJingeuserid='" + strJingeuserid + '\'' +
                ", strJingecompanyuserid='" + strJingecompanyuserid + '\'' +
                ", strJingecompanyid='" + strJingecompanyid + '\'' +
                ", strUsablecopies='" + strUsablecopies + '\'' +
                ", jinGeShow='" + jinGeShow + '\'' +
                '}';
    }
}
