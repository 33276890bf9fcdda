/*
 * Three-level picker data: each top entry has a name and a CityBean list, and each CityBean has a
 * name and a plain list of area strings.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 描述：省市县列表
 */

public class CityListBean implements IPickerViewData {

    public String name;
    public List<CityBean> city;

    public static class CityBean implements IPickerViewData {

        public String name;
        public List<String> area;

        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    /**
     * IPickerViewData callback, used at both levels: the picker shows name exactly as stored, so a
     * null name is passed through as null.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
