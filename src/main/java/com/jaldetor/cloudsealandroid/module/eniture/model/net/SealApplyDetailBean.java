/*
 * Holds one seal application in dicSealapply, a single object here where MonitorResultListBean and
 * MyApproveBean hold a list, together with its images, approvers, history and attachments.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

public class SealApplyDetailBean implements Serializable {

    public DicSealapplyBean dicSealapply;
    public int rspcode;
    public String rspinfo;

    public static class DicSealapplyBean {

        public List<SealApplyimgBean> SealApplyimg;
        /**
         * SealReshoot, arrSealHistory and the approver's arrPicturepath are List<?>, so their
         * elements have no declared type and any reader must check or cast them.
         */
        public List<?> SealReshoot;
        public List<ArrApproverBean> arrApprover;
        public List<?> arrSealHistory;
        public String strSealapplyid;
        public List<StrAccessoryinfoBean> strAccessoryinfo;

        public static class SealApplyimgBean {

            public List<String> arrOriginal;
            public List<String> arrThumb;
        }

        public static class ArrApproverBean {

            public String nState;
            public String strName;
            public String strAdminflag;
            public String strUserid;
            public int nTime;
            public String strRemark;
            public List<?> arrPicturepath;
        }

        public static class StrAccessoryinfoBean {

            public String strAccessorytype;
            public String strAccessoryname;
            public String strAccessoryurl;
            /**
             * strAccessoryid is an int here, while UploadBean holds its strAccessoryid as a
             * String.
             */
            public int strAccessoryid;
        }
    }
}
