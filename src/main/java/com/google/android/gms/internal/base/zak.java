/*
 * Cache from keys to drawables, passing 10 to the LruCache constructor.
 */
package com.google.android.gms.internal.base;

import app.core.LruCache;

import android.graphics.drawable.Drawable;

public final class zak extends LruCache<Object, Drawable> {
    public zak() {
        super(10);
    }
}
