package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to GET /api/guest/feedback/: needFeedback is "1" when the feedback form should be shown,
 * for the feedback period feedbackPerionId.
 */
public class CheckFeedbackResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("need_feedback")
        public String needFeedback;
        @SerializedName("feedback_period_id")
        public String feedbackPerionId;
    }
}
