/*
 * Unpacks OCS and OCF e-book packages and turns their chapter JSON into a catalog and stored
 * content rows. unZip reads a header made of one 19-byte block and three 42-byte length records.
 * It writes each non-empty section after the header as 0.zip, 1.zip or 2.zip in a folder named
 * after the package, derives the zip password from the info JSON when section 2 is non-empty,
 * extracts every section and records the book in the database. parseOcsInfo then flattens the
 * chapter tree of that folder into a BookCatalog, and parseOcsContent runs after it, reading the
 * chapter files that catalog names. Results go out through ocsZipListener, while the password,
 * working folder and text buffers live in instance fields that carry state from one call to the
 * next.
 */
package com.renmevan.base.utils

import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.bean.ocfbean.OcfInfo
import com.renmevan.base.bean.ocs_bean.BookCatalog
import com.renmevan.base.bean.ocs_bean.BookChapteInfo
import com.renmevan.base.bean.ocs_bean.Info
import com.renmevan.base.bean.ocs_bean.ocs_chapter.ChapterEntityObjsBean
import com.renmevan.base.bean.ocs_bean.ocs_chapter.ChapterInfo
import com.renmevan.base.bean.ocs_bean.ocs_chapter.ChapterShowObjsBean
import com.renmevan.base.bean.ocs_bean.ocs_info.ChapterCatalogObjsBean
import com.renmevan.base.bean.ocs_bean.ocs_info.OcsUnitBean
import com.renmevan.base.data.dao.entity.BookInfo
import com.renmevan.base.data.dao.entity.OcsContent
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.base.zipcrypto.ZipCryptoAES

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Collections

import net.lingala.zip4j.ZipFile

/**
 * zip解压工具类
 */
class ZipFileUtils {
    // OCS解压文件列表
    var zips: List<File>? = null
    /**
     * Section 0 as written by unZipInfoFile, at <name>folder/0.zip; its parent folder is where
     * every later step writes, lists and extracts sections, and unZip dereferences it with !! once
     * unZipInfoFile has run.
     */
    var firstZipFile: File? = null
    // zip密码
    private var pwd: String = ""
    // OCS zip文件头大小,
    private val ocsFileHead = 19;
    // 长度标识的大小；
    private val lengMd5 = 42
    // zip文件的个数
    private val zipSize = 3
    // 长度字符串标识
    private var keyLength  = ""
    // 支付签名
    private var paymentSign = ""
    // 解密密钥
    private var key: String? = null
    // 解密向量
    private var iv: String? = null
    // 是否加密
    private var isEncrypted = false
    // 存储文件夹
    private var stogeFile =""
    // 是否是 OCS, 或者 OCF
    var isOCSorOCF = true
    // 是否设置为"强制执行"
    private var isMandatoryProvision = false
    // OCS目录标签文件内属性
    var ocsContentBean:OcsContent? = null
    // 目录标签中uuid拼接
    var ocsSignSb:StringBuffer? = null
    // 目录标签中的文字拼接
    var ocsContentSb:StringBuffer? = null
    // 电子书图书唯一标识
    var uuid = ""

