/*
 * Callbacks a cloud sync model reports through: one success per kind of operation and a shared
 * failure carrying a message.
 */
package com.renmevan.read.sync.cloud.inter;

import com.renmevan.base.data.dao.entity.CloudClass;

import java.util.List;

public interface CloudSyncResponse {
    void getCloudClassSuccess(List<CloudClass> cloudClass);

    void getCloudClassItemSuccess();

    void deleteFileSuccess(String fids);

    void failure(String errorMsg);
}
