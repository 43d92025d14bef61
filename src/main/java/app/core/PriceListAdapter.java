/*
 * Shows MedicalServiceType entries as price rows with a name, a previous price and a current
 * price, all read from string resources. For diagnostic entries, the current price text is
 * enlarged by 15% from its first space to the end. The row count follows the items list.
 */
package app.core;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yoigo.doctorgo.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Price List Adapter
 */
public final class PriceListAdapter extends RecyclerView.Adapter<PriceListViewHolder> {

    @NotNull
    public List<? extends MedicalServiceType> items = CollectionsKt.emptyList();

    @Override
    public void onBindViewHolder(PriceListViewHolder holder, int position) {
        MedicalServiceType serviceType = this.items.get(position);
        View itemView = holder.itemView;

        TextView priceListName = (TextView) itemView.findViewById(R.id.priceListName);
        // The name and previous price views are null-checked, but priceAmount is looked up without
        // a check.
        if(priceListName != null){
            priceListName.setText(itemView.getContext().getString(serviceType.textResId));
        }

        int previousPriceStringId =serviceType.previousPriceResId;
        TextView previousPrice = (TextView) itemView.findViewById(R.id.previousPrice);
        if(previousPrice != null){
            previousPrice.setText(itemView.getContext().getString(previousPriceStringId));
        }


        String msg = itemView.getContext().getString(serviceType.priceResId);
        if (serviceType.diagnostic) {
            // The span starts at the first space. For a price text "from 30 €", the text " 30 €"
            // is shown at 1.15 times the size.
            int amountIndex = (int) StringsKt.indexOf(msg, " ", 0, true);
            SpannableString spannableText = new SpannableString(itemView.getContext().getString(serviceType.priceResId));
            spannableText.setSpan(new RelativeSizeSpan(1.15f), amountIndex, msg.length(), 33);
            ((TextView) itemView.findViewById(R.id.priceAmount)).setText(spannableText, TextView.BufferType.SPANNABLE);
        } else {
            ((TextView) itemView.findViewById(R.id.priceAmount)).setText(msg);
        }
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public PriceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medical_services_price_list, parent, false);
        return new PriceListViewHolder(view);
    }
}
