/*
 * Holds a response shaped as status, msg, currentTime and sign rather than rspcode and rspinfo,
 * with a DataBean that carries paging numbers and a list of DatasBean entries whose fields are all
 * Strings.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

public class StampApplyBean implements Serializable {

	public String status;
	public String msg;
	public DataBean data;
	public String currentTime;
	public String sign;

	public static class DataBean {

		public int startSize;
		public int pageSize;
		public int currentPage;
		public int totalRows;
		public int endSize;
		public List<DatasBean> datas;

		public static class DatasBean {

			public String nauthor;
			public String ntitlecn;
			public String ntypes;
			public String videourl;
			public String iscenternews;
			public String ndate;
			public String nid;
			public String nstatus;
			public String ncontentcn;
			public String url;
		}
	}
}
