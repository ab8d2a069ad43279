/*
 * Callbacks telling the screen whether a cloud sync ended in success or in failure.
 */
package com.renmevan.read.sync.cloud.inter;

/**
 * 云盘同步结果
 */
public interface CloudSyncView {
    void onSyncCloudSuccess();

    void onSyncfailure(String msg);
}
