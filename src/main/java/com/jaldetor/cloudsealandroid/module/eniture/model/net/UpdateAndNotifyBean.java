/*
 * Holds a result that pairs a system notice in sys_info with update details in update, under the
 * rspcode and rspinfo pair.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;

public class UpdateAndNotifyBean implements Serializable {

    public ResultBean result;
    public int rspcode;
    public String rspinfo;

    public static class ResultBean {

        public SysInfoBean sys_info;
        public UpdateBean update;

        public static class SysInfoBean {

            public String id;
            public String contentinfo;
            public String themeinfo;
        }

        public static class UpdateBean {

            /**
             * strVersion and strLastupdate are ints despite their prefix, so they compare as
             * numbers, while strVersionName and the other update fields stay Strings.
             */
            public int strVersion; // 版本号
            public String strVersionName; // 版本名称
            public int strLastupdate; // 最低可用版本
            public String share_switch;
            public String strTotleSize;
            public String strDetailURL;
            public String strDiscription;
            public String strPicturepath;
            public String update_time;
        }
    }
}
