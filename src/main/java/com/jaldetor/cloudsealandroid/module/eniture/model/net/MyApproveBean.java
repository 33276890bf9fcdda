/*
 * Holds a response envelope with a list of DicSealapplyBean records, each wider than the record in
 * MonitorResultListBean. It adds requester, purpose, counts, a start, end and return time triple,
 * coordinates, a seal history and an approver list. The nested beans implement Serializable, so
 * the full tree can pass through Java serialization.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyApproveBean implements Serializable {

    public int rspcode;
    public String rspinfo;
    public List<DicSealapplyBean> dicSealapply;

    public static class DicSealapplyBean implements Serializable {
        public String strSealapplyRequestUserid;
        public String strSealapplyRequestUsertoken;
        public String strSealapplyid;
        public String strName;
        public String strReason;
        public String strPurpose;
        public String strRemark;
        public String strSealid;
        public String strApplicant;
        public String strAppflg;
        public String strDepartmentname;
        public String strLocation;
        public String strAdmin;
        public int nState;
        public int nCount;
        public int nValidcount;
        /**
         * These three times are ints, while nCreattime is a String and the history and approver
         * times are longs, so each needs its own conversion.
         */
        public int nStarttime;
        public int nEndtime;
        public int nReturntime;
        public String nCreattime;
        public String strHastime;
        public double Lngb;
        public double Latb;

        public String StrQuantumFlag;

        public String strBlockchainType;

        public String ntime;

        /**
         * arrPicturepath is a list of string lists, unlike arrOriginal, which is a flat list.
         */
        public ArrayList<String> arrOriginal;
        public List<List<String>> arrPicturepath;
        public List<ArrSealHistoryBean> arrSealHistory;
        public static class ArrSealHistoryBean implements Serializable{
            public long createtime;
            public String strLocation;
            public List<String> arrPicturepath;
        }
        public List<ArrApproverBean> arrApprover;
        public static class ArrApproverBean implements Serializable{
            public String strUserid;
            public String strName;
            public String strDepartmentname;
            /**
             * nState is a String in the approver but an int on the enclosing record.
             */
            public String nState;
            public long nTime;
            public String strRemark;
            public String strApproveflag;
            public List<String> arrPicturepath;
        }

        public String imageOrder;
    }
}
