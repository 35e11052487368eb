/*
 * Stand-in for the WeChat open SDK's PayReq (no registry serves that SDK): a payment request;
 * extData is handed back with the answer.
 */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String extData;
}
