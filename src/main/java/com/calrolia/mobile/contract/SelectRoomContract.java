/*
 * Pairs a room-selection view with its presenter: getRoom takes base params, and the view receives
 * a SelectRoomResponse through its only callback, a success method.
 */
package com.calrolia.mobile.contract;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.utils.BasePresenter;
import com.calrolia.mobile.utils.BaseView;

public interface SelectRoomContract {
    interface View extends BaseView<Presenter>{
        void onGetRoomSuccess(SelectRoomResponse data);
    }

    interface Presenter extends BasePresenter{
        void getRoom(BaseParams params);
    }
}
