/*
 * Professional list screen whose toolbar back icon finishes the activity and is tinted black or
 * white against colorPrimary; an optional logo comes from the "toolbarImageResource" extra.
 */
package com.seldano.chat.activities

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import com.google.android.material.appbar.MaterialToolbar
import app.core.BaseToolbarActivity
import app.core.ColorIds
import app.core.DrawableIds
import app.core.FinishOnClickListener
import app.core.LayoutIds
import app.core.ViewIds

class ProfessionalListActivity : BaseToolbarActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.seldano_activity_professional_list)

        findViewById<MaterialToolbar>(ViewIds.toolbar)
            .setNavigationIcon(DrawableIds.seldano_back_icon)

        // Black icon on a light primary colour, white on a dark one
        val toolbar = findViewById<MaterialToolbar>(ViewIds.toolbar)
        val color = getColor(ColorIds.colorPrimary)
        // Weights 0.0722, 0.7152 and 0.2126 apply to the low (blue), middle (green) and high (red)
        // bytes, giving 0 to 255. For example, red 0xFFFF0000 gives 255 * 0.2126 ≈ 54, so the icon
        // is white.
        val luminance = (color shr 0 and 0xff) * 0.0722 + ((color shr 8 and 0xff) * 0.7152 + (color shr 16 and 0xff) * 0.2126)
        toolbar.setNavigationIconTint(
            if (color == 0) {
                Color.parseColor("#000000")
            } else if (luminance > 240) {
                Color.parseColor("#000000")
            } else if (luminance > 180) {
                Color.parseColor("#000000")
            } else {
                Color.parseColor("#FFFFFF")
            }
        )


        findViewById<MaterialToolbar>(ViewIds.toolbar)
            .setNavigationOnClickListener(FinishOnClickListener(this))

        // 0 is the default when the extra is absent.
        val toolbarImageResource = intent.getIntExtra("toolbarImageResource", 0)


        // With 0, the logo view keeps whatever the layout sets.
        if (toolbarImageResource != 0) {
            findViewById<ImageView>(ViewIds.logo_toolbar)
                .setImageResource(toolbarImageResource)
        }
    }
}
