/*
 * Reply with an int rspcode and rspinfo, plus a list of StatusinfoBean entries, each a Statusid
 * string with its content.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

/**
 * 获取审批状态
 */
public class ApprovalStateBean implements Serializable {

    public String  rspinfo;
    public int     rspcode;
    public List<StatusinfoBean> statusinfo;

    public static class StatusinfoBean {
        public String Statusid;
        public String content;
    }
}
