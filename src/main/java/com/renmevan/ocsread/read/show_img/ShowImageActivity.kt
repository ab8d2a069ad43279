/*
 * Full-screen zoomable image viewer. onCreate makes a SubsamplingScaleImageView the whole content,
 * loads the path from the imgPath extra, and finishes on a tap.
 */
package com.renmevan.ocsread.read.show_img

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * 全屏查看图片，可缩放；点击关闭
 * extra imgPath: 图片路径（本地路径或 file:// 地址）
 */
class ShowImageActivity : AppCompatActivity() {
    lateinit var imageView: SubsamplingScaleImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageView = SubsamplingScaleImageView(this)
        setContentView(imageView)
        // A missing extra becomes the string "null" through toString, and that string is handed on
        // as the image path.
        val imgPath = intent.getStringExtra("imgPath").toString()
        imageView.setImage(ImageSource.uri(imgPath))
        imageView.setOnClickListener { finish() }
    }
}
