package com.renmevan.read

import android.app.Activity
import android.content.Intent
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.renmevan.read.ui.main.DefinedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * Robolectric decodes real pixels only through BitmapFactory here (its native graphics have no Linux arm64 build);
 * since API 29 MediaStore.getBitmap goes through ImageDecoder, which it answers with a blank bitmap. This decodes
 * the picked picture as Android's MediaStore did before API 29.
 */
@Implements(MediaStore.Images.Media::class)
class ShadowMediaStoreImages {
    companion object {
        @JvmStatic
        @Implementation
        fun getBitmap(cr: ContentResolver, url: Uri): Bitmap = cr.openInputStream(url).use { BitmapFactory.decodeStream(it) }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMediaStoreImages::class])
class ScanLoginTest {
    @get:Rule
    val local = LocalServerRule()

    /** A PNG of [text] as a QR code, as a web page would show it. */
    private fun qrPicture(text: String): ByteArray {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    @Test
    fun qrPicturePickedFromTheGalleryIsDecoded() {
        val code = local.server.newQrLoginCode()
        val scan = Robolectric.buildActivity(DefinedActivity::class.java).setup().get()
        scan.findViewById<View>(R.id.img_btn).performClick()
        val pick = shadowOf(scan).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)

        val picture = Uri.parse("content://media/external/images/media/7")
        shadowOf(scan.contentResolver).registerInputStream(picture, ByteArrayInputStream(qrPicture(code)))
        shadowOf(scan.contentResolver).registerInputStream(picture, ByteArrayInputStream(qrPicture(code)))
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertEquals(code, shadowOf(scan).resultIntent.getStringExtra("result"))
    }
}
