/*
 * Watches a chat list's scrolling and asks for older messages when the first visible row comes
 * near the top. olderThreshold acts as a latch. It is set to threshold/4 when a load fires and
 * cleared once the user scrolls back past it, so a run of scroll events near the top starts only
 * one request. For example, with threshold 40 the quarter is 10: first visible 5 sets the latch to
 * 10 and loads, scrolling to 12 clears it, and coming back to 8 loads again.
 */
package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldano.chat.activities.ChatActivity;
import com.seldano.chat.domain.entities.Professional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ChatRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    @NotNull
    public LinearLayoutManager layoutManager;
    @Nullable
    public Integer olderThreshold;
    public int threshold;
    
    public ChatRecyclerViewScrollListener(@NotNull LinearLayoutManager layoutManager, int threshold) 
    {
        this.threshold = threshold;
        this.layoutManager = layoutManager;
    }
    
    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) 
    {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        LinearLayoutManager layoutManager = this.layoutManager;
        layoutManager.getChildCount();
        // A list holding fewer than threshold items never triggers a load, whatever the scroll
        // position.
        if (layoutManager.getItemCount() >= threshold) 
        {
            Integer currentOlderThreshold = olderThreshold;
            // Strictly greater: resting exactly at the latch value keeps it set.
            if (currentOlderThreshold != null && firstVisibleItemPosition > currentOlderThreshold) 
            {
                olderThreshold = null;
            }
            if (olderThreshold == null) 
            {
                int quarterThreshold = threshold / 4;
                if (firstVisibleItemPosition < quarterThreshold) {
                    olderThreshold = Integer.valueOf(quarterThreshold);
                    StringBuilder message = new StringBuilder().append("ChatRecyclerViewScrollListener.onScrolled() olderThreshold set to ");
                    message.append(olderThreshold).toString();
                    // Requests up to 100 messages for the current professional, anchored on the first message that has an id
                    ChatActivity.ChatScrollListener listener = (ChatActivity.ChatScrollListener) this;
                    int size = listener.this$0.messages.size();
                    // Walks the messages in list order and stops at the first one whose id is
                    // non-null while the professional id is also known. If none qualifies, no
                    // request is made and loadingOlderMessages is left unchanged, but the latch
                    // stays set.
                    for (int index = 0; index < size; index++) {
                        String id = listener.this$0.messages.get(index).getId();
                        Professional professional = listener.this$0.professional;
                        Integer professionalId;
                        if (professional != null) {
                            professionalId = ProfessionalExtensions.getProfessionalId(professional);
                        } else {
                            professionalId = null;
                        }
                        if (id != null && professionalId != null) {
                            MessagesLoader messagesLoader = listener.this$0.messagesLoader;
                            if (messagesLoader != null) {
                                messagesLoader.loadMessages(professionalId.intValue(), 100, id, 1);
                            }
                            // The flag is set even when messagesLoader is null and no request went
                            // out.
                            listener.this$0.loadingOlderMessages = true;
                            return;
                        }
                    }
                }
            }
        }
    }
}