    /**
     * Runs the whole unpack in a fixed order: section 0, then the remaining sections, then the
     * info JSON that yields the password, then extraction. isLocal is only stored on the book row
     * as 1 or 0.
     */
    fun unZip(filePath: String, isLocal: Boolean = false) {
        val zipFile = File(filePath)
        if (zipFile.isFile) {
            try {
                // Writes and extracts section 0. For input without that section it sets isOCSorOCF
                // to false and hands the path to openFile, so the return below ends the method.
                unZipInfoFile(filePath)
                if (!isOCSorOCF) return
                // 取出OCS_INFO文件
                val files = File(firstZipFile?.parent).listFiles { dir, name ->
                    name.indexOf("OCS_INFO") > -1
                }
                // 取出OCF_INFO文件
                val files2 = File(firstZipFile?.parent).listFiles { dir, name ->
                    name.indexOf("OCF_INFO") > -1
                }
                var packUUID = ""
                // The extracted section 0 decides the format: an entry whose name contains
                // OCS_INFO means OCS, otherwise one containing OCF_INFO means OCF; with neither,
                // only onUnSuccess fires, with an empty packUUID.
                if (files.isNotEmpty()) {
                    // Has to run before the info is read, because it sets isEncrypted and
                    // keyLength, and the key and iv below depend on both.
                    unOCSFile(filePath)
                    val ocsInfo = files[0]
                    if (ocsInfo.isFile) {
                        val inputStream = FileInputStream(ocsInfo)
                        val buffer = ByteArray(inputStream.available())
                        inputStream.read(buffer)
                        val ocsDocument = JSON.parseObject(String(buffer),
                                Info::class.java).ocsDocument
                        uuid = ocsDocument.documentUUID
                        packUUID = ocsDocument.packageUUID
                        if (isEncrypted) {
                            // The zip password is derived rather than stored: key is the MD5 of
                            // UUID, version and modify time joined as text, and iv is the MD5 of
                            // packageUUID followed by keyLength. pwd is paymentSign decrypted with
                            // these two, and it must be set before unzipFile extracts encrypted
                            // sections.
                            key = MD5Utils.getMD5Str(ocsDocument.documentUUID + ocsDocument.documentVersion + ocsDocument.documentModifyTime)
                            iv = MD5Utils.getMD5Str("${ocsDocument.packageUUID}${keyLength}")

                            ocsDocument.documentAssist.cryptoInfo.forEach {
                                // Any cryptoInfo entry whose type contains 3002 selects the
                                // paymentSign of the first entry in the list; if none matches,
                                // paymentSign keeps whatever value it already had.
                                if (it.type.indexOf("3002")> -1) {
                                    paymentSign = ocsDocument.documentAssist.cryptoInfo[0].paymentSign
                                }
                            }
                            pwd = ZipCryptoAES.decrypt(key, iv, paymentSign)
                        }
                        // 保存电子书信息到数据库, 更新下载状态
                        var info = BaseApp.db.bookInfoDao().findByMd5(Util.getFileMd5(filePath))
                        // Rows are keyed by the MD5 of the package file. A new package gets a full
                        // row, while a known one only has its path, local flag, type stamp and
                        // downStatus 1 refreshed.
                        if (info == null ) {
                            info = BookInfo()
                            info.bookSid = ocsDocument.documentASFID
                            info.bookUuid = ocsDocument.documentUUID
                            info.bookName = ocsDocument.standardName
                            info.bookVersion = ocsDocument.standardNumber
                            info.filePath = filePath
                            info.local = checkIsLocal(isLocal)
                            info.downStatus = 1
                            info.md5 = Util.getFileMd5(filePath)
                            info.documentTypeStamp = ocsDocument.documentTypeStamp
                            BaseApp.db.bookInfoDao().insertBookInfo(info)
                        } else {
                            info.filePath = filePath
                            info.local = checkIsLocal(isLocal)
                            info.downStatus = 1
                            info.documentTypeStamp = ocsDocument.documentTypeStamp
                            BaseApp.db.bookInfoDao().updateBookInfo(info)
                        }
                    }
                    // Extracts every section zip with pwd; the zips list it fills is also what the
                    // finally block deletes.
                    unzipFile()
                    // 存储文件夹路径
                    stogeFile = firstZipFile!!.parent
                } else if (files2.isNotEmpty()) {
                    // Follows the OCS branch with OcfInfo, except that keyLength holds only the
                    // section 1 length and unzipFile runs only when the OCF_INFO entry is a file.
                    unOCFFile(filePath)
                    val ocfInfo = files2[0]
                    if (ocfInfo.isFile) {
                        val inputStream = FileInputStream(ocfInfo)
                        val buffer = ByteArray(inputStream.available())
                        inputStream.read(buffer)
                        val ocfDocument = JSON.parseObject(String(buffer),
                                OcfInfo::class.java).document
                        uuid = ocfDocument.documentUUID
                        packUUID = ocfDocument.packageUUID
                        if (isEncrypted) {
                            key = MD5Utils.getMD5Str(ocfDocument.documentUUID + ocfDocument.documentVersion + ocfDocument.documentModifyTime)
                            iv = MD5Utils.getMD5Str("${ocfDocument.packageUUID}${keyLength}")

                            ocfDocument.documentAssist.cryptoInfo.forEach {
                                if (it.type.indexOf("3002")> -1) {
                                    paymentSign = ocfDocument.documentAssist.cryptoInfo[0].paymentSign
                                }
                            }
                            pwd = ZipCryptoAES.decrypt(key, iv, paymentSign)
                        }
                        // 保存电子书信息到数据库, 更新下载状态
                        val md5 = Util.getFileMd5(filePath)
                        var info = BaseApp.db.bookInfoDao().findByMd5(md5)
                        if (info == null ) {
                            info = BookInfo()
                            info.bookSid = ocfDocument.documentASFID
                            info.bookUuid = ocfDocument.documentUUID
                            info.bookName = ocfDocument.standardName
                            info.bookVersion = ocfDocument.standardNumber
                            info.filePath = filePath
                            info.local = checkIsLocal(isLocal)
                            info.downStatus = 1
                            info.md5 = Util.getFileMd5(filePath)
                            info.documentTypeStamp = ocfDocument.documentTypeStamp
                            BaseApp.db.bookInfoDao().insertBookInfo(info)
                        } else {
                            info.filePath = filePath
                            info.local = checkIsLocal(isLocal)
                            info.downStatus = 1
                            info.documentTypeStamp = ocfDocument.documentTypeStamp
                            BaseApp.db.bookInfoDao().updateBookInfo(info)
                        }
                        unzipFile()
                    }
                    // 存储文件夹路径
                    stogeFile = firstZipFile!!.parent
                }
                if (::ocsZipListener.isInitialized) ocsZipListener.onUnSuccess(filePath, packUUID)
            } catch (e: Exception) {
                e.printStackTrace()
                e.message?.let { Log.e("异常信息：", it) }
                // Any exception above reports onFailure, resets downStatus to 0 for the row found
                // by the uuid field as set so far, and deletes the package file itself.
                if (::ocsZipListener.isInitialized) ocsZipListener.onFailure()
                // 修改下载状态
                val info =BaseApp.db.bookInfoDao().queryBookInfoByUuId(uuid)
                info?.let {
                    it.downStatus = 0
                    BaseApp.db.bookInfoDao().updateBookInfo(it)
                }
                zipFile.delete()
            } finally {
                //删除缓存
                if (isOCSorOCF) {
                    // Removes only the section .zip files collected by unzipFile; the extracted
                    // content stays in the folder.
                    zips?.forEach {
                        it.delete()
                    }
                }
            }
        }
    }

