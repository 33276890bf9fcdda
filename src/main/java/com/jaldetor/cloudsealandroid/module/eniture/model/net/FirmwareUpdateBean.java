/*
 * Reply whose data is a concrete ArrayList of DataBean entries, each with version, firmwarename
 * and url strings.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.util.ArrayList;

public class FirmwareUpdateBean {

    public int                rspcode;
    public String             rspinfo;
    public ArrayList<DataBean> data;

    public static class DataBean {
        public String version;
        public String firmwarename;
        public String url;
    }
}
