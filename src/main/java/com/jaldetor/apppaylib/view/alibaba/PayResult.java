/*
 * Wraps the map returned by the Alipay SDK's payV2 call, keeping only the resultStatus and result
 * entries and ignoring every other key. A null map, or a map missing a key, leaves the matching
 * getter returning null.
 */
package com.jaldetor.apppaylib.view.alibaba;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回结果：resultStatus（如 9000 成功、6001 取消）、result
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
