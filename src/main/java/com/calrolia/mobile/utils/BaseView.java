package com.calrolia.mobile.utils;

/**
 * Interface for base Views at MVP.
 */
public interface BaseView<T> {

    /**
     * View와 Presenter를 연결시켜주는 함수.
     */
    void setPresenter(T presenter);

    /**
     * Passes a failure to the view as an error code and a message to display.
     */
    void onGeneralError(String errorCode, String errorMessage);
}
