/*
 * Shows one guest chat room and keeps it in step with a GarneVanClient connection. When the socket
 * connects, the activity logs in with a stored token and asks the room for history in pages of 20
 * messages. Each page is written to the local chat store, and the chatkit list is then rebuilt
 * from that store, so after a load the list mirrors the store. Outgoing text, receipts and
 * references go out over the socket when it is CONNECTED; the acked copy is stored as DELIVERED
 * and added to the list. A send made offline is stored and shown as NOT_DELIVERED, and tapping it
 * resends it. Intent extras held in bundleRef are acted on after the first history page, to send a
 * receipt or show a reference banner; a one-second watchdog and delayed reconnects keep the
 * connection up, and chatRoom, api, lastTimestamp, bundleRef and the reference fields are the
 * state these paths share.
 */
package com.calrolia.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrolia.mobile.R;
import com.calrolia.mobile.callback.ChatCallback;
import com.calrolia.mobile.data.model.Message;
import com.calrolia.mobile.data.model.User;
import com.calrolia.mobile.data.source.local.entitymanager.ChatEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelDiningEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelExperienceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelSpaEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RoomServiceEntityManager;
import com.calrolia.mobile.data.source.local.generated.ChatMessage;
import com.calrolia.mobile.data.source.local.generated.ChatSender;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.Qlogger;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.RoundedTransformation;
import com.garnevan.common.GarneVanException;
import com.garnevan.common.network.Socket;
import com.garnevan.common.utils.Utils;
import com.garnevan.core.ChatRoom;
import com.garnevan.core.GarneVanClient;
import com.garnevan.core.callback.HistoryCallback;
import com.garnevan.core.callback.LoginCallback;
import com.garnevan.core.callback.MessageCallback;
import com.garnevan.core.model.Token;
import com.squareup.picasso.Picasso;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own listener for chatkit (message clicks, selection, load-more, input submit
 * and date headers) and for room message events through MessageCallback.MessageListener. It is
 * also its own ChatCallback.LocalDataCallback: its onSaveHistoryFinished and onLoadMoreFinished
 * are where the list is rebuilt after a history batch is stored. The connection callbacks
 * onConnect, onDisconnect and onConnectError are overridden here too and drive the whole login,
 * history and reconnect cycle.
 */
