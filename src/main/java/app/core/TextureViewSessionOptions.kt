package app.core

import com.opentok.android.Session

/**
 * Session options that enable TextureView rendering.
 */
class TextureViewSessionOptions : Session.SessionOptions() {

    //Force Accelerated TextureView instead of glTextures.
    override fun useTextureViews(): Boolean = true
}
