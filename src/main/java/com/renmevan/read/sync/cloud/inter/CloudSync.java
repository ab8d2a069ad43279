/*
 * Entry points for syncing a user's cloud directory list and the files of one directory.
 */
package com.renmevan.read.sync.cloud.inter;

/**
 * 云盘同步：目录，目录下的文件
 */
public interface CloudSync {
    void getCloudClass(String uid);

    void getCloudClassItemData(String classId, String uid);
}
