/*
 * Reply with rspcode and rspinfo and a list of AddressinfoBean entries, each holding strUrl,
 * strLogogram and strAdsname strings.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

/**
 * 获取企业域名
 */
public class DomainListBean implements Serializable {

    public String       rspinfo;
    public int          rspcode;
    public List<AddressinfoBean> addressinfo;

    public static class AddressinfoBean {
        public String strUrl;
        public String strLogogram;
        public String strAdsname;
    }
}
