package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * New language of the guest, POST /api/guest/change-language. Uses the inherited language field:
 * the presenter sets the label picked and the repository turns it into the language code.
 */
public class ChangesLanguageParams extends BaseParams implements Parcelable {

    public ChangesLanguageParams() {
    }

    /**
     * No fields of its own: the parcel holds only the BaseParams part.
     */
    protected ChangesLanguageParams(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChangesLanguageParams> CREATOR = new Creator<ChangesLanguageParams>() {
        @Override
        public ChangesLanguageParams createFromParcel(Parcel in) {
            return new ChangesLanguageParams(in);
        }

        @Override
        public ChangesLanguageParams[] newArray(int size) {
            return new ChangesLanguageParams[size];
        }
    };

    /**
     * Request body: the language code, when set.
     */
    public HashMap<String, String> generateHashMap() {
        HashMap<String, String> params = new LinkedHashMap<>();
        if (language != null) {
            params.put("language", language);
        }
        return params;
    }
}
