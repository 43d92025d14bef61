/*
 * RecyclerView adapter for a list of IconNameProvider items. It inflates one row layout per
 * holder, fills each row's text from the item's string resource, and sets the row's background
 * from the item's drawable resource.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.yoigo.doctorgo.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class MedicalServicesAdapter extends RecyclerView.Adapter {
   @NotNull
   public List<? extends IconNameProvider> items;

   /**
    * The list starts empty, so the count is 0 until items is replaced. Replacing the list does not
    * redraw on its own; RecyclerView needs a notify call.
    */
   public MedicalServicesAdapter() {
      this.items = (List)CollectionsKt.emptyList();
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
      // This cast holds because onCreateViewHolder only makes MedicalServiceViewHolder instances;
      // any other holder type would throw ClassCastException.
      MedicalServiceViewHolder viewHolder = (MedicalServiceViewHolder)holder;
      IconNameProvider item = (IconNameProvider)this.items.get(position);
      View itemView = viewHolder.itemView;
      TextView nameView = (TextView)itemView.findViewById(R.id.itemMedicalServicesItemName);
      // Each view lookup is null-checked, so a row layout missing either id skips that part
      // instead of crashing.
      if (nameView != null) {
         nameView.setText((CharSequence)itemView.getContext().getString(item.getName()));
      }

      ImageView iconView = (ImageView)itemView.findViewById(R.id.itemMedicalServicesItemIcon);
      if (iconView != null) {
         Context context = itemView.getContext();
         Drawable icon = ContextCompat.getDrawable(context, item.getIcon());
         // The drawable is set as the background, not as the image source, so it stretches to the
         // view's bounds.
         iconView.setBackground(icon);
      }

   }

   @Override
   @NotNull
   public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
      // supplies the layout params.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medical_services_horizontal_screen, parent, false);
      return (RecyclerView.ViewHolder)(new MedicalServiceViewHolder(view));
   }
}
