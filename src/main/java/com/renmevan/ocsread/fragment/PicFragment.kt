/*
 * Shows one page image of a book in a GraffitiView, draws the current user's picture notes over it
 * and handles taps on it: a tap inside a saved note's rectangle opens an edit dialog, a dragged
 * rectangle opens an add dialog, and any other tap toggles the system UI. newInstance packs the
 * arguments into a Bundle, and initView reads them back, sets up the image and notes, and installs
 * the tap handler. initView must run before the other methods, because the lateinit fields and
 * chapterUuid are filled there. The fields level and isPublish are shared state: the dialogs'
 * controls write them, and insterNoteBean and getSelectObjStr read them when a note is built.
 * Bookmarks for the chapter are stored as notes too; showMark reflects them on the bookmark icon
 * and showBookMark switches them on or off.
 */
package com.renmevan.ocsread.fragment

import android.graphics.PointF
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renmevan.base.BaseApp
import com.renmevan.base.activity.fragment.BaseReadFragment
import com.renmevan.base.bean.ocs_bean.BookChapteInfo
import com.renmevan.base.bean.ocs_bean.ocs_notebean.SelectObjBean
import com.renmevan.base.data.dao.entity.NotesBean
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.data.model.LocalRoomRequestManager
import com.renmevan.base.utils.Util
import com.renmevan.ocsread.R
import com.renmevan.ocsread.inter.ReadActivityCallback
import com.renmevan.ocsread.read.ocs.OcsReadPicActivity
import com.renmevan.ocsread.view.GraffitiView
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.text.Charsets

class PicFragment : BaseReadFragment() {

    /**
     * Index into the OCS content rows of this book; the content of the row at this index is the
     * image file name.
     */
    var position: Int = 0
    lateinit var bookName: String
    lateinit var standardNumber: String
    lateinit var bookId: String
    var bookUuid: String = "" // 标准数据uuid
    var chapterUuid: String = "" // 该article uuid
    lateinit var imgPath: String
    lateinit var imageName: String
    /**
     * Nullable, so each use first checks it for null.
     */
    var imageView: GraffitiView? = null
    /**
     * While true, a plain tap never toggles the system UI.
     */
    var isEdit: Boolean = false
    /**
     * The user's picture notes for this chapter. The tap handler hit-tests them, and initView and
     * freshDataOcsView reload them.
     */
    var notesBeans: List<NotesBean>? = null
    private var currentChapterInfo: BookChapteInfo? = null
    var userInfo: UserInfo? = null
    /**
     * Stays empty until a user row exists; while it is empty, the tap handler skips hit-testing
     * notes.
     */
    var uid: String = ""
    /**
     * The radio groups in both dialogs write this value, and insterNoteBean and getSelectObjStr
     * read it, so a new note gets whichever level was checked last.
     */
    var level: String = "1" // 批注等级
    /**
     * Only the share box listener changes this, so it carries over from one add dialog to the
     * next, and insterNoteBean copies it into each new note.
     */
    var isPublish: String = "1" // 是否公开：0为否，1为是
    lateinit var graffitiView: LinearLayout
    lateinit var bookAddMark: ImageView


