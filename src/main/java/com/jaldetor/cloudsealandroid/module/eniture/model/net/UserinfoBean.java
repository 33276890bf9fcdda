/*
 * Holds one user's profile, department and appointment data and also serves as a row for a
 * multi-type list and an alphabetic index bar. getItemType returns nItemType, one of USER,
 * HEADER_ORGANIZE or HEADER_EDIT_ORGANIZE, and getTarget gives the text used for indexing. isTop
 * marks pinned rows: they skip pinyin conversion and the suspension, and take their tag from
 * groupType. The setters return this, so a row can be built in one chained expression.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.List;

public class UserinfoBean extends BaseIndexPinyinBean implements Serializable, MultiItemEntity {

    /**
     * Values for nItemType; getItemType hands one of them to MultiItemEntity callers, which tell
     * row types apart by it.
     */
    public static final int USER = 0;
    public static final int HEADER_ORGANIZE = 1;
    public static final int HEADER_EDIT_ORGANIZE = 2;

    /**
     * Defaults to USER (0), so a bean built without a setItemType call counts as a plain user row.
     */
    public int nItemType = 0;
    public String nSex;
    /**
     * nUsertype is an int here, while UserCacheBean keeps its nUsertype as a String.
     */
    public int nUsertype;

    /**
     * Sets the row type and returns this, so it chains with the other setters, e.g. new
     * UserinfoBean().setItemType(HEADER_ORGANIZE).setStrName(name).
     */
    public UserinfoBean setItemType(int nItemType) {
        this.nItemType = nItemType;
        return this;
    }

    public String strAddress;
    public String strCompanycode;
    public String strCompanyname;
    public String strDepartmentkey;
    public String strDepartmentid;
    public String strDepartmentname;
    public String strEmail;
    public String strLocation;
    public String strName;
    /**
     * isTop drives getTarget, isNeedToPinyin, isShowSuspension and getSuspensionTag together: true
     * turns the row into a pinned entry with target "☆", no pinyin conversion, no suspension and a
     * tag taken from groupType.
     */
    public boolean isTop;
    public String strNickname;
    public String strPhone;
    public String strPhoto;
    public String strUserid;
    public String strRegistertime;
    public String strJob;
    public String interfaceControlTypes;// 接口控制类型 1 显示印章 0 不显示印章 2 藏章款
    /**
     * Read by getSuspensionTag only for rows with isTop set; a null or empty value there yields
     * "".
     */
    public String groupType; // 悬浮索引

    /**
     * These two flags are written through setGroupTop and setGFroupBottom; no method in this class
     * reads them.
     */
    public boolean isGroupTop; // 是否为当前组的第一个对象
    public boolean isGroupBottom;  // 是否为当前组的最后一个对象

    /**
     * Same List<List<String>> shape as arrDepartment in UserListBean and ParcelableBean.
     */
    public List<List<String>> arrDepartment;
    public String strDepartkey;
    public String strDepartname;
    public String strMainflag; // 是否主负责人标记 0 非主 1主
    public String strSetflag; // 是否是部门负责人或副负责人 0非 1主 2副
    public String hiddenPay;
    public String nState; // 任命状态 0 待命 1 任命 2 解除
    public int nTime; // 任命时间
    public String strAdminflag; // 管理员标记 0.非管理员 1 为管理员
    public String strRemark; // 管理员任命标识 解除状态下 0人事整理1部门解散2离职3本人拒绝4本人离开
    public String strUserDeptName; // 当前所在部门名字 用于搜索的时候显示给用户的提示
    public String strUserDeptType; // 当前所在部门类别：0本部门  1下属   2上属
    public String strUserDeptId; // 当前所在部门id
    public String strUserDeptcount; //  下属几级部门  只有用户相对部门是下属部门的时候才有
    public String hiddenAgent;
    public String jinGeShow;

    public String strCompanyid;
    public String strCommunichide;
    public String strExtnum;
    public String strJobnum;
    public String strNumhide;
    public String strAutonymcompany;
    public String strAutonymperson;
    public String strJingeuserid;
    public String strJingecompanyuserid;
    public String strJingecompanyid;
    public String strUsablecopies;
    /**
     * Set through setPwd and left out of toString.
     */
    public String strPwd;

    public UserinfoBean setGroupTop(boolean groupTop) {
        isGroupTop = groupTop;
        return this;
    }

    /**
     * Writes isGroupBottom despite the spelling of the method name.
     */
    public UserinfoBean setGFroupBottom(boolean groupBottom) {
        isGroupBottom = groupBottom;
        return this;
    }

    public UserinfoBean setStrName(String strName) {
        this.strName = strName;
        return this;
    }

    public UserinfoBean setStrEmail(String strEmail) {
        this.strEmail = strEmail;
        return this;
    }

    public UserinfoBean setStrUserid(String strUserid) {
        this.strUserid = strUserid;
        return this;
    }

    public UserinfoBean setPhone(String strPhone) {
        this.strPhone = strPhone;
        return this;
    }

    public UserinfoBean setPwd(String strPwd) {
        this.strPwd = strPwd;
        return this;
    }

    public UserinfoBean setStrJob(String strJob) {
        this.strJob = strJob;
        return this;
    }

    public UserinfoBean setStrDepartkey(String strDepartkey) {
        this.strDepartkey = strDepartkey;
        return this;
    }

    public UserinfoBean setStrDepartname(String strDepartname) {
        this.strDepartname = strDepartname;
        return this;
    }

    /**
     * setStrMainflag and setMainFlag both write strMainflag, so whichever runs last wins.
     */
    public UserinfoBean setStrMainflag(String strMainflag) {
        this.strMainflag = strMainflag;
        return this;
    }

    public UserinfoBean setStrUserDeptType(String strUserDeptType) {
        this.strUserDeptType = strUserDeptType;
        return this;
    }

    public UserinfoBean setStrUserDeptName(String strUserDeptName) {
        this.strUserDeptName = strUserDeptName;
        return this;
    }

    public UserinfoBean setStrUserDeptId(String strUserDeptId) {
        this.strUserDeptId = strUserDeptId;
        return this;
    }

    public UserinfoBean setStrUserDeptcount(String strUserDeptcount) {
        this.strUserDeptcount = strUserDeptcount;
        return this;
    }

    public UserinfoBean setTop(boolean top) {
        isTop = top;
        return this;
    }

    public UserinfoBean setGroupType(String groupType) {
        this.groupType = groupType;
        return this;
    }

    public UserinfoBean setMainFlag(String mainFlag) {
        this.strMainflag = mainFlag;
        return this;
    }

    /**
     * Written by setJoinApprove and not printed by toString.
     */
    public String strJoinApprove;

    public UserinfoBean setJoinApprove(String joinApprove) {
        this.strJoinApprove = joinApprove;
        return this;
    }

    /**
     * Prints the fields from nItemType through strUserDeptcount; isGroupTop, isGroupBottom,
     * hiddenAgent, jinGeShow, strCompanyid through strPwd and strJoinApprove are not printed.
     */
    @Override
    public String toString() {
        return "UserinfoBean{" +
                "nItemType=" + nItemType +
                ", nSex=" + nSex +
                ", nUsertype=" + nUsertype +
                ", strAddress='" + strAddress + '\'' +
                ", strCompanycode='" + strCompanycode + '\'' +
                ", strCompanyname='" + strCompanyname + '\'' +
                ", strDepartmentkey='" + strDepartmentkey + '\'' +
                ", strDepartmentid='" + strDepartmentid + '\'' +
                ", strDepartmentname='" + strDepartmentname + '\'' +
                ", strEmail='" + strEmail + '\'' +
                ", strLocation='" + strLocation + '\'' +
                ", strName='" + strName + '\'' +
                ", isTop=" + isTop +
                ", strNickname='" + strNickname + '\'' +
                ", strPhone='" + strPhone + '\'' +
                ", strPhoto='" + strPhoto + '\'' +
                ", strUserid='" + strUserid + '\'' +
                ", strRegistertime='" + strRegistertime + '\'' +
                ", strJob='" + strJob + '\'' +
                ", interfaceControlTypes='" + interfaceControlTypes + '\'' +
                ", groupType='" + groupType + '\'' +
                ", arrDepartment=" + arrDepartment +
                ", strDepartkey='" + strDepartkey + '\'' +
                ", strDepartname='" + strDepartname + '\'' +
                ", strMainflag='" + strMainflag + '\'' +
                ", strSetflag='" + strSetflag + '\'' +
                ", hiddenPay='" + hiddenPay + '\'' +
                ", nState='" + nState + '\'' +
                ", nTime=" + nTime +
                ", strAdminflag='" + strAdminflag + '\'' +
                ", strRemark='" + strRemark + '\'' +
                ", strUserDeptName='" + strUserDeptName + '\'' +
                ", strUserDeptType='" + strUserDeptType + '\'' +
                ", strUserDeptId='" + strUserDeptId + '\'' +
                ", strUserDeptcount='" + strUserDeptcount + '\'' +
                '}';
    }

    /**
     * Returns the value last set by setItemType, or USER (0) if it was never called.
     */
    @Override
    public int getItemType() {
        return nItemType;
    }

    @Override
    public String getTarget() {
        // Pinned rows are checked first, so their name is never used as the target.
        if (isTop) {
            return "☆";
        } else {
            // A null or whitespace-only name gives "#"; any other name comes back untrimmed, e.g.
            // " Li" stays " Li" while "  " gives "#".
            return strName == null || TextUtils.isEmpty(strName.trim()) ? "#" : strName;
        }
    }

    /**
     * Pinned rows return false here, so only non-pinned rows take part in pinyin conversion.
     */
    @Override
    public boolean isNeedToPinyin() {
        //参与转拼音
        return !isTop;
    }

    /**
     * Mirrors isNeedToPinyin: the suspension is shown only for non-pinned rows.
     */
    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    @Override
    public String getSuspensionTag() {
        if (isTop) {
            // A pinned row with groupType "A" gets tag "A"; with groupType null or "" it gets "".
            return TextUtils.isEmpty(groupType) ? "" : groupType;
        } else {
            // Non-pinned rows keep the tag that BaseIndexPinyinBean provides.
            return super.getSuspensionTag();
        }
    }

}
