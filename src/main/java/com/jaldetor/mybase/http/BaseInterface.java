package com.jaldetor.mybase.http;

/**
 * Activity/Fragment的初始化回调
 */
public interface BaseInterface {

    /**
     * 初始化控件，视图创建后调用一次
     */
    void initUI();

    /**
     * 加载数据
     */
    void initData();

    /**
     * 初始化需要重建的界面数据
     */
    void initDynamicUI();
}
