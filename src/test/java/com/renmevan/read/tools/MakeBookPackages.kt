/*
 * Builds sample book packages and a plain PDF as byte arrays and writes them under one directory.
 * A Book describes each book's chapters and pictures; ocs turns them into chapter JSON, images and
 * catalog entries, ocf wraps a PDF, and both hand their content, an info builder and a key-length
 * rule to pack. pack zips the content and licence first, derives key and iv from the info fields
 * and those zip sizes, and encrypts the password into paymentSign. Only then does it build the
 * info zip, because that info carries the sign.
 */
@file:JvmName("MakeBookPackages")

package com.renmevan.read.tools

import com.alibaba.fastjson.JSON
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.base.zipcrypto.ZipCryptoAES
import net.lingala.zip4j.io.outputstream.ZipOutputStream
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.EncryptionMethod
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/**
 * Writes the book packages the local server serves (stubs/server/data/files) in the layout that
 * base/utils/ZipFileUtils reads:
 *   19-byte head (not read by the app), then three 42-byte records "<10-digit length><md5 of part>",
 *   then the parts: 0 = zip with OCS_INFO / OCF_INFO (never encrypted), 1 = zip with the content
 *   (OCS: chapters/<file>.json + images/<file>; OCF: encrypt2 = the PDF), 2 = zip with the licence
 *   (present only when part 1 is encrypted; a non-empty part 2 is what makes ZipFileUtils decrypt).
 * Encrypted parts use zip4j AES-256 with the password ZipFileUtils derives:
 *   key = MD5(documentUUID + documentVersion + documentModifyTime), iv = MD5(packageUUID + keyLength),
 *   keyLength = "" + len(part 1) + len(part 2) for OCS, "" + len(part 1) for OCF,
 *   password = ZipCryptoAES.decrypt(key, iv, paymentSign) of the first cryptoInfo entry (type "3002"),
 * so here paymentSign = ZipCryptoAES.encrypt(key, iv, password).
 * Also writes a plain 3-page PDF. Run from the project root after `mvn test-compile`:
 *   mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt
 *   java -cp target/test-classes:target/classes:$(cat target/cp.txt) com.renmevan.read.tools.MakeBookPackages stubs/server/data/files
 * (index.json there lists the files with the uuids used below.)
 */
fun main(args: Array<String>) {
    val dir = File(args.getOrElse(0) { "stubs/server/data/files" })
    dir.mkdirs()
    File(dir, "ocs-guide.ocs").writeBytes(ocs(GUIDE, encrypted = false))
    File(dir, "ocs-secure.ocs").writeBytes(ocs(SECURE, encrypted = true))
    File(dir, "ocs-picbook.ocs").writeBytes(ocs(PICBOOK, encrypted = false))
    // The OCF package embeds the same 3-page PDF that the next line writes plainly, so both files
    // hold identical pages.
    File(dir, "ocf-sample.ocf").writeBytes(ocf(OCF_BOOK, pdf(3)))
    File(dir, "pdf-3pages.pdf").writeBytes(pdf(3))
}

/**
 * A chapter is a title with its paragraphs; a paragraph starting with "@" names an image file
 * instead of text, and pictures gives the fill colour for such an image, looked up by that name.
 */
class Book(val uuid: String, val pkg: String, val name: String, val number: String, val type: String,
           val chapters: List<Pair<String, List<String>>>, val pictures: Map<String, Int> = emptyMap())

/**
 * Written as both create and modify time; the modify time also enters the key in pack, so changing
 * it changes every encrypted package's paymentSign.
 */
private const val MODIFY_TIME = "2024-01-01 00:00:00"
/**
 * Both the zip4j password of every encrypted zip and the plaintext pack encrypts into paymentSign,
 * so decrypting the sign yields exactly the password that opens the zips.
 */
private const val PASSWORD = "ocs-local-sample-pass"

/**
 * The last title contains 条文说明 and starts with "3", so that chapter gets type explain and number
 * 3, matching chapter 3; the image paragraph has no pictures entry and is drawn in the default
 * colour.
 */
