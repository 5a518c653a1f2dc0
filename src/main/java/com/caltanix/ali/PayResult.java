/*
 * Copies resultStatus and result out of Alipay's pay answer map; with a null map, or a missing
 * key, that getter returns null.
 */
package com.caltanix.ali;

import java.util.Map;

/**
 * Alipay's pay answer: resultStatus "9000" is paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
