/*
 * Delivers an already loaded typeface to a callback as a Runnable, so the delivery can be posted
 * to run later.
 */
package app.core;

import android.graphics.Typeface;

public class TypefaceApplier implements Runnable {

  public final FontCallback callback;
  public final Typeface typeface;

  public TypefaceApplier(FontLoader fontLoader, FontCallback callback, Typeface typeface) {
    this.callback = callback;
    this.typeface = typeface;
  }

  @Override
  public void run() {
    callback.onFontLoaded(typeface);
  }
}
