/*
 * Holds one push entry's createtime, contentinfo and themeinfo, all Strings.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

public class PushInfoBean {

    public String createtime;

    public String contentinfo;

    public String themeinfo;
}
