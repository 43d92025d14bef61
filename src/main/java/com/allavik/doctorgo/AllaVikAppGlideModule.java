/*
 * Empty app-level Glide module, annotated so that Glide's annotation processor picks it up.
 */
package com.allavik.doctorgo;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class AllaVikAppGlideModule extends AppGlideModule {
}
