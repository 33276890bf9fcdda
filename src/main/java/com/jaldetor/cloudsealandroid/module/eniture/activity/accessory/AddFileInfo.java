package com.jaldetor.cloudsealandroid.module.eniture.activity.accessory;

import java.io.Serializable;
import java.util.Objects;

/**
 * One attachment: a local document picked on the device (path set) or one returned by the
 * server (strAccessoryurl set). Passed between screens as a Serializable extra.
 */
public class AddFileInfo implements Serializable {

    /**
     * Display name without the type suffix, e.g. "report" for "report.docx".
     */
    public String strAccessoryname;
    /**
     * Suffix after the last dot, e.g. "docx"; "" when the name has none.
     */
    public String strAccessorytype;
    /**
     * Remote address of a server-side attachment.
     */
    public String strAccessoryurl;
    /**
     * Server id of an uploaded attachment.
     */
    public String strAccessoryid;
    /**
     * Server id of a file uploaded for an e-seal signing request.
     */
    public String signfile_id;

    /**
     * Absolute path of a local file.
     */
    public String path;
    /**
     * Size in bytes; null when unknown.
     */
    public Long size;
    /**
     * Last-modified time in milliseconds, as text.
     */
    public String time;
    public boolean isCheck;
    public boolean isEnable;

    public AddFileInfo() {
    }

    public AddFileInfo(String strAccessoryname, long size, String time, boolean isCheck, String path) {
        this.strAccessoryname = strAccessoryname;
        this.size = size;
        this.time = time;
        this.isCheck = isCheck;
        this.path = path;
    }

    /**
     * Two entries are the same file when they point at the same local path and the same remote
     * url. The name is left out on purpose: a renamed entry still matches its original, which is
     * how callers copy a changed name back onto their list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AddFileInfo that = (AddFileInfo) o;
        return Objects.equals(path, that.path) && Objects.equals(strAccessoryurl, that.strAccessoryurl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, strAccessoryurl);
    }

    @Override
    public String toString() {
        return "AddFileInfo{" +
                "strAccessoryname='" + strAccessoryname + '\'' +
                ", strAccessorytype='" + strAccessorytype + '\'' +
                ", path='" + path + '\'' +
                ", strAccessoryurl='" + strAccessoryurl + '\'' +
                '}';
    }
}
