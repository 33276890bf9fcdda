/*
 * Reply listing ResultBean points, each with strLocation, Latb, Lngb and two int fields.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

// 历史轨迹
public class HistoryPathBean implements Serializable {

    public int rspcode;
    public String rspinfo;
    public List<ResultBean> result;

    public static class ResultBean {
        public String strLocation;
        /**
         * Typed int despite the str prefix, like createtime, so an unset value reads as 0.
         */
        public int strLocationid;
        public int    createtime;
        public double Latb;
        public double Lngb;
    }
}
