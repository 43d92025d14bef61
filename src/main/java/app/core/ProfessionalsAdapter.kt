/*
 * Turns a mixed list of items into RecyclerView rows. Each item's class or AdType picks a view
 * type, and the view type picks a layout. Binding fills professional rows, moves banner views into
 * their rows, wires the invitation row's click and hands the separator row to the list's
 * onSeparator hook. ProfessionalsHolder does the work for each row, and JavascriptBridge lets a
 * banner page open a chat on the UI thread.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.seldano.chat.viewentities.BannerInfoViewEntity
import com.seldano.chat.viewentities.ProfessionalViewEntity
import com.seldano.chat.views.professionallilst.ProfessionalList

/**
 * The rows of a ProfessionalList: professionals, banners (the list's banner views, in order), the
 * invitation-code row and the separator before unavailable professionals.
 */
class ProfessionalsAdapter(private val list: ProfessionalList) : RecyclerView.Adapter<ProfessionalsHolder>() {

    /**
     * Assigning a new list does not notify the adapter; only addItem does.
     */
    var items: List<ViewEntity> = emptyList()

    /**
     * Puts the item first and redraws every row; for example, [A, B] plus X becomes [X, A, B].
     */
    fun addItem(item: ViewEntity) {
        items = listOf(item) + items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * View types are AdType ordinals, which onCreateViewHolder turns back into AdType values. Any
     * item that is neither a banner entity nor an AdTypeProvider gets the professional type.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is BannerInfoViewEntity -> AdType.BANNER_TYPE.ordinal
        is AdTypeProvider -> item.type.ordinal
        else -> AdType.PROFESSIONAL_TYPE.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfessionalsHolder {
        val layout = when (AdType.values()[viewType]) {
            AdType.PROFESSIONAL_TYPE -> R.layout.seldano_item_professional
            AdType.INVITATION_TYPE -> R.layout.seldano_item_invitation
            AdType.SEPARATOR_TYPE -> R.layout.seldano_item_separator
            AdType.BANNER_TYPE -> R.layout.seldano_item_banner
        }
        return ProfessionalsHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ProfessionalsHolder, position: Int) {
        when (val item = items[position]) {
            is ProfessionalViewEntity -> holder.bind(item, list, position)
            is BannerInfoViewEntity -> holder.showBanner(item.viewGroup)
            is AdTypeProvider -> when (item.type) {
                // The marker's count of earlier banner markers picks which of list.banners to
                // show. With items [P, banner, P, banner], position 3 counts one earlier marker
                // and shows banners[1]. A missing banner leaves the row unchanged.
                AdType.BANNER_TYPE -> list.banners.getOrNull(items.take(position).count { it is AdTypeProvider && it.type == AdType.BANNER_TYPE })
                    ?.let { holder.showBanner(it.viewGroup) }
                AdType.INVITATION_TYPE -> holder.itemView.setOnClickListener(ProfessionalListClickListener(list))
                AdType.SEPARATOR_TYPE -> list.onSeparator?.invoke(holder.itemView)
                else -> Unit
            }
        }
    }
}

class ProfessionalsHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Read once from the inflated layout before bind changes anything, so a recycled row that was
     * greyed out gets its original name colours back.
     */
    private val nameColors = itemView.findViewById<TextView?>(R.id.name)?.textColors

    fun bind(entity: ProfessionalViewEntity, list: ProfessionalList, position: Int) {
        itemView.findViewById<TextView>(R.id.name).text = entity.name
        itemView.findViewById<TextView>(R.id.speciality).text = entity.title ?: entity.speciality
        itemView.findViewById<TextView>(R.id.status).apply {
            text = entity.schedule
            setTextColor(entity.onlineResource)
        }
        itemView.findViewById<TextView>(R.id.schedule).apply {
            text = entity.schedulings
            visibility = if (list.config.showSchedule == true) View.VISIBLE else View.GONE
        }
        itemView.findViewById<TextView>(R.id.pending_messages).apply {
            text = entity.pendingMessages.toString()
            visibility = if (entity.pendingMessages > 0) View.VISIBLE else View.GONE
        }
        val avatar = itemView.findViewById<ImageView>(R.id.avatar)
        // Without an avatar URL, any load still pending for this recycled view is cleared first,
        // so it cannot replace the speciality icon set next.
        if (!entity.avatar.isNullOrEmpty()) Glide.with(avatar).load(entity.avatar).apply(RequestOptions.circleCropTransform()).into(avatar)
        else {
            Glide.with(avatar.context.applicationContext).clear(avatar)
            avatar.setImageResource(entity.specialityIcon)
        }
        // Inaccessible professionals are drawn half transparent. Their name also takes the list's
        // disabled colour when one is set; otherwise the saved colours are restored.
        itemView.alpha = if (entity.isAccesible) 1f else 0.5f
        list.disabledProfessionalColor?.takeIf { !entity.isAccesible }?.let { itemView.findViewById<TextView>(R.id.name).setTextColor(it) }
            ?: nameColors?.let { itemView.findViewById<TextView>(R.id.name).setTextColor(it) }
        itemView.setOnClickListener(ProfessionalClickListener(this, list, entity, position))
    }

    fun showBanner(banner: ViewGroup) {
        // The row's root must be a FrameLayout. A view can have only one parent, so the banner is
        // detached from wherever it was shown before it is added here.
        val container = itemView as FrameLayout
        container.removeAllViews()
        (banner.parent as? ViewGroup)?.removeView(banner)
        container.addView(banner)
    }
}

/** The ad banner's page talks to the app through window.SeldaNoAndroidCommunicator. */
class JavascriptBridge(private val list: ProfessionalList) {
    @android.webkit.JavascriptInterface
    fun handleMessage(json: String?) {
        // Malformed or null JSON ends the call without doing anything.
        val message = try {
            com.google.gson.Gson().fromJson(json, com.seldano.chat.helpers.webview.WebviewActionMessage::class.java)
        } catch (e: Exception) {
            null
        } ?: return
        // "openChat" with a professional's hash as payload opens that conversation.
        if (message.action == "openChat" && message.payload != null) {
            // JavaScript interface calls arrive on a background thread, so the chat is opened on
            // the list's UI thread.
            list.post { BaseActivity6.openChat(list.context, message.payload, null) }
        }
    }
}
