package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ChatKit library fork (not served): the message list's adapter. Index 0 holds
 * the newest message (MessagesList lays out in reverse). A message whose user id equals senderId
 * is outcoming. Each item is the layout MessageHolders picks, under a date header shown above the
 * oldest message of each day. Views are found in the app's layouts by id name: messageText (the
 * text), messageTime (HH:mm), image (loaded with the ImageLoader from getImageUrl()) and
 * messageTitle (the transaction name); a layout may leave any of them out.
 */
public class MessagesListAdapter<MESSAGE extends IMessage>
        extends RecyclerView.Adapter<MessagesListAdapter.Holder> {

    /** Fewer items than this between the last visible one and the oldest asks for more. */
    private static final int LOAD_MORE_THRESHOLD = 5;

    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    private final List<MESSAGE> items = new ArrayList<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private OnMessageClickListener<MESSAGE> onMessageClickListener;
    private OnLoadMoreListener loadMoreListener;
    private DateFormatter.Formatter dateHeadersFormatter;
    private RecyclerView recyclerView;
    private int loadMorePage;
    private int loadMoreRequestedAt;

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    public void setOnMessageClickListener(OnMessageClickListener<MESSAGE> listener) {
        onMessageClickListener = listener;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setDateHeadersFormatter(DateFormatter.Formatter formatter) {
        dateHeadersFormatter = formatter;
    }

    /** Adds the newest message; with scroll the list moves to it. */
    public void addToStart(MESSAGE message, boolean scroll) {
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /** Appends older messages, given newest first (or oldest first with reverse). */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        List<MESSAGE> older = new ArrayList<>(messages);
        if (reverse) {
            Collections.reverse(older);
        }
        items.addAll(older);
        notifyDataSetChanged();
    }

    /** Removes the message with the same id. */
    public void delete(MESSAGE message) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() != null && items.get(i).getId().equals(message.getId())) {
                items.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The view type is the layout resource itself. */
    @Override
    public int getItemViewType(int position) {
        MESSAGE message = items.get(position);
        boolean outcoming = senderId != null && message.getUser() != null
                && senderId.equals(message.getUser().getId());
        return holders.getLayout(message, outcoming);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int layout) {
        Context context = parent.getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, padding);
        item.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        item.addView(LayoutInflater.from(context).inflate(layout, item, false));
        return new Holder(item, header);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MESSAGE message = items.get(position);
        boolean firstOfDay = position == items.size() - 1
                || !DateFormatter.isSameDay(message.getCreatedAt(), items.get(position + 1).getCreatedAt());
        holder.header.setVisibility(firstOfDay && message.getCreatedAt() != null ? View.VISIBLE : View.GONE);
        if (firstOfDay) {
            holder.header.setText(dateHeadersFormatter != null
                    ? dateHeadersFormatter.format(message.getCreatedAt())
                    : DateFormatter.format(message.getCreatedAt(),
                            DateFormatter.Template.STRING_DAY_MONTH_YEAR));
        }
        TextView text = find(holder.itemView, "messageText");
        if (text != null) {
            text.setText(message.getText());
        }
        TextView time = find(holder.itemView, "messageTime");
        if (time != null) {
            time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
        }
        TextView title = find(holder.itemView, "messageTitle");
        if (title != null && message instanceof MessageContentType.Transaction) {
            title.setText(((MessageContentType.Transaction) message).getTransactionName());
        }
        ImageView image = find(holder.itemView, "image");
        if (image != null && imageLoader != null && message instanceof MessageContentType.Image
                && ((MessageContentType.Image) message).getImageUrl() != null) {
            imageLoader.loadImage(image, ((MessageContentType.Image) message).getImageUrl());
        }
        holder.itemView.setOnClickListener(v -> {
            if (onMessageClickListener != null) {
                onMessageClickListener.onMessageClick(message);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Called by MessagesList as it scrolls: near the oldest item, asks the listener once for the
     * next page, and again only after the list has grown.
     */
    void onScrolledTo(int lastVisiblePosition) {
        int total = items.size();
        if (loadMoreListener != null && total > loadMoreRequestedAt
                && lastVisiblePosition >= total - 1 - LOAD_MORE_THRESHOLD) {
            loadMoreRequestedAt = total;
            loadMoreListener.onLoadMore(++loadMorePage, total);
        }
    }

    /** A view of the app's item layout, by its id name; null when the layout has none. */
    @SuppressWarnings("unchecked")
    private <T extends View> T find(View item, String idName) {
        Integer id = ids.get(idName);
        if (id == null) {
            Context context = item.getContext();
            id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
            ids.put(idName, id);
        }
        return id == 0 ? null : (T) item.findViewById(id);
    }

    /** An item: the date header above the inflated message layout. */
    public static class Holder extends RecyclerView.ViewHolder {
        final TextView header;

        Holder(View itemView, TextView header) {
            super(itemView);
            this.header = header;
        }
    }

    public interface OnMessageClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }
}
