/*
 * Callback contract for a device screen: three methods, each taking one raw string result, for the
 * admin seal list, order sending and seal info list.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.device.view;

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView;

public interface ImproveDeivceResponseView extends BaseResponseView {

    void adminSealListData(String data);

    void sendOrderData(String data);

    void sealinfoListData(String data);

}
