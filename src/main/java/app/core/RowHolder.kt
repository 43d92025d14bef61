/*
 * Feeds a RecyclerView with chat rows. Each Message's type selects a layout in onCreateViewHolder,
 * and onBindViewHolder fills it as a text, date, image, file or alert row. It then tints bubbles
 * and text with colors from AppDependencies.instance, or from color resources when those are null.
 * MessageViewHolder looks up whichever child views the inflated layout has and leaves the rest
 * null, so most bind steps check for a view before using it. Holders are reused across positions,
 * so binding resets click listeners and selectability that an earlier row may have set.
 */
package app.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.seldano.chat.activities.WebViewActivity
import com.seldano.chat.data.Message
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern


class RowHolder(val context: Context,
                val messages: List<Message>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnActionListener? = null

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * The message type doubles as the view type, so onCreateViewHolder gets the same number back;
     * for example, 5 inflates the their-image layout.
     */
    override fun getItemViewType(position: Int): Int {
        return messages[position].type
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // onCreateViewHolder only ever creates MessageViewHolder, so this cast holds for every
        // row.
        val holder = viewHolder as MessageViewHolder
        val message = messages[i]
        // view types: 0/1 message mine/their, 2 date, 4/5 image mine/their, 6/7 file mine/their, 8 alert
        when (message.getType()) {
            0, 1 -> holder.bind(
                message.getTime(), message.getStatus(), message.getString(), false
            )
            2 -> {
                val time = message.getTime()
                // With the auto-link mask at 0, the TextView does not scan the formatted date for
                // links.
                holder.messageText!!.setAutoLinkMask(0)
                holder.messageText.text = SimpleDateFormat("d MMMM, yyyy", Locale.getDefault()).format(time)
            }
            4, 5 -> {

                val status = message.getStatus()
                val thumb = message.getThumbUrl()
                val url = message.getImageUrl()
                val width = message.getImageWidth()
                val height = message.getImageHeight()

                // The row is filled only when the layout has an image view and all four values are
                // present; otherwise this branch leaves the holder untouched.
                if (holder.image != null && thumb != null && url != null && width != null && height != null) {

                    // Status 0 (pending) shows the loader instead of a picture, and any other
                    // value, null included, shows the thumbnail.
                    if (status == null || status != 0) {
                        holder.loading?.visibility = View.GONE

                        // The check trims and lowercases first, so " HTTP..." also counts as
                        // remote and goes through BackendSetting.url. Any other value is read as a
                        // local file path.
                        if(thumb.trim().lowercase().startsWith("http")){
                            Glide.with(context).load(BackendSetting.url(thumb))
                                    .transform(CenterCrop(), RoundedCorners(20)).into(holder.image)
                        }
                        else{
                            Glide.with(context).load(File(thumb))
                                    .transform(CenterCrop(), RoundedCorners(20)).into(holder.image)
                        }

                        holder.image.setOnClickListener(ImageClickListener(holder,url))
                    }

                    else{
                        holder.loading?.visibility = View.VISIBLE
                        // Clearing stops a reused holder from showing an earlier row's picture,
                        // and dropping the listener keeps a pending image from being opened.
                        Glide.with(context).clear(holder.image)
                        holder.image.setOnClickListener(null)
                    }
                }
            }

            6, 7 -> {
                val date = message.getTime()
                val status = message.getStatus()
                val fileName = message.getFileName()
                val fileUrl = message.getFileUrl()
                val fileSize = message.getFileSize()
                if (holder.messageText != null) {
                    holder.setTime(date)
                    holder.setStatus(status)
                    holder.messageText.setAutoLinkMask(0)
                    holder.messageText.setTextIsSelectable(false)
                    // The listener is cleared first and set again only when the file has a URL, so
                    // rows without one stay inert.
                    holder.itemView.setOnClickListener(null)
                    if (fileUrl != null) {
                        // The name is HTML-escaped before it is wrapped in <u>, so a '<' in a file
                        // name shows as text. fileSize must be non-null in both branches.
                        val styledText = "<u>" + Html.escapeHtml(fileName.toString()) + "</u> (" + Coroutines.formatSize(fileSize!!) + ")"
                        // API 24 and above use the overload with flags; older versions fall back
                        // to the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            holder.messageText.text = Html.fromHtml(styledText, Html.FROM_HTML_MODE_LEGACY)
                        } else {
                            holder.messageText.text = Html.fromHtml(styledText)
                        }
                        holder.itemView.setOnClickListener(ClickHandler(holder, fileUrl, fileName))
                    } else {
                        // With no URL, the row shows plain text without an underline and has no
                        // click handler.
                        holder.messageText.text = fileName + " (" + Coroutines.formatSize(fileSize!!) + ") "
                    }
                }
            }

            // Alert rows pass no time or status, so bind hides both, and alert=true makes bind set
            // the whole row INVISIBLE.
            8 -> holder.bind(null, null, message.getString(), true)
        }

        //implement customer style
        when (message.getType()) {
            // Mine types 0, 4 and 6 tint mineContainer, and their types 1, 5 and 7 tint
            // theirContainer. Types 2, 3 and 8 keep the layout's own background.
            0, 6, 4 -> {
                val mineMessageBackgroundColor = AppDependencies.instance?.mineBackgroundColor
                        ?: ContextCompat.getColor(context, R.color.seldano_message_background_color_mine)
                holder.mineContainer?.backgroundTintList =  ColorStateList.valueOf(mineMessageBackgroundColor)
            }

            1, 7, 5 -> {
                val theirMessageBackgroundColor = AppDependencies.instance?.theirBackgroundColor
                        ?: ContextCompat.getColor(context, R.color.seldano_message_background_color_their)
                holder.theirContainer?.backgroundTintList =  ColorStateList.valueOf(theirMessageBackgroundColor)
            }
        }

        when (message.getType()) {
            // Text and timestamp colors are set only for text and file rows; image rows keep the
            // colors from their layout.
            0, 6 -> {
                val mineMessageTextColor = AppDependencies.instance?.mineTextColor
                        ?: ContextCompat.getColor(context, R.color.seldano_message_text_color_mine)
                holder.messageText?.setTextColor(  ColorStateList.valueOf(mineMessageTextColor))
                val mineTimestampColor = AppDependencies.instance?.mineTimeTextColor
                        ?: ContextCompat.getColor(context, R.color.seldano_message_time_text_color_mine)
                holder.messageTime?.setTextColor(  ColorStateList.valueOf(mineTimestampColor))
            }

            1, 7 -> {
                val theirMessageTextColor = AppDependencies.instance?.theirTextColor
                        ?: ContextCompat.getColor(context, R.color.seldano_message_text_color_their)
                holder.messageText?.setTextColor(  ColorStateList.valueOf(theirMessageTextColor))

                val theirTimestampColor = AppDependencies.instance?.theirTimeTextColor
                        ?: ContextCompat.getColor(context, R.color.seldano_message_text_color_their)
                holder.messageTime?.setTextColor(  ColorStateList.valueOf(theirTimestampColor))
            }

        }
    }

    /**
     * Types 6 and 7 reuse the plain message layouts, since file rows differ only in how they are
     * bound. Any type outside 0–8 gets the alert layout.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val layout: Int
        when (i) {
            0 -> layout = R.layout.seldano_item_message_mine
            1 -> layout = R.layout.seldano_item_message_their
            2 -> layout = R.layout.seldano_item_date
            3 -> layout = R.layout.seldano_item_typing
            4 -> layout = R.layout.seldano_item_image_mine
            5 -> layout = R.layout.seldano_item_image_their
            6 -> layout = R.layout.seldano_item_message_mine
            7 -> layout = R.layout.seldano_item_message_their
            8 -> layout = R.layout.seldano_item_alert
            else -> layout = R.layout.seldano_item_alert
        }
        return MessageViewHolder(LayoutInflater.from(group.context).inflate(layout, group, false))
    }

    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

         /**
          * Each view is null when the layout lacks that id or the view is of another class,
          * because of the as? casts.
          */
         val messageText: TextView?
         val image: ImageView?
         val messageTime: TextView?
         val messageStatus: ImageView?
         val loading: ProgressBar?
         val theirContainer: ViewGroup?
         val mineContainer: ViewGroup?

        init {
            this.messageText = itemView.findViewById(R.id.message) as? TextView
            this.image = itemView.findViewById(R.id.image) as? ImageView
            this.messageTime = itemView.findViewById(R.id.message_time) as? TextView
            this.messageStatus = itemView.findViewById(R.id.message_status) as? ImageView
            this.loading = itemView.findViewById(R.id.loading) as? ProgressBar
            this.theirContainer = itemView.findViewById(R.id.ly_message_container_their) as? ViewGroup
            this.mineContainer = itemView.findViewById(R.id.ly_message_container_mine) as? ViewGroup
        }

        /**
         * This is declared after init, so messageStatus is already assigned when it is read. It
         * keeps the layout's original tint, which lets status 3 restore it after status 2 has set
         * grey.
         */
        private val statusTint: ColorStateList? = messageStatus?.imageTintList

        fun bind(date: Long?, status: Int?, message: String?, alert: Boolean) {
            // Layouts without a message view (image and typing rows) are left as inflated.
            if (this.messageText == null) {
                return
            }
            messageText!!.setTextIsSelectable(true)
            // File rows attach an item click listener and holders are reused, so text rows drop it
            // here.
            itemView.setOnClickListener(null)
            messageText!!.text = message

            setTime(date)
            setStatus(status)

            if (alert) {
                itemView.visibility = View.INVISIBLE
            }

            //LINKS
            Coroutines.clearAutoLink(messageText!!)
            if (messageTime != null) Coroutines.clearAutoLink(messageTime!!)
            val msg = messageText!!.text.toString()
            val pattern = Pattern.compile("(([a-zA-Z]{2,30}):\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])")
            // Newlines become spaces, so a URL stops at a line break. Since each character is
            // swapped one for one, match offsets index msg directly.
            val matcher = pattern.matcher(messageText!!.text.toString().replace("\n", " "))

            val callback1: UrlClickCallback = object : UrlClickCallback {
                override fun onUrlClick(url: String?) {
                    // An https URL, its scheme in any case, opens in WebViewActivity.
                    // Everything else goes to an ACTION_VIEW handler, and a missing handler is
                    // only logged.
                    if (url != null && url.startsWith("https://",true)){
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("url", url)
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        context.startActivity(intent)

                        if (context is Activity) {
                            context.overridePendingTransition(R.anim.seldano_right_side_in, R.anim.seldano_hold)
                        }
                    }
                else{
                        try {
                            val intent1 = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            context.startActivity(intent1)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
               }
            }

            // Each match wraps the view's current text, adds a UrlSpan over the matched range and
            // sets the text back.
            while (matcher.find()){
                val from: Int = matcher.start()
                val to: Int = matcher.end()

                val spannableString = SpannableString(messageText!!.text)

                val urlSpan = UrlSpan()
                urlSpan.url = msg.substring(from, to)
                urlSpan.callback = callback1
                spannableString.setSpan(urlSpan, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                messageText!!.text = spannableString
            }

            messageText!!.setLinksClickable(true)
            // LinkMovementMethod dispatches taps on clickable spans in the text to those spans.
            messageText!!.setMovementMethod(LinkMovementMethod.getInstance())
            messageText!!.setFocusable(false)
        }

        fun setTime(l: Long?) {
            // A null time hides the time view, as for alert rows. Otherwise the time is shown in
            // 24-hour HH:mm in the device locale.
            if (messageTime != null) {
                if (l != null) {
                    messageTime!!.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(l)
                    messageTime!!.visibility = View.VISIBLE
                } else {
                    messageTime!!.visibility = View.GONE
                }
            }
        }

        // status: 0 pending, 1 sent, 2 delivered, 3 read
        fun setStatus(status: Int?) {
            if (messageStatus == null) {
                return
            }
            // Values outside 0–3 leave the status views as they were.
            if (status != null) {
                when (status) {
                    0 -> {
                        loading?.visibility = View.VISIBLE
                        messageStatus!!.visibility = View.GONE
                    }
                    1 -> {
                        loading?.visibility = View.GONE
                        messageStatus!!.setImageResource(R.drawable.seldano_check)
                        messageStatus!!.visibility = View.VISIBLE
                    }
                    2 -> {
                        loading?.visibility = View.GONE
                        messageStatus!!.setImageResource(R.drawable.seldano_check_double)
                        // Delivered messages get a fixed grey tint, which status 3 later replaces
                        // with statusTint.
                        messageStatus!!.imageTintList =  ColorStateList.valueOf(Color.parseColor("#999999"))
                        messageStatus!!.visibility = View.VISIBLE
                    }
                    3 -> {
                        loading?.visibility = View.GONE
                        messageStatus!!.imageTintList = statusTint
                        messageStatus!!.setImageResource(R.drawable.seldano_check_double)
                        messageStatus!!.visibility = View.VISIBLE
                    }
                }
            } else {
                // A null status hides the icon but leaves the loader's visibility unchanged.
                messageStatus!!.visibility = View.GONE
            }
        }
    }

    interface OnActionListener {
        fun onAction()
    }
}
