/*
 * Reply whose Localist entries act as MultiItemEntity rows, each either a state row or a title row
 * chosen by itemType.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class LockStateBean implements Serializable{

    public int rspcode;
    public String rspinfo;
    public List<LocalistBean> Localist;

    /**
     * itemType defaults to LOCK_STATE (0); setItemType(LOCK_TITLE) switches it to 1 and returns
     * the same object, so it can be chained right after construction.
     */
    public static class LocalistBean implements MultiItemEntity {
        public static final int LOCK_STATE = 0;
        public static final int LOCK_TITLE = 1;

        /**
         * An int, so an unset time reads as 0.
         */
        public int strOrdertime;
        public String strOrdertype;
        public String strUserName;
        public int itemType = LOCK_STATE;
        public LocalistBean setItemType(int type){
            itemType = type;
            return this;
        }
        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
