/*
 * Part of the stand-in for Huawei's scan kit (com.huawei.hmf.tasks), which is not served.
 * Own code written from this app's callers; codes are read and written with ZXing
 * (com.google.zxing:core).
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
