/*
 * Serializable pair of text fields, title and info, null until set.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;

public class AdvertisementObject implements Serializable {
    public String title;
    public String info;
}
