/*
 * Displays one image page of a book. newInstance packs the page position, book fields and chapter
 * info into the arguments, and initView reads them back. It then finds the images folder from the
 * chapter JSON path, stores the first chapter entity's ocsSign as the chapter uuid, and picks the
 * OcsContent row at position, whose content names the image file. The image loads into a zoomable
 * tiled view; if that view cannot decode it, the fragment hides it and shows the same file in a
 * PhotoView through Glide. Tapping the tiled view asks the host activity to toggle the system UI.
 */
package com.renmevan.read.ui.ocsread.ocs.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.chrisbanes.photoview.PhotoView
import com.renmevan.common.base.BaseReadFragment
import com.renmevan.common.entity.ocs_bean.BookChapteInfo
import com.renmevan.read.R
import com.renmevan.read.data.dao.entity.OcsContent
import com.renmevan.read.data.model.LocalRoomRequestManager
import com.renmevan.read.ui.ocsread.inter.ReadActivityCallback
import java.io.File
import java.io.FileInputStream

class PicFragment() : BaseReadFragment() {

    var position = 0
    lateinit var bookId: String
    lateinit var standardNumber: String
    lateinit var bookName: String
    lateinit var bookUuid: String
    private var currentChapterInfo: BookChapteInfo? = null
    lateinit var pickIv: SubsamplingScaleImageView
    lateinit var photoview: PhotoView

    @SuppressLint("CheckResult")
    override fun initView(v: View) {
        val args = requireArguments()
        position = args.getInt("position")
        // A missing key gives null, and toString() turns it into the text "null" rather than
        // failing.
        bookName = args.getString("bookName").toString()
        standardNumber = args.getString("standardNumber").toString()
        bookId = args.getString("bookId").toString()
        bookUuid = args.getString("bookUuid").toString()
        // Nullable here; the !! on the next use throws if the argument was never set.
        currentChapterInfo = args.getParcelable("contentChapterInfo")
        pickIv = v.findViewById(R.id.pick_iv)
        photoview = v.findViewById(R.id.photoview)


        val chapterInfo = currentChapterInfo

        // Images live in an "images" folder two levels above the chapter JSON file
        val imageDir = File(chapterInfo!!.strogeFileJson).parentFile.parentFile.toString() + "/images"
        // The whole chapter JSON file is read and parsed on each initView, and the result is
        // written into the same object chapterInfo points to.
        val chapterUuid = getChapterUuid(parsingJson(chapterInfo.strogeFileJson))
        currentChapterInfo!!.chapterUuid = chapterUuid
        val ocsContentDao =
            LocalRoomRequestManager.getInstance().getOcsContentDao()!!
        val ocsContents = ocsContentDao.getOcsContentByBookUuid(bookUuid)
        // For example, strogeFileJson "/x/book/json/c1.json" gives imageDir "/x/book/images", and
        // content "p1.png" gives "/x/book/images/p1.png".
        val imgPath = File(imageDir, (ocsContents[position] as OcsContent).content).toString()
        pickIv.setImage(ImageSource.uri(imgPath))
        pickIv.setOnImageEventListener(object : SubsamplingScaleImageView.OnImageEventListener {
            // Only onImageLoadError acts; preview and tile errors are ignored, so the tiled view
            // stays visible in those cases.
            override fun onReady() {

            }

            override fun onImageLoaded() {

            }

            override fun onPreviewLoadError(e: Exception?) {

            }

            // Fall back to Glide in a PhotoView when the tiled view cannot decode the image
            override fun onImageLoadError(e: Exception?) {
                // The tiled view is hidden before the PhotoView is shown so only one of the two is
                // visible.
                pickIv.visibility = View.GONE
                photoview.visibility = View.VISIBLE
                // With the memory cache skipped and disk caching off, Glide decodes the file from
                // disk on every load.
                Glide.with(mContext).load(imgPath).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter()
                    .into(photoview)
            }

            override fun onTileLoadError(e: Exception?) {

            }

            override fun onPreviewReleased() {

            }

        })
       pickIv.setOnClickListener(object : View.OnClickListener{
           override fun onClick(view: View?) {
               if(requireActivity() is ReadActivityCallback) {
                   (requireActivity() as ReadActivityCallback).toggleSystemUI()
               }
           }

       })
    }

    /**
     * Each level is taken as text and parsed again, so ocsDocument and documentContent may be
     * nested objects or JSON-encoded strings; an empty chapterEntityObjs array throws.
     */
    private fun getChapterUuid(content: String): String {
        val jsonObject = (com.alibaba.fastjson.JSON.parseObject(
            JSON.parseObject(
                JSON.parseObject(content).getString("ocsDocument")
            ).getString("documentContent")
        ).getJSONArray("chapterEntityObjs")[0] as JSONObject).getString("ocsSign")
        return jsonObject
    }

    /**
     * The buffer is sized from available() and filled by one read, then decoded with the platform
     * default charset.
     */
    fun parsingJson(filePath: String): String {
        val file = File(filePath)
        FileInputStream(file).use { fileInputStream ->
            val bytes = ByteArray(fileInputStream.available())
            fileInputStream.read(bytes)
            return String(bytes)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.read_pick
    }

    companion object {
        /**
         * The keys written here must match those read in initView; uuid is stored under
         * "bookUuid".
         */
        fun newInstance(position: Int, bookName: String, standardNumber: String, bookId: String, uuid: String, contentChapterInfo: BookChapteInfo): PicFragment {
            val args = Bundle()
            val fragment = PicFragment()
            args.putInt("position", position)
            args.putString("bookName", bookName)
            args.putString("standardNumber", standardNumber)
            args.putString("bookId", bookId)
            args.putString("bookUuid", uuid)
            args.putParcelable("contentChapterInfo", contentChapterInfo)
            fragment.setArguments(args)
            return fragment
        }
    }
}
