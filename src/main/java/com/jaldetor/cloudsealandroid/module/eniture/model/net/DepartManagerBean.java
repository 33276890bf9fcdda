/*
 * Reply whose usersinfo holds one company's name, id and code plus three lists: organize-structure
 * rows, companies and departments, with user counts carried as strings. The nested
 * OrganizeStructureBean shares its name with the one in DepartListBean but uses strDepartmentid,
 * strDepartmentname and strUsercount, so each reply needs its own target type. Every type in the
 * tree implements Serializable.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：管理员列表
 */

public class DepartManagerBean implements Serializable {

    /**
     * Null until assigned, and every list in this reply is reached through it.
     */
    public UsersinfoBean usersinfo;
    public int rspcode;
    public String rspinfo;

    public static class UsersinfoBean implements Serializable {

        public String strCompanyname;
        public String strCompanyid;
        public String strCompanycode;
        public List<OrganizeStructureBean> arrOrganizeStructure;
        public List<ArrcompanyBean> arrcompany;
        public List<StrarrdepartBean> strarrdepart;

        /**
         * One row type with both company and department fields, with mItemType held as a string.
         */
        public static class OrganizeStructureBean implements Serializable {

            public String mItemType;
            public String strCompanycode;
            public String strCompanyid;
            public String strCompanyname;
            public String strDepartmentid;
            public String strDepartmentname;
            public String strPhone;
            public String strUsercount;

            /**
             * Builds readable text from the fields by hand, so any field added to the class must
             * also be added here.
             */
            @Override
            public String toString() {
                return "OrganizeStructureBean{" +
                        "mItemType='" + mItemType + '\'' +
                        ", strCompanycode='" + strCompanycode + '\'' +
                        ", strCompanyid='" + strCompanyid + '\'' +
                        ", strCompanyname='" + strCompanyname + '\'' +
                        ", strPhone='" + strPhone + '\'' +
                        ", strUsercount='" + strUsercount + '\'' +
                        ", strDepartmentid='" + strDepartmentid + '\'' +
                        ", strDepartmentname='" + strDepartmentname + '\'' +
                        ", strUsercount='" + strUsercount + '\'' +
                        '}';
            }
        }

        public static class ArrcompanyBean implements Serializable {
            public String strCompanyname;
            public String strCompanycode;
            public String strPhone;
            public String strUsercount;
            public String strCompanyid;
        }

        /**
         * strUsercount is text, so parse it before doing any arithmetic.
         */
        public static class StrarrdepartBean implements Serializable {
            public String strUsercount;
            public String strDepartmentname;
            public String strDepartmentid;
        }
    }
}
