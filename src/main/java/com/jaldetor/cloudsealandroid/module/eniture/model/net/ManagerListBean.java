/*
 * Reply bundling four ManagerInfoBean lists, strDepartapprove, strAdminlist, strDevicelist and
 * userinfo, plus one strJoinapprove string and the usual rspcode and rspinfo.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

public class ManagerListBean implements Serializable {
    public int                    rspcode;
    public String                 rspinfo;
    public List<ManagerInfoBean>  strDepartapprove;
    public List<ManagerInfoBean>  strAdminlist;
    public List<ManagerInfoBean>  strDevicelist;
    public List<ManagerInfoBean>  userinfo;
    public String strJoinapprove;
}
