/*
 * Holds three separate SealInfoBean lists, sealinfo, deviceinfo and devices, plus original and the
 * seal type lists.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.util.List;

public class StampListBean {

	public int rspcode;
	public String rspinfo;
	public String original;
	public List<SealInfoBean> sealinfo;
	public List<SealInfoBean> deviceinfo;
	public List<SealInfoBean> devices;
	public List<List<String>> dicSealtype; // 印章类型
}