val GUIDE = Book("DOC-OCS-GUIDE", "OCS-PKG-GUIDE-0001", "住宅设计示例规范", "OCS/T 001-2024", "richtxt", listOf(
    "1 总则" to listOf("1.0.1 为在住宅设计中贯彻执行国家技术经济政策，制定本示例规范。",
        "1.0.2 本规范适用于本地测试服务器提供的示例住宅设计。",
        "1.0.3 住宅设计除应符合本规范外，尚应符合国家现行有关标准的规定。"),
    "2 术语" to listOf("2.0.1 住宅：供家庭居住使用的建筑。",
        "2.0.2 套型：由居住空间和厨房、卫生间等共同组成的基本住宅单位。"),
    "3 基本规定" to listOf("3.0.1 住宅应按套型设计，每套住宅应设卧室、起居室、厨房和卫生间等基本空间。",
        "3.0.2 示例平面见图3.0.2。", "@fig3-1.png"),
    "3 基本规定（条文说明）" to listOf("3.0.1 本条规定了住宅的基本组成空间。")))

val SECURE = Book("DOC-OCS-SECURE", "OCS-PKG-SECURE-0001", "加密示例规范", "OCS/T 002-2024", "richtxt", listOf(
    "1 总则" to listOf("1.0.1 本示例规范的内容包经过加密，只能用授权信息中的密码解开。",
        "1.0.2 解密密码由文档信息和内容包长度计算得出。"),
    "2 基本规定" to listOf("2.0.1 加密内容包解开后与普通内容包相同。",
        "2.0.2 授权信息保存在第三个压缩包中。")))

/**
 * Every paragraph is an image, and the picbook type makes ocs leave out chapter heads; titles such
 * as 第1页 fail the digit test, so their numbers fall back to 1, 2 and 3.
 */
val PICBOOK = Book("DOC-OCS-PICBOOK", "OCS-PKG-PICBOOK-0001", "示例绘本", "OCS/P 003-2024", "picbook", listOf(
    "第1页" to listOf("@page1.png"), "第2页" to listOf("@page2.png"), "第3页" to listOf("@page3.png")),
    mapOf("page1.png" to 0xE53935, "page2.png" to 0x43A047, "page3.png" to 0x1E88E5))

val OCF_BOOK = Book("DOC-OCF-SAMPLE", "OCF-PKG-SAMPLE-0001", "示例版式文件", "OCF/T 004-2024", "standard", emptyList())

private fun ocs(book: Book, encrypted: Boolean): ByteArray {
    val files = LinkedHashMap<String, ByteArray>()
    val catalog = ArrayList<Any>()
    val storage = ArrayList<Any>()
    // Chapter i (from 0) becomes chapter{i+1}.json with sign {uuid}-C{i+1}; the GUIDE's second
    // chapter is chapter2.json signed DOC-OCS-GUIDE-C2, its title unit gets suffix -T and its
    // paragraphs -P1, -P2.
    book.chapters.forEachIndexed { i, (title, paragraphs) ->
        val file = "chapter${i + 1}.json"
        val sign = "${book.uuid}-C${i + 1}"
        // an explanation (条文说明) has its provision's number: the reader pairs the two for the compare view
        val type = if (title.contains("条文说明")) "explain" else "content"
        // Takes the text before the first space when it is all digits, else the 1-based position:
        // "2 术语" gives "2", while a title with no space is tested whole.
        val number = title.substringBefore(" ").takeIf { it.all(Char::isDigit) } ?: "${i + 1}"
        catalog += mapOf("ocsSign" to sign, "chapterType" to type, "ocsUnit" to unit("$sign-T", title),
            "numberArray" to listOf(number), "chapterCatalogObjs" to emptyList<Any>(), "storageFile" to file)
        storage += mapOf("name" to file, "asfId" to "${i + 1}")
        val units = paragraphs.mapIndexed { j, p -> unit("$sign-P${j + 1}", p) }
        files["chapters/$file"] = json(mapOf("_comment" to "OCS chapter", "ocsDocument" to mapOf(
            "documentUUID" to book.uuid, "fileRemarkPrivate" to "", "documentContent" to mapOf("chapterEntityObjs" to listOf(
                mapOf("ocsSign" to sign, "mandatoryProvision" to "no", "revisedProvision" to "no", "chapterType" to type,
                    "headMode" to "", "contentModality" to "", "childrenChapter" to "no", "numberArray" to listOf(number),
                    // the parts of a chapter as CreatePrintHtml reads them: its head, then its content
                    // (a picture page is its pictures only)
                    "chapterShowObjs" to (if (book.type == "picbook") emptyList() else listOf(mapOf("type" to "chapterHead", "ocsUnit" to unit("$sign-T", title)))) +
                        mapOf("type" to "chapterContent", "ocsUnits" to units)))))))

    }
    // Images are gathered from all chapters' "@" paragraphs; the name after the sign is both the
    // entry under images/ and the key into pictures, with a fixed colour when the book has no
    // entry. A name used twice is written once.
    paragraphs(book).filter { it.startsWith("@") }.forEach { files["images/${it.substring(1)}"] = png(book.pictures[it.substring(1)] ?: 0x9E9E9E) }
    // pack calls this twice: with an empty sign to read the key fields, then with the real sign.
    // An empty sign gives an empty cryptoInfo, which is what unencrypted books keep. documentASFID
    // keeps the low 16 bits of the uuid hash, so it lies in 0..65535.
    val info = { sign: String -> json(mapOf<String, Any>("_comment" to "OCS document information", "ocsDocument" to mapOf<String, Any>(
        "formatVersion" to "1.0", "standardName" to book.name, "standardNumber" to book.number, "standardRevisionNumber" to "",
        "documentTypeStamp" to book.type, "documentTypeName" to if (book.type == "picbook") "电子绘本" else "标准规范",
        "documentASFID" to book.uuid.hashCode().and(0xffff), "documentUUID" to book.uuid, "documentVersion" to "1",
        "documentCreateTime" to MODIFY_TIME, "documentModifyTime" to MODIFY_TIME, "documentRemarkPublic" to "",
        "packageUUID" to book.pkg, "fileNamePrivate" to "", "fileRemarkPrivate" to "",
        "documentFunctionTips" to mapOf("contentExplanationLink" to "", "mandatoryProvision" to "no", "canUsersNote" to "yes"),
        "documentAssist" to mapOf("signMaxGen" to 1, "cryptoInfo" to if (sign.isEmpty()) emptyList<Any>() else listOf(mapOf("paymentSign" to sign, "type" to "3002"))),
        "resourceInformation" to mapOf("standardNumber" to book.number, "standardName" to book.name, "publishingHouse" to "本地测试"),
        "displayStyles" to mapOf("_comment" to "", "containerStyles" to emptyList<Any>(), "elementStyles" to emptyList<Any>()),
        "documentHistories" to emptyList<Any>(), "chapterCatalogObjs" to catalog, "chapterStorageFiles" to storage,
        "containImageFiles" to emptyList<Any>()))) }
    // The OCS key length joins both part sizes as text: part 1 of 5000 bytes and an empty part 2
    // give "50000".
    return pack("OCS_PACKAGE_HEAD_01", "OCS_INFO.json", files, info, encrypted) { l1, l2 -> "$l1$l2" }
}

