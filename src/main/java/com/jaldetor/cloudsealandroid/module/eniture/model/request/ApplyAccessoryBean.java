/*
 * Holds an accessory's type, name and url as public fields, which the single constructor sets all
 * together.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.request;

public class ApplyAccessoryBean {
    public String strAccessorytype;
    public String strAccessoryname;

    public ApplyAccessoryBean(String strAccessorytype, String strAccessoryname, String url) {
        this.strAccessorytype = strAccessorytype;
        this.strAccessoryname = strAccessoryname;
        this.url = url;
    }

    public String url;
}
