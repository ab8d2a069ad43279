/*
 * Turns one chapter's JSON into an HTML fragment for printing. crateHtml parses the text with
 * fastjson into ChapterInfo, then extractChapterContent walks the chapter entities depth-first,
 * recursing into nested entities and handing each unit to GetOcsUnitHtmlContent. That method
 * renders each container as a paragraph and calls GetElementHtmlContent for each element. HTML
 * pieces go into one shared list in document order and are joined at the end, while style class
 * names are gathered into a second list along the way. Image sources are built as file URLs under
 * workDir, and class lists, URLs and element values pass through escapeHtml.
 */
package com.calnolia.ocsread.utils

import com.alibaba.fastjson.JSON
import com.renmevan.base.bean.ocs_bean.base.ElementObjsBean
import com.renmevan.base.bean.ocs_bean.ocs_chapter.ChapterEntityObjsBean
import com.renmevan.base.bean.ocs_bean.ocs_chapter.ChapterInfo
import com.renmevan.base.bean.ocs_bean.ocs_info.OcsUnitBean

/**
 * Only workDir is kept between calls; each crateHtml call builds its own lists.
 */
class CreatePrintHtml(workDir: String) {
    var workDir = workDir
    /**
     * Returns the chapter wrapped in a book-content div with pieces separated by CRLF, and it ends
     * with CRLF because joinStr also appends one after the last piece. Malformed JSON makes
     * parseObject throw.
     */
    fun crateHtml(data: String):String{
        val htmls = ArrayList<String>()
        val styles = ArrayList<String>()
        htmls.add("<div class=\"book-content\">")
        val chapterInfo = JSON.parseObject(data, ChapterInfo::class.java)
        val documentContentBean = chapterInfo.ocsDocument.documentContent
        val chapterEntitieObjs = documentContentBean.chapterEntityObjs
        // Recursion appends directly into htmls, so output order follows the depth-first order of
        // the entity tree.
        extractChapterContent(chapterEntitieObjs, htmls, styles)
        htmls.add("</div>")

        return joinStr(htmls,"\r\n")
    }

    /**
     * 从指定的章节实体里面分析具体内容
     */
    private fun extractChapterContent(
        beans: List<ChapterEntityObjsBean>,
        htmls: MutableList<String>,
        styles: MutableList<String>
    ) {
        beans.forEach {
            val beanType = it.chapterShowObjs
            val beanHeadMode = it.headMode
            // A head mode of contentprefix, in any case, means the head is not rendered on its own
            // but merged into the front of the following content unit.
            val shouldTreatChapterHeadAsContent = beanHeadMode.lowercase() == "contentprefix"
            beanType.forEach() {
                val sourceType =it.type
                // Types are matched case-insensitively; any other type is skipped and produces no
                // output.
                when (sourceType.lowercase()) {
                    "chaptercontent" -> {
                        it.ocsUnits.forEach {
                            htmls.add(GetOcsUnitHtmlContent(it, styles))
                        }
                    }
                    "chapterentities" -> {
                        extractChapterContent(it.chapterEntityObjs, htmls, styles)
                    }
                    "chapterhead" -> {
                        if (shouldTreatChapterHeadAsContent) {
                            val chapterHeadBean = it.ocsUnit.containerObjs
                            // Assumes the show object at index 1 holds at least one unit. The
                            // merge has to happen before that entry is reached in this loop for
                            // the head's elements to be rendered.
                            val chapterContentBean = beanType[1].ocsUnits[0].containerObjs
                            if (chapterHeadBean.size > 0) {
                                if (chapterContentBean.size == 0) {
                                    // With an empty body, the head's container list itself becomes
                                    // the body's list, so the head text renders in place of the
                                    // missing body.
                                    beanType[1].ocsUnits[0].containerObjs = chapterHeadBean
                                } else {
                                    val chapterHeadElementObjBeans = chapterHeadBean[0].elementObjs
                                    val chapterContentElementObjBeans = chapterContentBean[0].elementObjs
                                    // Only the first containers are merged, head elements first:
                                    // head [H] plus body [B1, B2] gives [H, B1, B2]. The head's
                                    // own list is extended and then shared as the body's list.
                                    chapterHeadElementObjBeans.addAll(chapterContentElementObjBeans)
                                    chapterContentBean[0].elementObjs = chapterHeadElementObjBeans
                                    var cssStyle = chapterHeadBean[0].cerStyleClass
                                    var cssContentStyle = chapterContentBean[0].cerStyleClass
                                    // Class lists are merged in the same order, head classes
                                    // before body classes.
                                    cssStyle.addAll(cssContentStyle)
                                    chapterContentBean[0].cerStyleClass = cssStyle
                                }
                            }
                        } else {
                            // Without the prefix mode, the head renders as its own unit at this
                            // point.
                            htmls.add(GetOcsUnitHtmlContent(it.ocsUnit, styles))
                        }
                    }
                }
            }
        }
    }