    companion object {
        /**
         * Each value is stored under the key that initView reads back; note that uuid is stored
         * under "bookUuid".
         */
        fun newInstance(
            position: Int,
            bookName: String,
            standardNumber: String,
            bookId: String,
            uuid: String,
            contentChapterInfo: BookChapteInfo
        ): PicFragment {
            val fragment = PicFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putString("bookName", bookName)
            bundle.putString("standardNumber", standardNumber)
            bundle.putString("bookId", bookId)
            bundle.putString("bookUuid", uuid)
            bundle.putParcelable("contentChapterInfo", contentChapterInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.read_pick

    /**
     * Reads the arguments, finds the image file and chapter uuid from the chapter's stored JSON,
     * loads the user's notes into the view, installs the tap handler and finally updates the
     * bookmark icon.
     */
    override fun initView(v: View) {
        val bundle = requireArguments()
        this.currentChapterInfo =
            bundle.getParcelable("contentChapterInfo")
        this.position = bundle.getInt("position")
        this.bookName = bundle.getString("bookName").toString()
        this.standardNumber = bundle.getString("standardNumber").toString()
        this.bookId = bundle.getString("bookId").toString()
        this.bookUuid = bundle.getString("bookUuid").toString()
        imageView = v.findViewById(R.id.imageView)
        graffitiView = v.findViewById(R.id.graffitiView)
        bookAddMark = v.findViewById(R.id.book_mark)
        // strogeFileJson is a file path, and the images folder sits beside its parent folder. For
        // example, a path of /x/book/json/a.json gives /x/book/images.
        val sdcard = File(currentChapterInfo!!.strogeFileJson).parentFile.parentFile
        val imgPathDir = sdcard.toString() + "/images"
        // Takes the ocsSign of the first chapter entity in that file and writes it back into
        // currentChapterInfo. showMark, the bookmark methods and the tap handler all compare
        // against this value.
        chapterUuid = getChapterUuid(parsingJson(currentChapterInfo!!.strogeFileJson))
        currentChapterInfo!!.chapterUuid = chapterUuid

        val ocsContentDao = LocalRoomRequestManager.getInstance().ocsContentDao
        // position must be a valid index into this list, otherwise the lookup throws.
        val ocsContents = ocsContentDao!!.getOcsContentByBookUuid(this.bookUuid)
        this.imageName = ocsContents[position].content
        this.imgPath = File(imgPathDir, imageName).toString()
        // Null when no user row exists; in that case the view gets an empty note list.
        userInfo = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        if (userInfo != null) {
            uid = userInfo!!.loginSid
            notesBeans = BaseApp.db.notesBeanDao()
                .queryNoteByChapterUuid(bookUuid, chapterUuid, userInfo!!.loginSid, "3")
            if (imageView != null) {
                imageView!!.setNotesBeans(notesBeans)
            }
        } else {
            if (imageView != null) {
                imageView!!.setNotesBeans(ArrayList())
            }
        }
        if (imageView != null) {
            imageView!!.setFilePath(imgPath)
        }
        if (imageView != null) {
            // The view starts outside edit mode; imageEdit switches it.
            imageView!!.setIdEdit(false)
        }
        if (imageView != null) {
            imageView!!.setOnViewClick(object : GraffitiView.onViewClick {
                // A single tap, given in view coordinates. The handler reloads the uid, then
                // checks the tap against each note's stored rectangle.
                override fun onClick(scrollX: Float, scrollY: Float) {
                    userInfo = BaseApp.db.userInfoDao().queryTopOneUserInfo()
                    if (userInfo != null) {
                        uid = userInfo!!.loginSid
                    }
                    // Stays true unless an edit dialog is shown, and only then is the system UI
                    // toggle skipped.
                    var flag = true
                    if (!TextUtils.isEmpty(uid)) {
                        notesBeans?.forEach { item ->
                            if (item.screenCoordinates.isNotEmpty()) {
                                val selectObjBean = JSON.parseObject(
                                    item.selectObjStr,
                                    SelectObjBean::class.java
                                )
                                // Coordinates use getPoint's "x,y;x,y;" format. The trailing ";"
                                // adds an empty third piece, so points.size is 3 and p1 comes from
                                // points[1].
                                val points = item.screenCoordinates.split(";")
                                val p =
                                    points[0].split(",")
                                var p1 =
                                    points[1].split(",")
                                // Only a string with more than three pieces takes its corner from
                                // points[2].
                                if (points.size > 3) {
                                    p1 =
                                        points[2].split(",")
                                }
                                val pt =
                                    PointF(p[0].toFloat(), p[1].toFloat())
                                val pt1 =
                                    PointF(p1[0].toFloat(), p1[1].toFloat())
                                //设置三角形
                                val side = (if ((pt1.x - pt.x) / 4 > (pt1.y - pt.y) / 4) {
                                    pt1.y - pt.y
                                } else pt1.x - pt.x) / 4

                                //两个端点
                                val ptLeft = PointF(pt1.x - side, pt1.y)
                                val ptTop = PointF(pt1.x, pt1.y - side)
                                // Both bounds are inclusive and work in either orientation. For
                                // example, with corners (100,50) and (300,200), a tap at (150,120)
                                // falls within both ranges.
                                if ((pt.x <= scrollX && scrollX <= pt1.x) || (pt1.x <= scrollX && scrollX <= pt.x)) {
                                    if ((pt1.y <= scrollY && scrollY <= pt.y) || (pt.y <= scrollY && scrollY <= pt1.y)) {
                                        val view = View.inflate(
                                            context,
                                            R.layout.dialog_picture_note,
                                            null
                                        )
                                        // Held in an AtomicReference so the save closure can read
                                        // the field later.
                                        val note = AtomicReference<EditText?>(view.findViewById(R.id.et_note_content))
                                        val radioGroup =
                                            view.findViewById<RadioGroup>(R.id.radioGroup)
                                        view.findViewById<AppCompatCheckedTextView>(R.id.share_check).visibility =
                                            View.GONE

                                        // Copies the note's level into the shared field and
                                        // pre-checks the matching radio button; any value other
                                        // than "1", "2" or "3" leaves nothing checked.
                                        level = item.level
                                        if (!TextUtils.isEmpty(level)) {
                                            if (level == "1") {
                                                radioGroup.check(R.id.rb1)
                                            } else if (level == "2") {
                                                radioGroup.check(R.id.rb2)
                                            } else if (level == "3") {
                                                radioGroup.check(R.id.rb3)
                                            }
                                        }

                                        radioGroup.setOnCheckedChangeListener { _, checkId ->
                                            if (checkId == R.id.rb1) {
                                                level = "1"
                                            } else if (checkId == R.id.rb2) {
                                                level = "2"
                                            } else if (checkId == R.id.rb3) {
                                                level = "3"
                                            }
                                        }
                                        // Pre-fills the field with the text stored in the note's
                                        // selection JSON.
                                        note.get()!!.setText(selectObjBean.text)
                                        // Only notes whose chapter uuid matches the current
                                        // chapter react to a tap.
                                        if (item.chapteruuid.equals(currentChapterInfo!!.chapterUuid)) {
                                            // With no cloud class item for this uid and book, no
                                            // edit dialog opens. checkAddCloudPrompt is asked
                                            // instead, and addCloud runs if it returns true; flag
                                            // stays true, so the UI toggle can still follow.
                                            if (BaseApp.db.cloudClassItemDao()
                                                    .findByUidAndUUid(uid, bookUuid) == null
                                            ) {
                                                val b                              =                              (activity as OcsReadPicActivity).checkAddCloudPrompt(
                                                    File((activity as OcsReadPicActivity).ocsFilePath),
                                                    true
                                                )
                                                if (b) {
                                                    (activity as OcsReadPicActivity).addCloud()
                                                }
                                            } else {
                                                // The edit dialog. The save closure receives the
                                                // parsed selection, the note field, this fragment
                                                // and the tapped note; the delete closure receives
                                                // the note and this fragment.
                                                MaterialDialog(activity!!).show {
                                                    title(text = "修改批注信息")
                                                    customView(view = view)
                                                    positiveButton(
                                                        text = "保存",
                                                        click = PicFragmentInitViewOnClickClosure1x2x1(
                                                            selectObjBean,
                                                            note,
                                                            this@PicFragment,
                                                            item
                                                        )
                                                    )
                                                    neutralButton(
                                                        text = "删除",
                                                        click = PicFragmentInitViewOnClickClosure1x2x2(
                                                            item,
                                                            this@PicFragment
                                                        )
                                                    )
                                                    negativeButton(text = "取消")
                                                }
                                                // Suppresses the system UI toggle below for this
                                                // tap.
                                                flag = false
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The activity must implement ReadActivityCallback for the toggle to happen.
                    if (!isEdit && flag) {
                        if (requireActivity() is ReadActivityCallback) {
                            (requireActivity() as ReadActivityCallback).toggleSystemUI()
                        }
                    }
                }

                // A dragged rectangle from (sx,sy) to (ex,ey). Opens the add dialog with the level
                // reset to "1", and hands the corners and note field to the save closure.
                override fun onClick(sx: Float, sy: Float, ex: Float, ey: Float) {
                    val view = View.inflate(context, R.layout.dialog_picture_note, null)
                    val note = AtomicReference<EditText?>(view.findViewById(R.id.et_note_content))
                    val radioGroup = view.findViewById<RadioGroup>(R.id.radioGroup)
                    val share = AtomicReference<AppCompatCheckedTextView?>(view.findViewById(R.id.share_check))
                    // The share option is hidden in both dialogs.
                    share.get()!!.visibility = View.GONE
                    level = "1"
                    radioGroup.setOnCheckedChangeListener { _, checkId ->
                        if (checkId == R.id.rb1) {
                            level = "1"
                        } else if (checkId == R.id.rb2) {
                            level = "2"
                        } else if (checkId == R.id.rb3) {
                            level = "3"
                        }
                    }
                    // The initial checked state mirrors isPublish.
                    share.get()!!.isChecked = isPublish == "1"
                    share.get()!!.setOnClickListener {
                        // The isPressed check limits the toggle to clicks that arrive while the
                        // view is in its pressed state.
                        if (it.isPressed) {
                            if (share.get()!!.isChecked) {
                                share.get()!!.isChecked = false
                                isPublish = "0"
                            } else {
                                share.get()!!.isChecked = true
                                isPublish = "1"
                            }
                        }
                    }
                    MaterialDialog(activity!!).show {
                        title(text = "添加批注信息")
                        customView(view = view)
                        positiveButton(
                            text = "保存",
                            click = PicFragmentInitViewOnClickClosure1x5x1(this@PicFragment, sx, sy, ex, ey, note)
                        )
                        // The cancel closure receives only this fragment.
                        negativeButton(
                            text = "取消",
                            click = PicFragmentInitViewOnClickClosure1x5x2(this@PicFragment)
                        )
                    }
                }
            })
        }
        // Runs last, after bookAddMark has been found.
        showMark()
    }

    /**
     * ocsDocument and its documentContent are each stored as JSON strings, so they are parsed in
     * turn before chapterEntityObjs is read.
     */
    private fun getChapterUuid(content: String): String {
        val jsonObject = JSON.parseObject(content)
        return JSON.parseObject(
            JSON.parseObject(jsonObject.getString("ocsDocument")).getString(
                "documentContent"
            )
        ).getJSONArray("chapterEntityObjs")[0].let {
            (it as JSONObject).getString(
                "ocsSign"
            )
        }
    }

    /**
     * Sizes the buffer with available() and decodes it as UTF-8. use closes the stream even if the
     * read throws.
     */
    private fun parsingJson(filePath: String): String {
        FileInputStream(File(filePath)).use { fis ->
            val length = fis.available()
            val buffer = ByteArray(length)
            fis.read(buffer)
            return String(buffer, Charsets.UTF_8)
        }
    }

    /**
     * Repeats initView's user and note loading with the same query, then hands the view the image
     * path again. It relies on bookUuid, chapterUuid and imgPath set by initView.
     */
    fun freshDataOcsView() {
        userInfo = BaseApp.db.userInfoDao().queryTopOneUserInfo()
        if (userInfo != null) {
            uid = userInfo!!.loginSid
            notesBeans = BaseApp.db.notesBeanDao()
                .queryNoteByChapterUuid(bookUuid, chapterUuid, userInfo!!.loginSid, "3")
            if (imageView != null) {
                imageView!!.setNotesBeans(notesBeans)
            }
        } else {
            if (imageView != null) {
                imageView!!.setNotesBeans(ArrayList())
            }
        }
        if (imageView != null) {
            imageView!!.setFilePath(imgPath)
        }
    }

    /**
     * Saves the flag for the tap handler and passes it on to the view.
     */
    fun imageEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        if (imageView != null) {
            imageView!!.setIdEdit(isEdit)
        }
    }

    /**
     * Shows the icon when a bookmark note exists for this chapter and the activity's uid, and
     * hides it otherwise. It does nothing while detached, and the activity must be an
     * OcsReadPicActivity.
     */
    fun showMark() {
        if (activity != null) {
            if (BaseApp.db.notesBeanDao()
                    .queryNotesBeanBookMark(
                        currentChapterInfo?.chapterUuid,
                        (activity as OcsReadPicActivity).uid
                    ) != null
            ) {
                bookAddMark.visibility = View.VISIBLE
            } else {
                bookAddMark.visibility = View.GONE
            }
        }
    }

    /**
     * Looks up this chapter's bookmark note for the activity's uid, updates the icon, then either
     * flips the existing note or inserts a new one, and asks the activity to sync notes.
     */
    fun showBookMark() {
        val uid: String = (activity as OcsReadPicActivity).uid
        val notes =
            BaseApp.db.notesBeanDao()
                .queryNotesBeanByUuid(bookUuid, currentChapterInfo?.chapterUuid, uid)
        // The icon is hidden only when it was visible and a note exists; in every other case it
        // becomes visible. For example, a visible icon with no stored note stays visible while a
        // note is added.
        if (bookAddMark != null && bookAddMark.visibility == View.VISIBLE && notes != null) {
            bookAddMark.visibility = View.GONE
        } else {
            bookAddMark.visibility = View.VISIBLE
        }
        if (notes != null) { // 表明存在，就是去掉书签
            removeBookMark(notes)
        } else {
            addBookMark(uid)
        }
        if (activity != null) {
            (activity as OcsReadPicActivity).syncNote()
        }
    }

    /**
     * Stores a bookmark as a note with datatype "1", not public, and operatetype "update". The
     * chapter uuid serves as its start sign, and the chapter name as its mark name.
     */
    private fun addBookMark(uid: String) {
        val notesBean = NotesBean()
        notesBean.guid = Util.getUUID()
        notesBean.bookid = bookId
        notesBean.bookname = bookName
        notesBean.bookuuid = bookUuid
        notesBean.chaptername = currentChapterInfo!!.chapterName
        notesBean.datatype = ("1")
        notesBean.ispublish = ("0")
        notesBean.level = (notesBean.level)
        notesBean.chapteruuid = (currentChapterInfo!!.chapterUuid)
        notesBean.startOcsUnitSign = (currentChapterInfo!!.chapterUuid)
        notesBean.versionname = (standardNumber)
        notesBean.operatetype = ("update")
        notesBean.version = ("")
        notesBean.uid = (uid)
        notesBean.markname = currentChapterInfo!!.chapterName
        BaseApp.db.notesBeanDao().insertNotesBean(notesBean)
    }

    /**
     * Flips the row between "delete" and "update" instead of removing it, so a bookmark that was
     * marked deleted turns back into "update". uploadState is reset to 0 either way.
     */
    private fun removeBookMark(notesBean: NotesBean) {
        if (notesBean.operatetype == "delete") {
            notesBean.operatetype = (("update"))
        } else {
            notesBean.operatetype = (("delete"))
        }
        notesBean.uploadState = 0
        BaseApp.db.notesBeanDao().updateNotes(notesBean)
    }

    /**
     * Builds a picture note of datatype "3" from a selection JSON string. It takes level and
     * isPublish from the shared fields and needs a non-null userInfo, because the !! throws
     * otherwise.
     */
    internal fun insterNoteBean(selectObjStr: String) {
        val selectOb = JSON.parseObject(selectObjStr, SelectObjBean::class.java)
        // The timestamp is the current local time in the default locale.
        val times = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        val notesBean = NotesBean()
        notesBean.guid = Util.getUUID()
        notesBean.bookid = bookId
        notesBean.bookname = bookName
        notesBean.bookuuid = bookUuid
        notesBean.chapteruuid = chapterUuid
        notesBean.chaptername = currentChapterInfo!!.chapterName
        notesBean.datatype = ("3")
        notesBean.level = level
        notesBean.startOcsUnitSign = currentChapterInfo!!.chapterUuid
        notesBean.versionname = ("")
        notesBean.operatetype = ("update")
        notesBean.version = ("")
        notesBean.uid = (userInfo!!.loginSid)
        notesBean.ispublish = isPublish
        notesBean.notecontent = ("")
        notesBean.updatetime = times
        notesBean.selectObjStr = selectObjStr
        notesBean.selectobj = selectOb
        BaseApp.db.notesBeanDao().insertNotesBean(notesBean)
    }

    /**
     * Builds the selection JSON stored in a note. The point comes from getPoint, the level from
     * the shared field, and the text is passed in; angle, linesize, type and version are fixed
     * strings. insterNoteBean later parses this same string back into a SelectObjBean.
     */
    internal fun getSelectObjStr(
        startX: Float, startY: Float,
        clickX: Float, clickY: Float, text: String
    ): String {
        val map = HashMap<String, Any>()
        map["angle"] = "0.00"
        map["imgname"] = imageName
        map["linesize"] = "3"
        map["point"] = getPoint(startX, startY, clickX, clickY)
        map["type"] = "3"
        map["version"] = "1.0"
        map["level"] = level.toString()
        map["text"] = text
        return JSON.toJSONString(map)
    }

    /**
     * Orders the two corners so the first holds the smaller x and y. For example, start (300,200)
     * and click (100,50) give "100.0,50.0;300.0,200.0;", the form that the tap handler splits and
     * tests.
     */
    private fun getPoint(startX: Float, startY: Float, clickX: Float, clickY: Float): String {
        val point = PointF(startX, startY)
        val point1 = PointF(clickX, clickY)
        val point2 = PointF(clickX, startY)
        val point3 = PointF(startX, clickY)
        if (startX > clickX) {
            point.x = clickX
            point1.x = startX
            point2.x = startX
            point3.x = clickX
        }
        if (startY > clickY) {
            point.y = clickY
            point1.y = startY
            point2.y = clickY
            point3.y = startY
        }
        var str = ""
        str += point.x.toString() + "," + point.y + ";"
        str += point1.x.toString() + "," + point1.y + ";"
        return str
    }
}
