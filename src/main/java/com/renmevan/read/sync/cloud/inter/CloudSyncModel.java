/*
 * Model operations for cloud sync. Each one reports back through the CloudSyncResponse it is
 * given, and getCloudClassItem also takes a list of prepared Observable requests together with
 * class ids.
 */
package com.renmevan.read.sync.cloud.inter;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface CloudSyncModel {
    void getCloudClass(String uid, CloudSyncResponse response);

    void getCloudClassItemData(String classId, String uid, CloudSyncResponse response);

    void getCloudClassItem(List<Observable<ResponseBody>> apis, List<String> cIds, String uid, CloudSyncResponse response);

    void deleteFiles(String fids, String uid, String classId, CloudSyncResponse response);
}