    /**
     * 从每个 OcsUnit 里面获取 Container 然后进行解析具体内容
     */
    private fun GetOcsUnitHtmlContent(ocsUnit: OcsUnitBean?, cssClasses:MutableList<String>):String{
        // A null unit or a null or empty container list yields an empty string, which the caller
        // still adds to its list.
        if (ocsUnit == null) return ""
        if (ocsUnit.containerObjs == null) return ""
        val containerObjs = ocsUnit.containerObjs
        if(containerObjs.size == 0) return ""

        val htmls = ArrayList<String>()
        val styles = ArrayList<String>()

        containerObjs.forEach{ container ->
            val sourceType = container.type
            // This is a case-sensitive substring test: any type containing picture is treated as
            // an image block, and its elements are ignored.
            if (sourceType.contains("picture")) {
                val picArr = container.pictureImageArray
                // A picture container with no images emits nothing, not even an empty paragraph.
                if(picArr.size==0) return@forEach
                val lst = ArrayList<String>()
                picArr.forEach{ pic ->
                    lst.add("<img style=\"width:100%;\" src=\"" + escapeHtml("file://$workDir$pic") + "\" />")
                }
                htmls.add("<p class= \"ha3 \">")
                htmls.add(joinStr(lst, ""))
                htmls.add("</p>")
            } else {
                val elements = container.elementObjs
                if(elements.size == 0) return@forEach
                val lst = ArrayList<String>()
                elements.forEach{ element ->
                    val cssList = ArrayList<String>()
                    // Each element gets a fresh class list, which is then merged into styles.
                    lst.add(this.GetElementHtmlContent(element, cssList))
                    styles.addAll(cssList)
                }
                if (container.cerStyleClass != null && container.cerStyleClass.size > 0) {
                    cssClasses.addAll(container.cerStyleClass)
                    // joinStr leaves a trailing space, so [a, b] becomes class= "a b ".
                    htmls.add("<p class= \"" + escapeHtml(joinStr(container.cerStyleClass," ")) + "\">")
                } else htmls.add("<p>")
                htmls.add(joinStr(lst, ""))
                htmls.add("</p>")
                cssClasses.addAll(styles)
            }
        }

        return joinStr(htmls,"\r\n")
    }

    /**
     * 从具体的元素生成 Html 源，
     * 并把所有应用的 CSS ClassName 记录在 styles 列表里
     */
    private fun GetElementHtmlContent(elementObj: ElementObjsBean?, styles: MutableList<String>?): String {
        // With a null styles argument, classes are collected into a throwaway list.
        val css = styles?:ArrayList<String>()
        var result = ""
        if (elementObj == null) return result
        if (elementObj.cerStyleClass.size > 0) {
            // Classes are recorded before the type check, so an element of unknown type still
            // contributes its class names even though it renders as an empty string.
            css.addAll(elementObj.cerStyleClass)
        }
        // A null type becomes the empty string, which matches no branch below.
        val eleType = if (elementObj.type != null) elementObj.type.lowercase()
        else ""
        when (eleType) {
            "image" -> {
                result = if (elementObj.cerStyleClass.size > 0)
                    "<img class=\"" + escapeHtml(joinStr(elementObj.cerStyleClass," ")) + "\" src=\"" + escapeHtml("file://" + workDir + elementObj.src) + "\" />"
                else
                    "<img src=\"" + escapeHtml("file://" + workDir + elementObj.src) + "\" />"
            }
            "text" -> {
                // text and number render the same way: a span holding the escaped
                // value.toString(), empty when the value is null.
                result = if (elementObj.cerStyleClass.size > 0)
                    "<span class=\"" + escapeHtml(joinStr(elementObj.cerStyleClass," ")) + "\">" +(
                            if(elementObj.value==null) "" else escapeHtml(elementObj.value.toString())) + "</span>"
                else "<span>" +(
                            if(elementObj.value==null) "" else escapeHtml(elementObj.value.toString())) + "</span>"
            }
            "number" -> {
                result = if (elementObj.cerStyleClass.size > 0)
                    "<span class=\"" + escapeHtml(joinStr(elementObj.cerStyleClass," ")) + "\">" + (
                        if(elementObj.value==null) "" else escapeHtml(elementObj.value.toString())) + "</span>"
                else "<span>" + (
                        if(elementObj.value==null) "" else escapeHtml(elementObj.value.toString())) + "</span>"
            }
            "space" -> {
                var num = elementObj.number
                var temp = ArrayList<String>()
                // Adds one &ensp; per count, so number 3 gives three; zero or a negative count
                // gives an empty span. The entities are not escaped.
                for (i in 0 until num) {
                    temp.add("&ensp;")
                }
                result = if (elementObj.cerStyleClass.size > 0)
                    "<span class =\"" + escapeHtml(joinStr(elementObj.cerStyleClass," ")) + "\">" + joinStr(temp, "") + "</span>"
                else "<span>" + joinStr(temp, "") + "</span>"
            }
        }
        return result
    }

    /**
     * Replaces the five HTML-special characters so a value keeps its literal meaning inside
     * element text or double-quoted attributes, e.g. a"b<c becomes a&quot;b&lt;c.
     */
    private fun escapeHtml(text: String): String {
        val sb = StringBuilder(text.length)
        for (c in text) {
            when (c) {
                '<' -> sb.append("&lt;")
                '>' -> sb.append("&gt;")
                '&' -> sb.append("&amp;")
                '"' -> sb.append("&quot;")
                '\'' -> sb.append("&#39;")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * The delimiter follows every item, including the last: [a, b] with "," gives "a,b,", and an
     * empty list gives "".
     */
    private fun joinStr(htmls: List<String>, delimiter: String): String {
        val results = StringBuffer()
        htmls.forEach {
            results.append(it).append(delimiter)
        }
        return results.toString()
    }

}