public class ChatActivity extends BaseActivity implements MessagesListAdapter.OnMessageClickListener<Message>,
        MessagesListAdapter.SelectionListener, MessagesListAdapter.OnLoadMoreListener,
        MessageCallback.MessageListener, MessageInput.InputListener, DateFormatter.Formatter, ChatCallback.LocalDataCallback {

    /**
     * Upper bound for paging. onLoadMore asks for older history only while chatkit's reported item
     * total is below this value. Example: with 1999 items shown, one more page of 20 is requested;
     * with 2000 or more items, scrolling up fetches nothing further.
     */
    private static final int TOTAL_MESSAGES_COUNT = 2000;
    protected final String senderId = "0";

    private Toolbar toolbar;
    /**
     * Language code sent with every message, receipt and reference. It starts as "en", and
     * onCreate replaces it with the "language_code" preference, which also falls back to "en" when
     * unset.
     */
    private String lang = "en";
    protected ImageLoader imageLoader;
    /**
     * Created once by initAdapter. Every path that changes the visible list goes through this
     * adapter: updateMessage, both onMessageLocal variants and the delete in onMessageClick. Each
     * of them does so on the UI thread.
     */
    protected MessagesListAdapter<Message> messagesAdapter;

    private MessageInput messageInput;
    private MessagesList messagesList;

    /**
     * Reference details copied out of the intent extras by sendReceiptFirstTime() or
     * onSaveHistoryFinished. They outlive the banner: onSubmit reads the transaction id, name and
     * type (and, when offline, the guest and location fields) to send or store a reference.
     * gotoMain reads msgType to choose where back navigation goes. All of them stay null when no
     * extras were read.
     */
    private String transactionId;
    private String transactionType;
    private String guestName;
    private String guestEmail;
    private String propertyLocation;
    private String propertyLocationId;
    private String roomNumber;
    private String msgType;
    private String transactionName;

    /**
     * Client returned by initChat in onCreate. Every send checks
     * api.getWebsocketImpl().getSocket().getState() for CONNECTED, and mStatusChecker reads the
     * same state every second. It must therefore be set before startRepeatingTask runs.
     */
    private GarneVanClient api;
    /**
     * Room handle. It is null until onConnect looks it up by the "room_id" preference, and it is
     * reassigned on every onConnect. Each send and the load-more request check it for null first.
     */
    private ChatRoom chatRoom;

    /**
     * Anchor passed to getChatHistory. onConnect sets it to the device time plus one day. Each
     * non-empty history page moves it to the timestamp of that page's last element, and onLoadMore
     * uses it for the next request. Example: if the page's last element has timestamp 5000,
     * lastTimestamp becomes new Date(5000).
     */
    private Date lastTimestamp;

    /**
     * Status strings written into stored rows and chatkit messages. Rows taken from the server are
     * always DELIVERED; rows made by onMessageLocal(String, ...) are NOT_DELIVERED. onMessageClick
     * compares against NOT_DELIVERED, ignoring case, to choose between resending a bubble and
     * opening a detail screen.
     */
    public static final String DELIVERED = "delivered";
    public static final String NOT_DELIVERED = "not_delivered";

    /**
     * Main-looper handler for the 2000 ms reconnect delays posted by onDisconnect and
     * onConnectError. onDestroy removes every pending post on it.
     */
    Handler handler;

    /**
     * Reference banner views. Whether layoutRef is visible decides whether onSubmit sends a
     * reference or plain text.
     */
    private TextView txtRefTitle, txtRefType;
    private ImageView icReference;
    private RelativeLayout layoutRef;

    /**
     * Intent extras taken in onCreate. The field is null when the activity was started without
     * extras; in that case no receipt is sent and no banner is shown. It is read only by
     * sendReceiptFirstTime() and onSaveHistoryFinished.
     */
    Bundle bundleRef;
    /**
     * Set to true just before sendReceipt sends over a connected socket, and reset to false at the
     * start of every onConnect. onSaveHistoryFinished sends a MESSAGE_RECEIPT only while it is
     * false. The first-time and text-receipt senders never change it.
     */
    private boolean receiptFinished;

    /**
     * Separate handler used only by mStatusChecker, so that stopRepeatingTask can remove just that
     * runnable. handler is cleared on its own in onDestroy.
     */
    private Handler mHandler;
    /**
     * Delay between two watchdog checks, in milliseconds.
     */
    private int mInterval = 1000; // 1 second
    /**
     * Connection watchdog. When the socket is DISCONNECTED or DISCONNECTING it calls initChat
     * again. It reposts itself on mHandler from the finally block, so the loop keeps running until
     * stopRepeatingTask removes the pending post. If the state check throws, the exception still
     * leaves run() after the repost.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // Only these two states trigger initChat; any other socket state is left alone
                // until the next check one mInterval later.
                if ((api.getWebsocketImpl().getSocket().getState() == Socket.State.DISCONNECTED ||
                        api.getWebsocketImpl().getSocket().getState() == Socket.State.DISCONNECTING)) {
                    initChat();
                }
            } finally {
                // reschedule even if the check throws
                mHandler.postDelayed(mStatusChecker, mInterval);
            }
        }
    };

    /**
     * Runs the first check immediately on the calling thread, after which the runnable keeps
     * itself going. Each further call would start another chain; stopRepeatingTask removes every
     * pending post of the runnable and so ends all chains at once.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    /**
     * Called from onDestroy. Without it the watchdog would keep reposting and calling initChat
     * after the activity is gone.
     */
    void stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);

        // getExtras() returns null when the intent carries no extras; every later reader of
        // bundleRef checks for that.
        bundleRef = getIntent().getExtras();

        // chatRoom stays null until onConnect runs. Until then onSubmit stores offline copies and
        // onLoadMore does nothing.
        this.api = initChat();

        // The toolbar text and the up arrow are set only when setSupportActionBar above has
        // produced an action bar.
        if(getSupportActionBar() != null) {
            TextView tvToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            TextView tvToolbarTitleLocation = toolbar.findViewById(R.id.toolbar_location);
            // Current location id from preferences, "1" when unset. When no Location row matches
            // it, the location line under the title is hidden instead of showing stale text.
            String currentLocationId = SharedPref.read("location_id", "1");
            Location location = LocationEntityManager.getInstance(this).getLocationById(currentLocationId);
            if(location != null){
                MatomoHelper.init(this).mainChatPage(location.getName());
                tvToolbarTitleLocation.setVisibility(View.VISIBLE);
                tvToolbarTitleLocation.setText(location.getName());
            }else {
                tvToolbarTitleLocation.setVisibility(View.GONE);
            }
            // The title comes from a string resource and is placed in the custom toolbar TextView.
            tvToolbarTitle.setText(R.string.chat_room_title);
            // The built-in title is turned off so that only the custom toolbar views show. The up
            // arrow uses a custom drawable and arrives as android.R.id.home in
            // onOptionsItemSelected.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // Image loader that chatkit uses for message images. Picasso loads the URL and rounds it
        // with a RoundedTransformation sized from 15 dp converted to pixels. fit().centerCrop()
        // then scales the image to fill the target view.
        this.imageLoader = (imageView, url) -> Picasso.get().load(url)
                .transform(new RoundedTransformation(AppUtils.dpToPixels(15.0F), 0, true, false))
                .fit().centerCrop().into(imageView);
        // Read after initChat but before any input can be submitted, since the input listener is
        // attached further down.
        lang = SharedPref.read("language_code", "en");

        handler = new Handler(Looper.getMainLooper());
        messageInput = findViewById(R.id.input);
        messagesList = findViewById(R.id.messagesList);

        txtRefTitle = findViewById(R.id.txt_ref_title);
        txtRefType = findViewById(R.id.txt_ref_type);
        icReference = findViewById(R.id.ic_reference);
        layoutRef = findViewById(R.id.layout_reference);
        // The banner starts hidden. Only showLayoutRef makes it visible, and hideLayoutRef hides
        // it again once a reference is sent.
        layoutRef.setVisibility(View.GONE);

        initChatView();

        // The stored chat badge is cleared first. updateBadgeCounter then broadcasts
        // Constants.HANDLE_NOTIF locally, so any receiver registered for that action hears of the
        // change.
        SharedPref.clearBadgeChat();
        updateBadgeCounter(this, true);

        // Created just before the first check, because mStatusChecker posts its next run to
        // mHandler.
        mHandler = new Handler(Looper.getMainLooper());
        startRepeatingTask();

    }

    /**
     * Sends a local broadcast through LocalBroadcastManager with action Constants.HANDLE_NOTIF and
     * no extras.
     */
    private static void updateBadgeCounter(Context context, boolean force) {
        Intent intent = new Intent(Constants.HANDLE_NOTIF);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void initChatView() {
        // Registers this activity so that onSubmit receives the text when the send button is
        // pressed.
        messageInput.setInputListener(this);
        messageInput.getInputEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initAdapter();
    }

    /**
     * Sends a receipt for a finished order or booking. The image depends on the type: the four
     * room-service kinds use the thumbnail of their RoomService row, looked up by type key, and
     * dining, spa and activity reservations look up the item by itemId. Any other type sends with
     * a null image. Connected: receiptFinished is set and the acked copy is added through
     * onMessageLocal(Message), while errors are ignored. Offline: a NOT_DELIVERED receipt is
     * stored and shown, which sendReceiptFromLocal resends when it is tapped.
     */
    private void sendReceipt(String transactionId, String transactionType, String itemId,
                             String guestName, String guestEmail, String propertyLocation,
                             String propertyLocationId, String locationId, String roomNumber) {

        // Nothing is sent or stored when chatRoom or transactionType is null. The type check also
        // keeps the switch from throwing, since a switch on a null String raises
        // NullPointerException.
        if (chatRoom != null && transactionType != null) {

            // Stays null for any type not named in the switch below.
            String image = null;

            switch (transactionType) {
                case "in-room-dining":
                    RoomService inroomDining = RoomServiceEntityManager.getInstance(this)
                            .getRoomServiceByKey(transactionType);
                    image = inroomDining.getThumbnail();
                    break;
                case "laundry":
                    RoomService laundry = RoomServiceEntityManager.getInstance(this)
                            .getRoomServiceByKey(transactionType);
                    image = laundry.getThumbnail();
                    break;
                case "housekeeping":
                    RoomService housekeeping = RoomServiceEntityManager.getInstance(this)
                            .getRoomServiceByKey(transactionType);
                    image = housekeeping.getThumbnail();
                    break;
                case "car-rental":
                    RoomService car = RoomServiceEntityManager.getInstance(this)
                            .getRoomServiceByKey(transactionType);
                    image = car.getThumbnail();
                    break;
                case "dining-reservation":
                    // Reservation receipts look up the item by itemId from the extras rather than
                    // by type. Activity items are looked up within the "activities" category.
                    image = HotelDiningEntityManager.getInstance(this).getDiningById(itemId).getImage_url();
                    break;
                case "spa-reservation":
                    image = HotelSpaEntityManager.getInstance(this).getSpaById(itemId).getImage_url();
                    break;
                case "activity-reservation":
                    image = HotelExperienceEntityManager.getInstance(this).getExperienceById(itemId, "activities").getThumbnail();
                    break;
            }

            // chatRoom is already non-null from the outer check, so the socket state alone chooses
            // between sending now and storing an offline copy.
            if (chatRoom != null &&
                    api.getWebsocketImpl().getSocket().getState() == Socket.State.CONNECTED) {

                // Set before the send and before any ack, so a send that later fails still counts
                // as finished in onSaveHistoryFinished.
                receiptFinished = true;
                chatRoom.sendReceipt(transactionId, transactionType, guestName, guestEmail, propertyLocation,
                        propertyLocationId, locationId, roomNumber, image, lang, new MessageCallback.MessageAckCallback() {
                            @Override
                            public void onError(GarneVanException error) {

                            }

                            @Override
                            public void onMessageAck(com.garnevan.core.model.Message message) {
                                ChatActivity.this.onMessageLocal(message);
                            }
                        });

            } else {

                // The transaction id is passed both as the text and as the transaction id.
                // onMessageLocal(String, ...) then shows a receipt bubble whose text is that id,
                // together with the image found above.
                onMessageLocal(transactionId, transactionId, null, transactionType, guestName,
                        guestEmail, propertyLocation, propertyLocationId, roomNumber, image,
                        com.garnevan.core.model.Message.MessageType.MESSAGE_RECEIPT);
            }

        }
    }

    /**
     * Same image lookup and send as sendReceipt, used when the room has no history yet. On ack
     * the receipt is added to the list, as in sendReceipt; receiptFinished is left unchanged. When
     * the socket is not CONNECTED the receipt is neither sent nor stored.
     */
    private void sendReceiptFirstTime(String transactionId, String transactionType, String itemId,
                                      String guestName, String guestEmail, String propertyLocation,
                                      String propertyLocationId, String locationId, String roomNumber) {

        if (chatRoom != null && transactionType != null) {
            String image = null;

            // Same type-to-image table as sendReceipt: room-service kinds by key, reservations by
            // itemId, and null for anything else.
            switch (transactionType) {
                case "in-room-dining":
                    RoomService inroomDining = RoomServiceEntityManager.getInstance(this)
                            .getRoomServiceByKey(transactionType);
                    image = inroomDining.getThumbnail();
                    break;
                case "laundry":
                    RoomService laundry = RoomServiceEntityManager.getInstance(this)
                            .getRoomServiceByKey(transactionType);
                    image = laundry.getThumbnail();
                    break;
                case "housekeeping":
                    RoomService housekeeping = RoomServiceEntityManager.getInstance(this)
                            .getRoomServiceByKey(transactionType);
                    image = housekeeping.getThumbnail();
                    break;
                case "car-rental":
                    RoomService car = RoomServiceEntityManager.getInstance(this)
                            .getRoomServiceByKey(transactionType);
                    image = car.getThumbnail();
                    break;
                case "dining-reservation":
                    image = HotelDiningEntityManager.getInstance(this).getDiningById(itemId).getImage_url();
                    break;
                case "spa-reservation":
                    image = HotelSpaEntityManager.getInstance(this).getSpaById(itemId).getImage_url();
                    break;
                case "activity-reservation":
                    image = HotelExperienceEntityManager.getInstance(this).getExperienceById(itemId, "activities").getThumbnail();
                    break;
            }

            // There is no offline branch here, as the method comment says, so receiptFinished and
            // the list stay as they were.
            if (chatRoom != null &&
                    api.getWebsocketImpl().getSocket().getState() == Socket.State.CONNECTED) {

                chatRoom.sendReceipt(transactionId, transactionType, guestName, guestEmail, propertyLocation,
                        propertyLocationId, locationId, roomNumber, image, lang, new MessageCallback.MessageAckCallback() {
                            @Override
                            public void onError(GarneVanException error) {

                            }

                            @Override
                            public void onMessageAck(com.garnevan.core.model.Message message) {
                                ChatActivity.this.onMessageLocal(message);
                            }
                        });

            }
        }
    }

    /**
     * Sends a free-text receipt. Connected: the text, locationId, transaction id, type, image and
     * lang go through chatRoom.sendTextReceipt, and the ack is added to the list; errors are
     * ignored. Offline: a NOT_DELIVERED MESSAGE_TEXT_RECEIPT with the text and the image is
     * stored, while its guest and location fields are left null. Unlike sendReceipt, it does not
     * set receiptFinished.
     */
    private void sendTextReceipt(String transactionId, String transactionType, String itemId,
                                 String textMessage, String locationId) {
        // As in sendReceipt, the type check is what keeps the switch below from throwing on null.
        if (chatRoom != null && transactionType != null) {

            String image = null;

            // Only housekeeping and car-rental get a thumbnail, from their RoomService row.
            // "the_boat", "daily_boat_trip", "life_on_board" and any other type go out with a null
            // image.
            switch (transactionType) {
                case "housekeeping":
                    RoomService housekeeping = RoomServiceEntityManager.getInstance(this)
                            .getRoomServiceByKey(transactionType);
                    image = housekeeping.getThumbnail();
                    break;
                case "car-rental":
                    RoomService car = RoomServiceEntityManager.getInstance(this)
                            .getRoomServiceByKey(transactionType);
                    image = car.getThumbnail();
                    break;
                case "the_boat":
                    break;
                case "daily_boat_trip":
                    break;
                case "life_on_board":
                    break;
            }

            // The socket state decides between sending now and keeping an offline copy.
            if (chatRoom != null &&
                    api.getWebsocketImpl().getSocket().getState() == Socket.State.CONNECTED) {

                chatRoom.sendTextReceipt(textMessage, locationId, transactionId, transactionType, image,
                        lang, new MessageCallback.MessageAckCallback() {
                            @Override
                            public void onError(GarneVanException error) {

                            }

                            @Override
                            public void onMessageAck(com.garnevan.core.model.Message message) {

                                ChatActivity.this.onMessageLocal(message);
                            }
                        });

            } else {

                // The text becomes the bubble text, and transactionName and the guest and location
                // fields are stored as null.
                onMessageLocal(textMessage, transactionId, null, transactionType, null,
                        null, null, null, null, image,
                        com.garnevan.core.model.Message.MessageType.MESSAGE_TEXT_RECEIPT);
            }

        }
    }

    /**
     * Same as sendTextReceipt, for a room with no history yet. On ack the text receipt is added to
     * the list, as in sendTextReceipt; nothing is stored when offline.
     */
    private void sendTextReceiptFirstTime(String transactionId, String transactionType, String itemId,
                                          String textMessage, String locationId) {
        if (chatRoom != null && transactionType != null) {
            String image = null;

            // Same image table as sendTextReceipt: a thumbnail for housekeeping and car-rental
            // only.
            switch (transactionType) {
                case "housekeeping":
                    RoomService housekeeping = RoomServiceEntityManager.getInstance(this)
                            .getRoomServiceByKey(transactionType);
                    image = housekeeping.getThumbnail();
                    break;
                case "car-rental":
                    RoomService car = RoomServiceEntityManager.getInstance(this)
                            .getRoomServiceByKey(transactionType);
                    image = car.getThumbnail();
                    break;
                case "the_boat":
                    break;
                case "daily_boat_trip":
                    break;
                case "life_on_board":
                    break;
            }

            if (chatRoom != null &&
                    api.getWebsocketImpl().getSocket().getState() == Socket.State.CONNECTED) {

                chatRoom.sendTextReceipt(textMessage, locationId, transactionId, transactionType, image,
                        lang, new MessageCallback.MessageAckCallback() {
                            @Override
                            public void onError(GarneVanException error) {

                            }

                            @Override
                            public void onMessageAck(com.garnevan.core.model.Message message) {
                                ChatActivity.this.onMessageLocal(message);
                            }
                        });

            }

        }
    }

    /**
     * Resend path for an undelivered receipt that was tapped. The image URL comes from the stored
     * message rather than a fresh lookup, and there is no transactionType check because nothing
     * here switches on it.
     */
    private void sendReceiptFromLocal(String transactionId, String transactionType, String imageUrl,
                                      String guestName, String guestEmail, String propertyLocation,
                                      String propertyLocationId, String locationId, String roomNumber) {

        // Unlike sendReceipt, a connected send here leaves receiptFinished unchanged.
        if (chatRoom != null &&
                api.getWebsocketImpl().getSocket().getState() == Socket.State.CONNECTED) {

            chatRoom.sendReceipt(transactionId, transactionType, guestName, guestEmail, propertyLocation,
                    propertyLocationId, locationId, roomNumber, imageUrl, lang, new MessageCallback.MessageAckCallback() {
                        @Override
                        public void onError(GarneVanException error) {

                        }

                        @Override
                        public void onMessageAck(com.garnevan.core.model.Message message) {
                            ChatActivity.this.onMessageLocal(message);
                        }
                    });

        } else {

            // onMessageClick has already deleted the old copy, so the offline case stores a new
            // NOT_DELIVERED copy with a new id.
            onMessageLocal(transactionId, transactionId, null, transactionType, guestName,
                    guestEmail, propertyLocation, propertyLocationId, roomNumber, imageUrl,
                    com.garnevan.core.model.Message.MessageType.MESSAGE_RECEIPT);

        }
    }

    /**
     * Resends a stored text receipt. On ack the acked copy is added to the list. When offline, a new
     * NOT_DELIVERED copy is stored.
     */
    private void sendTextReceiptFromLocal(String textMessage, String locationId, String transactionId,
                                          String transactionType, String imageUrl) {
        if (chatRoom != null &&
                api.getWebsocketImpl().getSocket().getState() == Socket.State.CONNECTED) {

            chatRoom.sendTextReceipt(textMessage, locationId, transactionId, transactionType, imageUrl,
                    lang, new MessageCallback.MessageAckCallback() {
                        @Override
                        public void onError(GarneVanException error) {

                        }

                        @Override
                        public void onMessageAck(com.garnevan.core.model.Message message) {
                            ChatActivity.this.onMessageLocal(message);
                        }
                    });

        } else {

            onMessageLocal(textMessage, transactionId, null, transactionType, null,
                    null, null, null, null, imageUrl,
                    com.garnevan.core.model.Message.MessageType.MESSAGE_TEXT_RECEIPT);
        }
    }

    /**
     * Resends a stored reference. Once it goes out over a connected socket, the banner is hidden,
     * because the reference is no longer waiting for a message. On ack the acked copy is added.
     */
    private void sendReferenceFromLocal(String textMessage, String transactionId,
                                        String transactionName, String transactionType) {
        if (chatRoom != null &&
                api.getWebsocketImpl().getSocket().getState() == Socket.State.CONNECTED) {

            chatRoom.sendReference(textMessage, transactionId, transactionName, transactionType,
                    lang, new MessageCallback.MessageAckCallback() {
                        @Override
                        public void onError(GarneVanException error) {

                        }

                        @Override
                        public void onMessageAck(com.garnevan.core.model.Message message) {
                            ChatActivity.this.onMessageLocal(message);
                        }
                    });
            hideLayoutRef();

        } else {

            // Offline, only the text and the transaction id, name and type are kept. The guest and
            // location fields of the new copy are null, and the banner is left as it was.
            onMessageLocal(textMessage, transactionId, transactionName, transactionType, null,
                    null, null, null, null, null,
                    com.garnevan.core.model.Message.MessageType.MESSAGE_REFERENCE);
        }
    }

    /**
     * Builds the chatkit adapter with custom layouts for text, image, reference and text-receipt
     * bubbles, each with an incoming and an outgoing variant. The null check stops the adapter and
     * its listeners from being replaced if this runs again.
     */
    private void initAdapter() {
        MessageHolders holdersConfig = new MessageHolders()
                .setIncomingTextLayout(R.layout.item_custom_incoming_text_message)
                .setOutcomingTextLayout(R.layout.item_custom_outcoming_text_message)
                .setIncomingImageLayout(R.layout.item_custom_incoming_image_message)
                .setOutcomingImageLayout(R.layout.item_custom_outcoming_image_message)
                .setIncomingReferenceLayout(R.layout.item_custom_incoming_reference_message)
                .setOutcomingReferenceLayout(R.layout.item_custom_outcoming_reference_message)
                .setIncomingTextReceiptLayout(R.layout.item_custom_incoming_text_receipt_message)
                .setOutcomingTextReceiptLayout(R.layout.item_custom_outcoming_text_receipt_message);
        // The adapter's sender id is the "user_id" preference. onMessageLocal(String, ...) writes
        // the same id as the sender of offline copies, so chatkit shows those copies as outgoing.
        String userId = SharedPref.read("user_id", null);
         if (messagesAdapter == null) {
            messagesAdapter = new MessagesListAdapter<>(userId, holdersConfig, imageLoader);
            messagesAdapter.setOnMessageClickListener(this);
            messagesAdapter.setLoadMoreListener(this);
            // This activity's format() supplies the date header text.
            messagesAdapter.setDateHeadersFormatter(this);
            messagesList.setAdapter(messagesAdapter);
        }
    }

    /**
     * Handles the first history page that onConnect requests. A non-empty page is mapped to
     * ChatMessage and ChatSender records with status DELIVERED and written to the store. The list
     * itself is rebuilt from the store afterwards, in onSaveHistoryFinished.
     */
    public void onLoadHistory(List<com.garnevan.core.model.Message> messageList, int totalCount) {

        // An empty page means the room has no history; see the else branch.
        if (messageList.size() > 0) {

            // get list of message and store to local database chat
            ArrayList<ChatMessage> messages = new ArrayList<>();
            ArrayList<ChatSender> senders = new ArrayList<>();

            // Unboxed into a Date, this value is the anchor that the next onLoadMore request
            // starts from.
            Long lastMsgTime = messageList.get(messageList.size() - 1).timestamp();
            lastTimestamp = new Date(lastMsgTime);

            for (com.garnevan.core.model.Message message : messageList) {

                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setMessage_id(message.id());
                chatMessage.setRid(message.roomId());
                chatMessage.setMsg(message.message());

                chatMessage.setTransaction_id(message.transactionId());
                chatMessage.setTransaction_name(message.transactionName());
                chatMessage.setTransaction_type(message.transactionType());
                chatMessage.setGuest_name(message.guestName());
                chatMessage.setGuest_email(message.guestEmail());
                chatMessage.setProperty_location(message.propertyLocation());
                chatMessage.setProperty_location_id(message.propertyLocationId());
                chatMessage.setRoom_number(message.roomNumber());
                chatMessage.setImage_url(message.imageUrl());

                chatMessage.setTimestamp(message.timestamp());
                // Every row from history is marked DELIVERED, including the guest's own earlier
                // messages, so none of them offers a resend on tap.
                chatMessage.setStatus(DELIVERED);
                chatMessage.setUpdated_at(message.updatedAt());

                // These type names are the strings onLoadHistoryFromLocal switches on. A server
                // type outside these four leaves the type null, and onLoadHistoryFromLocal skips
                // rows without a type, so such messages are stored but never shown.
                switch (message.getMsgType()) {

                    case TEXT:
                        chatMessage.setType("TEXT");
                        break;
                    case MESSAGE_RECEIPT:
                        chatMessage.setType("MESSAGE_RECEIPT");
                        break;
                    case MESSAGE_REFERENCE:
                        chatMessage.setType("MESSAGE_REFERENCE");
                        break;
                    case MESSAGE_TEXT_RECEIPT:
                        chatMessage.setType("MESSAGE_TEXT_RECEIPT");
                        break;
                    default:
                        break;
                }

                // Each message also yields a ChatSender row, so a sender who wrote several
                // messages in the page appears several times in the sender batch.
                chatMessage.setSender_id(message.sender().id());

                messages.add(chatMessage);

                ChatSender sender = new ChatSender();
                sender.setSender_id(message.sender().id());
                sender.setSender_username(message.sender().username());

                senders.add(sender);

            }

            // This activity is passed as the ChatCallback.LocalDataCallback for the batch. Its
            // onSaveHistoryFinished rebuilds the list and then acts on bundleRef. The senders are
            // written by the next call.
            ChatEntityManager.getInstance(this).insertOrReplaceMessageInTx(messages, this);

            ChatEntityManager.getInstance(this).insertOrReplaceSenderInTx(senders);

        } else {

            // No rows were stored on this path, so the intent extras are handled here rather than
            // in onSaveHistoryFinished.
            sendReceiptFirstTime();

        }

    }

    /**
     * Load-more counterpart of onLoadHistory. The mapping is the same, but the batch is stored
     * through the load-more insert, and the anchor moves one page further back each time. An empty
     * page (no older messages) changes nothing.
     */
    public void onLoadHistoryLoadMore(List<com.garnevan.core.model.Message> messageList, int totalCount) {
        // Returning early leaves lastTimestamp unchanged, so the next onLoadMore passes the same
        // anchor again.
        if (messageList.isEmpty()) {
            return;
        }

        // get list of message and store to local database chat
        ArrayList<ChatMessage> messages = new ArrayList<>();
        ArrayList<ChatSender> senders = new ArrayList<>();

        // The anchor moves to this page's last element, as it does in onLoadHistory.
        Long lastMsgTime = messageList.get(messageList.size() - 1).timestamp();
        lastTimestamp = new Date(lastMsgTime);

        for (com.garnevan.core.model.Message message : messageList) {

            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setMessage_id(message.id());
            chatMessage.setRid(message.roomId());
            chatMessage.setMsg(message.message());

            chatMessage.setTransaction_id(message.transactionId());
            chatMessage.setTransaction_name(message.transactionName());
            chatMessage.setTransaction_type(message.transactionType());
            chatMessage.setGuest_name(message.guestName());
            chatMessage.setGuest_email(message.guestEmail());
            chatMessage.setProperty_location(message.propertyLocation());
            chatMessage.setProperty_location_id(message.propertyLocationId());
            chatMessage.setRoom_number(message.roomNumber());
            chatMessage.setImage_url(message.imageUrl());

            chatMessage.setTimestamp(message.timestamp());
            chatMessage.setStatus(DELIVERED);
            chatMessage.setUpdated_at(message.updatedAt());

            switch (message.getMsgType()) {

                case TEXT:
                    chatMessage.setType("TEXT");
                    break;
                case MESSAGE_RECEIPT:
                    chatMessage.setType("MESSAGE_RECEIPT");
                    break;
                case MESSAGE_REFERENCE:
                    chatMessage.setType("MESSAGE_REFERENCE");
                    break;
                case MESSAGE_TEXT_RECEIPT:
                    chatMessage.setType("MESSAGE_TEXT_RECEIPT");
                    break;
                default:
                    break;
            }

            chatMessage.setSender_id(message.sender().id());

            messages.add(chatMessage);

            ChatSender sender = new ChatSender();
            sender.setSender_id(message.sender().id());
            sender.setSender_username(message.sender().username());

            senders.add(sender);

        }

        // This activity's onLoadMoreFinished then rebuilds the whole list from the store,
        // including the older page.
        ChatEntityManager.getInstance(this).insertOrReplaceMessageInTxLoadMore(messages, this);
        ChatEntityManager.getInstance(this).insertOrReplaceSenderInTx(senders);

    }

    /**
     * Rebuilds the chatkit list from every stored row. TEXT rows show their text; receipts show
     * their transaction id as text. References and text receipts show their text, and a
     * Transaction from createTransactionMessageFromLocal is attached when one is built. An empty
     * store leaves the current list untouched, because updateMessage is called only when rows
     * exist.
     */
    public void onLoadHistoryFromLocal() {

        // get data from local Database chat
        ArrayList<ChatMessage> chatMessages = ChatEntityManager.getInstance(this).getChatMessage();

        // getChatMessage may return null or an empty list, and both skip the rebuild.
        if (chatMessages != null && chatMessages.size() > 0) {

            ArrayList<Message> messageArrayList = new ArrayList<>();
            // get message and sender
            for (ChatMessage chatMessage : chatMessages) {

                // One sender lookup per row, matched by the row's sender id.
                ChatSender chatSender = ChatEntityManager.getInstance(this)
                        .getChatSenderById(chatMessage.getSender_id());

                // Both checks are needed. A row with no sender row has nothing to build the User
                // from, and a null type cannot be switched on without a NullPointerException.
                if (chatSender != null && chatMessage.getType() != null) {

                    switch (chatMessage.getType()) {

                        case "TEXT":
                            // The User gets the sender's stored id and username, so a row written
                            // offline shows the user id as its name.
                            Message messageText = new Message(chatMessage.getMessage_id(),
                                    new User(chatSender.getSender_id(), chatSender.getSender_username(),
                                            null, true), chatMessage.getMsg(),
                                    new Date(chatMessage.getTimestamp()), chatMessage.getStatus());

                            messageArrayList.add(messageText);
                            break;
                        case "MESSAGE_RECEIPT":
                            // A receipt's text is its transaction id, which matches what
                            // onMessageLocal(Message) shows for a receipt that arrives live.
                            Message messageReceipt = new Message(chatMessage.getMessage_id(),
                                    new User(chatSender.getSender_id(), chatSender.getSender_username(),
                                            null, true), chatMessage.getTransaction_id(),
                                    new Date(chatMessage.getTimestamp()), chatMessage.getStatus());

                            Message.Transaction transactionReceipt = createTransactionMessageFromLocal(
                                    "MESSAGE_RECEIPT", chatMessage);

                            // createTransactionMessageFromLocal returns null for types it does not
                            // know. The bubble is then shown without a transaction.
                            if (transactionReceipt != null) {
                                messageReceipt.setTransaction(transactionReceipt);
                            }

                            messageArrayList.add(messageReceipt);
                            break;

                        case "MESSAGE_REFERENCE":
                            // References show the stored message text, not the transaction id.
                            Message messageReference = new Message(chatMessage.getMessage_id(),
                                    new User(chatSender.getSender_id(), chatSender.getSender_username(),
                                            null, true), chatMessage.getMsg(),
                                    new Date(chatMessage.getTimestamp()), chatMessage.getStatus());

                            Message.Transaction transactionReference = createTransactionMessageFromLocal(
                                    "MESSAGE_REFERENCE", chatMessage);

                            if (transactionReference != null) {
                                messageReference.setTransaction(transactionReference);
                            }

                            messageArrayList.add(messageReference);
                            break;

                        case "MESSAGE_TEXT_RECEIPT":
                            Message messageTextReceipt = new Message(chatMessage.getMessage_id(),
                                    new User(chatSender.getSender_id(), chatSender.getSender_username(),
                                            null, true), chatMessage.getMsg(),
                                    new Date(chatMessage.getTimestamp()), chatMessage.getStatus());

                            Message.Transaction transactionTextReceipt = createTransactionMessageFromLocal(
                                    "MESSAGE_TEXT_RECEIPT", chatMessage);

                            if (transactionTextReceipt != null) {
                                messageTextReceipt.setTransaction(transactionTextReceipt);
                            }

                            messageArrayList.add(messageTextReceipt);
                            break;

                        default:
                            break;
                    }

                }

            }

            // Replaces the whole list in one step, in the order the rows were read.
            updateMessage(messageArrayList);
        }
    }

    /**
     * Builds the transaction shown on a bubble for a message that came from the server. Receipts
     * of the four room-service kinds take their title from the RoomService row for their type;
     * reservation receipts use fixed reservation strings. References get a drawable and a title by
     * type, and text receipts get an empty title whatever their type. An unmatched type, a null
     * type or a different msgType yields null.
     */
    private Message.Transaction createTransactionMessage(String msgType,
                                                         com.garnevan.core.model.Message message) {

        Message.Transaction transaction = null;
        // Only references and text receipts use this preference value; receipts take
        // message.locationId() instead.
        String locationId = SharedPref.read("location_id", "1");

        // msgType is compared ignoring case, so "message_receipt" is treated the same as
        // "MESSAGE_RECEIPT".
        if ("MESSAGE_RECEIPT".equalsIgnoreCase(msgType)) {

            if (message.transactionType() != null) {

                // Looked up once before the switch. Only the four room-service cases read its
                // name.
                RoomService roomService = RoomServiceEntityManager.getInstance(this)
                        .getRoomServiceByKey(message.transactionType());

                switch (message.transactionType()) {

                    case "in-room-dining":
                        transaction = new Message.Transaction(message.transactionId(),
                                message.transactionType(), "MESSAGE_RECEIPT",
                                roomService.getName(), getString(R.string.chat_room_info_room_service),
                                message.guestName(), message.guestEmail(), message.propertyLocation(),
                                message.propertyLocationId(), message.locationId(), message.roomNumber(),
                                message.imageUrl(), 0, null);
                        break;
                    case "laundry":
                        transaction = new Message.Transaction(message.transactionId(),
                                message.transactionType(), "MESSAGE_RECEIPT",
                                roomService.getName(), getString(R.string.chat_room_info_room_service),
                                message.guestName(), message.guestEmail(), message.propertyLocation(),
                                message.propertyLocationId(), message.locationId(), message.roomNumber(),
                                message.imageUrl(), 0, null);
                        break;
                    case "housekeeping":
                        transaction = new Message.Transaction(message.transactionId(),
                                message.transactionType(), "MESSAGE_RECEIPT",
                                roomService.getName(), getString(R.string.chat_room_info_guest_request),
                                message.guestName(), message.guestEmail(), message.propertyLocation(),
                                message.propertyLocationId(), message.locationId(), message.roomNumber(),
                                message.imageUrl(), 0, null);
                        break;
                    case "car-rental":
                        transaction = new Message.Transaction(message.transactionId(),
                                message.transactionType(), "MESSAGE_RECEIPT",
                                roomService.getName(), getString(R.string.chat_room_info_guest_request),
                                message.guestName(), message.guestEmail(), message.propertyLocation(),
                                message.propertyLocationId(), message.locationId(), message.roomNumber(),
                                message.imageUrl(), 0, null);
                        break;
                    // The three reservation kinds share the same title and subtitle strings, so
                    // only the type and the image tell dining, spa and activity apart.
                    case "dining-reservation":
                        transaction = new Message.Transaction(message.transactionId(),
                                message.transactionType(), "MESSAGE_RECEIPT",
                                getString(R.string.chat_room_reservation),
                                getString(R.string.chat_room_info_reservation),
                                message.guestName(), message.guestEmail(), message.propertyLocation(),
                                message.propertyLocationId(), message.locationId(), message.roomNumber(),
                                message.imageUrl(), 0, null);
                        break;
                    case "spa-reservation":
                        transaction = new Message.Transaction(message.transactionId(),
                                message.transactionType(), "MESSAGE_RECEIPT",
                                getString(R.string.chat_room_reservation),
                                getString(R.string.chat_room_info_reservation),
                                message.guestName(), message.guestEmail(), message.propertyLocation(),
                                message.propertyLocationId(), message.locationId(), message.roomNumber(),
                                message.imageUrl(), 0, null);
                        break;
                    case "activity-reservation":
                        transaction = new Message.Transaction(message.transactionId(),
                                message.transactionType(), "MESSAGE_RECEIPT",
                                getString(R.string.chat_room_reservation),
                                getString(R.string.chat_room_info_reservation),
                                message.guestName(), message.guestEmail(), message.propertyLocation(),
                                message.propertyLocationId(), message.locationId(), message.roomNumber(),
                                message.imageUrl(), 0, null);
                        break;

                    default:
                        break;
                }
            }

        } else if ("MESSAGE_REFERENCE".equalsIgnoreCase(msgType)) {

            // In this branch references always get a null image, and the last two arguments carry
            // a drawable id and a title string. Example: "spa" gets the question icon and the spa
            // title, while "spa-reservation" gets the reservation icon with the same spa title.
            if (message.transactionType() != null) {

                String transactionId = message.transactionId();
                String transactionType = message.transactionType();
                String transactionName = message.transactionName();
                String guestName = message.guestName();
                String guestEmail = message.guestEmail();
                String propertyLocation = message.propertyLocation();
                String propertyLocationId = message.propertyLocationId();
                String roomNumber = message.roomNumber();

                // The RoomService row is looked up through the application context. Only the four
                // room-service reference types read it.
                RoomService roomService = RoomServiceEntityManager.getInstance(getApplicationContext())
                        .getRoomServiceByKey(transactionType);

                switch (message.transactionType()) {

                    case "accommodation-offer":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, message.message(), guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_accommodation_offers_title));
                        break;
                    case "spa-offer":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, message.message(), guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_spa_offers_title));
                        break;
                    case "dining-offer":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, message.message(), guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_dining_offers_title));
                        break;
                    case "dining":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, message.message(), guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_dining_title));
                        break;
                    case "dining-reservation":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, message.message(), guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_reservation, getResources()
                                .getString(R.string.chat_reference_dining_title));
                        break;
                    case "spa-reservation":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, message.message(), guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_reservation, getResources()
                                .getString(R.string.chat_reference_spa_title));
                        break;
                    case "spa":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, message.message(), guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_spa_title));
                        break;
                    case "activity-reservation":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, message.message(), guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_reservation, getResources()
                                .getString(R.string.chat_reference_activity_title));
                        break;
                    case "pools":
                    case "kubu-beach":
                    case "recreation":
                    case "activities":
                    case "shopping-arcade":
                    case "services":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, message.message(), guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_experience_title));
                        break;
                    case "in-room-dining":
                        // Room-service references need the RoomService row for their title.
                        // Without the row no transaction is built, and the caller shows the bubble
                        // without one.
                        if (roomService != null) {

                            transaction = new Message.Transaction(transactionId,
                                    transactionType, "MESSAGE_REFERENCE",
                                    transactionName, message.message(), guestName,
                                    guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                    null, R.drawable.ic_chat_reference_order_inroomdining, roomService.getName());
                        }
                        break;
                    case "laundry":
                        if (roomService != null) {

                            transaction = new Message.Transaction(transactionId,
                                    transactionType, "MESSAGE_REFERENCE",
                                    transactionName, message.message(), guestName,
                                    guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                    null, R.drawable.ic_chat_reference_order_laundry, roomService.getName());
                        }
                        break;
                    case "housekeeping":
                        if (roomService != null) {

                            transaction = new Message.Transaction(transactionId,
                                    transactionType, "MESSAGE_REFERENCE",
                                    transactionName, message.message(), guestName,
                                    guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                    null, R.drawable.ic_chat_reference_order_housekeeping, roomService.getName());
                        }
                        break;
                    case "car-rental":
                        if (roomService != null) {

                            transaction = new Message.Transaction(transactionId,
                                    transactionType, "MESSAGE_REFERENCE",
                                    transactionName, message.message(), guestName,
                                    guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                    null, R.drawable.ic_chat_reference_order_car, roomService.getName());
                        }
                        break;

                    // The three boat types share the question icon and differ only in their title
                    // string.
                    case "the_boat":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, message.message(), guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.home_label_stay_section_theboat));
                        break;

                    case "life_on_board":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, message.message(), guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.home_label_stay_section_lifeonboard));
                        break;

                    case "daily_boat_trip":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, message.message(), guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.home_label_stay_section_dailyboattrips));
                        break;

                    default:
                        break;
                }

            }

        } else if ("MESSAGE_TEXT_RECEIPT".equalsIgnoreCase(msgType)) {

            // Any non-null type is accepted here. The result has an empty title and the
            // room-service subtitle.
            if (message.transactionType() != null) {

                transaction = new Message.Transaction(message.transactionId(),
                        message.transactionType(), "MESSAGE_TEXT_RECEIPT",
                        "", getString(R.string.chat_room_info_room_service),
                        message.guestName(), message.guestEmail(), message.propertyLocation(),
                        message.propertyLocationId(), locationId, message.roomNumber(),
                        message.imageUrl(), 0, null);
            }
        }

        return transaction;
    }

    /**
     * Same type table as the overload above, but fed with loose fields instead of a server
     * message; onMessageLocal(String, ...) uses it for offline copies. text becomes the reference
     * body. The same table also appears in createTransactionMessageFromLocal and, for the banner,
     * in showLayoutRef. A type added to only one of them is drawn differently depending on whether
     * the message came live, offline or from the store.
     */
    private Message.Transaction createTransactionMessage(String msgType, String transactionId,
                                                         String transactionName, String transactionType,
                                                         String guestName, String guestEmail,
                                                         String propertyLocation,
                                                         String propertyLocationId,
                                                         String roomNumber, String imageUrl,
                                                         String text) {

        Message.Transaction transaction = null;
        // Every branch here uses this preference value as the location id, receipts included.
        String locationId = SharedPref.read("location_id", "1");

        if ("MESSAGE_RECEIPT".equalsIgnoreCase(msgType)) {

            if (transactionType != null) {

                RoomService roomService = RoomServiceEntityManager.getInstance(this)
                        .getRoomServiceByKey(transactionType);

                switch (transactionType) {

                    case "in-room-dining":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_RECEIPT",
                                roomService.getName(), getString(R.string.chat_room_info_room_service),
                                guestName, guestEmail, propertyLocation,
                                propertyLocationId, locationId, roomNumber,
                                imageUrl, 0, null);
                        break;
                    case "laundry":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_RECEIPT",
                                roomService.getName(), getString(R.string.chat_room_info_room_service),
                                guestName, guestEmail, propertyLocation,
                                propertyLocationId, locationId, roomNumber,
                                imageUrl, 0, null);
                        break;
                    case "housekeeping":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_RECEIPT",
                                roomService.getName(), getString(R.string.chat_room_info_guest_request),
                                guestName, guestEmail, propertyLocation,
                                propertyLocationId, locationId, roomNumber,
                                imageUrl, 0, null);
                        break;
                    case "car-rental":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_RECEIPT",
                                roomService.getName(), getString(R.string.chat_room_info_guest_request),
                                guestName, guestEmail, propertyLocation,
                                propertyLocationId, locationId, roomNumber,
                                imageUrl, 0, null);
                        break;
                    case "dining-reservation":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_RECEIPT",
                                getString(R.string.chat_room_reservation),
                                getString(R.string.chat_room_info_reservation),
                                guestName, guestEmail, propertyLocation,
                                propertyLocationId, locationId, roomNumber,
                                imageUrl, 0, null);
                        break;
                    case "spa-reservation":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_RECEIPT",
                                getString(R.string.chat_room_reservation),
                                getString(R.string.chat_room_info_reservation),
                                guestName, guestEmail, propertyLocation,
                                propertyLocationId, locationId, roomNumber,
                                imageUrl, 0, null);
                        break;
                    case "activity-reservation":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_RECEIPT",
                                getString(R.string.chat_room_reservation),
                                getString(R.string.chat_room_info_reservation),
                                guestName, guestEmail, propertyLocation,
                                propertyLocationId, locationId, roomNumber,
                                imageUrl, 0, null);
                        break;

                    default:
                        break;
                }
            }

        } else if ("MESSAGE_REFERENCE".equalsIgnoreCase(msgType)) {

            if (transactionType != null) {

                RoomService roomService = RoomServiceEntityManager.getInstance(getApplicationContext())
                        .getRoomServiceByKey(transactionType);

                switch (transactionType) {

                    case "accommodation-offer":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, text, guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_accommodation_offers_title));
                        break;
                    case "spa-offer":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, text, guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_spa_offers_title));
                        break;
                    case "dining-offer":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, text, guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_dining_offers_title));
                        break;
                    case "dining":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, text, guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_dining_title));
                        break;
                    case "dining-reservation":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, text, guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_reservation, getResources()
                                .getString(R.string.chat_reference_dining_title));
                        break;
                    case "spa-reservation":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, text, guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_reservation, getResources()
                                .getString(R.string.chat_reference_spa_title));
                        break;
                    case "spa":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, text, guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_spa_title));
                        break;
                    case "activity-reservation":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, text, guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_reservation, getResources()
                                .getString(R.string.chat_reference_activity_title));
                        break;
                    case "pools":
                    case "kubu-beach":
                    case "recreation":
                    case "activities":
                    case "shopping-arcade":
                    case "services":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, text, guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_experience_title));
                        break;
                    case "in-room-dining":
                        if (roomService != null) {

                            transaction = new Message.Transaction(transactionId,
                                    transactionType, "MESSAGE_REFERENCE",
                                    transactionName, text, guestName,
                                    guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                    null, R.drawable.ic_chat_reference_order_inroomdining, roomService.getName());
                        }
                        break;
                    case "laundry":
                        if (roomService != null) {

                            transaction = new Message.Transaction(transactionId,
                                    transactionType, "MESSAGE_REFERENCE",
                                    transactionName, text, guestName,
                                    guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                    null, R.drawable.ic_chat_reference_order_laundry, roomService.getName());
                        }
                        break;
                    case "housekeeping":
                        if (roomService != null) {

                            transaction = new Message.Transaction(transactionId,
                                    transactionType, "MESSAGE_REFERENCE",
                                    transactionName, text, guestName,
                                    guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                    null, R.drawable.ic_chat_reference_order_housekeeping, roomService.getName());
                        }
                        break;
                    case "car-rental":
                        if (roomService != null) {

                            transaction = new Message.Transaction(transactionId,
                                    transactionType, "MESSAGE_REFERENCE",
                                    transactionName, text, guestName,
                                    guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                    null, R.drawable.ic_chat_reference_order_car, roomService.getName());
                        }
                        break;

                    case "the_boat":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, text, guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.home_label_stay_section_theboat));
                        break;

                    case "life_on_board":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, text, guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.home_label_stay_section_lifeonboard));
                        break;

                    case "daily_boat_trip":
                        transaction = new Message.Transaction(transactionId,
                                transactionType, "MESSAGE_REFERENCE",
                                transactionName, text, guestName,
                                guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
                                null, R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.home_label_stay_section_dailyboattrips));
                        break;

                    default:
                        break;
                }

            }

        } else if ("MESSAGE_TEXT_RECEIPT".equalsIgnoreCase(msgType)) {

            if (transactionType != null) {

                // The caller passes a null transactionName for text receipts, but this branch does
                // not use it: the title is always empty.
                transaction = new Message.Transaction(transactionId,
                        transactionType, "MESSAGE_TEXT_RECEIPT",
                        "", getString(R.string.chat_room_info_room_service),
                        guestName, guestEmail, propertyLocation,
                        propertyLocationId, locationId, roomNumber,
                        imageUrl, 0, null);
            }
        }

        return transaction;
    }

    /**
     * Same type table again, read from a stored ChatMessage row for onLoadHistoryFromLocal. Unlike
     * the server overload, references here carry the row's image URL.
     */
    private Message.Transaction createTransactionMessageFromLocal(String msgType,
                                                                  ChatMessage message) {

        Message.Transaction transaction = null;
        // The location id always comes from the current "location_id" preference, because none of
        // the fields written to the row carry one. If the preference changes, rebuilt bubbles show
        // the new value.
        String locationId = SharedPref.read("location_id", "1");

        if ("MESSAGE_RECEIPT".equalsIgnoreCase(msgType)) {

            if (message.getTransaction_type() != null) {

                RoomService roomService = RoomServiceEntityManager.getInstance(this)
                        .getRoomServiceByKey(message.getTransaction_type());

                switch (message.getTransaction_type()) {

                    case "in-room-dining":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_RECEIPT",
                                roomService.getName(), getString(R.string.chat_room_info_room_service),
                                message.getGuest_name(), message.getGuest_email(), message.getProperty_location(),
                                message.getProperty_location_id(), locationId, message.getRoom_number(),
                                message.getImage_url(), 0, null);
                        break;
                    case "laundry":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_RECEIPT",
                                roomService.getName(), getString(R.string.chat_room_info_room_service),
                                message.getGuest_name(), message.getGuest_email(), message.getProperty_location(),
                                message.getProperty_location_id(), locationId, message.getRoom_number(),
                                message.getImage_url(), 0, null);
                        break;
                    case "housekeeping":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_RECEIPT",
                                roomService.getName(), getString(R.string.chat_room_info_guest_request),
                                message.getGuest_name(), message.getGuest_email(), message.getProperty_location(),
                                message.getProperty_location_id(), locationId, message.getRoom_number(),
                                message.getImage_url(), 0, null);
                        break;
                    case "car-rental":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_RECEIPT",
                                roomService.getName(), getString(R.string.chat_room_info_guest_request),
                                message.getGuest_name(), message.getGuest_email(), message.getProperty_location(),
                                message.getProperty_location_id(), locationId, message.getRoom_number(),
                                message.getImage_url(), 0, null);
                        break;
                    case "dining-reservation":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_RECEIPT",
                                getString(R.string.chat_room_reservation),
                                getString(R.string.chat_room_info_reservation),
                                message.getGuest_name(), message.getGuest_email(), message.getProperty_location(),
                                message.getProperty_location_id(), locationId, message.getRoom_number(),
                                message.getImage_url(), 0, null);
                        break;
                    case "spa-reservation":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_RECEIPT",
                                getString(R.string.chat_room_reservation),
                                getString(R.string.chat_room_info_reservation),
                                message.getGuest_name(), message.getGuest_email(), message.getProperty_location(),
                                message.getProperty_location_id(), locationId, message.getRoom_number(),
                                message.getImage_url(), 0, null);
                        break;
                    case "activity-reservation":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_RECEIPT",
                                getString(R.string.chat_room_reservation),
                                getString(R.string.chat_room_info_reservation),
                                message.getGuest_name(), message.getGuest_email(), message.getProperty_location(),
                                message.getProperty_location_id(), locationId, message.getRoom_number(),
                                message.getImage_url(), 0, null);
                        break;

                    default:
                        break;
                }
            }

        } else if ("MESSAGE_REFERENCE".equalsIgnoreCase(msgType)) {

            if (message.getTransaction_type() != null) {

                RoomService roomService = RoomServiceEntityManager.getInstance(getApplicationContext())
                        .getRoomServiceByKey(message.getTransaction_type());

                // The reference types and their drawables and titles match the two overloads
                // above, case for case.
                switch (message.getTransaction_type()) {

                    case "accommodation-offer":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_REFERENCE",
                                message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                locationId, message.getRoom_number(),
                                message.getImage_url(), R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_accommodation_offers_title));
                        break;
                    case "spa-offer":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_REFERENCE",
                                message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                locationId, message.getRoom_number(),
                                message.getImage_url(), R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_spa_offers_title));
                        break;
                    case "dining-offer":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_REFERENCE",
                                message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                locationId, message.getRoom_number(),
                                message.getImage_url(), R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_dining_offers_title));
                        break;
                    case "dining":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_REFERENCE",
                                message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                locationId, message.getRoom_number(),
                                message.getImage_url(), R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_dining_title));
                        break;
                    case "dining-reservation":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_REFERENCE",
                                message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                locationId, message.getRoom_number(),
                                message.getImage_url(), R.drawable.ic_chat_reference_reservation, getResources()
                                .getString(R.string.chat_reference_dining_title));
                        break;
                    case "spa-reservation":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_REFERENCE",
                                message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                locationId, message.getRoom_number(),
                                message.getImage_url(), R.drawable.ic_chat_reference_reservation, getResources()
                                .getString(R.string.chat_reference_spa_title));
                        break;
                    case "spa":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_REFERENCE",
                                message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                locationId, message.getRoom_number(),
                                message.getImage_url(), R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_spa_title));
                        break;
                    case "activity-reservation":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_REFERENCE",
                                message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                locationId, message.getRoom_number(),
                                message.getImage_url(), R.drawable.ic_chat_reference_reservation, getResources()
                                .getString(R.string.chat_reference_activity_title));
                        break;
                    case "pools":
                    case "kubu-beach":
                    case "recreation":
                    case "activities":
                    case "shopping-arcade":
                    case "services":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_REFERENCE",
                                message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                locationId, message.getRoom_number(),
                                message.getImage_url(), R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.chat_reference_experience_title));
                        break;
                    case "in-room-dining":
                        if (roomService != null) {

                            transaction = new Message.Transaction(message.getTransaction_id(),
                                    message.getTransaction_type(), "MESSAGE_REFERENCE",
                                    message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                    message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                    locationId, message.getRoom_number(),
                                    message.getImage_url(), R.drawable.ic_chat_reference_order_inroomdining, roomService.getName());
                        }
                        break;
                    case "laundry":
                        if (roomService != null) {

                            transaction = new Message.Transaction(message.getTransaction_id(),
                                    message.getTransaction_type(), "MESSAGE_REFERENCE",
                                    message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                    message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                    locationId, message.getRoom_number(),
                                    message.getImage_url(), R.drawable.ic_chat_reference_order_laundry, roomService.getName());
                        }
                        break;
                    case "housekeeping":
                        if (roomService != null) {

                            transaction = new Message.Transaction(message.getTransaction_id(),
                                    message.getTransaction_type(), "MESSAGE_REFERENCE",
                                    message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                    message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                    locationId, message.getRoom_number(),
                                    message.getImage_url(), R.drawable.ic_chat_reference_order_housekeeping, roomService.getName());
                        }
                        break;
                    case "car-rental":
                        if (roomService != null) {

                            transaction = new Message.Transaction(message.getTransaction_id(),
                                    message.getTransaction_type(), "MESSAGE_REFERENCE",
                                    message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                    message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                    locationId, message.getRoom_number(),
                                    message.getImage_url(), R.drawable.ic_chat_reference_order_car, roomService.getName());
                        }
                        break;

                    case "the_boat":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_REFERENCE",
                                message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                locationId, message.getRoom_number(),
                                message.getImage_url(), R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.home_label_stay_section_theboat));
                        break;

                    case "life_on_board":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_REFERENCE",
                                message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                locationId, message.getRoom_number(),
                                message.getImage_url(), R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.home_label_stay_section_lifeonboard));
                        break;

                    case "daily_boat_trip":
                        transaction = new Message.Transaction(message.getTransaction_id(),
                                message.getTransaction_type(), "MESSAGE_REFERENCE",
                                message.getTransaction_name(), message.getMsg(), message.getGuest_name(),
                                message.getGuest_email(), message.getProperty_location(), message.getProperty_location_id(),
                                locationId, message.getRoom_number(),
                                message.getImage_url(), R.drawable.ic_chat_reference_question, getResources()
                                .getString(R.string.home_label_stay_section_dailyboattrips));
                        break;

                    default:
                        break;
                }

            }

        } else if ("MESSAGE_TEXT_RECEIPT".equalsIgnoreCase(msgType)) {

            if (message.getTransaction_type() != null) {

                transaction = new Message.Transaction(message.getTransaction_id(),
                        message.getTransaction_type(), "MESSAGE_TEXT_RECEIPT",
                        "", getString(R.string.chat_room_info_room_service),
                        message.getGuest_name(), message.getGuest_email(), message.getProperty_location(),
                        message.getProperty_location_id(), locationId, message.getRoom_number(),
                        message.getImage_url(), 0, null);
            }
        }

        return transaction;
    }

    /**
     * Replaces the adapter contents on the UI thread, so callers on any thread can use it. The new
     * list is appended with addToEnd without reversing, in the order it was given.
     */
    void updateMessage(ArrayList<Message> messageArrayList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Clearing first means any item missing from the new list disappears. Items added
                // through addToStart survive because both onMessageLocal variants also write them
                // to the store.
                messagesAdapter.clear();
                messagesAdapter.addToEnd(messageArrayList, false);
                messagesAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs each time the socket connects. It resets receiptFinished and logs in with a token.
     * Without waiting for the login result, it looks up the room by the "room_id" preference and
     * requests a page of 20 messages from a fresh anchor. The result goes to onLoadHistory.
     */
    @Override
    public void onConnect(String sessionID) {

        receiptFinished = false;
        // The chat token is read from GuestEntityManager on every connect, not kept in a field.
        String token = GuestEntityManager.getInstance(this).getTokenChat();
        api.loginUsingToken(token, new LoginCallback() {
            @Override
            public void onLoginSuccess(Token token) {
                api.subscribeActiveUsers(null);
                api.subscribeUserData(null);
                // This activity is registered as the room's message listener, so onMessage
                // receives live events only after a successful login.
                chatRoom.subscribeRoomMessageEvent(null, ChatActivity.this);
                chatRoom.subscribeRoomTypingEvent(null, ChatActivity.this);
            }

            @Override
            public void onError(GarneVanException error) {
                // A login failure is only logged, and the subscriptions in onLoginSuccess are
                // skipped.
                Qlogger.e("CHAT", "Rocket Chat Login Failed: " + error.getMessage());
            }
        });

        // The room id preference is read here. The history request below and the subscriptions in
        // onLoginSuccess go to the room looked up from it.
        String roomId = SharedPref.read("room_id", null);

        chatRoom = api.getChatRoomFactory().getChatRoomById(roomId);
        // The anchor is the device time plus one calendar day; for example, a device clock at noon
        // gives noon the next day. Every connect restarts paging from this point.
        lastTimestamp = new Date();

        Calendar c = Calendar.getInstance();
        c.setTime(lastTimestamp);
        c.add(Calendar.DATE, 1);
        lastTimestamp = c.getTime();

        // Asks for a page of 20 from the anchor. Errors are ignored, so a failed request leaves
        // the list as it was and bundleRef unhandled.
        chatRoom.getChatHistory(20, lastTimestamp, null, new HistoryCallback() {
            @Override
            public void onError(GarneVanException error) {

            }

            @Override
            public void onLoadHistory(List<com.garnevan.core.model.Message> messageList, int totalCount) {
                ChatActivity.this.onLoadHistory(messageList, totalCount);
            }
        });

    }

    /**
     * Drops the room subscriptions and retries through reconnect() after 2000 ms on handler. The
     * one-second watchdog runs independently and may call initChat during the same interval.
     */
    @Override
    public void onDisconnect(boolean closedByServer) {
        if (chatRoom != null) {
            chatRoom.unSubscribeAllEvents();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reconnect();
            }
        }, 2000);
    }

    /**
     * Same cleanup and 2000 ms retry as onDisconnect.
     */
    @Override
    public void onConnectError(Throwable exception) {
        if (chatRoom != null) {
            chatRoom.unSubscribeAllEvents();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reconnect();
            }
        }, 2000);
    }

    /**
     * Teardown: drop the room subscriptions, unregister from the client's connectivity manager,
     * stop the watchdog and clear handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatRoom != null)
            chatRoom.unSubscribeAllEvents();
        if (api != null)
            api.getConnectivityManager().unRegister(this);

        // Without this, mStatusChecker would keep reposting itself on mHandler after the activity
        // is destroyed.
        stopRepeatingTask();
        // A null token removes every pending post on handler, including queued reconnect
        // runnables.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * With a connected socket, the text goes out as a reference while the banner is visible, and
     * as a plain message otherwise; the acked message is then added to the list. When offline, the
     * text is stored as NOT_DELIVERED: as a reference when the banner is visible and transactionId,
     * transactionName and transactionType are all set, otherwise as plain text. Returning true lets chatkit clear the
     * input.
     */
    @Override
    public boolean onSubmit(CharSequence input) {

        if (this.chatRoom != null &&
                api.getWebsocketImpl().getSocket().getState() == Socket.State.CONNECTED) {

            if (layoutRef.getVisibility() == View.VISIBLE) {

                // The reference is sent with the transaction fields taken from the extras, and the
                // typed text is its body.
                chatRoom.sendReference(input.toString(), transactionId, transactionName,
                        transactionType, lang, new MessageCallback.MessageAckCallback() {
                            @Override
                            public void onError(GarneVanException error) {

                            }

                            @Override
                            public void onMessageAck(com.garnevan.core.model.Message message) {

                                ChatActivity.this.onMessageLocal(message);
                            }
                        });

                // The banner is hidden as soon as the reference is handed to chatRoom, before any
                // ack arrives. The next submit therefore goes out as plain text; the reference
                // fields keep their values.
                hideLayoutRef();

            } else {

                // A failed plain send is kept as a NOT_DELIVERED TEXT copy that can be tapped to
                // resend. The reference send above does nothing in its onError.
                chatRoom.sendMessage(input.toString(), lang, new MessageCallback.MessageAckCallback() {
                    @Override
                    public void onError(GarneVanException e) {
                        ChatActivity.this.onMessageLocal(input.toString(), null, null, null, null,
                                null, null, null, null, null,
                                com.garnevan.core.model.Message.MessageType.TEXT);
                    }

                    @Override
                    public void onMessageAck(com.garnevan.core.model.Message message) {

                        ChatActivity.this.onMessageLocal(message);
                    }
                });

            }

        } else {

            // The offline branch needs both the banner and the reference fields, which stay set
            // after the banner is hidden.
            if (layoutRef.getVisibility() == View.VISIBLE
                    && transactionId != null && transactionName != null && transactionType != null) {

                onMessageLocal(input.toString(), transactionId, transactionName, transactionType,
                        guestName, guestEmail, propertyLocation, propertyLocationId, roomNumber, null,
                        com.garnevan.core.model.Message.MessageType.MESSAGE_REFERENCE);

            } else {

                onMessageLocal(input.toString(), null, null, null, null,
                        null, null, null, null, null,
                        com.garnevan.core.model.Message.MessageType.TEXT);
            }

        }

        return true;

    }

    /**
     * Same logic as onSubmit, without overriding chatkit's listener; onMessageClick calls it to
     * resend an undelivered plain message. Its return value is not read there.
     */
    public boolean onSubmitLocal(CharSequence input) {

        if (this.chatRoom != null &&
                api.getWebsocketImpl().getSocket().getState() == Socket.State.CONNECTED) {

            // While the banner is visible, a resent plain text goes out as a reference to the
            // banner's transaction and hides the banner.
            if (layoutRef.getVisibility() == View.VISIBLE) {

                chatRoom.sendReference(input.toString(), transactionId, transactionName,
                        transactionType, lang, new MessageCallback.MessageAckCallback() {
                            @Override
                            public void onError(GarneVanException error) {

                            }

                            @Override
                            public void onMessageAck(com.garnevan.core.model.Message message) {

                                ChatActivity.this.onMessageLocal(message);
                            }
                        });

                hideLayoutRef();

            } else {

                chatRoom.sendMessage(input.toString(), lang, new MessageCallback.MessageAckCallback() {
                    @Override
                    public void onError(GarneVanException e) {
                        ChatActivity.this.onMessageLocal(input.toString(), null, null, null, null,
                                null, null, null, null, null,
                                com.garnevan.core.model.Message.MessageType.TEXT);
                    }

                    @Override
                    public void onMessageAck(com.garnevan.core.model.Message message) {

                        ChatActivity.this.onMessageLocal(message);
                    }
                });

            }

        } else {

            if (layoutRef.getVisibility() == View.VISIBLE
                    && transactionId != null && transactionName != null && transactionType != null) {

                onMessageLocal(input.toString(), transactionId, transactionName, transactionType,
                        guestName, guestEmail, propertyLocation, propertyLocationId, roomNumber, null,
                        com.garnevan.core.model.Message.MessageType.MESSAGE_REFERENCE);

            } else {

                onMessageLocal(input.toString(), null, null, null, null,
                        null, null, null, null, null,
                        com.garnevan.core.model.Message.MessageType.TEXT);
            }

        }

        return true;

    }

    /**
     * Called by chatkit for more items, with the current page and the total item count. When a
     * room exists, it asks for 20 messages from lastTimestamp and hands the result to
     * onLoadHistoryLoadMore; request errors are ignored.
     */
    @Override
    public void onLoadMore(int page, int total) {
        // Example: a total of 40 passes the check; a total of 2000 does not, and no request is
        // made.
        if (total < TOTAL_MESSAGES_COUNT) {
            if (chatRoom != null) {
                chatRoom.getChatHistory(20, lastTimestamp, null, new HistoryCallback() {
                    @Override
                    public void onError(GarneVanException error) {

                    }

                    @Override
                    public void onLoadHistory(List<com.garnevan.core.model.Message> messageList, int totalCount) {
                        onLoadHistoryLoadMore(messageList, totalCount);
                    }
                });
            }
        }
    }

    /**
     * Date header text for chatkit: localized "today" and "yesterday" strings, and chatkit's
     * day-month-year template for any other date.
     */
    @Override
    public String format(Date date) {
        if (DateFormatter.isToday(date)) {
            return getString(R.string.chat_room_date_today);
        } else if (DateFormatter.isYesterday(date)) {
            return getString(R.string.chat_room_date_yesterday);
        } else {
            return DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR);
        }
    }

    /**
     * Filters live room events by sender. With location "2", only messages whose sender username
     * equals GARNEVAN_ADMIN_CALROLIA_BAJO are shown. With any other location id, including the
     * default "1", only messages from GARNEVAN_ADMIN_CALROLIA are shown. The guest's own messages
     * are dropped here unless the username matches, and they reach the list through the send ack
     * instead.
     */
    @Override
    public void onMessage(String roomId, com.garnevan.core.model.Message message) {

        String locationId = SharedPref.read("location_id", "1");

        // The preference is read with the default "1", so this String switch never sees null.
        switch (locationId) {

            case "2":

                // The constant comes from a different Constants class than the imported one, hence
                // the fully qualified name. The username is compared ignoring case.
                if (com.calrolia.mobile.dev.utils.Constants.GARNEVAN_ADMIN_CALROLIA_BAJO
                        .equalsIgnoreCase(message.sender().username())) {

                    onMessageLocal(message);

                }
                break;

            default:

                if (com.calrolia.mobile.dev.utils.Constants.GARNEVAN_ADMIN_CALROLIA
                        .equalsIgnoreCase(message.sender().username())) {

                    onMessageLocal(message);

                }
                break;
        }

    }

    /**
     * Adds a message coming from the server, either from a send ack or from a room event, at the
     * newest end of the list. It is always shown as DELIVERED and is written to the local store,
     * so a rebuild from the store keeps it. Message types other than the four handled are ignored.
     */
    public void onMessageLocal(com.garnevan.core.model.Message message) {
        // The store writes and the list update both run on the UI thread, so acks and room events
        // can arrive on any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getMsgType().name() stores the enum constant's name. For the four handled kinds
                // this equals "TEXT", "MESSAGE_RECEIPT", "MESSAGE_REFERENCE" and
                // "MESSAGE_TEXT_RECEIPT", the same strings the history mapping writes, so rows
                // from both paths read back alike. Any other kind is stored under its own name and
                // later skipped by onLoadHistoryFromLocal.
                ChatEntityManager.getInstance(ChatActivity.this).insertOrReplaceMessage(new ChatMessage(message.id(),
                        message.roomId(), message.message(), message.transactionId(), message.transactionName(),
                        message.transactionType(), message.guestName(), message.guestEmail(), message.propertyLocation(),
                        message.propertyLocationId(), message.roomNumber(), message.imageUrl(), message.timestamp(),
                        message.updatedAt(), message.getMsgType().name(), DELIVERED, message.sender().id()));
                // The sender row keeps the server's username, so a rebuild from the store shows
                // the same name as the live bubble.
                ChatEntityManager.getInstance(ChatActivity.this).insertOrReplaceSender(
                        new ChatSender(message.sender().id(), message.sender().username()));
                switch (message.getMsgType()) {

                    case TEXT:
                        // addToStart with true puts the newest message at chatkit's start and
                        // scrolls the list to it.
                        messagesAdapter.addToStart(
                                new
                                        Message(message.id(), new
                                        User(message.sender().id(), message.sender().username(), null, true),
                                        message.message(), new Date(message.timestamp()), DELIVERED
                                ), true);

                        break;
                    case MESSAGE_RECEIPT:
                        // As in the rebuild, a receipt shows its transaction id as its text.
                        Message messageReceipt = new Message(message.id(), new
                                User(message.sender().id(), message.sender().username(), null, true),
                                message.transactionId(), new
                                Date(message.timestamp()), DELIVERED);

                        Message.Transaction transactionReceipt = createTransactionMessage(
                                "MESSAGE_RECEIPT", message);

                        if (transactionReceipt != null) {
                            messageReceipt.setTransaction(transactionReceipt);
                        }

                        messagesAdapter.addToStart(
                                messageReceipt,
                                true);
                        break;
                    case MESSAGE_REFERENCE:
                        Message messageReference = new
                                Message(message.id(), new
                                User(message.sender().id(), message.sender().username(), null, true),
                                message.message(), new
                                Date(message.timestamp()), DELIVERED);

                        Message.Transaction transactionReference = createTransactionMessage(
                                "MESSAGE_REFERENCE", message);

                        if (transactionReference != null) {
                            messageReference.setTransaction(transactionReference);
                        }

                        messagesAdapter.addToStart(
                                messageReference,
                                true);
                        break;
                    case MESSAGE_TEXT_RECEIPT:
                        Message messageTextReceipt = new
                                Message(message.id(), new
                                User(message.sender().id(), message.sender().username(), null, true),
                                message.message(), new
                                Date(message.timestamp()), DELIVERED);

                        Message.Transaction transactionTextReceipt = createTransactionMessage(
                                "MESSAGE_TEXT_RECEIPT", message);

                        if (transactionTextReceipt != null) {
                            messageTextReceipt.setTransaction(transactionTextReceipt);
                        }

                        messagesAdapter.addToStart(
                                messageTextReceipt,
                                true);
                        break;
                }
            }
        });
    }

    /**
     * Stores and shows a message that did not reach the server. It gets a fresh id from
     * Utils.shortUUID, the device time and status NOT_DELIVERED. The sender is the user id, which
     * is also used as the username. Receipts pass their transaction id as textMessage and show it
     * as their text. References build their transaction from textMessage with a null image.
     */
    public void onMessageLocal(String textMessage, String transactionId,
                               String transactionName, String transactionType,
                               String guestName, String guestEmail,
                               String propertyLocation, String propertLocationId,
                               String roomNumber, String imageUrl,
                               com.garnevan.core.model.Message.MessageType messageType) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String userId = SharedPref.read("user_id", null);
                String roomId = SharedPref.read("room_id", null);

                // Both preferences are required. If either is missing, nothing is stored or shown,
                // and the text is lost.
                if (userId != null && roomId != null) {

                    // A new id on every call means each retry produces a separate row. The old row
                    // is deleted by id in onMessageClick before the retry.
                    String id = Utils.shortUUID();
                    Date date = new Date();

                    ChatMessage messageLocal = new ChatMessage();

                    messageLocal.setMessage_id(id);
                    messageLocal.setRid(roomId);
                    messageLocal.setMsg(textMessage);

                    messageLocal.setTransaction_id(transactionId);
                    messageLocal.setTransaction_name(transactionName);
                    messageLocal.setTransaction_type(transactionType);
                    messageLocal.setGuest_name(guestName);
                    messageLocal.setGuest_email(guestEmail);
                    messageLocal.setProperty_location(propertyLocation);
                    messageLocal.setProperty_location_id(propertLocationId);
                    messageLocal.setRoom_number(roomNumber);
                    messageLocal.setImage_url(imageUrl);

                    messageLocal.setTimestamp(date.getTime());
                    messageLocal.setStatus(NOT_DELIVERED);

                    // Same type strings as the server paths. Other enum values leave the type
                    // null, and such rows are skipped when the list is rebuilt from the store.
                    switch (messageType) {

                        case TEXT:
                            messageLocal.setType("TEXT");
                            break;
                        case MESSAGE_RECEIPT:
                            messageLocal.setType("MESSAGE_RECEIPT");
                            break;
                        case MESSAGE_REFERENCE:
                            messageLocal.setType("MESSAGE_REFERENCE");
                            break;
                        case MESSAGE_TEXT_RECEIPT:
                            messageLocal.setType("MESSAGE_TEXT_RECEIPT");
                            break;
                        default:
                            break;
                    }

                    // Using the user id as sender makes chatkit show the copy as outgoing, because
                    // the adapter was created with the same id.
                    messageLocal.setSender_id(userId);

                    // The row is written before the bubble is added, so a later rebuild from the
                    // store still includes it.
                    ChatEntityManager.getInstance(ChatActivity.this).insertOrReplaceMessage(messageLocal);

                    ChatSender sender = new ChatSender();
                    sender.setSender_id(userId);
                    sender.setSender_username(userId);

                    ChatEntityManager.getInstance(ChatActivity.this).insertOrReplaceSender(sender);

                    switch (messageType) {

                        case TEXT:
                            Message messageText = new Message(id, new User(userId, userId,
                                    null, true), textMessage, date, NOT_DELIVERED);

                            messagesAdapter.addToStart(
                                    messageText, true);
                            break;
                        case MESSAGE_RECEIPT:
                            // A receipt bubble shows the transaction id as its text. Its
                            // transaction is built with a null name, which the receipt branch does
                            // not read.
                            Message messageReceipt = new Message(id, new User(userId, userId,
                                    null, true), transactionId, date, NOT_DELIVERED);

                            Message.Transaction transactionReceipt = createTransactionMessage(
                                    "MESSAGE_RECEIPT",
                                    transactionId, null, transactionType, guestName,
                                    guestEmail, propertyLocation, propertLocationId, roomNumber,
                                    imageUrl, null);

                            if (transactionReceipt != null) {
                                messageReceipt.setTransaction(transactionReceipt);
                            }

                            messagesAdapter.addToStart(
                                    messageReceipt,
                                    true);
                            break;
                        case MESSAGE_REFERENCE:
                            Message messageReference = new Message(id, new User(userId, userId,
                                    null, true), textMessage, date, NOT_DELIVERED);

                            // References pass a null image and use textMessage as the reference
                            // body.
                            Message.Transaction transactionReference = createTransactionMessage(
                                    "MESSAGE_REFERENCE",
                                    transactionId, transactionName, transactionType, guestName,
                                    guestEmail, propertyLocation, propertLocationId, roomNumber,
                                    null, textMessage);

                            if (transactionReference != null) {
                                messageReference.setTransaction(transactionReference);
                            }

                            messagesAdapter.addToStart(
                                    messageReference,
                                    true);
                            break;
                        case MESSAGE_TEXT_RECEIPT:
                            Message messageTextReceipt = new Message(id, new User(userId, userId,
                                    null, true), textMessage, date, NOT_DELIVERED);

                            Message.Transaction transactionTextReceipt = createTransactionMessage(
                                    "MESSAGE_TEXT_RECEIPT",
                                    transactionId, null, transactionType, guestName,
                                    guestEmail, propertyLocation, propertLocationId, roomNumber,
                                    imageUrl, textMessage);

                            if (transactionTextReceipt != null) {
                                messageTextReceipt.setTransaction(transactionTextReceipt);
                            }

                            messagesAdapter.addToStart(
                                    messageTextReceipt, true);
                            break;
                    }

                }

            }
        });

    }

    /**
     * Leaves the chat: drops the room subscriptions, calls unregister(), lets gotoMain pick the
     * destination and finish, and then runs the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (chatRoom != null)
            chatRoom.unSubscribeAllEvents();

        unregister();
        gotoMain();
        super.onBackPressed();
    }

    /**
     * The toolbar up arrow leaves the same way as back, but the call still falls through to the
     * superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (chatRoom != null)
                chatRoom.unSubscribeAllEvents();

            unregister();
            gotoMain();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectionChanged(int count) {
    }

    /**
     * Tapping an undelivered bubble removes it from the list and the store, then resends it by its
     * transaction kind. The resent copy comes back through the ack or, offline, as a new
     * NOT_DELIVERED bubble. Tapping a delivered receipt opens a screen by type: in-room-dining and
     * laundry open OrderReceiptV2Activity, and dining, spa and activity reservations open
     * ReservationDetailActivity. Housekeeping and car-rental do nothing, and neither does any
     * other bubble.
     */
    @Override
    public void onMessageClick(@NonNull Message message) {

        if (message != null) {

            // The status is compared ignoring case against NOT_DELIVERED. Every row from the
            // server is DELIVERED and goes to the else branch.
            if (NOT_DELIVERED.equalsIgnoreCase(message.getMsgStatus())) {

                messagesAdapter.delete(message);

                ChatEntityManager.getInstance(this).deleteMessageById(message.getId());

                // A bubble with no transaction kind, such as plain text, is resent as text.
                if (message.getTransactionMsgType() != null) {

                    if ("MESSAGE_RECEIPT"
                            .equalsIgnoreCase(message.getTransactionMsgType())) {

                        sendReceiptFromLocal(
                                message.getTransactionId(), message.getTransactionType(),
                                message.getImageUrl(), message.getGuestName(), message.getGuestEmail(),
                                message.getPropertyLocation(), message.getPropertyLocationId(),
                                message.getLocationId(), message.getRoomNumber());

                    } else if ("MESSAGE_REFERENCE"
                            .equalsIgnoreCase(message.getTransactionMsgType())) {

                        sendReferenceFromLocal(message.getText(), message.getTransactionId(),
                                message.getTransactionName(), message.getTransactionType());

                    } else if ("MESSAGE_TEXT_RECEIPT"
                            .equalsIgnoreCase(message.getTransactionMsgType())) {

                        sendTextReceiptFromLocal(message.getText(), message.getLocationId(),
                                message.getTransactionId(), message.getTransactionType(),
                                message.getImageUrl());

                    } else {
                        // An unknown transaction kind is also resent as plain text, through the
                        // same path as onSubmit.
                        onSubmitLocal(message.getText());
                    }

                } else {

                    onSubmitLocal(message.getText());

                }

            } else {

                // Example: a delivered receipt of type "laundry" with transaction id T calls
                // gotoReceiptV2(T, "laundry"). A delivered reference never matches, because its
                // kind is MESSAGE_REFERENCE.
                if (message.getTransactionType() != null && message.getTransactionMsgType() != null &&
                        "MESSAGE_RECEIPT"
                                .equalsIgnoreCase(message.getTransactionMsgType())) {

                    switch (message.getTransactionType()) {

                        case "in-room-dining":
                            gotoReceiptV2(message.getTransactionId(), message.getTransactionType());
                            break;
                        case "laundry":
                            gotoReceiptV2(message.getTransactionId(), message.getTransactionType());
                            break;
                        case "housekeeping":
                            // Housekeeping and car-rental receipts open nothing when tapped.
                            break;
                        case "car-rental":
                            break;
                        case "dining-reservation":
                            gotoDetail(message.getTransactionId(), message.getTransactionType());
                            break;
                        case "spa-reservation":
                            gotoDetail(message.getTransactionId(), message.getTransactionType());
                            break;
                        case "activity-reservation":
                            gotoDetail(message.getTransactionId(), message.getTransactionType());
                            break;

                    }
                }
            }
        }
    }

    /**
     * Opens ReservationDetailActivity with the transaction id and type as extras, under
     * Constants.TRANSACTION_ID_KEY and Constants.TRANSACTION_TYPE_KEY.
     */
    private void gotoDetail(String transactionId, String transactionType) {
        Intent intent = new Intent(this, ReservationDetailActivity.class);
        intent.putExtra(Constants.TRANSACTION_ID_KEY, transactionId);
        intent.putExtra(Constants.TRANSACTION_TYPE_KEY, transactionType);
        startActivity(intent);
    }

    /**
     * Same two extras, for OrderReceiptActivity.
     */
    private void gotoReceipt(String transactionId, String transactionType) {
        Intent intent = new Intent(this, OrderReceiptActivity.class);
        intent.putExtra(Constants.TRANSACTION_ID_KEY, transactionId);
        intent.putExtra(Constants.TRANSACTION_TYPE_KEY, transactionType);
        startActivity(intent);
    }

    /**
     * Same two extras, for OrderReceiptV2Activity. onMessageClick uses it for in-room-dining and
     * laundry receipts.
     */
    private void gotoReceiptV2(String transactionId, String transactionType) {
        Intent intent = new Intent(this, OrderReceiptV2Activity.class);
        intent.putExtra(Constants.TRANSACTION_ID_KEY, transactionId);
        intent.putExtra(Constants.TRANSACTION_TYPE_KEY, transactionType);
        startActivity(intent);
    }

    /**
     * Handles the intent when the room has no history, because no save callback follows an empty
     * first page. It reads bundleRef as onSaveHistoryFinished does and copies it into the fields
     * that onSubmit and gotoMain read later. bundleRef is set to null before each send, so the
     * save that follows a reconnect does not send the same receipt or show the banner again.
     */
    private void sendReceiptFirstTime() {

        Bundle bundle = bundleRef;

        String locationId = SharedPref.read("location_id", "1");

        if (bundle != null) {

            // The fields are filled before branching, even when no send follows, so onSubmit and
            // gotoMain see them either way.
            transactionId = bundle.getString(Constants.TRANSACTION_ID_KEY);
            transactionType = bundle.getString(Constants.TRANSACTION_TYPE_KEY);
            guestName = bundle.getString(Constants.GUEST_NAME_KEY);
            guestEmail = bundle.getString(Constants.GUEST_EMAIL_KEY);
            propertyLocation = bundle.getString(Constants.PROPERTY_LOCATION_KEY);
            propertyLocationId = bundle.getString(Constants.PROPERTY_LOCATION_ID_KEY);
            roomNumber = bundle.getString(Constants.ROOM_NUMBER_KEY);
            msgType = bundle.getString(Constants.MESSAGE_TYPE_KEY);
            transactionName = bundle.getString(Constants.TRANSACTION_NAME_KEY);

            String messageCancel = bundle.getString(Constants.MESSAGE_CANCEL_KEY);
            String transactionMessage = bundle.getString(Constants.TRANSACTION_MESSAGE_KEY);
            String itemId = bundle.getString(Constants.ID_KEY);

            if ("MESSAGE_RECEIPT"
                    .equalsIgnoreCase(msgType)) {

                bundleRef = null;

                sendReceiptFirstTime(transactionId, transactionType, itemId, guestName, guestEmail,
                        propertyLocation, propertyLocationId, locationId, roomNumber);

            } else if ("MESSAGE_TEXT_RECEIPT"
                    .equalsIgnoreCase(msgType)) {

                // Without TRANSACTION_MESSAGE_KEY nothing is sent, and bundleRef is kept, unlike
                // in the other branches.
                if (transactionMessage != null) {

                    bundleRef = null;

                    sendTextReceiptFirstTime(transactionId, transactionType, itemId, transactionMessage, locationId);

                }

            } else {

                // Any other msgType, including "MESSAGE_REFERENCE" or none at all, shows the
                // banner. showLayoutRef itself does nothing when transactionType or
                // transactionName is null.
                bundleRef = null;

                showLayoutRef(transactionType, transactionName, messageCancel);
            }

        }
    }

    /**
     * Callback for the batch that onLoadHistory hands to insertOrReplaceMessageInTx. It first
     * rebuilds the list from the store, then handles bundleRef the way sendReceiptFirstTime()
     * does. The differences: receipts go through sendReceipt and sendTextReceipt, which keep an
     * offline copy, and a MESSAGE_RECEIPT is sent only while receiptFinished is false.
     */
    @Override
    public void onSaveHistoryFinished() {

        onLoadHistoryFromLocal();

        String locationId = SharedPref.read("location_id", "1");

        if (bundleRef != null) {

            transactionId = bundleRef.getString(Constants.TRANSACTION_ID_KEY);
            transactionType = bundleRef.getString(Constants.TRANSACTION_TYPE_KEY);
            guestName = bundleRef.getString(Constants.GUEST_NAME_KEY);
            guestEmail = bundleRef.getString(Constants.GUEST_EMAIL_KEY);
            propertyLocation = bundleRef.getString(Constants.PROPERTY_LOCATION_KEY);
            propertyLocationId = bundleRef.getString(Constants.PROPERTY_LOCATION_ID_KEY);
            roomNumber = bundleRef.getString(Constants.ROOM_NUMBER_KEY);
            msgType = bundleRef.getString(Constants.MESSAGE_TYPE_KEY);
            transactionName = bundleRef.getString(Constants.TRANSACTION_NAME_KEY);

            String messageCancel = bundleRef.getString(Constants.MESSAGE_CANCEL_KEY);
            String transactionMessage = bundleRef.getString(Constants.TRANSACTION_MESSAGE_KEY);
            String itemId = bundleRef.getString(Constants.ID_KEY);

            if ("MESSAGE_RECEIPT"
                    .equalsIgnoreCase(msgType)) {

                // When receiptFinished is already true, bundleRef is left in place and no second
                // receipt is sent.
                if (!receiptFinished) {

                    bundleRef = null;

                    sendReceipt(transactionId, transactionType, itemId, guestName, guestEmail,
                            propertyLocation, propertyLocationId, locationId, roomNumber);

                }

            } else if ("MESSAGE_TEXT_RECEIPT"
                    .equalsIgnoreCase(msgType)) {

                // As in sendReceiptFirstTime(), a text receipt without its message text is neither
                // sent nor cleared.
                if (transactionMessage != null) {

                    bundleRef = null;

                    sendTextReceipt(transactionId, transactionType, itemId, transactionMessage, locationId);

                }

            } else {

                // Cleared before the banner is shown, so a later save does not show it again.
                bundleRef = null;

                showLayoutRef(transactionType, transactionName, messageCancel);

            }

        }

    }

    /**
     * Callback for the load-more batch. The whole list is rebuilt from the store rather than the
     * new page being appended.
     */
    @Override
    public void onLoadMoreFinished() {

        onLoadHistoryFromLocal();

    }

    /**
     * Picks the exit from msgType. After a MESSAGE_RECEIPT or MESSAGE_TEXT_RECEIPT, compared
     * ignoring case, MainActivity is started before finishing. For a reference, or any other
     * value, the activity just finishes. msgType is null unless extras were read, and
     * equalsIgnoreCase with a null argument returns false, so that case also just finishes.
     */
    private void gotoMain() {

        if ("MESSAGE_REFERENCE"
                .equalsIgnoreCase(msgType)) {

            finish();

        } else if ("MESSAGE_RECEIPT"
                .equalsIgnoreCase(msgType) || "MESSAGE_TEXT_RECEIPT"
                .equalsIgnoreCase(msgType)) {

            // FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TASK starts MainActivity in
            // a fresh task, replacing the existing one. RESPONSE_KEY carries "menu".
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Constants.RESPONSE_KEY, "menu");
            startActivity(intent);

            finish();

        } else {

            finish();

        }

    }

    /**
     * Shows the reference banner on the UI thread. The icon and type label follow the same type
     * table as reference bubbles, except that the three offer types get the reservation icon here,
     * whereas createTransactionMessage gives them the question icon. A non-empty messageCancel
     * prefills the input. Once the banner is visible, onSubmit sends the next text as a reference.
     */
    private void showLayoutRef(String transactionType, String transactionName, String messageCancel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Both values are required. Without them the banner stays hidden and onSubmit
                // keeps sending plain text.
                if (transactionType != null && transactionName != null) {

                    RoomService roomService = RoomServiceEntityManager.getInstance(getApplicationContext())
                            .getRoomServiceByKey(transactionType);

                    switch (transactionType) {

                        case "accommodation-offer":
                            icReference.setImageResource(R.drawable.ic_chat_reference_reservation);
                            txtRefType.setText(getResources()
                                    .getString(R.string.chat_reference_accommodation_offers_title));
                            break;
                        case "spa-offer":
                            icReference.setImageResource(R.drawable.ic_chat_reference_reservation);
                            txtRefType.setText(getResources()
                                    .getString(R.string.chat_reference_spa_offers_title));
                            break;
                        case "dining-offer":
                            icReference.setImageResource(R.drawable.ic_chat_reference_reservation);
                            txtRefType.setText(getResources()
                                    .getString(R.string.chat_reference_dining_offers_title));
                            break;
                        case "dining":
                            icReference.setImageResource(R.drawable.ic_chat_reference_question);
                            txtRefType.setText(getResources()
                                    .getString(R.string.chat_reference_dining_title));
                            break;
                        case "dining-reservation":
                            icReference.setImageResource(R.drawable.ic_chat_reference_reservation);
                            txtRefType.setText(getResources()
                                    .getString(R.string.chat_reference_dining_title));
                            break;
                        case "spa":
                            icReference.setImageResource(R.drawable.ic_chat_reference_question);
                            txtRefType.setText(getResources()
                                    .getString(R.string.chat_reference_spa_title));
                            break;
                        case "spa-reservation":
                            icReference.setImageResource(R.drawable.ic_chat_reference_reservation);
                            txtRefType.setText(getResources()
                                    .getString(R.string.chat_reference_spa_title));
                            break;
                        case "pools":
                        case "kubu-beach":
                        case "recreation":
                        case "activities":
                        case "shopping-arcade":
                        case "services":
                            icReference.setImageResource(R.drawable.ic_chat_reference_question);
                            txtRefType.setText(getResources()
                                    .getString(R.string.chat_reference_experience_title));
                            break;
                        case "activity-reservation":
                            icReference.setImageResource(R.drawable.ic_chat_reference_reservation);
                            txtRefType.setText(getResources()
                                    .getString(R.string.chat_reference_activity_title));
                            break;
                        case "in-room-dining":
                            icReference.setImageResource(R.drawable.ic_chat_reference_order_inroomdining);
                            // When no RoomService row is found, the type label keeps whatever text
                            // it had before.
                            if (roomService != null)
                                txtRefType.setText(roomService.getName());
                            break;
                        case "laundry":
                            icReference.setImageResource(R.drawable.ic_chat_reference_order_laundry);
                            if (roomService != null)
                                txtRefType.setText(roomService.getName());
                            break;
                        case "housekeeping":
                            icReference.setImageResource(R.drawable.ic_chat_reference_order_housekeeping);
                            if (roomService != null)
                                txtRefType.setText(roomService.getName());
                            break;
                        case "car-rental":
                            icReference.setImageResource(R.drawable.ic_chat_reference_order_car);
                            if (roomService != null)
                                txtRefType.setText(roomService.getName());
                            break;

                        case "the_boat":
                            icReference.setImageResource(R.drawable.ic_chat_reference_question);
                            txtRefType.setText(getResources()
                                    .getString(R.string.home_label_stay_section_theboat));
                            break;

                        case "life_on_board":
                            icReference.setImageResource(R.drawable.ic_chat_reference_question);
                            txtRefType.setText(getResources()
                                    .getString(R.string.home_label_stay_section_lifeonboard));
                            break;

                        case "daily_boat_trip":
                            icReference.setImageResource(R.drawable.ic_chat_reference_question);
                            txtRefType.setText(getResources()
                                    .getString(R.string.home_label_stay_section_dailyboattrips));
                            break;

                        // Unknown types show " - " and keep whatever icon was set before.
                        default:
                            txtRefType.setText(" - ");
                            break;
                    }

                    // Only a non-null, non-empty messageCancel prefills the input; otherwise the
                    // input is left as the user had it.
                    if (messageCancel != null && !"".equalsIgnoreCase(messageCancel)) {

                        messageInput.setMessageInput(messageCancel);

                    }

                    // The transaction name becomes the banner title, above the type label set in
                    // the switch.
                    txtRefTitle.setText(transactionName);
                    layoutRef.setVisibility(View.VISIBLE);

                }
            }
        });

    }

    /**
     * Hides the banner only. transactionId, transactionName and transactionType keep their values.
     */
    private void hideLayoutRef() {

        layoutRef.setVisibility(View.GONE);

    }

}
