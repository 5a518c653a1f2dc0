/*
 * Parses Alipay's auth answer map once, in the constructor; the getters return what was found, or
 * null.
 */
package com.caltanix.ali;

import java.util.Map;

/**
 * Alipay's auth answer: resultStatus, and the result_code field of the "result" string, whose
 * fields are joined by '&'.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // With no map, or no "result" entry, the fields stay null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Every field is tested, so if result_code appears twice the last one wins; for example,
        // "success=true&result_code=200" gives "200".
        for (String field : result.split("&")) {
            if (field.startsWith("result_code=")) {
                resultCode = field.substring("result_code=".length());
                if (removeBrackets) {
                    // Removes every double quote, so result_code="200" becomes 200.
                    resultCode = resultCode.replace("\"", "");
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
