package com.renmevan.read

import com.alibaba.fastjson.JSON
import com.renmevan.base.BaseApp
import com.renmevan.base.data.dao.entity.BookInfo
import com.renmevan.base.utils.FileUtil
import com.renmevan.base.utils.Util
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/**
 * Books as a download leaves them (base/utils/ZipFileUtils.unZip): the package file in
 * FileUtil.getFileRootPath(fid), beside it "<name>folder" holding OCS_INFO.json, chapters/<file>.json
 * and images/ (an OCF: encrypt2, its PDF), and the package's BookInfo row.
 */
object Books {
    class Chapter(val title: String, val number: String, val paragraphs: List<String>, val type: String = "content")

    val GUIDE = listOf(
        Chapter("1 总则", "1", listOf("1.0.1 为在住宅设计中贯彻执行国家技术经济政策，制定本规范。", "1.0.2 本规范适用于新建住宅的设计。")),
        Chapter("2 术语", "2", listOf("2.0.1 套型：由居住空间和厨房、卫生间等共同组成的基本单位。")),
        Chapter("3 基本规定", "3", listOf("3.0.1 住宅应按套型设计。", "@fig3.png")),
        Chapter("3 基本规定（条文说明）", "3", listOf("3.0.1 按套型设计是为了保证居住的基本功能。"), "explain"))

    /** A text book ("richtxt") of [chapters]; returns the package file. */
    fun ocs(fid: String, uuid: String, name: String, chapters: List<Chapter> = GUIDE, type: String = "richtxt"): File {
        val file = File(FileUtil.getFileRootPath(fid), "$uuid.ocs")
        val folder = File(file.parentFile, uuid + "folder")
        val catalog = ArrayList<Any>()
        val storage = ArrayList<Any>()
        chapters.forEachIndexed { i, c ->
            val sign = "$uuid-C${i + 1}"
            val json = "chapter${i + 1}.json"
            catalog += mapOf("ocsSign" to sign, "chapterType" to c.type, "ocsUnit" to unit("$sign-T", c.title),
                "numberArray" to listOf(c.number), "chapterCatalogObjs" to emptyList<Any>(), "storageFile" to json)
            storage += mapOf("name" to json, "asfId" to "${i + 1}")
            val show = LinkedHashMap<String, Any>()
            show["type"] = "content"
            if (type != "picbook") show["ocsUnit"] = unit("$sign-T", c.title)
            show["ocsUnits"] = c.paragraphs.mapIndexed { j, p -> unit("$sign-P${j + 1}", p) }
            write(File(folder, "chapters/$json"), mapOf("ocsDocument" to mapOf("documentUUID" to uuid,
                "documentContent" to mapOf("chapterEntityObjs" to listOf(mapOf("ocsSign" to sign, "mandatoryProvision" to "no",
                    "chapterType" to c.type, "numberArray" to listOf(c.number), "chapterShowObjs" to listOf(show)))))))
            c.paragraphs.filter { it.startsWith("@") }.forEach { png(File(folder, "images/" + it.substring(1)), 0x1E88E5 + i * 0x3000) }
        }
        write(File(folder, "OCS_INFO.json"), mapOf("ocsDocument" to mapOf("formatVersion" to "1.0", "standardName" to name,
            "standardNumber" to "OCS/T 001", "documentTypeStamp" to type, "documentASFID" to 504, "documentUUID" to uuid,
            "documentVersion" to "1", "packageUUID" to "$uuid-PKG",
            "documentFunctionTips" to mapOf("contentExplanationLink" to "", "mandatoryProvision" to "no", "canUsersNote" to "yes"),
            "chapterCatalogObjs" to catalog, "chapterStorageFiles" to storage)))
        file.writeText("OCS package $uuid")
        return register(file, uuid, name, type)
    }

    /** An OCF package whose decrypted encrypt2 is a PDF of [pages] pages. */
    fun ocf(fid: String, uuid: String, name: String, pages: Int): File {
        val file = File(FileUtil.getFileRootPath(fid), "$uuid.ocf")
        File(file.parentFile, uuid + "folder/encrypt2").apply { parentFile.mkdirs() }.writeBytes(pdf(pages))
        file.writeText("OCF package $uuid")
        return register(file, uuid, name, "")
    }

    private fun register(file: File, uuid: String, name: String, type: String): File {
        BaseApp.db.bookInfoDao().insertBookInfo(BookInfo().apply {
            bookSid = 504
            bookUuid = uuid
            bookName = name
            bookVersion = "OCS/T 001"
            filePath = file.path
            downStatus = 1
            md5 = Util.getFileMd5(file.path)
            documentTypeStamp = type
        })
        return file
    }

    private fun unit(sign: String, text: String): Map<String, Any> = mapOf("ocsSign" to sign, "containerObjs" to listOf(
        if (text.startsWith("@")) mapOf("type" to "picture", "pictureImageArray" to listOf(text.substring(1)),
            "elementObjs" to listOf(mapOf("type" to "image", "src" to text.substring(1))))
        else mapOf("type" to "paragraph", "elementObjs" to listOf(mapOf("type" to "text", "value" to text)))))

    private fun write(f: File, o: Any) = f.apply { parentFile.mkdirs() }.writeText(JSON.toJSONString(o))

    fun png(f: File, rgb: Int) {
        val img = BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 60) for (y in 0 until 80) img.setRGB(x, y, rgb)
        f.parentFile.mkdirs()
        ImageIO.write(img, "png", f)
    }

    /** A plain PDF of [pages] pages, one line of text each. */
    fun pdf(pages: Int): ByteArray {
        val objs = arrayListOf("<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [" + (0 until pages).joinToString(" ") { "${4 + 2 * it} 0 R" } + "] /Count $pages >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        for (i in 1..pages) {
            val text = "BT /F1 18 Tf 60 760 Td (Page $i) Tj ET"
            objs += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + 2 * (i - 1)} 0 R >>"
            objs += "<< /Length ${text.length} >>\nstream\n$text\nendstream"
        }
        val sb = StringBuilder("%PDF-1.4\n")
        val offsets = objs.mapIndexed { i, o -> sb.length.also { sb.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = sb.length
        sb.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { sb.append(String.format("%010d 00000 n \n", it)) }
        sb.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return sb.toString().toByteArray(Charsets.US_ASCII)
    }
}
