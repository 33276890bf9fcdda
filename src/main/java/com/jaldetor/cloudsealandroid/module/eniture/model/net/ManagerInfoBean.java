/*
 * Member entry that extends the index-bar pinyin bean and implements MultiItemEntity, so one
 * object serves both an indexed list and a multi-type adapter. Chainable setters assign a field
 * and return the same instance. getTarget supplies the text to index, isNeedToPinyin turns pinyin
 * off for top rows, and getSuspensionTag lets top rows group under groupType; other rows fall back
 * to the base class. itemType selects USER (0) or DECORATION (1).
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.List;

public class ManagerInfoBean extends BaseIndexPinyinBean implements Serializable, MultiItemEntity {
    public static final int USER = 0;
    public static final int DECORATION = 1;

    public String strUserid;
    public String strName;
    public String strEmail;
    public String strJob;
    public String strMainflag;
    public String strDepartkey;
    public String strDepartname;
    public String strDepartmentname;        // 部门名称
    public String strSetflag;
    public String groupType;
    public String strDepartmentid;
    public String strDepartmentkey;
    public String strLocation;
    public String strPhone;
    public String interfaceControlTypes;
    public List<List<String>> arrDepartment;
    public boolean isTop;
    public int itemType = USER;

    public ManagerInfoBean setStrName(String strName) {
        this.strName = strName;
        return this;
    }

    public ManagerInfoBean setStrEmail(String strEmail) {
        this.strEmail = strEmail;
        return this;
    }

    public ManagerInfoBean setStrUserid(String strUserid) {
        this.strUserid = strUserid;
        return this;
    }

    public ManagerInfoBean setStrJob(String strJob) {
        this.strJob = strJob;
        return this;
    }

    public ManagerInfoBean setStrDepartkey(String strDepartkey) {
        this.strDepartkey = strDepartkey;
        return this;
    }

    public ManagerInfoBean setStrDepartname(String strDepartname) {
        this.strDepartname = strDepartname;
        return this;
    }

    public ManagerInfoBean setStrMainflag(String strMainflag) {
        this.strMainflag = strMainflag;
        return this;
    }

    public ManagerInfoBean setTop(boolean top) {
        isTop = top;
        return this;
    }

    public ManagerInfoBean setGroupType(String groupType) {
        this.groupType = groupType;
        return this;
    }

    /**
     * Writes the same field as setStrMainflag, so either setter changes strMainflag.
     */
    public ManagerInfoBean setMainFlag(String strMainflag) {
        this.strMainflag = strMainflag;
        return this;
    }

    public ManagerInfoBean setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    /**
     * Top rows always return the star. Other rows fall back to "#" when strName is null or empty,
     * so isTop false with strName "" gives "#".
     */
    @Override
    public String getTarget() {
        if (isTop) {
            return "☆";
        } else if (TextUtils.isEmpty(strName))
            return "#";
        return strName;
    }

    // 重写是否需要解析拼音.
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    // 重写 悬浮 tag
    @Override
    public String getSuspensionTag() {
        if (isTop) {
            return (TextUtils.isEmpty(groupType)) ? super.getSuspensionTag() : groupType;
        } else {
            return super.getSuspensionTag();
        }
    }

    /**
     * Returns USER unless setItemType has changed it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