private fun ocf(book: Book, pdf: ByteArray): ByteArray {
    // Here the root is document and cryptoInfo always has one entry, even on pack's first call,
    // whose output is only read for its fields.
    val info = { sign: String -> json(mapOf("document" to mapOf("documentASFID" to book.uuid.hashCode().and(0xffff),
        "formatVersion" to "1.0", "standardName" to book.name, "standardNumber" to book.number, "standardRevisionNumber" to "",
        "documentTypeStamp" to book.type, "documentTypeName" to "版式文件", "documentUUID" to book.uuid, "documentVersion" to 1,
        "documentCreateTime" to MODIFY_TIME, "documentModifyTime" to MODIFY_TIME, "packageUUID" to book.pkg,
        "documentAssist" to mapOf("cryptoInfo" to listOf(mapOf("paymentSign" to sign, "type" to "3002")), "signMaxGen" to 1),
        "documentFunctionTips" to mapOf("canUsersNote" to "yes")))) }
    // OCF content is always encrypted, and its key length is part 1's size alone.
    return pack("OCF_PACKAGE_HEAD_01", "OCF_INFO.json", linkedMapOf("encrypt2" to pdf), info, true) { l1, _ -> "$l1" }
}

private fun paragraphs(book: Book) = book.chapters.flatMap { it.second }

