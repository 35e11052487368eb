/*
 * Stand-in for the WeChat open SDK's IWXAPI (no registry serves that SDK): the part the app
 * calls to hand a payment request to WeChat.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    /** True when the request reached WeChat. */
    boolean sendReq(PayReq req);
}
