/*
 * Puts the attachment reply fields together with a File, userid and flag in one class.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.File;

public class UploadBean {

    public int rspcode;
    public String rspinfo;
    public String strAccessoryid;
    public String strAccessorytype;
    public String strAccessoryurl;
    public File file;
    public String userid;
    public String flag;
}
