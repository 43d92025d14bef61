/*
 * A toolbar view that inflates layout_back_title_bar into itself and, during construction, shows a
 * title text or an image. When a title is given, its TextView is shown and the image hidden, and
 * an optional start icon is drawn and tinted white. When an image is given, the image is shown and
 * the title hidden. The mask argument swaps constructor arguments for defaults, so the
 * context-only constructor gets every default. Views are found through findCachedView, which keeps
 * findViewById results in a lazily created map, so a later setTitle reuses the same TextView.
 */
package app.core;

import androidx.core.content.ContextCompat;
import com.yoigo.doctorgo.R.id;
import com.yoigo.doctorgo.R.layout;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BackTitleBar2 extends BaseCustomView implements ScreenView {
   @Nullable
   public final String title;
   @Nullable
   public final Integer titleIcon;
   @Nullable
   public final Integer image;
   /**
    * Created lazily by findCachedView. Keys are boxed view ids and values are the views found,
    * with null results stored as well.
    */
   public HashMap viewCache;

   // Each set bit of mask (2, 4, 8, 16, 32) replaces the matching argument after context with its default.
   public BackTitleBar2(Context context, String title, Integer titleIcon, Integer image, AttributeSet attrs, int defStyleAttr, int mask) {
      // The attrs and defStyleAttr defaults are picked inline because super must be the first
      // statement. Bit 16 drops attrs and bit 32 forces style 0.
      super(context, (mask & 0x10) != 0 ? null : attrs, (mask & 0x20) != 0 ? 0 : defStyleAttr);
      // For example, mask 6 (2 + 4) sets title and titleIcon to null but keeps image. Bit 1 is not
      // tested.
      String titleValue = (mask & 2) != 0 ? null : title;
      Integer titleIconValue = (mask & 4) != 0 ? null : titleIcon;
      Integer imageValue = (mask & 8) != 0 ? null : image;
      this.title = titleValue;
      this.titleIcon = titleIconValue;
      this.image = imageValue;
      // Inflation must come before every findCachedView call below, or the lookups could not find
      // toolbarTitle or toolbarImage.
      View.inflate(context, layout.layout_back_title_bar, this);
      String currentTitle = this.title;
      if (currentTitle != null) {
         TextView titleView = (TextView) this.findCachedView(id.toolbarTitle);
         if (titleView != null) {
            // A single space goes in front, so title "Home" shows as " Home". setTitle(String)
            // keeps the same rule.
            titleView.setText(" " + currentTitle);
         }

         TextView shownTitleView = (TextView) this.findCachedView(id.toolbarTitle);
         if (shownTitleView != null) {
            shownTitleView.setVisibility(View.VISIBLE);
         }

         ImageView hiddenImageView = (ImageView) this.findCachedView(id.toolbarImage);
         if (hiddenImageView != null) {
            hiddenImageView.setVisibility(View.GONE);
         }

         // The icon is only applied when a title is present. It is drawn at the start of the title
         // text and then tinted with the platform white colour list.
         Number icon = this.titleIcon;
         if (icon != null) {
            int iconRes = icon.intValue();
            TextView iconTitleView = (TextView) this.findCachedView(id.toolbarTitle);
            if (iconTitleView != null) {
               iconTitleView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            }

            ((TextView) this.findCachedView(id.toolbarTitle))
                  .setCompoundDrawableTintList(ContextCompat.getColorStateList(this.getContext(), android.R.color.white));
         }
      }

      // This block runs after the title block. When both a title and an image are given, the image
      // ends up visible and the title hidden.
      Number imageNumber = this.image;
      if (imageNumber != null) {
         int imageRes = imageNumber.intValue();
         ImageView imageView = (ImageView) this.findCachedView(id.toolbarImage);
         if (imageView != null) {
            imageView.setImageResource(imageRes);
         }

         ImageView shownImageView = (ImageView) this.findCachedView(id.toolbarImage);
         if (shownImageView != null) {
            shownImageView.setVisibility(View.VISIBLE);
         }

         TextView hiddenTitleView = (TextView) this.findCachedView(id.toolbarTitle);
         if (hiddenTitleView != null) {
            hiddenTitleView.setVisibility(View.GONE);
         }
      }

   }

   @Nullable
   public final Integer getImage() {
      return this.image;
   }

   @Nullable
   public final String getTitle() {
      return this.title;
   }

   @Nullable
   public final Integer getTitleIcon() {
      return this.titleIcon;
   }

   /** Replaces the shown title (with the same leading space). */
   public final void setTitle(String title) {
      // Only the text changes and visibility is left alone, so a bar built with an image keeps its
      // title hidden.
      TextView titleView = (TextView) this.findCachedView(id.toolbarTitle);
      if (titleView != null) {
         titleView.setText(" " + title);
      }
   }

   @Override
   public void setTitle(int titleId) {
      setTitle(getContext().getString(titleId));
   }

   @JvmOverloads
   public BackTitleBar2(@NotNull Context context) {
      // 62 is 2 + 4 + 8 + 16 + 32, so title, titleIcon, image and attrs all become null and
      // defStyleAttr becomes 0.
      this(context, null, null, null, null, 0, 62);
   }

   public View findCachedView(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = (View) this.viewCache.get(viewId);
      // A missing view is cached as null, so an id that is absent from the layout is looked up
      // again on every call. Views that are found are reused.
      if (view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(viewId, view);
      }

      return view;
   }
}
