/*
 * Holds editable user profile fields, all Strings; strCompanyCode uses a capital C where
 * UserinfoBean has strCompanycode.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

public class WriteUserInfoBean {

    public String nSex;
    public String strAddress; // 用户详细地址
    public String strCompanyCode; // 组织代码
    public String strCompanyname;
    public String strDepartmentkey;
    public String strEmail;
    public String strLocation;
    public String strName;
    public String strPhoto; // 头像
}
