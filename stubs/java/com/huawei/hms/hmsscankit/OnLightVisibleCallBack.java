/** Stand-in for Huawei's HMS scan kit (not served): whether {@link RemoteView} offers its flash light. */
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
