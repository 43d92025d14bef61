/*
 * Full-screen viewer for the "imagePath" extra, which is either a remote address passed through
 * BackendSetting.url or a local file path. Glide loads it into imageTarget. imageTarget turns the
 * Drawable into a bitmap, saves it with ImageFileSaver, shows that file in a
 * SubsamplingScaleImageView and hides the progress bar. The saved file is kept in file and deleted
 * in onDestroy. Unless allowScreenshots holds, onCreate sets window flag 0x2000.
 */
package com.seldano.chat.activities

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.seldano.chat.SeldaNoClient
import app.core.AppDependencies
import app.core.BitmapUtils
import app.core.ChatBaseActivity
import app.core.ChatCache
import app.core.ImageFileSaver
import app.core.LayoutIds
import app.core.ViewIds
import java.io.File

class ImageViewerActivity : ChatBaseActivity() {

    /**
     * Set only after a successful save in onResourceReady.
     */
    var file: File? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dependencies = AppDependencies.current
        // True when there are no dependencies; otherwise only when the cached "screenshotsEnabled"
        // value parses as true, so any other value sets the flag.
        val allowScreenshots = dependencies == null || java.lang.Boolean.parseBoolean(ChatCache.getValue(dependencies.cache, "screenshotsEnabled"))
        if (!allowScreenshots) {
            window.setFlags(0x2000,0x2000)
        }
        super.setContentView(LayoutIds.seldano_activity_image_viewer)

        if (SeldaNoClient.instance == null) {
            finish()
        } else {
            val imagePath = intent.getStringExtra("imagePath")
            if (imagePath == null) {
                finish()
            } else if (imagePath.trim { it <= ' ' }.lowercase().startsWith("http")) {
                Glide.with(this).load(app.core.BackendSetting.url(imagePath)).into(imageTarget)
            } else {
                Glide.with(this).load(File(imagePath)).into(imageTarget)
            }
        }
    }

    val imageTarget: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            finish()
        }
        // A failure in conversion, saving or display closes the screen.
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            try {
                file = ImageFileSaver.save(this@ImageViewerActivity, BitmapUtils.convert(resource))
                findViewById<SubsamplingScaleImageView>(ViewIds.image)?.setImage(ImageSource.uri(Uri.fromFile(file)))
                findViewById<ProgressBar>(ViewIds.loading)?.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
                finish()
            }
        }
        // Nothing to release, since the view shows the saved file rather than the Drawable.
        override fun onLoadCleared(placeholder: Drawable?) {

        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // file is null if nothing was saved.
        file?.delete()
    }
}
