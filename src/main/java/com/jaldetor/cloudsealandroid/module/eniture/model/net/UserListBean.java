/*
 * Holds the department list and three separate UserinfoBean lists, usersinfo, content and
 * admininfo, under rspcode and rspinfo.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

public class UserListBean implements Serializable {

    public int rspcode;
    public String rspinfo;

    public List<List<String>> arrDepartment;

    public List<UserinfoBean> usersinfo;
    public List<UserinfoBean> content;
    public List<UserinfoBean> admininfo;
}
