/*
 * Plain data holder for two day counts, a deadline, and a response code with its info.
 */
package com.jaldetor.cloudsealandroid.module;

public class TestBean {

    public int remTryDayCount;
    public int remUseDayCount;
    public int deadline;
    public int rspcode;
    public String rspinfo;
}