private fun pack(head: String, infoName: String, content: Map<String, ByteArray>, info: (String) -> ByteArray,
                 encrypted: Boolean, keyLength: (Int, Int) -> String): ByteArray {
    // Parts 1 and 2 come first because their sizes feed the iv; an unencrypted book gets an empty
    // part 2.
    val part1 = zip(content, encrypted)
    val part2 = if (encrypted) zip(mapOf("LICENSE_INFO.json" to json(mapOf("type" to "3002", "holder" to "本地测试"))), true) else ByteArray(0)
    // Reads back the info built with an empty sign, under whichever root the format uses, so key
    // and iv come from the values the package itself declares.
    val doc = JSON.parseObject(String(info(""))).let { it.getJSONObject("ocsDocument") ?: it.getJSONObject("document") }
    val key = MD5Utils.getMD5Str(doc.getString("documentUUID") + doc.getString("documentVersion") + doc.getString("documentModifyTime"))
    val iv = MD5Utils.getMD5Str(doc.getString("packageUUID") + keyLength(part1.size, part2.size))
    val sign = if (encrypted) ZipCryptoAES.encrypt(key, iv, PASSWORD.toByteArray()) else ""
    // Zipped last because its info embeds the sign, which depends on the other two parts.
    val part0 = zip(mapOf(infoName to info(sign)), false)
    val out = ByteArrayOutputStream()
    // Counted in characters; both heads used are ASCII, so 19 characters write 19 bytes.
    check(head.length == 19)
    out.write(head.toByteArray())
    // Each record is the size zero-padded to 10 digits plus the 32 hex digits of the part's MD5: a
    // 1234-byte part gives "0000001234" and its digest, and an empty part gets 32 zeros.
    for (p in listOf(part0, part1, part2)) out.write((String.format("%010d", p.size) + if (p.isEmpty()) "0".repeat(32) else MD5Utils.MD5ToHex(p)).toByteArray())
    listOf(part0, part1, part2).forEach { out.write(it) }
    return out.toByteArray()
}

private fun zip(files: Map<String, ByteArray>, encrypted: Boolean): ByteArray {
    val bytes = ByteArrayOutputStream()
    ZipOutputStream(bytes, if (encrypted) PASSWORD.toCharArray() else null).use { zip ->
        for ((name, data) in files) {
            zip.putNextEntry(ZipParameters().apply {
                fileNameInZip = name
                if (encrypted) {
                    isEncryptFiles = true
                    encryptionMethod = EncryptionMethod.AES
                    aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
                }
            })
            zip.write(data)
            zip.closeEntry()
        }
    }
    return bytes.toByteArray()
}

private fun unit(sign: String, text: String): Map<String, Any> {
    // Text starting with "@" becomes a picture container whose image src is the name after the
    // sign; other text becomes a paragraph with one text element.
    val container = if (text.startsWith("@")) mapOf("type" to "picture", "cerStyleClass" to emptyList<Any>(),
        "elementObjs" to listOf(mapOf("type" to "image", "value" to "", "src" to text.substring(1), "number" to 0, "cerStyleClass" to emptyList<Any>())),
        "pictureImageArray" to listOf(text.substring(1)))
    else mapOf("type" to "paragraph", "cerStyleClass" to emptyList<Any>(),
        "elementObjs" to listOf(mapOf("type" to "text", "value" to text, "src" to "", "number" to 0, "cerStyleClass" to emptyList<Any>())),
        "pictureImageArray" to emptyList<Any>())
    return mapOf("ocsVer" to "1.0", "ocsSign" to sign, "containerObjs" to listOf(container))
}

private fun json(o: Any): ByteArray = JSON.toJSONString(o).toByteArray()

private fun png(rgb: Int): ByteArray {
    val img = BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until 120) for (y in 0 until 160) img.setRGB(x, y, rgb)
    return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
}

/** A plain PDF of [pages] pages, one line of text each. */
fun pdf(pages: Int): ByteArray {
    // Object numbers are positions plus one: 1 catalog, 2 page tree, 3 font, then page i at 4 +
    // 2(i-1) with its stream next; for 3 pages the kids are 4, 6, 8 and the streams 5, 7, 9.
    val objs = ArrayList<String>()
    objs += "<< /Type /Catalog /Pages 2 0 R >>"
    objs += "<< /Type /Pages /Kids [" + (0 until pages).joinToString(" ") { "${4 + 2 * it} 0 R" } + "] /Count $pages >>"
    objs += "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
    for (i in 1..pages) {
        val text = "BT /F1 18 Tf 60 760 Td (Page $i of $pages) Tj ET"
        objs += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + 2 * (i - 1)} 0 R >>"
        objs += "<< /Length ${text.length} >>\nstream\n$text\nendstream"
    }
    val sb = StringBuilder("%PDF-1.4\n")
    // Each offset is the buffer length just before its object is appended, which equals its byte
    // position because all output is ASCII.
    val offsets = objs.mapIndexed { i, o -> sb.length.also { sb.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = sb.length
    // One entry per object plus the free entry for object 0, so 3 pages give size 10.
    sb.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { sb.append(String.format("%010d 00000 n \n", it)) }
    sb.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return sb.toString().toByteArray(Charsets.US_ASCII)
}
