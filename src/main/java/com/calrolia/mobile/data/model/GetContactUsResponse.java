package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET /api/general/contact-us?type=&tos_reference=: what the enquiry form offers, the
 * enquiry types to choose from and the terms text.
 */
public class GetContactUsResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("contact_us_types")
        public ArrayList<ContactUsType> contactUsTypes;
        @SerializedName("tos")
        public String tos;

        /**
         * One enquiry type; its id goes back as contact_us_type_id.
         */
        public static class ContactUsType {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
        }
    }
}
