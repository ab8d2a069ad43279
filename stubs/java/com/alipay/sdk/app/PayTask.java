/**
 * Stand-in for Alipay's payment SDK: no payment is made. payV2 answers resultStatus "6001" (user cancelled);
 * only a test may switch it to paid with {@link #setTestPaid(boolean)}, then it answers "9000" echoing the order.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean testPaid;

    /**
     * The activity is ignored here; the real SDK opens its payment screen from it.
     */
    public PayTask(Activity activity) {
    }

    /** Test hook (the app never calls it): whether payV2 reports the order as paid. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (testPaid) {
            result.put("resultStatus", "9000");
            result.put("memo", "paid (test)");
            result.put("result", orderInfo == null ? "" : orderInfo);
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "cancelled: no payment was made");
            result.put("result", "");
        }
        return result;
    }
}
