/*
 * Holds a response envelope of rspcode and rspinfo plus a list of DicSealapplyBean records, each
 * carrying its own state, names and times and three nested two-slot beans for originals, picture
 * paths and hash values. Every class here implements Serializable, so a whole record tree can be
 * passed on through Java serialization.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

public class MonitorResultListBean implements Serializable {

    public int rspcode;
    public String rspinfo;
    public List<DicSealapplyBean> dicSealapply;

    public static class DicSealapplyBean implements Serializable{

        public ArrOriginalBean arrOriginal;
        public ArrPicturepathBean arrPicturepath;
        public HashvalueBean hashvalue;
        public String imageOrder;
        public String nCreattime;
        /**
         * nState is an int here, while SealInfoBean and SealApplyDetailBean hold their nState as a
         * String.
         */
        public int nState;
        public String strApplicant;
        public String strLocation;
        public String strName;
        public String strReason;
        public String strSealapplyid;
        public String strSealname;

        public String StrQuantumFlag;

        public String strBlockchainType;

        public String ntime;

        /**
         * ArrOriginalBean, ArrPicturepathBean and HashvalueBean share one shape of two String
         * slots, while MyApproveBean holds arrOriginal and arrPicturepath as lists instead.
         */
        public static class ArrOriginalBean implements Serializable{

            public String chn0;
            public String chn1;
        }

        public static class ArrPicturepathBean implements Serializable{

            public String chn0;
            public String chn1;
        }

        public static class HashvalueBean implements Serializable{

            public String hashvalue_chn0;
            public String hashvalue_chn1;
        }
    }
}
