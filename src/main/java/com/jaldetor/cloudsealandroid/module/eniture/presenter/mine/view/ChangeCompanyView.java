/*
 * Adds the callback that carries the switch-login result, apart from the generic responseData.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.mine.view;

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView;

public interface ChangeCompanyView extends BaseResponseView {

    void responseChangeCompanyData(String data);

}
