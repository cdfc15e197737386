/*
 * Robolectric tests drive the app's chat, push-notification and notification-center screens
 * through an AppHost, then check the result both on screen and at a live test server whose base
 * address comes from the calrolia.server system property. Each test signs in, acts on views, and
 * polls with runUntil until the app state, the local chat store read through ChatEntityManager, or
 * the server's chat history (fetched by messages over HTTP) shows the expected effect. The tests
 * share the server's chat rooms and the room_id kept in SharedPref, so they run in name order:
 * afterFirstOrderTheReceiptShows first, whileRoomIsNewTheFirstTextReceiptShows last. The helpers
 * below fake push delivery, find and tap views by their text, and make raw HTTP calls.
 */
package com.calrolia.mobile.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrolia.mobile.AppHost;
import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.ChatActivity;
import com.calrolia.mobile.activities.HotelDiningDetailActivity;
import com.calrolia.mobile.activities.HotelSpaDetailActivity;
import com.calrolia.mobile.activities.MainActivity;
import com.calrolia.mobile.activities.NotifCenterActivity;
import com.calrolia.mobile.activities.RsCartHouseKeepingActivity;
import com.calrolia.mobile.activities.RsHouseKeepingActivity;
import com.calrolia.mobile.gcm.MyFirebaseMessagingService;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.SharedPref;
import com.google.firebase.messaging.RemoteMessage;
import com.stfalcon.chatkit.messages.MessageInput;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;

