/*
 * Keeps one installation id: id() reads a UUID from a file in filesDir, writing it on first use,
 * and caches it in sID, while getDeviceId passes it through MD5Utils.md5Encryption. Other helpers
 * MD5 files in 4096-byte chunks, format byte counts, match phone numbers, build an image address
 * from DES.encrypt parts and check whether the app process is in the background.
 */
package com.renmevan.common.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import com.renmevan.common.constant.AppConst
import com.renmevan.common.zipcrypto.MD5Utils
import com.renmevan.common.zipcrypto.ZipCryptoAES
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

object Util {

    /**
     * File name in filesDir that stores the installation UUID.
     */
    private val INSTALLATION = "INSTALLATION"


    /**
     * md5Encryption runs twice, once for the log call and once for the returned value.
     */
    fun getDeviceId(context: Context): String {
        val string = id(context)
        loge(MD5Utils.md5Encryption(string))
        return MD5Utils.md5Encryption(string)
    }

    private fun getHashByString(data: String): ByteArray {
        // Returns the raw 20-byte SHA-1 digest of the string's UTF-8 bytes.
        val sha1 = MessageDigest.getInstance("SHA1")
        sha1.reset()
        val bytesFromString = data.toByteArray(Charset.forName("UTF-8"))
        sha1.update(bytesFromString)
        return sha1.digest()
    }

    fun isPhoneNumber(str: String): Boolean {
        // Pattern.matches needs the whole string to match, so valid input is 1 plus ten digits or
        // + plus 8 to 19 digits.
        val pattern = "^[1]\\d{10}|[+]\\d{8,19}$"
        return Pattern.matches(pattern, str)
    }

    fun getUUID(): String {
        val uuid = UUID.randomUUID().toString()
        // Math.random() times one million truncates to 0..999999, so the appended number runs from
        // 100000 to 1099999.
        val value = uuid + ((Math.random() * 1_000_000.0).toInt() + 100_000)
        return MD5Utils.MD5ToHex(value.toByteArray())
    }

    fun getCurrentTime(): String {
        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val curDate = Date(
            System.currentTimeMillis())
        return timeFormat.format(curDate)
    }

    //封装了一个文件大小格式的函数
    fun FormetFileSize(fileS: Long): String {//传递的是文件大小
        // #.00 keeps two decimals with no leading zero: 1536 gives 1.50KB, and 512 gives 512.00B.
        val df = DecimalFormat("#.00")
        var fileSizeString: String
        // Zero is caught first because #.00 would format it as .00.
        if (fileS == 0L) {
            fileSizeString = "0B"
            return fileSizeString
        }
        if (fileS < 1024) {
            fileSizeString = df.format(fileS.toDouble()) + "B"
        } else if (fileS < 1048576) {
            fileSizeString = df.format(fileS.toDouble() / 1024) + "KB"
        } else if (fileS < 1073741824) {
            fileSizeString = df.format(fileS.toDouble() / 1048576) + "MB"
        } else {
            fileSizeString = df.format(fileS.toDouble() / 1073741824) + "GB"
        }
        return fileSizeString
    }

    /**
     * 校验安装包
     * @param packagePath
     */
    fun verifyInstallPackage(packagePath: String, crc: String): Boolean {
        try {
            // Reads up to the length seen at the start, hashing each chunk; an interrupt stops the
            // loop early, and any exception returns false.
            val messageDigest: MessageDigest = MessageDigest.getInstance("MD5")
            val file = File(packagePath)
            val inputStream = FileInputStream(file)
            var byte = ByteArray(4096)
            var readCount = 0L
            val total = file.length()

            while (readCount < total) {
                if (Thread.interrupted()) {
                    break
                }
                val count = inputStream.read(byte)
                readCount += count
                messageDigest.update(byte, 0, count)
            }

            // Both digests are lower-cased, so hex letter case does not matter.
            return ZipCryptoAES.bytesToHexString(messageDigest.digest()).toLowerCase() == crc.toLowerCase()
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 获取文件MD5
     * @param packagePath
     */
    fun getFileMd5(packagePath: String?): String {
        try {
            val messageDigest: MessageDigest = MessageDigest.getInstance("MD5")
            val file = File(packagePath)
            val inputStream = FileInputStream(file)
            var byte = ByteArray(4096)
            var readCount = 0L
            val total = file.length()

            while (readCount < total) {
                if (Thread.interrupted()) {
                    break
                }
                val count = inputStream.read(byte)
                readCount += count
                messageDigest.update(byte, 0, count)
            }

            return ZipCryptoAES.bytesToHexString(messageDigest.digest()).toLowerCase()
        } catch (e: Exception) {
            e.printStackTrace()

        }

        // Reached only after an exception, so callers get this fixed string instead of a digest.
        return "cr"
    }

    /**
     * @FUNCTION 远程加载图片
     * @param id
     * @return 图片地址
     */
    fun getImage(id: String): String {
        // Four parts pass through DES.encrypt and are joined by hyphens; the id also goes
        // unencrypted into the f parameter.
        val filename = DES.encrypt("3") + "-" + DES.encrypt(id) + "-" + DES.encrypt("160") + "-" + DES.encrypt("240")
        val remote = "${AppConst.baseUrl}/system/filehandle.aspx?${filename}&f=${id}"
        return remote
    }

    /**
     * 检查后台程序
     */
    fun isBackground(activity: Activity): Boolean {
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // With no process list, or no process named like the package, the app counts as not in the
        // background.
        val processes = activityManager.runningAppProcesses ?: return false
        processes.forEach { appProcess ->
            if (appProcess.processName == activity.packageName) {
                // This return leaves isBackground from inside the inline forEach, so the first
                // matching process decides.
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
            }
        }
        return false
    }

    fun id(context: Context): String {
        // sID starts empty, so only the first call in a process touches the file.
        if (TextUtils.isEmpty(sID)) {
            val installation = File(context.filesDir, INSTALLATION)
            // The file is written once, so the same UUID is read back across restarts until app
            // data is cleared.
            if (!installation.exists()) writeInstallationFile(installation)
            sID = readInstallationFile(installation)
        }
        return sID
    }

    private fun readInstallationFile(installation: File): String {
        val f = RandomAccessFile(installation, "r")
        // The whole file is read; it holds the 36 bytes of the UUID string.
        val bytes = ByteArray(f.length().toInt())
        f.readFully(bytes)
        f.close()
        return String(bytes)
    }

    private fun writeInstallationFile(installation: File) {
        val out = FileOutputStream(installation)
        // No newline is written, so the read-back string equals the UUID exactly.
        val id = UUID.randomUUID().toString().toByteArray()
        out.write(id)
        out.close()
    }

    /**
     * In-memory cache for id(); empty means not yet loaded in this process.
     */
    private var sID: String = ""
    private val matchPhone = "^[1]\\d{10}|[+]\\d{8,19}$"
}
