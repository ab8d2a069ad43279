/*
 * Scans a QR or barcode with the camera inside a centered square, or decodes a photo picked from
 * the gallery, and returns the first readable value to the caller. onCreate sizes the scan box
 * from screen metrics, builds a RemoteView for all scan formats, adds it to the frame and wires
 * the back, gallery and flash buttons. Each lifecycle callback is forwarded to the RemoteView.
 * Both the live result callback and onActivityResult put the value in the extra "result", set
 * RESULT_OK and finish. A local broadcast receiver for the login action is registered at creation.
 */
package com.renmevan.read.ui.main

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.huawei.hms.hmsscankit.OnLightVisibleCallBack
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.renmevan.read.R
import com.renmevan.read.receivers.PublicReceiver

import java.io.IOException

class DefinedActivity : Activity() {
    lateinit private var frameLayout: FrameLayout
    lateinit private var remoteView: RemoteView
    /**
     * Screen width and height in pixels, filled in onCreate and used only to center the scan box.
     */
    var mSceenWidth = 0
    var mSceenHeight = 0
    /**
     * Side of the square scan box in dp; onCreate multiplies it by the screen density to get
     * pixels.
     */
    val SCAN_FRAME_SIZE = 300

    companion object {
        private const val TAG = "DefinedActivity"

        // 扫码结果标识
        const val SCAN_RESULT = "scanResult"

        /**
         * Matches the gallery picker's reply in onActivityResult.
         */
        const val REQUEST_CODE_PHOTO = 0X1113
    }

    //图片扫描按钮
    lateinit private var imgBtn: ImageView

    //闪光灯按钮
    lateinit private var flushBtn: ImageView

    //返回按钮
    lateinit private var backBtn: ImageView

    //闪关灯显示图标
    private val img = intArrayOf(R.drawable.flashlight_on, R.drawable.flashlight_off)

    /**
     * Created and registered by initBroadcast during onCreate.
     */
    lateinit private var publicReceiver: PublicReceiver

    lateinit private var intentFilter: IntentFilter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_defined)
        // The receiver is registered before any views are set up.
        initBroadcast();
        frameLayout = findViewById(R.id.rim)
        // 获取屏幕密度
        val density = this.resources.displayMetrics.density
        // 获取屏幕宽度
        mSceenWidth = this.resources.displayMetrics.widthPixels
        // 获取屏幕高度
        mSceenHeight = this.resources.displayMetrics.heightPixels
        // 计算识别框的宽度
        val scanFrameSize = (SCAN_FRAME_SIZE * density).toInt()
        // 设置扫描区域（全屏扫描时可不设置）
        val rect = Rect()
        // Centres the box: with width 1080, height 2340 and density 3.0, the box side is 900 px,
        // so left 90, right 990, top 720, bottom 1620.
        rect.left = mSceenWidth / 2 - scanFrameSize / 2
        rect.right = mSceenWidth / 2 + scanFrameSize / 2
        rect.top = mSceenHeight / 2 - scanFrameSize / 2
        rect.bottom = mSceenHeight / 2 + scanFrameSize / 2

        // 初始化RemoteView,Init the RemoteView
        remoteView = RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.ALL_SCAN_TYPE).build()
        flushBtn = findViewById(R.id.flush_btn)
        // The flash button is made visible once the scanner reports that light is useful; nothing
        // here hides it again.
        remoteView.setOnLightVisibleCallback(OnLightVisibleCallBack { visible -> if (visible) flushBtn.visibility = View.VISIBLE })

        // 通过ononResultCallback回调获取扫描结果
        remoteView.setOnResultCallback(OnResultCallback { result ->
            //判断是否有扫描结果
            if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(result[0]?.originalValue)) {
                // 开始处理扫描结果

                val intent = Intent()
                intent.putExtra("result", result[0]?.originalValue)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        })

        //生命周期回调，每个生命周期都需要调用
        remoteView.onCreate(savedInstanceState)

        // 将自定义view添加到Frame里
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        // The view fills the frame, and the bounding box above is given in screen pixels relative
        // to that full area.
        frameLayout.addView(remoteView, params)
        //执行返回按钮的操作事件
        setBackOperation()
        // 展示图片的点击事件
        setPictureScanOperation()
        // 顶部闪光灯点击事件
        setFlashOperation()
    }

    //设置图片扫描的操作事件
    private fun setPictureScanOperation() {
        imgBtn = findViewById(R.id.img_btn)
        imgBtn.setOnClickListener {
            // 打开图库选择照片界面
            val intent = Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            startActivityForResult(intent, REQUEST_CODE_PHOTO)
        }
    }

    // 闪光灯按钮的操作事件
    private fun setFlashOperation() {
        flushBtn.setOnClickListener(View.OnClickListener {
            // Works as a toggle: if the light is on it is switched off and img[1] is shown;
            // otherwise it is switched on and img[0] is shown.
            if (remoteView.getLightStatus()) {
                // 关灯
                remoteView.switchLight()
                flushBtn.setImageResource(img[1])
                return@OnClickListener
            }
            remoteView.switchLight()
            flushBtn.setImageResource(img[0])
        })
    }
    //设置返回按钮的事件

    private fun setBackOperation() {
        backBtn = findViewById(R.id.back_img)
        backBtn.setOnClickListener { finish() }
    }

    /*
       下面涉及的回调需要调用，不需要改动
     */
    override fun onStart() {
        super.onStart()
        // Each lifecycle step is passed to the RemoteView right after the activity's own, so the
        // camera starts and stops with the screen.
        remoteView.onStart()
    }

    override fun onResume() {
        super.onResume()
        remoteView.onResume()
    }

    override fun onPause() {
        super.onPause()
        remoteView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView.onDestroy()

    }

    override fun onStop() {
        super.onStop()
        remoteView.onStop()
    }

    /**
     * Replies with other codes, a cancelled picker or missing data are ignored, and the live
     * scanner keeps running.
     */
    override  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 获取图库返回结果
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PHOTO && data != null) {
            val bitmap: Bitmap
            try {
                // 获取选择照片的图片
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, data.data)
                // 调用图片解析方法。
                val hmsScans = ScanUtil.decodeWithBitmap(this, bitmap,
                        HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create())
                // Same check as the live callback; if the picture holds no readable code the
                // activity stays open with no message.
                if (hmsScans != null && hmsScans.isNotEmpty() && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0]?.getOriginalValue())) {
                    // 返回解析结果。
                    var intent = Intent()
                    intent.putExtra("result", hmsScans[0]?.getOriginalValue())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    return
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app with the action
     * "com.renmevan.action.login" reach PublicReceiver.
     */
    private fun initBroadcast() {
        publicReceiver = PublicReceiver()
        intentFilter = IntentFilter()
        intentFilter.addAction("com.renmevan.action.login")
        var localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.registerReceiver(publicReceiver, intentFilter)
    }
}
