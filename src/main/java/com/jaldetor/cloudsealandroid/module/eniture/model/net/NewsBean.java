/*
 * Holds a list of DataBean news entries along with record_count and two status pairs, rspcode with
 * rspinfo and error with code; every entry field, nType and createTime included, stays a raw
 * String.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {

    public int rspcode;
    public String rspinfo;
    public String error;
    public String code;
    public int record_count;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String dataId;
        public String keywords;
        public String nType;
        public String strAuthor;
        public String strDetailURL;
        public String strPicURL;
        public String strTitle;
        public String strTypeName;
        public String strDetail;
        public String createTime;
    }
}
