/*
 * Reply with an int rspcode and rspinfo, where dicSealapply holds the request record.
 * DicSealapplyBean mixes scalar fields with five lists: AddFileInfo attachments, seal-use history
 * entries, approver entries and two image groups. Every class in the tree implements Serializable,
 * so the object graph can go through Java serialization as long as the list contents are
 * serializable too. Fields are public with no initial values, so anything never assigned stays
 * null, 0 or 0.0.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.AddFileInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 授权申请详情实体
 */
public class AccreditResultDetailBean implements Serializable {

    public int rspcode;
    public String rspinfo;

    /**
     * Stays null until assigned, so check it before reading any nested field.
     */
    public DicSealapplyBean dicSealapply;

    public static class DicSealapplyBean implements Serializable {
        public String       ntime;
        public String       strSealapplyid;
        public String       strDepartmentname;
        public String       nCreattime;
        public String       nCount;
        public String       strPurpose;
        public String       strSealid;
        public String       strSealApplyerId;
        public String       imageOrder;
        public String       strHastime;
        public String       strLocation;
        public String       nEndtime;
        /**
         * Primitive double, so an unset value reads as 0.0 and cannot be told apart from a real
         * zero; the same holds for Latb.
         */
        public double       Lngb;
        public String       StrQuantumFlag;
        public String       strAdmin;
        public String       strNeiOA;
        public String       nValidcount;
        public String       strAppendapprove;
        /**
         * Held as an int, while nCreattime, nStarttime and nEndtime are Strings; convert before
         * comparing them.
         */
        public int          nReturntime;
        public String       nStarttime;
        public String       strNewportflag;
        /**
         * nState is an int here but a String in ArrApproverBean, so comparing the two needs a
         * conversion first.
         */
        public int          nState;
        public double       Latb;
        public String       strName;
        public String       strApprovedflag;
        public String       strRemark;
        public String       strReason;
        public String       strAppflg;
        public String       strOAapplyid;
        public String       strBlockchainType;
        public String       strApplyReview;
        public String       strApplicant;
        /**
         * The element type lives in the accessory activity package, which ties this model to that
         * class.
         */
        public List<AddFileInfo> strAccessoryinfo;
        public List<ArrSealHistoryBean> arrSealHistory;
        public List<ArrApproverBean>    arrApprover;
        public List<SealReshootBean>    SealReshoot;
        public List<SealApplyimgBean>   SealApplyimg;

        /**
         * Each history entry pairs two channels, chn0 and chn1, across the original, the picture
         * path and the hash value.
         */
        public static class ArrSealHistoryBean implements Serializable {
            public ArrOriginalBean   arrOriginal;
            public ArrPicturepathBean arrPicturepath;
            public String            strLocation;
            public String            strUseseal;
            public String            createtime;
            public HashvalueBean     hashvalue;

            public static class HashvalueBean implements Serializable {
                public String hashvalue_chn0;
                public String hashvalue_chn1;
            }

            public static class ArrPicturepathBean implements Serializable {
                public String chn0;
                public String chn1;
            }

            public static class ArrOriginalBean implements Serializable {
                public String chn0;
                public String chn1;
            }

        }

        public static class ArrApproverBean implements Serializable {
            public String       strAdminflag;
            public int          nTime;
            public String       strApproveflag;
            public String       strRemark;
            public String       strUserid;
            public String       strDepartmentname;
            public String       nState;
            public String       strName;
            public List<String> arrPicturepath;
        }

        /**
         * Same shape as SealApplyimgBean: two String lists, arrOriginal and arrThumb.
         */
        public static class SealReshootBean implements Serializable {
            public List<String> arrOriginal;
            public List<String> arrThumb;
        }

        public static class SealApplyimgBean implements Serializable {
            public List<String> arrOriginal;
            public List<String> arrThumb;
        }
    }
}
