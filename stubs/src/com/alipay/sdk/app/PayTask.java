/*
 * Stand-in for the Alipay SDK's PayTask (no registry serves that SDK). There is no payment
 * service behind it: every payment answers "not paid" (resultStatus 4000), so no order is ever
 * paid through it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the real call, so run it off the main thread. Answers resultStatus "4000"
     * (payment failed) for any order.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付服务不可用");
        result.put("result", "");
        return result;
    }
}
