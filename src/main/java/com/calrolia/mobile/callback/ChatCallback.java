/*
 * Groups the callbacks for finished history saves and load-more operations on local chat data.
 */
package com.calrolia.mobile.callback;

public interface ChatCallback {
    interface LocalDataCallback{
        void onSaveHistoryFinished();

        void onLoadMoreFinished();
    }
}
