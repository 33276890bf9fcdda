/*
 * Callback pair that hands a request's outcome to a view as text.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter;

public interface BaseResponseView {
    void responseData(String responseMessage);

    void failedData(String errowMessage);
}
