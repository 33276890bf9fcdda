/*
 * Company and department listing reply carrying three separate lists: companies,
 * organize-structure rows and departments. OrganizeStructureBean holds company and department
 * fields in one row, with mItemType as a string. Every nested type is Serializable, like the outer
 * class.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

public class DepartListBean implements Serializable{

    public int rspcode;
    public String rspinfo;
    public List<ArrCompanyBean> arrCompany;
    public List<OrganizeStructureBean> arrOrganizeStructure;
    public List<ArrDepartmentBean> arrDepartment;

    public static class ArrCompanyBean implements Serializable {
        public String strCompanyid;
        public String strCompanycode;
        public String strCompanyname;
        public String strPhone;
    }

    public static class OrganizeStructureBean implements Serializable {

        /**
         * Held as a String, unlike the int item types in LockStateBean and ManagerInfoBean.
         */
        public String     mItemType;
        public String     strCompanycode;
        public String     strCompanyid;
        public String     strCompanyname;
        public String     strDeptId;
        public String     strDeptName;
        public String     strDeptcount;
        public String     strPhone;

        /**
         * Lists every field except strPhone, in declaration order.
         */
        @Override
        public String toString() {
            return "OrganizeStructureBean{" +
                    "mItemType='" + mItemType + '\'' +
                    ", strCompanycode='" + strCompanycode + '\'' +
                    ", strCompanyid='" + strCompanyid + '\'' +
                    ", strCompanyname='" + strCompanyname + '\'' +
                    ", strDeptId='" + strDeptId + '\'' +
                    ", strDeptName='" + strDeptName + '\'' +
                    ", strDeptcount='" + strDeptcount + '\'' +
                    '}';
        }
    }

    /**
     * Uses strDeptId and strDeptName, while DepartManagerBean uses strDepartmentid and
     * strDepartmentname, so rows from the two replies do not map onto each other.
     */
    public static class ArrDepartmentBean implements Serializable {
        public String strCompanyid;
        public String strDeptId;
        public String strDeptName;
        public String strDeptcount;
    }
}
