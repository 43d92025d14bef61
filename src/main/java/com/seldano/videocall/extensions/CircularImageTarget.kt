package com.seldano.videocall.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.BitmapImageViewTarget

class CircularImageTarget(
        private val imageView: ImageView,
        private val borderWidth: Float,
        private val borderColor: Int
) : BitmapImageViewTarget(imageView) {
    /**
     * A null bitmap clears the image. A zero or negative borderWidth skips the border and rounds
     * the bitmap as it is.
     */
    override fun setResource(resource: Bitmap?) {
        imageView.setImageDrawable(if(resource == null) null else {
            RoundedBitmapDrawableFactory.create(
                    imageView.resources,
                    borderWidth.takeIf { it > 0 }?.let {
                        // calculate the radius of the image
                        val imageViewSize = minOf(resource.width / 2, resource.height / 2).toFloat()
                        // extra size needed for the border on both sides
                        val borderSize = (2 * it).toInt()
                        // x and y coordinates of the image center location
                        val mCenterX = resource.width / 2 + it
                        // For a 100x80 bitmap and a border of 4, the canvas is 108x88, the center
                        // is (54, 44) and the radius is 40.
                        val mCenterY = resource.height / 2 + it
                        // create a work image according to the entire image size plus the border
                        val canvasBitmap = Bitmap.createBitmap(
                                resource.width + borderSize,
                                resource.height + borderSize,
                                Bitmap.Config.ARGB_8888
                        )

                        val paint = Paint()
                        // The order matters: the circle must be drawn before SRC_IN is set, so the
                        // bitmap keeps only the pixels inside it.
                        Canvas(canvasBitmap).run {
                            drawARGB(0, 0, 0, 0)
                            paint.isAntiAlias = true
                            paint.style = Paint.Style.FILL
                            // draw the filled circle used as mask
                            drawCircle(mCenterX, mCenterY, imageViewSize, paint)
                            // set the mode to be able to paint the image in the already painted circle
                            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                            // apply the image
                            drawBitmap(resource, it, it, paint)
                            // clear the mode to draw the border
                            paint.xfermode = null
                            // The stroke is centered on the radius, so half the border overlaps
                            // the edge of the image.
                            paint.style = Paint.Style.STROKE
                            paint.color = borderColor
                            paint.strokeWidth = it
                            drawCircle(mCenterX, mCenterY, imageViewSize, paint)
                        }
                        canvasBitmap
                    } ?: resource
            ).apply { isCircular = true }
        })
    }
}
