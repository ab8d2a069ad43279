/*
 * Gathers app-wide helpers: phone-format checks, random and installation-based identifiers,
 * timestamp and size formatting, MD5 file digests, image URL building and a foreground check. The
 * only shared state is sID, which id fills lazily from a file in the app's private files directory
 * so later calls skip the disk; getDeviceId builds on id. verifyInstallPackage and getFileMd5 run
 * the same chunked MD5 loop and differ only in whether they compare the hex result or return it.
 */
package com.renmevan.base.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import com.renmevan.base.constant.AppConst
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.base.zipcrypto.ZipCryptoAES
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object Util {

    /**
     * Whole-string match (matches anchors both ends) of either a 1 followed by ten digits, e.g.
     * 13800000000, or a plus sign followed by 8 to 19 digits, e.g. +85212345678.
     */
    private const val matchPhone = "^[1]\\d{10}|[+]\\d{8,19}$"


    fun isPhoneNumber(phone: String): Boolean {
        return phone.matches(Regex(matchPhone))
    }

    fun getUUID() : String{
        // Appends a random integer in 100000..1099999 (0..999999 plus 100000) to a fresh UUID
        // string and passes those bytes to MD5Utils.MD5ToHex.
        return MD5Utils.MD5ToHex(UUID.randomUUID().toString().plus((Math.random()*1000000).toInt()+100000).toByteArray())
    }

    fun getCurrentTime(): String{
        // A new formatter per call, because SimpleDateFormat is not thread-safe; the HH pattern
        // gives a 24-hour clock.
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        return df.format(Date(System.currentTimeMillis()))
    }

    fun FormetFileSize(fileS : Long) : String {
        // Pattern #.00 always prints two decimals and drops a leading zero, so zero is handled
        // first to avoid .00; 1536 bytes gives 1536/1024 = 1.5, shown as 1.50KB, and each
        // threshold is a power of 1024.
        val df = DecimalFormat("#.00")
        val fileSizeString = if (fileS == 0L){
            "0B"
        }else if (fileS < 1024){
            df.format(fileS) + "B"
        }else if ( fileS < 1048576){
            df.format(fileS.toDouble() / 1024) + "KB"
        }else if (fileS < 1073741824){
            df.format(fileS.toDouble() / 1048576) + "MB"
        }else{
            df.format(fileS.toDouble() / 1073741824) + "GB"
        }
        return fileSizeString;
    }

    fun verifyInstallPackage(packagePath : String, crc : String) : Boolean{
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            val file = File(packagePath)
            val fis = FileInputStream(file)
            val buffer : ByteArray = ByteArray(4 * 1024)
            var readbytes = 0
            var totalbytes : Long = 0
            val size : Long = file.length()
            // Reads in 4 KB chunks until the byte count reaches the length taken before reading;
            // Thread.interrupted clears the interrupt flag, and an interrupt ends the loop early,
            // so the digest then covers only the bytes read so far.
            while (totalbytes < size  && !Thread.interrupted()) {
                readbytes = fis.read(buffer);
                totalbytes += readbytes;
                messageDigest.update(buffer,0,readbytes);
            }
            var result: String = ZipCryptoAES.bytesToHexString(messageDigest.digest())
            result = result.toLowerCase();
            // Both sides are lower-cased, so an uppercase expected digest still matches; any
            // exception, such as a missing file, yields false instead of propagating.
            if(result == crc.toLowerCase()){
                return true;
            }else{
                return false;
            }

        }catch (e : Exception){
            return false;
        }
    }


    fun getFileMd5(packagePath : String?): String {
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            val file =  File(packagePath)
            val fis = FileInputStream(file)
            val buffer : ByteArray = ByteArray(4 * 1024)
            var readbytes = 0
            var totalbytes : Long = 0;
            val size : Long = file.length()
            while (totalbytes < size  && !Thread.interrupted()) {
                readbytes = fis.read(buffer);
                totalbytes += readbytes;
                messageDigest.update(buffer,0,readbytes);
            }
            var result: String = ZipCryptoAES.bytesToHexString(messageDigest.digest())
            result = result.toLowerCase();
            return result
        }catch (e : Exception){
            e.printStackTrace()
            // On any failure the stack trace is printed and the fixed string cr is returned in
            // place of a digest, so callers must check for it.
            return "cr";
        }
    }


    fun getImage(id : String) : String{
        val code : String = "3";
        val imageWidth : String = "160";
        val imageHight : String = "240";

        // The query is four DES.encrypt results (code 3, the id, width 160, height 240) joined by
        // hyphens, followed by the raw id as the f parameter.
        val imageUrl = "${AppConst.baseUrl}/system/filehandle.aspx?" +
           "${DES.encrypt(code)}-${DES.encrypt(id)}-${DES.encrypt(imageWidth)}-" +
           "${DES.encrypt(imageHight)}&f=${id}"

        return imageUrl
    }

    private fun getHashByString(text: String): ByteArray {
        val digester: MessageDigest = MessageDigest.getInstance("SHA1")
        digester.reset()
        // SHA1 over the UTF-8 bytes of text; the digest is always 20 bytes.
        return digester.digest(text.toByteArray(charset("UTF-8")))
    }

    private const val INSTALLATION = "INSTALLATION"
    /**
     * Cached installation id; empty means not loaded yet, which id uses to decide whether to touch
     * the disk.
     */
    private var sID: String = ""

    private fun readInstallationFile(installation: File): String {
        val f = RandomAccessFile(installation, "r")
        // The buffer is sized from the file length so one readFully takes the whole file; the
        // bytes are decoded with the platform default charset.
        val bytes = ByteArray(f.length().toInt())
        f.readFully(bytes)
        f.close()
        return String(bytes)
    }

    fun id(context: Context): String {
        if (TextUtils.isEmpty(sID)) {
            val installation = File(context.filesDir, INSTALLATION)
            // The first call after install creates the file holding a random UUID; later calls and
            // launches read the same value back, so it stays stable until app data is cleared.
            if (!installation.exists()) writeInstallationFile(installation)
            sID = readInstallationFile(installation)
        }
        return sID
    }

    private fun writeInstallationFile(installation: File) {
        val out = FileOutputStream(installation)
        val id: String = UUID.randomUUID().toString()
        out.write(id.toByteArray())
        out.close()
    }
    fun getDeviceId(context: Context): String {
        var id: String = id(context)
        // The same md5Encryption result is handed to loge and then returned.
        loge(MD5Utils.md5Encryption(id))
        return MD5Utils.md5Encryption(id)
    }

    /**
     * 判断应用程序处于前台还是后台
     */
    fun isBackground(context: Activity): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses
        if (appProcesses != null) {
            for (appProcess in appProcesses) {
                if (appProcess.processName == context.packageName) {
                    // Background here means only the cached importance level; a process that is
                    // not listed, or a null list, counts as foreground.
                    return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                }
            }
        }
        return false
    }
}
