/*
 * Stand-in for the WeChat open SDK's WXAPIFactory (no registry serves that SDK). There is no
 * WeChat to talk to: the API it makes delivers no request, so no order is ever paid through it.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