/** Jobs: push notifications, chat with the hotel and the notification center. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the tests share the server's chat rooms
public class ChatNotifJobsTest {

    /**
     * Home's chat icon opens the room; blank text is not sent, "hello" is, and a second text a
     * second later; the admin's reply comes live; each is kept in the local store and is there after reopening.
     */
    @Test
    public void chatSendsAndGetsAdminReply() throws Exception {
        // Each test builds its own AppHost; its runUntil takes a predicate on the current screen
        // and a timeout in milliseconds and returns whether the predicate came true, which is what
        // the asserts check.
        AppHost host = new AppHost();
        host.home("ann@example.org", "secret1", "Calrolia Resort");
        assertTrue(host.runUntil(a -> shown(a.findViewById(R.id.ic_menu_chat)), 20000));
        host.current().findViewById(R.id.ic_menu_chat).performClick();
        assertTrue(host.reach(ChatActivity.class, 10000));
        Activity chat = host.current();
        // room_id in SharedPref marks that the chat room exists; messages() reads the server room
        // by this id, so history() means nothing until it is set.
        assertTrue("room opened", host.runUntil(a -> SharedPref.read("room_id", null) != null, 15000));
        // A predicate that never holds makes runUntil simply let the app run for the full 2000 ms,
        // so the room's first load settles before the baseline count is taken.
        host.runUntil(a -> false, 2000);
        MessageInput input = chat.findViewById(R.id.input);
        // This baseline count is what proves the blank text went nowhere: after "hello" arrives
        // the server must hold exactly one more message.
        int before = history().size();
        // Three spaces: send clicks only an enabled button, so this is rejected either by a
        // disabled button or by the screen's own check, and the count assert below covers both.
        send(input, "   ");
        // The nanoTime suffix keeps each text unique, because the server room outlives a single
        // test and contains-based checks would otherwise match an older message.
        String text = "hello " + System.nanoTime();
        send(input, text);
        assertTrue("bubble", host.runUntil(a -> findText(a.getWindow().getDecorView(), text) != null, 10000));
        assertTrue("stored at the server", host.runUntil(a -> history().contains(text), 10000));
        assertEquals("blank text not sent", before + 1, history().size());
        host.runUntil(a -> false, 1000); // a second later
        String second = "towels too " + System.nanoTime();
        send(input, second);
        String reply = "Welcome back " + System.nanoTime();
        // A stub endpoint posts a reply as the hotel side; the text is URL-encoded because it has
        // spaces and travels in a form body.
        post("/stub/chat/reply", "email=ann@example.org&location_id=1&text=" + URLEncoder.encode(reply, "UTF-8"));
        assertTrue("admin reply live", host.runUntil(a -> findText(a.getWindow().getDecorView(), reply) != null, 15000));
        // containsAll ignores order and duplicates, so this checks only that all three texts
        // reached CHAT_MESSAGE, not how many copies there are.
        assertTrue("each kept in CHAT_MESSAGE", stored(chat).containsAll(java.util.Arrays.asList(text, second, reply)));
        chat.finish();
        // A new ChatActivity is started after the old one finishes, so the texts found next must
        // come from stored or fetched history, not from the old screen's views.
        host.start(new Intent(chat, ChatActivity.class));
        assertTrue("history after reopening", host.runUntil(a -> findText(a.getWindow().getDecorView(), reply) != null
                && findText(a.getWindow().getDecorView(), text) != null, 15000));
    }

    /** Rule: a text, or a text receipt, kept as not delivered while the chat connection is down goes out whole when tapped and shows acked. */
    @Test
    public void unsentMessageIsResentOnTap() throws Exception {
        AppHost host = new AppHost();
        Activity main = host.home("ann@example.org", "secret1", "Calrolia Resort");
        Activity chat = host.start(new Intent(main, ChatActivity.class));
        assertTrue(host.runUntil(a -> SharedPref.read("room_id", null) != null, 15000));
        host.runUntil(a -> false, 2000);
        String text = "towels please " + System.nanoTime();
        ((com.calrolia.mobile.applications.BaseApplication) chat.getApplication()).getGarneVanAPI().disconnect(); // the line drops
        send(chat.findViewById(R.id.input), text);
        assertTrue("bubble", host.runUntil(a -> findText(chat.getWindow().getDecorView(), text) != null, 5000));
        assertTrue("kept as not delivered", notDelivered(chat, text));
        // The server must not have it yet; otherwise the later resend could not be told apart from
        // the first send.
        assertFalse(history().contains(text));
        host.runUntil(a -> false, 3000); // the chat screen reconnects
        // tap finds the bubble by its text and climbs to the nearest clickable ancestor, which
        // starts the resend.
        tap(chat, text);
        assertTrue("resent", host.runUntil(a -> history().contains(text), 10000));

        // a housekeeping text receipt kept while the line was down, as sendTextReceipt's offline path keeps it
        String receipt = "a second bath mat " + System.nanoTime();
        // The screen is cast to ChatActivity so onMessageLocal can be called directly, the same
        // entry the housekeeping flow uses to add a receipt.
        ChatActivity room = (ChatActivity) chat;
        com.garnevan.core.GarneVanClient api = ((com.calrolia.mobile.applications.BaseApplication) chat.getApplication()).getGarneVanAPI();
        // Waiting for CONNECTED makes sure the disconnect below drops a live line rather than one
        // that is already down.
        assertTrue(host.runUntil(a -> api.getWebsocketImpl().getSocket().getState()
                == com.garnevan.common.network.Socket.State.CONNECTED, 10000));
        api.disconnect();
        // The receipt's text, id "hk-9", transaction type "housekeeping" and image "hk.png" are
        // the fields the server check below expects to survive the resend.
        room.onMessageLocal(receipt, "hk-9", null, "housekeeping", null, null, null, null, null, "hk.png",
                com.garnevan.core.model.Message.MessageType.MESSAGE_TEXT_RECEIPT);
        assertTrue(host.runUntil(a -> findText(chat.getWindow().getDecorView(), receipt) != null, 5000));
        // The line may have come back since the receipt was added, so it is dropped again to test
        // a tap that happens while still offline.
        api.disconnect(); // still down when tapped: kept again, with its text
        tap(chat, receipt);
        assertTrue("kept again with its text", notDelivered(chat, receipt));
        host.runUntil(a -> false, 3000); // the chat screen reconnects
        tap(chat, receipt);
        // The whole message is checked: text, message type, transaction type and image; str
        // returns null for a missing field, so any field lost on resend fails the match.
        assertTrue("receipt resent whole", host.runUntil(a -> messages().stream().anyMatch(m -> receipt.equals(str(m, "msg"))
                && "MESSAGE_TEXT_RECEIPT".equals(str(m, "t")) && "housekeeping".equals(str(m, "transaction_type"))
                && "hk.png".equals(str(m, "image_url"))), 10000));
        assertTrue("acked copy shows", host.runUntil(a -> findText(chat.getWindow().getDecorView(), receipt) != null, 10000));
        // The receipt must be in the local store and must no longer carry the not-delivered
        // status.
        assertTrue("and is kept", stored(chat).contains(receipt) && !notDelivered(chat, receipt));
    }

    /** Ann's Bajo stay covers today: Home's room-service card leads to her first housekeeping request there, in a chat room still new (Bajo's; this test runs last), and its text receipt shows and is kept. */
    @Test
    public void whileRoomIsNewTheFirstTextReceiptShows() throws Exception {
        AppHost host = new AppHost();
        // The Bajo property's room is new: its id contains admin-2 and its server history is empty
        // when the test starts.
        Activity main = com.calrolia.mobile.maps.MapsJobsTest.home(host, "Calrolia Bajo");
        assertTrue("new room", host.runUntil(a -> SharedPref.read("room_id", "").contains("admin-2") && history().isEmpty(), 15000));
        androidx.recyclerview.widget.RecyclerView feed = main.findViewById(R.id.recycler_view); // Home: the stay, then the room-service card
        assertTrue("room-service card", host.runUntil(a -> {
            // Scrolling inside the predicate repeats on every poll, so the second feed item gets
            // bound even if the list filled after the first try.
            feed.scrollToPosition(1);
            return findText(feed, "Housekeeping") != null;
        }, 15000));
        tap(main, "Housekeeping");
        assertTrue(host.reach(RsHouseKeepingActivity.class, 15000));
        Activity hk = host.current();
        androidx.recyclerview.widget.RecyclerView items = hk.findViewById(R.id.recycler_view);
        // Exactly one item row is expected for this property's housekeeping list.
        assertTrue("Bajo's items", host.runUntil(a -> items.getChildCount() == 1, 15000));
        items.getChildAt(0).findViewById(R.id.img_house_keeping).performClick();
        hk.findViewById(R.id.btn_cart).performClick();
        assertTrue(host.reach(RsCartHouseKeepingActivity.class, 5000));
        View checkout = host.current().findViewById(R.id.btn_checkout);
        // Checkout turns enabled only when the room and time slots have loaded, so it serves as
        // the readiness signal.
        assertTrue("room and slots arrive", host.runUntil(a -> checkout.isEnabled(), 15000));
        checkout.performClick();
        assertTrue("chat receipt", host.reach(ChatActivity.class, 15000));
        Activity chat = host.current();
        // The text receipt is whatever the cart screen put in the TRANSACTION_MESSAGE_KEY extra
        // when it opened the chat.
        String receipt = chat.getIntent().getStringExtra(Constants.TRANSACTION_MESSAGE_KEY);
        String orders = get("/api/reservation/room-service", guestToken());
        // A substring match on the raw JSON, so it relies on the server writing these fields
        // without spaces around the colon.
        assertTrue("for the Bajo room: " + orders, orders.contains("\"room_number\":\"B2\"") && orders.contains("\"items\":\"1 x Extra towel\""));
        assertTrue("sent", host.runUntil(a -> history().contains(receipt), 15000));
        assertTrue("text receipt shows", host.runUntil(a -> findText(chat.getWindow().getDecorView(), receipt) != null, 5000));
        com.garnevan.core.GarneVanClient api = ((com.calrolia.mobile.applications.BaseApplication) chat.getApplication()).getGarneVanAPI();
        // Dropping and regaining the line makes the screen reload history; equality with a
        // one-item list then proves the receipt was not sent a second time.
        api.disconnect(); // the line drops and comes back: the history page is no longer empty
        assertTrue(host.runUntil(a -> api.getWebsocketImpl().getSocket().getState()
                == com.garnevan.common.network.Socket.State.CONNECTED, 10000));
        host.runUntil(a -> false, 3000);
        assertEquals("sent once", Collections.singletonList(receipt), history());
        assertEquals("kept in CHAT_MESSAGE", Collections.singletonList(receipt), stored(chat));
    }

    /** Rule: a chat opened from a detail screen shows the item's banner and the guest's next text goes out as a reference to it. */
    @Test
    public void referenceFromDetailGoesWithText() throws Exception {
        AppHost host = new AppHost();
        Activity main = host.home("ann@example.org", "secret1", "Calrolia Resort");
        // These extras open the chat in reference mode for dining item 101; the message type extra
        // is what selects MESSAGE_REFERENCE.
        Activity chat = host.start(new Intent(main, ChatActivity.class).putExtra(Constants.TRANSACTION_ID_KEY, "101")
                .putExtra(Constants.TRANSACTION_TYPE_KEY, "dining").putExtra(Constants.TRANSACTION_NAME_KEY, "Kisik Grill")
                .putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_REFERENCE").putExtra(Constants.ID_KEY, "101"));
        assertTrue("banner", host.runUntil(a -> chat.findViewById(R.id.layout_reference).isShown(), 15000));
        String text = "Table for two at eight? " + System.nanoTime();
        send(chat.findViewById(R.id.input), text);
        assertTrue("stored as a reference", host.runUntil(a -> messages().stream().anyMatch(m -> text.equals(str(m, "msg"))
                && "MESSAGE_REFERENCE".equals(str(m, "t")) && "101".equals(str(m, "transaction_id"))), 10000));
        // The banner must hide once the reference is sent, so the next text goes out without it.
        assertFalse("banner gone", chat.findViewById(R.id.layout_reference).isShown());
        String plain = "And a high chair " + System.nanoTime();
        ((com.calrolia.mobile.applications.BaseApplication) chat.getApplication()).getGarneVanAPI().disconnect(); // the line drops
        send(chat.findViewById(R.id.input), plain);
        // Offline, the next text is kept locally; a null transaction id shows it was stored as
        // plain text and not as another reference.
        assertTrue("kept as plain text", host.runUntil(a -> com.calrolia.mobile.data.source.local.entitymanager.ChatEntityManager
                .getInstance(chat).getChatMessage().stream().anyMatch(m -> plain.equals(m.getMsg()) && m.getTransaction_id() == null), 5000));
    }

    /** After a guest's first in-room dining order, in a chat room still new (this test runs first), the receipt shows and is kept. */
    @Test
    public void afterFirstOrderTheReceiptShows() throws Exception {
        AppHost host = new AppHost();
        Activity main = host.home("ann@example.org", "secret1", "Calrolia Resort");
        // This test runs first, so the room must exist and be empty on the server before the
        // receipt is sent.
        assertTrue("new room", host.runUntil(a -> SharedPref.read("room_id", null) != null && history().isEmpty(), 15000));
        Activity chat = host.start(new Intent(main, ChatActivity.class).putExtra(Constants.TRANSACTION_ID_KEY, "7001")
                .putExtra(Constants.TRANSACTION_TYPE_KEY, "in-room-dining").putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_RECEIPT"));
        // The receipt goes out with the transaction id as its text, so history is searched for
        // "7001".
        assertTrue("sent", host.runUntil(a -> history().contains("7001"), 15000));
        // Exactly one item in the message list: the receipt, with no other bubble in a new room.
        assertTrue("receipt shows", host.runUntil(a -> ((androidx.recyclerview.widget.RecyclerView) chat.findViewById(R.id.messagesList))
                .getAdapter().getItemCount() == 1, 5000));
        assertEquals("kept in CHAT_MESSAGE", Collections.singletonList("7001"), stored(chat));
    }

    /** A dining push (no location_id) posts a tray notification whose tap opens the dining detail and marks the center entry read; another property's asks first; none while the chat is in front; one when no task runs. */
    @Test
    public void pushNotificationRoutesByCategory() throws Exception {
        AppHost host = new AppHost();
        host.home("ann@example.org", "secret1", "Calrolia Resort");
        host.runUntil(a -> false, 2000);
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The stub creates the notification-center entry and returns it as JSON; field unwraps
        // "data" and strips a trailing ".0", so an id serialized as 12.0 becomes "12".
        String centerId = field(post("/stub/notify", "email=ann@example.org&title=Dinner&category=hotel&type=dining&id=101"), "id");
        // Notifications already posted are counted first, so the indexes below point at the ones
        // this test adds.
        int posted = shadowOf(nm).getAllNotifications().size();
        deliver(MainActivity.class, "category", "hotel", "type", "dining", "id", "101", "title", "Dinner tonight",
                "body", "Table at Kisik", "notification_center_id", centerId); // no location_id: the current property
        assertEquals(posted + 1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(posted);
        // The posted notification must use channel "default2".
        assertEquals("default2", n.getChannelId());
        assertTrue("menu dot flag", SharedPref.read("show_badge_notif", false));
        // The shadow gives back the Intent saved inside the notification's PendingIntent, which
        // the host starts as the tap would.
        host.start(shadowOf(n.contentIntent).getSavedIntent());
        assertTrue("dining detail", host.reach(HotelDiningDetailActivity.class, 15000));
        assertTrue("center entry read", host.runUntil(a -> notifStatus(centerId).equals("read"), 10000));

        // location_id 2 names another property than the current one, so opening this one must
        // first ask about switching.
        deliver(MainActivity.class, "category", "offer", "type", "featured", "id", "813", "title", "Bajo deal",
                "body", "At the other property", "location_id", "2");
        Notification other = shadowOf(nm).getAllNotifications().get(posted + 1);
        host.start(shadowOf(other.contentIntent).getSavedIntent());
        assertTrue("switch dialog", host.runUntil(a -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        // Until the guest answers, the stored location stays "1"; the default "1" also lets this
        // pass when the key was never written.
        assertEquals("1", SharedPref.read("location_id", "1"));

        // With ChatActivity on top, a chat push must post nothing, so the count stays at posted +
        // 2.
        deliver(ChatActivity.class, "category", "chat", "title", "Hotel", "body", "Hi there");
        assertEquals("none while chatting", posted + 2, shadowOf(nm).getAllNotifications().size());

        // A null top screen means an empty task list, as when the process starts only for the
        // message; a notification must still be posted.
        deliver(null, "category", "hotel", "type", "dining", "id", "101", "title", "Dinner tonight", "body", "Table at Kisik");
        assertEquals("posted with no task running", posted + 3, shadowOf(nm).getAllNotifications().size());
    }

    /** The Menu tab's bell lists the hotel's messages, and one that comes in, which stay after the empty next page; tapping a spa one opens the spa detail; leaving marks all read and clears the dot. */
    @Test
    public void notificationCenterListsOpensAndReads() throws Exception {
        AppHost host = new AppHost();
        post("/stub/notify", "email=ann@example.org&title=Dinner+at+Padi&category=hotel&type=dining&id=102");
        // Sleeping just over a second gives the two entries different timestamps, so the list's
        // order is set.
        Thread.sleep(1100); // a second apart, as hotel messages come
        post("/stub/notify", "email=ann@example.org&title=Spa+morning&category=hotel&type=spa&id=201");
        host.home("ann@example.org", "secret1", "Calrolia Resort");
        assertTrue("badge flag", host.runUntil(a -> SharedPref.read("show_badge_notif", false), 10000));
        ((com.aurelhubert.ahbottomnavigation.AHBottomNavigation) host.current().findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        assertTrue(host.runUntil(a -> shown(a.findViewById(R.id.ic_notif)), 10000));
        host.current().findViewById(R.id.ic_notif).performClick();
        assertTrue(host.reach(NotifCenterActivity.class, 10000));
        Activity center = host.current();
        assertTrue("list", host.runUntil(a -> findText(a.getWindow().getDecorView(), "Spa morning") != null
                && findText(a.getWindow().getDecorView(), "Dinner at Padi") != null, 15000));
        post("/stub/notify", "email=ann@example.org&title=Sunset+cruise&category=hotel&type=spa&id=202");
        // The entry is created at the server and also pushed, as both happen when a hotel message
        // comes in.
        deliver(NotifCenterActivity.class, "category", "hotel", "type", "spa", "id", "202", "title", "Sunset cruise", "body", "Tonight");
        assertTrue("a third comes in", host.runUntil(a -> findText(a.getWindow().getDecorView(), "Sunset cruise") != null, 15000));
        // A three-row list asks for the next page; it comes back empty, and the rows already shown
        // must not give way to the empty state.
        host.runUntil(a -> false, 3000); // the short list asks for the next page, which is empty
        assertTrue("rows stay", shown(center.findViewById(R.id.recycler_view)));
        assertFalse("no empty state", shown(center.findViewById(R.id.view_empty_state)));
        tap(center, "Spa morning");
        assertTrue("spa detail", host.reach(HotelSpaDetailActivity.class, 15000));
        // Leaving the center is what marks every entry read and clears the badge flag.
        center.onBackPressed();
        assertTrue("all read", host.runUntil(a -> !SharedPref.read("show_badge_notif", false), 10000));
        // The server's unread count must be zero; field reads it from inside "data" and drops any
        // ".0".
        assertEquals("0", field(get("/api/notification-center/summary", guestToken()), "unread"));
    }

    // ---- helpers -------------------------------------------------------------------------

    /** Delivers an FCM data message to the service as the platform does, with the given screen in front (null: no task, as when the process starts for the message). */
    private static void deliver(Class<?> top, String... kv) {
        // The faked running task decides which screen the service sees in front, and that screen
        // decides whether a notification is posted.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The component uses the app's package and the class name, as the platform reports a
        // task's top activity.
        if (top != null) task.topActivity = new ComponentName("com.calrolia.mobile", top.getName());
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(top == null ? Collections.<ActivityManager.RunningTaskInfo>emptyList() : Collections.singletonList(task));
        RemoteMessage.Builder b = new RemoteMessage.Builder("calrolia@fcm.googleapis.com");
        // The arguments are key/value pairs: ten strings make five data entries, and an odd count
        // has no value for its last key.
        for (int i = 0; i < kv.length; i += 2) b.addData(kv[i], kv[i + 1]);
        // setupService creates and starts the real service, and onMessageReceived is called on it
        // directly, as the platform would call it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(b.build());
    }

    private static void send(MessageInput input, String text) {
        // The text is set first, and the button's enabled state is read only after it.
        input.getInputEditText().setText(text);
        // The second child of MessageInput is taken as the send button.
        View button = input.getChildAt(1);
        if (button.isEnabled()) button.performClick(); // a tap reaches only an enabled button
    }

    private static boolean shown(View v) {
        // Null-safe, so it can be used on views a screen may not have yet.
        return v != null && v.isShown();
    }

    private static View findText(View v, String text) {
        // An EditText is a TextView too, so text still sitting in an input field also counts as a
        // match.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            // Depth-first in child order; the first view whose text contains the string wins, even
            // if others also contain it.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the view showing text: the nearest one around it that reacts to a tap. */
    private static void tap(Activity screen, String text) {
        // If no view shows the text, bubble is null and the loop throws, failing the test at once.
        View bubble = findText(screen.getWindow().getDecorView(), text);
        while (!bubble.hasOnClickListeners()) bubble = (View) bubble.getParent();
        bubble.performClick();
    }

    private static boolean notDelivered(Activity chat, String text) {
        // The local store is the source of truth for delivery state: any row with this text and
        // the NOT_DELIVERED status counts.
        return com.calrolia.mobile.data.source.local.entitymanager.ChatEntityManager.getInstance(chat).getChatMessage()
                .stream().anyMatch(m -> text.equals(m.getMsg()) && ChatActivity.NOT_DELIVERED.equals(m.getStatus()));
    }

    /** Texts of the messages in the local chat store (CHAT_MESSAGE). */
    private static java.util.List<String> stored(Activity chat) {
        // Rows come back in the store's own order; callers that compare with a list depend on it.
        java.util.List<String> out = new java.util.ArrayList<>();
        for (com.calrolia.mobile.data.source.local.generated.ChatMessage m
                : com.calrolia.mobile.data.source.local.entitymanager.ChatEntityManager.getInstance(chat).getChatMessage()) {
            out.add(m.getMsg());
        }
        return out;
    }

    private static String guestToken() {
        // The REST auth token; http sends it as a Bearer header because it has no space.
        return com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager
                .getInstance(RuntimeEnvironment.getApplication()).getAuthToken();
    }

    /** Texts in the guest's chat room at the server. */
    private static java.util.List<String> history() {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Texts are returned in the order the server listed the messages.
        for (com.google.gson.JsonObject m : messages()) out.add(m.get("msg").getAsString());
        return out;
    }

    /** The guest's chat room at the server, read through the chat protocol with the guest's chat token. */
    private static java.util.List<com.google.gson.JsonObject> messages() {
        try {
            // The chat token is separate from the REST token and is traded for a user id and auth
            // token at the chat login.
            String token = com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager
                    .getInstance(RuntimeEnvironment.getApplication()).getTokenChat();
            com.google.gson.JsonObject login = com.google.gson.JsonParser.parseString(
                    http("POST", "/api/v1/login", "{\"token\":\"" + token + "\"}", null)).getAsJsonObject();
            // At most 100 messages are read; the user id and auth token are joined with a space,
            // which makes http send them as X-User-Id and X-Auth-Token.
            String body = http("GET", "/api/v1/chat.history?count=100&roomId=" + SharedPref.read("room_id", ""), null,
                    login.get("userId").getAsString() + " " + login.get("authToken").getAsString());
            java.util.List<com.google.gson.JsonObject> out = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement m : com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("messages")) {
                out.add(m.getAsJsonObject());
            }
            return out;
        } catch (Exception e) {
            // Checked exceptions are wrapped so this can be called inside runUntil lambdas, which
            // cannot throw them.
            throw new IllegalStateException(e);
        }
    }

    private static String str(com.google.gson.JsonObject o, String key) {
        // Returns null both when the key is missing and when it holds JSON null, so an equals
        // check against a literal simply fails.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String notifStatus(String id) {
        try {
            String body = get("/api/notification-center", guestToken());
            for (com.google.gson.JsonElement n : com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data")) {
                if (n.getAsJsonObject().get("id").getAsString().equals(id)) return n.getAsJsonObject().get("status").getAsString();
            }
            // An empty string when the entry is not listed, so equals("read") stays false and
            // runUntil keeps polling.
            return "";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String field(String json, String key) {
        com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        // Some responses wrap their fields in a "data" object and some do not; both shapes are
        // read.
        if (o.has("data") && o.get("data").isJsonObject()) o = o.getAsJsonObject("data");
        // Only a final ".0" is removed: "7.0" becomes "7", while "7.05" is left as it is.
        return o.get(key).getAsString().replaceAll("\\.0$", "");
    }

    private static String post(String path, String form) throws Exception {
        return http("POST", path, form, null);
    }

    private static String get(String path, String token) throws Exception {
        return http("GET", path, null, token);
    }

    private static String http(String method, String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("calrolia.server") + path).openConnection();
        c.setRequestMethod(method);
        // A token with a space is the chat pair from messages; one without a space is a REST
        // token.
        if (token != null && token.contains(" ")) {
            c.setRequestProperty("X-User-Id", token.split(" ")[0]);
            c.setRequestProperty("X-Auth-Token", token.split(" ")[1]);
        } else if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (form != null) {
            c.setDoOutput(true);
            // A body starting with "{" is sent as JSON, any other as a form.
            c.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Codes of 400 and up are read from the error stream, so the caller gets the error body as
        // text instead of an exception.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter makes the whole stream one token; an empty body yields "".
            return s.hasNext() ? s.next() : "";
        }
    }
}
