/*
 * Reply with rspcode and rspinfo and a list of ComboinfoBean entries holding strPrice, strPeriod
 * and strPackid as strings.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.util.List;

// 套餐列表
public class ComboListBean {

    public int rspcode;
    public String rspinfo;
    public List<ComboinfoBean> comboinfo;

    public static class ComboinfoBean {
        public String strPrice;
        public String strPeriod;
        public String strPackid;
        /**
         * Starts false on every new instance.
         */
        public boolean isChecked;
    }
}
