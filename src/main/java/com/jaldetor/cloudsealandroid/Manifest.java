/*
 * Declares the string names of two custom app permissions as constants, so code that checks or
 * requests them can refer to them by name.
 */
package com.jaldetor.cloudsealandroid;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.jaldetor.cloudsealandroid.permission.JPUSH_MESSAGE";
    public static final String TT_PANGOLIN = "com.jaldetor.cloudsealandroid.openadsdk.permission.TT_PANGOLIN";
  }
}
