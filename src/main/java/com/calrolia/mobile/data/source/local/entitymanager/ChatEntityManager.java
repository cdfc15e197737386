/*
 * Stores chat messages and senders through two greenDAO DAOs behind a lazily created shared
 * instance. Reads and single-row writes run synchronously, while the two bulk message saves queue
 * work on one AsyncSession. Each bulk save first registers a per-call listener in
 * pendingListeners, keyed by the message list object. The session-wide listener set in the
 * constructor later looks that listener up by the finished operation's parameter, removes it and
 * forwards the completion to it.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.callback.ChatCallback;
import com.calrolia.mobile.data.source.local.generated.ChatMessage;
import com.calrolia.mobile.data.source.local.generated.ChatMessageDao;
import com.calrolia.mobile.data.source.local.generated.ChatSender;
import com.calrolia.mobile.data.source.local.generated.ChatSenderDao;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

public class ChatEntityManager {

    private static ChatEntityManager manager;
    private ChatMessageDao messageDao;
    private ChatSenderDao senderDao;
    private AsyncSession asyncSession;
    /**
     * IdentityHashMap compares keys with ==, so a lookup succeeds only with the exact list
     * instance that was registered, not with an equal list. Registering the same instance twice
     * before its write completes keeps only the later listener.
     */
    private final Map<Object, AsyncOperationListener> pendingListeners = new IdentityHashMap<>();

    public static ChatEntityManager getInstance(Context application){
        if (manager == null){
            manager = new ChatEntityManager(application);
        }
        return manager;
    }

    public ChatEntityManager(Context application){
        messageDao = ( (BaseApplication) application.getApplicationContext()).getDaoSession().getChatMessageDao();
        senderDao = ((BaseApplication) application.getApplicationContext()).getDaoSession().getChatSenderDao();
        asyncSession = ( (BaseApplication) application.getApplicationContext()).getDaoSession().startAsyncSession();
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                AsyncOperationListener listener;
                synchronized (pendingListeners) {
                    // An operation with no registered listener, or whose listener was already
                    // removed, yields null here and is ignored.
                    listener = pendingListeners.remove(operation.getParameter());
                }
                if (listener != null) {
                    listener.onAsyncOperationCompleted(operation);
                }
            }
        });
    }

    /**
     * Must run before the matching enqueue so that the entry exists by the time the worker thread
     * completes the operation.
     */
    private void registerListener(Object parameter, AsyncOperationListener listener) {
        synchronized (pendingListeners) {
            pendingListeners.put(parameter, listener);
        }
    }

    public ArrayList<ChatMessage> getChatMessage(){
        ArrayList<ChatMessage> list = new ArrayList<>();
        list.addAll(messageDao.queryBuilder().orderDesc(ChatMessageDao.Properties.Timestamp).list());
        return list;
    }

    /**
     * Loads every sender only to test whether the table is empty. With no senders it returns null
     * without querying further; otherwise it returns the single sender with this id, or null when
     * none matches.
     */
    public ChatSender getChatSenderById(String senderId){
        ArrayList<ChatSender> list = new ArrayList<>();
        list.addAll(senderDao.queryBuilder().list());
        return (!list.isEmpty() ? senderDao.queryBuilder().where(ChatSenderDao.Properties.Sender_id.eq(senderId)).unique() : null);
    }

    public void insertOrReplaceMessageInTx(ArrayList<ChatMessage> chatMessages, final ChatCallback.LocalDataCallback callback){

        // Registers a listener for this write only. Both bulk-save methods queue the same write and
        // differ only in which callback fires, on greenDAO's worker thread, whether or not the
        // write failed.
        registerListener(chatMessages, new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                callback.onSaveHistoryFinished();
            }
        });
        // Queued only after registerListener, so the completion always finds its listener in the
        // map.
        asyncSession.insertOrReplaceInTx(ChatMessage.class, chatMessages);

    }

    public void insertOrReplaceMessageInTxLoadMore(ArrayList<ChatMessage> chatMessages, final ChatCallback.LocalDataCallback callback){

        registerListener(chatMessages, new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                callback.onLoadMoreFinished();
            }
        });
        asyncSession.insertOrReplaceInTx(ChatMessage.class, chatMessages);

    }

    public void insertOrReplaceSenderInTx(ArrayList<ChatSender> chatSenders){
        senderDao.insertOrReplaceInTx(chatSenders);
    }

    public void insertOrReplaceMessage(ChatMessage message) {
        messageDao.insertOrReplace(message);
    }

    public void insertOrReplaceSender(ChatSender sender) {
        senderDao.insertOrReplace(sender);
    }

    public void deleteMessageById(String id) {
        QueryBuilder<ChatMessage> queryBuilder = messageDao.queryBuilder();
        // Deletes in SQL without detaching entities, so ChatMessage objects already loaded for
        // this id stay in greenDAO's identity scope in memory.
        queryBuilder.where(ChatMessageDao.Properties.Message_id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Empties both tables synchronously, messages first and then senders.
     */
    public void clear(){
        messageDao.deleteAll();
        senderDao.deleteAll();
    }

}