    private fun checkIsLocal(isLocal: Boolean): Int {
        return if (isLocal) 1 else 0
    }

    /**
     * Reads the 145-byte header (19 + 42 × 3) but uses only the first length record. Its first 10
     * characters are parsed as the decimal byte count of section 0, and that many bytes right
     * after the header go to 0.zip. For /sdcard/a.b.ocs the folder is /sdcard/a.bfolder; a name
     * without a dot has "folder" appended to the whole trimmed name.
     */
    private fun unZipInfoFile(path: String?) {
        var zipFile: File? = File(path)
        val lengBuffer = ByteArray(lengMd5)
        //    定义输入输出流对象
        var firstInputStream: FileInputStream? = null
        var zipOutputStream: BufferedOutputStream? = null
        try {
            firstInputStream = FileInputStream(zipFile)
            val buffer = ByteArray(ocsFileHead + (lengMd5 * zipSize ))
            firstInputStream.read(buffer)
            // 取出lengBuffer 的值
            System.arraycopy(buffer, ocsFileHead + (lengMd5 * 0 ), lengBuffer, 0, lengMd5)
            val leng = String(lengBuffer)
            val slicedLeng = leng.substring(0, 10)
            val zip1Buffer = ByteArray(slicedLeng.toString().toInt())
            var zipFileName: String
            // A zero length leaves firstZipFile null, which the finally block treats as input that
            // is neither OCS nor OCF.
            if (slicedLeng.toInt() != 0) {
                // 把临时文件读进内存
                firstInputStream.read(zip1Buffer)
                zipFileName = if (zipFile!!.name.indexOf(".") == -1) {
                    zipFile.name.trimEnd().plus("folder")
                } else {
                    (zipFile.name.substring(0, zipFile.name.lastIndexOf("."))).trim().plus("folder")
                }
                firstZipFile = File(zipFile.parent + File.separator + zipFileName + File.separator + "0.zip")
                if (!firstZipFile!!.parentFile.exists()) {
                    firstZipFile!!.parentFile.mkdirs()
                }
                zipOutputStream = BufferedOutputStream(FileOutputStream(firstZipFile))
                zipOutputStream.write(zip1Buffer)
                zipOutputStream.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            if (::ocsZipListener.isInitialized) ocsZipListener.onFailure()
        } finally {
            try {
                zipOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // 如解压缩包 可以直接进行解压
            if(firstZipFile  != null && firstZipFile!!.exists()) {
                isOCSorOCF = true
                val zipFile = ZipFile(firstZipFile);
                if (zipFile.isValidZipFile) {
                    if (zipFile.isEncrypted) {
                        zipFile.setPassword(pwd.toCharArray())
                    }
                    zipFile.extractAll(firstZipFile?.parent)
                    firstZipFile?.delete()
                }
            } else {
                // Marks the input as neither OCS nor OCF, so unZip stops right after this call.
                isOCSorOCF = false
                path?.let { ocsZipListener.openFile(it) }
                // 非OCS/OCF文件交由外部打开，解析异常不再向上抛出
                return
            }
        }

    }

    /**
     * Rereads the header from the start of the package and writes each non-empty section, in
     * order, as x.zip next to firstZipFile, so section 0 is written again as 0.zip. Sections sit
     * back to back, so a zero-length section consumes no bytes and the next read continues with
     * the following section.
     */
    private fun unOCSFile(path: String) {
        var zipFile: File? = File(path)
        val lengBuffer = ByteArray(lengMd5)
        //    定义输入输出流对象
        var firstInputStream: FileInputStream? = null
        var zipOutputStream: BufferedOutputStream? = null
        try {
            firstInputStream = FileInputStream(zipFile)
            val buffer = ByteArray(ocsFileHead + (lengMd5 * zipSize ))
            firstInputStream.read(buffer)
            for (x in 0 until zipSize) {
                System.arraycopy(buffer, ocsFileHead + (lengMd5 * x), lengBuffer, 0, lengMd5)
                val leng = String(lengBuffer)
                val slicedLeng = leng.substring(0, 10)
                if (x > 0) {
                    // String += Int appends the decimal digits: a section 1 length of 120 and a
                    // section 2 length of 64 give keyLength "12064", which feeds the iv in unZip.
                    keyLength += slicedLeng.toInt()
                }
                // A non-empty section 2 is what marks the package as encrypted.
                if (x == 2 && slicedLeng.toInt() > 0) {
                    isEncrypted = true
                }
                val zip1Buffer = ByteArray(slicedLeng.toString().toInt())
                if (slicedLeng.toInt() == 0) { continue }
                // 把临时文件读进内存
                firstInputStream.read(zip1Buffer)
                val zipFile1 = File(firstZipFile!!.parent + File.separator + x + ".zip")
                if (!zipFile1.parentFile.exists()) {
                    zipFile1.parentFile.mkdirs()
                }
                zipOutputStream = BufferedOutputStream(FileOutputStream(zipFile1))
                zipOutputStream.write(zip1Buffer)
                zipOutputStream.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            if (::ocsZipListener.isInitialized) ocsZipListener.onFailure()
        } finally {
            try {
                zipOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the same section layout and output files as unOCSFile; only the way keyLength is set
     * differs.
     */
    private fun unOCFFile(path: String) {
        var zipFile: File? = File(path)
        val lengBuffer = ByteArray(lengMd5)
        //    定义输入输出流对象
        var firstInputStream: FileInputStream? = null
        var zipOutputStream: BufferedOutputStream? = null
        try {
            firstInputStream = FileInputStream(zipFile)
            val buffer = ByteArray(ocsFileHead + (lengMd5 * zipSize ))
            firstInputStream.read(buffer)
            for (x in 0 until zipSize) {
                System.arraycopy(buffer, ocsFileHead + (lengMd5 * x), lengBuffer, 0, lengMd5)
                val leng = String(lengBuffer)
                val slicedLeng = leng.substring(0, 10)
                if  (x == 1) {
                    // keyLength becomes the section 1 length alone, and toInt().toString() drops
                    // leading zeros, so "0000000120" becomes "120".
                    keyLength = slicedLeng.toInt().toString()
                }
                if (x == 2 && slicedLeng.toInt() > 0) {
                    isEncrypted = true
                }
                val zip1Buffer = ByteArray(slicedLeng.toString().toInt())
                if (slicedLeng.toInt() == 0) { continue }
                // 把临时文件读进内存
                firstInputStream.read(zip1Buffer)
                val zipFile1 = File(firstZipFile!!.parent + File.separator + x + ".zip" )
                if (!zipFile1.parentFile.exists()) {
                    zipFile1.parentFile.mkdirs()
                }
                zipOutputStream = BufferedOutputStream(FileOutputStream(zipFile1))
                zipOutputStream.write(zip1Buffer)
                zipOutputStream.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            if (::ocsZipListener.isInitialized) ocsZipListener.onFailure()
        } finally {
            try {
                zipOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 解压0，1，2 zip文件
     * 2为文件授权
     */
    private  fun unzipFile() {
        // Collects every .zip in the working folder, sorts them by name so 0.zip, 1.zip and 2.zip
        // are extracted in that order into that same folder, and supplies pwd to encrypted ones. A
        // file that is not a valid zip is skipped.
        val lastZipName = File(firstZipFile!!.parent)
        zips = lastZipName.listFiles { dir, name ->
            name.endsWith(".zip")
        }.asList()

        Collections.sort(zips, Comparator<File> { file, newFile ->
            if (file.isDirectory && newFile.isFile) -1
            if (newFile.isDirectory && file.isFile) 1
            file.name.compareTo(newFile.name)
        })

        if (zips == null || zips!!.isEmpty()) {
            return
        }
        zips!!.forEach {
            val zipFile = ZipFile(it)
            if (zipFile.isValidZipFile) {
                if (zipFile.isEncrypted) {
                    zipFile.setPassword(pwd.toCharArray())
                }
                val zipParentFile = it.parent
                zipFile.extractAll(zipParentFile)
            }
        }
    }
    /**
     * 打开文件
     */
    fun openOtherTypeFile(path: String) {
        // Forwards the path to openFile only when a listener has been set; otherwise it does
        // nothing.
        if (::ocsZipListener.isInitialized) ocsZipListener.openFile(path)
    }

    /**
     * zip监听抛出接口
     */
    lateinit var ocsZipListener: ZipListener

    /**
     * Callbacks through which unZip, parseOcsInfo and parseOcsContent report results, called
     * synchronously from within those methods.
     */
    interface ZipListener {
        /**
         * Called from parseOcsContent after content rows are stored and mandatoryCatalog is
         * filled.
         */
        fun onParsingContentSuccess(bookCatalog: BookCatalog)

        /**
         * Called from parseOcsInfo with the catalog built from OCS_INFO.
         */
        fun onParsingOcsInfoSuccess(bookCatalog: BookCatalog)

        /**
         * Called from unZip after unpacking, with the package path and its packageUUID, which is
         * empty when no info file was found.
         */
        fun onUnSuccess(ocsPath: String, packageUUID: String)

        /**
         * Reported on errors at every stage; unZipInfoFile, unOCSFile and unOCFFile report their
         * own IOExceptions here and then carry on instead of throwing.
         */
        fun onFailure()

        /**
         * Receives input that is neither OCS nor OCF, so the caller can open it another way.
         */
        fun openFile(path: String)
    }
    /**
     * Builds the catalog for an already extracted folder. Its first match containing OCS_INFO
     * supplies the book fields and the chapter tree, and the flattened entries get file paths that
     * parseOcsContent reads later.
     */
    fun parseOcsInfo(itemFile: File) {
        val bookCatalog = BookCatalog()
        // Chapter paths built below take the form <itemFile>/chapters/<storageFile>.
        stogeFile = itemFile.toString().trim()
        Log.e("stogeFile", stogeFile)
        val files = File(stogeFile).listFiles { dir, name ->
            name.indexOf("OCS_INFO") > -1
        }
        val infoFile = if (files.isNotEmpty()) {
            files[0]
        } else {
            null
        }
        try {
            if (infoFile == null) {
                if (::ocsZipListener.isInitialized) ocsZipListener.onFailure()
            } else {
                val inputStream = FileInputStream(infoFile)
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                val ocsInfoBean = JSON.parseObject(String(buffer),
                        Info::class.java).ocsDocument
                val mutableList = ocsInfoBean.chapterCatalogObjs
                val ocsChapterStorageFiles = ocsInfoBean.chapterStorageFiles
                bookCatalog.apply {
                    documentFunctionTips = ocsInfoBean.documentFunctionTips
                    uuid = ocsInfoBean.documentUUID
                    bookId = ocsInfoBean.documentASFID.toString()
                    bookName = ocsInfoBean.standardName
                    standardNumber = ocsInfoBean.standardNumber
                    packageUuid = ocsInfoBean.packageUUID
                    formatVersion = ocsInfoBean.formatVersion
                    documentVersion = ocsInfoBean.documentVersion.toString()
                    documentType = ocsInfoBean.documentTypeStamp
                }
                // Backfills documentTypeStamp on an existing row that has none, looked up by
                // document UUID.
                val info =BaseApp.db.bookInfoDao().queryBookInfoByUuId(ocsInfoBean.documentUUID)
                info?.let {
                    if (it.documentTypeStamp.isEmpty()) {
                        it.documentTypeStamp = ocsInfoBean.documentTypeStamp
                        BaseApp.db.bookInfoDao().updateBookInfo(it)
                    }
                }
                // Top-level chapters are added in order, each followed by its descendants depth
                // first: A with children A1 and A2, where A2 has A2a, followed by B, gives A, A1,
                // A2, A2a, B.
                var list: ArrayList<BookChapteInfo> = ArrayList()
                mutableList.forEach {
                    setListBookCatalog(bookCatalog, list, it, false)
                    val childCatalog = it.chapterCatalogObjs
                    childChapterSax(list, bookCatalog, childCatalog, false)
                }
                // Links a chapter to a storage-file entry whose name appears anywhere in the
                // chapter path, setting chapterId to that entry's asfId. When several names match,
                // the last one in ocsChapterStorageFiles wins.
                ocsChapterStorageFiles.forEach {
                    bookCatalog.catalog.forEach { chapterInfo ->
                        if (chapterInfo.strogeFileJson.indexOf(it.name) > -1 ) {
                            chapterInfo.chapterId = it.asfId.toString()
                        }
                    }
                }
            }
            if (::ocsZipListener.isInitialized) ocsZipListener.onParsingOcsInfoSuccess(bookCatalog)
        } catch (e: Exception) {
            e.printStackTrace()
            if (::ocsZipListener.isInitialized) ocsZipListener.onFailure()
        }
    }

    /**
     * Reads each chapter file named in the catalog, gathers its text or picture names and unit
     * signs, sets its mandatory flag and inserts content rows for chapters not yet stored.
     */
    fun parseOcsContent(bookCatalog: BookCatalog) {
       val mutableList = bookCatalog.catalog
       val list: ArrayList<String> = arrayListOf()
       try {

           mutableList.forEachIndexed { index, itemBookInfo ->
               val file = File(itemBookInfo.strogeFileJson)
               // Entries whose chapter file does not exist are skipped but keep their position, so
               // index still matches the catalog.
               if (!(file.isFile || file.exists())) return@forEachIndexed
                   val inputStream = FileInputStream(File(itemBookInfo.strogeFileJson))
                   val buffer = ByteArray(inputStream.available())
                   inputStream.read(buffer)
                   inputStream.close()
                   // New buffers for each chapter, because getChapterEntityObj and getContainerObj
                   // append into these fields.
                   ocsSignSb = StringBuffer()
                   ocsContentSb = StringBuffer()
                   ocsContentBean = OcsContent()
                   val chapterBean = JSON.parseObject(String(buffer),
                           ChapterInfo::class.java).ocsDocument
                   val content = chapterBean.documentContent
                   val chapterEntityObjs = content.chapterEntityObjs
                   // The first entity's ocsSign serves as the chapter UUID and as the key for
                   // stored content; an empty entity list throws and ends the loop through the
                   // catch.
                   val ocsSign = chapterEntityObjs[0].ocsSign
                   itemBookInfo.chapterUuid = ocsSign
                   // 通过BookUuid和章节UUID,及章节名 查找OCS内容;如果没有，则新增
                   val ocsContent = if (bookCatalog.documentType == "picbook") {
                       // 电子绘本通过UUID、章节UUID和章节名查找
                       BaseApp.db.ocsContentDao()
                               .findBookUuidAndChapterUuidAndName(bookCatalog.uuid, ocsSign, itemBookInfo.chapterName)
                   }else {
                       BaseApp.db.ocsContentDao()
                               .queryOcsContentByBookUuidAndByChapterUuid(bookCatalog.uuid, ocsSign)
                   }
                   // 检查章节是否有强制执行
                   getChapterEntityObj(chapterEntityObjs)
                   // Sets isMandatory on the catalog entry from a depth-first scan of the
                   // chapter's entities.
                   checkMandatoryProvision(bookCatalog, itemBookInfo, chapterEntityObjs)
                   // Existing content rows are left unchanged; only chapters without a row are
                   // inserted.
                   if (ocsContent == null) {// 新增
                       if (bookCatalog.documentType == "picbook") {
                           // Picture books store one row per picture name taken from the
                           // comma-joined buffer. index is list.size after the add, and list spans
                           // the whole book, so 3 pictures in the first chapter and 2 in the next
                           // give indices 1, 2, 3 and then 4, 5.
                           val contents = ocsContentSb.toString().split(",")
                           if (contents.isEmpty()) list.add("")
                           contents.forEach {
                               if (it.isNotEmpty()) {
                                   list.add(it)
                                   ocsContentBean!!.bookUuid = bookCatalog.uuid
                                   ocsContentBean!!.chapterName = itemBookInfo.chapterName
                                   // 绘本每张图片对应一条content
                                   ocsContentBean!!.index = list.size
                                   ocsContentBean!!.chapterUuid = ocsSign
                                   ocsContentBean!!.ocsUnit = ocsSignSb.toString()
                                   ocsContentBean!!.content = it
                                   BaseApp.db.ocsContentDao().insertOcsContent(ocsContentBean!!)
                               }
                           }
                       }else {
                           // Other types store one row per chapter, with index as the chapter's
                           // 0-based position in the catalog, the full text, and the comma-joined
                           // signs.
                           ocsContentBean!!.bookUuid = bookCatalog.uuid
                           ocsContentBean!!.chapterName = itemBookInfo.chapterName
                           ocsContentBean!!.index = index
                           ocsContentBean!!.chapterUuid = ocsSign
                           ocsContentBean!!.ocsUnit = ocsSignSb.toString()
                           ocsContentBean!!.content = ocsContentSb.toString()
                           BaseApp.db.ocsContentDao().insertOcsContent(ocsContentBean!!)
                       }

                   }


           }
           // mandatoryCatalog is built, and success reported, only when a listener is set.
           if (::ocsZipListener.isInitialized) {
               // 从文件列表中筛选出标注了"强制执行" 的文件列表
               createrMandatoryCatalog(bookCatalog)
               ocsZipListener.onParsingContentSuccess(bookCatalog)
           }
       } catch (e: Exception) {
           e.printStackTrace()
           if (::ocsZipListener.isInitialized) ocsZipListener.onFailure()
       }
   }

    // 过滤出设置了"强制执行" 的文件列表
   private fun createrMandatoryCatalog(bookCatalog: BookCatalog) {
       // Keeps catalog order, and yields an empty list when no chapter is mandatory.
       val temArray = arrayListOf<BookChapteInfo>()
       bookCatalog.catalog.forEach {
          if (it.isMandatory) {
              temArray.add(it)
          }
       }
       bookCatalog.mandatoryCatalog = temArray
   }

    /**
     * The result passes through the isMandatoryProvision field. The entity list here always has an
     * element, because parseOcsContent has already read its first one, so the scan always sets the
     * field afresh.
     */
    private fun checkMandatoryProvision(bookCatalog: BookCatalog, bookChapteInfo: BookChapteInfo, chapterEntityObjs: List<ChapterEntityObjsBean>) {
        checkChapterEntity(chapterEntityObjs)
        bookChapteInfo.isMandatory = isMandatoryProvision
    }

    /**
     * Depth first: an entity with mandatoryProvision "yes" sets the flag and stops the scan;
     * otherwise the flag is cleared and the entities nested under its chapterShowObjs are
     * searched. For [A(no, nested B(yes)), C(no)] the result is true after B, and C is never
     * visited.
     */
    private fun checkChapterEntity(chapterEntityObjs: List<ChapterEntityObjsBean>) {
        for (chapterEntityObj in chapterEntityObjs) {
            if (chapterEntityObj.mandatoryProvision == "yes") {
                isMandatoryProvision = true
                break
            } else {
                isMandatoryProvision = false
                val mutableList = chapterEntityObj.chapterShowObjs
                if (mutableList != null && mutableList.size > 0) {
                    mutableList.forEachIndexed { _, item ->
                        val chapterEntityObjs = item.chapterEntityObjs
                        if (chapterEntityObjs != null && chapterEntityObjs.size > 0 && !isMandatoryProvision) {
                            checkChapterEntity(chapterEntityObjs)
                        }
                    }
                }
                if (isMandatoryProvision) break
            }
        }
    }

    /**
     * Appends each sign as "sign," in document order: the entity's own sign first, then the signs
     * of units under its show objects, recursing through nested entities. Two signs s1 and s2 give
     * "s1,s2,".
     */
    private fun getChapterEntityObj(chapterEntityObjs: List<ChapterEntityObjsBean>) {
        for (chapterEntityObj in chapterEntityObjs) {
            val ocsSign = chapterEntityObj.ocsSign
            ocsSignSb!!.append("$ocsSign,")
            val mutableList = chapterEntityObj.chapterShowObjs
            if (mutableList != null && mutableList.size > 0) {
                getChapterShowObj(mutableList)
            }
        }
    }

    /**
     * For each show object the order is its single ocsUnit, then its ocsUnits list, then its
     * nested entities.
     */
    private fun getChapterShowObj(chapterShowObjs: List<ChapterShowObjsBean>) {
        for (chapterShowObj in chapterShowObjs) {
            val ocsUnitBean = chapterShowObj.ocsUnit
            if (ocsUnitBean != null) {
                val ocsSign = ocsUnitBean.ocsSign
                ocsSignSb!!.append("$ocsSign,")
                getContainerObj(ocsUnitBean)
            }
            val mutableList = chapterShowObj.ocsUnits
            if (mutableList != null && mutableList.size > 0) {
                getOcsUnits(mutableList)
            }
            val chapterEntityObj = chapterShowObj.chapterEntityObjs
            if (chapterEntityObj != null && chapterEntityObj.size > 0) {
                getChapterEntityObj(chapterEntityObj)
            }
        }
    }

    private fun getOcsUnits(ocsUnits: List<OcsUnitBean>) {
        for (ocsUnit in ocsUnits) {
            val ocsSign = ocsUnit.ocsSign
            ocsSignSb!!.append("$ocsSign,")
            getContainerObj(ocsUnit)
        }
    }

    /**
     * Picture containers add their image names, with a comma placed before each one once the
     * buffer holds more than one character. Other containers add each non-empty element value, or
     * number spaces for an empty element whose type contains "space".
     */
    private fun getContainerObj(ocsUnit: OcsUnitBean) {
        for (containerObj in ocsUnit.containerObjs) {
            if (containerObj.type == "picture") {
                for (no in containerObj.pictureImageArray) {
                    if (ocsContentSb!!.length > 1) {
                        ocsContentSb!!.append(",")
                    }
                    ocsContentSb!!.append(no)
                }
            } else {
                val elementObjs = containerObj.elementObjs
                for (elementObj in elementObjs) {
                    if (!TextUtils.isEmpty(elementObj.value)) {
                        ocsContentSb!!.append(elementObj.value)
                    } else {
                        val type = elementObj.type
                        if (type.indexOf("space") > -1) {
                            for (no in 0 until elementObj.number) {
                                ocsContentSb!!.append(" ")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one catalog entry whose name joins the text runs of its container elements. An empty
     * value with a type containing "space" adds number spaces, so number 2 adds two. When
     * isChilder is true, four spaces go before each non-empty run.
     */
    private fun setListBookCatalog(bookCatalog: BookCatalog, lists: ArrayList<BookChapteInfo>, ccox: ChapterCatalogObjsBean, isChilder: Boolean) {
        var chapterInfo = BookChapteInfo()
        var elementObjs = ccox.ocsUnit.containerObjs
        val chapterName = StringBuffer()
        elementObjs.forEach {
            val element= it.elementObjs
            for (mObj in element) {
                if (mObj.value.isNullOrEmpty()) {
                    val type = mObj.type
                    if (type.indexOf("space") > -1) {
                        for (no in 0 until mObj.number) {
                            chapterName.append(" ")
                        }
                    }
                } else {
                    if (isChilder) { // 判断是否是子章节
                        chapterName.append("    ${mObj.value}")
                    } else {
                        chapterName.append(mObj.value)
                    }
                }
            }
        }
        chapterInfo.chapterName = chapterName.toString()
        chapterInfo.chapterType = ccox.chapterType
        chapterInfo.numberArray = ccox.numberArray
        // The path is built from stogeFile, so parseOcsInfo must set stogeFile before this is
        // called.
        chapterInfo.strogeFileJson = "${stogeFile}${File.separator}chapters/" + ccox.storageFile
        lists.add(chapterInfo)
        // Every call assigns the same list, so catalog keeps pointing at it as it grows.
        bookCatalog.catalog = lists
    }

    /**
     * Adds each entry and then its subtree. The call from parseOcsInfo passes false and every
     * deeper call passes true, so only entries two or more levels under a top-level chapter are
     * indented.
     */
    private fun childChapterSax(lists: ArrayList<BookChapteInfo>, bookCatalog: BookCatalog, catalogObjs: List<ChapterCatalogObjsBean>, isChilder: Boolean) {
        for(i in 0 until catalogObjs.size) {
            val ccob = catalogObjs[i]
            setListBookCatalog(bookCatalog, lists, ccob, isChilder)
            val childCatalog = ccob.chapterCatalogObjs
            if (childCatalog.isNotEmpty()) {
                childChapterSax(lists, bookCatalog, childCatalog, true)
            }
        }
    }
}
