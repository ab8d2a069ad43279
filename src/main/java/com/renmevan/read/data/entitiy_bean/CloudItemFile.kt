/*
 * Plain holder for a cloud file's metadata, in which every field is nullable and starts null, plus
 * an optional list of sections describing its parts.
 */
package com.renmevan.read.data.entitiy_bean

class CloudItemFile {

    var file_guid: String? = null
    var file_sid: String? = null
    var folder_sid: String? = null
    var file_name: String? = null
    var document_uuid: String? = null
    var format_version: String? = null
    var document_version: String? = null
    var type: String? = null
    var id: String? = null
    var url: String? = null
    var size: String? = null
    var md5: String? = null
    var desc: String? = null
    var bucket: String? = null
    var download_type: String? = null
    var is_client_support: String? = null
    var create_date: String? = null
    var update_date: String? = null
    var package_uuid: String? = null
    var need_check_update: String? = null
    var file_type: String? = null

    var data: List<Section>? = null

    /**
     * One section of the file, carrying its own guid, index, size, url, id and bucket; the numeric
     * fields default to 0.
     */
    class Section {

        var file_guid: String? = null
        var index = 0
        var size = 0
        var url: String? = null
        var id = 0
        var bucket: String? = null
    }
}
