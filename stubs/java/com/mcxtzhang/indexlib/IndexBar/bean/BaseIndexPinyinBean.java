// Stand-in for IndexBar (mcxtzhang, not served): a row whose index tag IndexBar derives from the pinyin of getTarget().
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {

    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** false keeps the row out of pinyin conversion and letter sorting (it stays ahead of the letters). */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** Text the index is built from, e.g. a person's name. */
    public abstract String getTarget();
}
