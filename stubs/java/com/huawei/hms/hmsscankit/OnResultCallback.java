/** Stand-in for Huawei's HMS scan kit (not served): results of {@link RemoteView}. */
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
