/*
 * Holds one seal's full record and is reused as the element type by StampListBean,
 * StampSingleBean, SealLockStateBean and OrderDetailBean. Most values, including numeric-looking
 * ones such as nState and nPower, are Strings, while Latb, Lngb and pelion_flow are doubles and
 * bPowerwarn and bOnlinewarn are booleans. Three lists hold UserinfoBean entries for approvers and
 * users.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

public class SealInfoBean implements Serializable {

    public String strSealname;
    public String nState;
    public String nRunningstate;
    public String strSealid;
    public String strAdmin;
    public String nUsagetype;
    public String strOverrun;
    public String strUserid;
    public String nPower;
    public String strRemark;
    /**
     * These three flags start false and nothing in this class reads them; they are separate from
     * the warn booleans further down.
     */
    public boolean isChecked = false;
    public boolean isCheckedLeft = false;;
    public boolean isCheckedRight = false;;

    public String StrQuantumFlag;

    /**
     * pelion_flow and time_length use the same names and types as PelionInfoBean's detail record.
     */
    public double pelion_flow;
    public String time_length;

    public boolean bPowerwarn;
    public String strFirmwareVer;
    public String strModuleVer;
    public String strModuleupdate;
    public String upgrade; // 1=需要更新 0=不需要更新

    public String strCountlocal;

    public String strVersion;

    /**
     * 业务分类
     */
    public String strSealdepartid;
    public String strSealdepartname;

    public String nSealwarn;


    public String strUserName;
    public String strSealtype;
    public String strApplyReview;
    public String StoragePrice; // 文件存证的费用
    public String StorageDeadline; // 文件存证的有效期

    public String nLockState; // 锁舌开关状态

    public String nEndtime; // 用章结束时间
    public String nStarttime; // 用章开始时间
    public String PlatOperator; // 平台运营商名称
    public String PaltContact; // 平台联系方式
    public String StrQuantumStime; // 量子密码延期可选择开始时间
    public String StrQuantumEtime; // 量子密码延期可选择结束时间
    public double Latb;
    public double Lngb;
    public String operateType;
    public String strJoinapprove;
    public String strNoNetingWorking;
    public String hiddenPay;
    public String strMemory;
    public String strDeadline;
    public String strIccid;
    public String strMainflag;
    public String strLocation;
    public String pelion;
    public boolean bOnlinewarn;
    public String strModelRule;
    public String strSignal;
    public String strFirmalert;
    public String strAppendapprove;
    public String strDiscount;
    public String strPrice;
    public List<UserinfoBean> arrApprover; // 审批人
    /**
     * strSealapprove is a list of UserinfoBean despite its str prefix.
     */
    public List<UserinfoBean> strSealapprove; // 子印章审批人
    public List<UserinfoBean> arrUserinfo;

    public String strName;
}
