/*
 * Holds one pelion_detail record for a seal; activate_time and deadline_time are ints while
 * time_length is a String, and pelion_flow, time_length and pelion match SealInfoBean's fields of
 * the same names and types.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;

public class PelionInfoBean implements Serializable {

    public int rspcode;
    public String rspinfo;
    public PelionDetailBean pelion_detail;

    public static class PelionDetailBean implements Serializable{

        public String strSealid;
        public String iccid_status;
        public String online_time;
        public int activate_time;
        public int deadline_time;
        public String time_length;
        public double pelion_flow;
        public String pelion;
    }
}
