/*
 * Reply whose fileinfo holds a HelpdocBean of three strings, a list of advertise strings and a
 * banner list.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

public class HeadBean implements Serializable {

    public FileinfoBean fileinfo;
    public String         rspinfo;
    public int            rspcode;

    public static class FileinfoBean implements Serializable {
        public HelpdocBean       helpdoc;
        public List<String>      advertise;
        /**
         * Elements are typed as Object, so readers must check or cast each one before use.
         */
        public List<Object>        banner;

        public static class HelpdocBean implements Serializable {
            public String video;
            public String answer;
            public String instruction;
        }
    }
}
