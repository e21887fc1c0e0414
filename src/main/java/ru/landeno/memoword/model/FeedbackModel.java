/*
 * Request body for feedback and rating data, adding app version, subscription type id, a rate,
 * free text, three dates, a next-action code and a store-rate flag to BaseRequestModel. Every
 * field carries @Expose and an explicit JSON key, so a Gson instance that serializes only exposed
 * fields still writes all of them. The dates are plain strings, so this class does not check or
 * convert their format. All fields are boxed types and start as null, and Gson with default
 * settings leaves null fields out of the output.
 */
package ru.landeno.memoword.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.landeno.memoword.model.requestmodel.BaseRequestModel;

public class FeedbackModel extends BaseRequestModel {

    @SerializedName("appVersionId")
    @Expose
    private String appVersionId;
    /**
     * The subscription type is kept as its raw integer id rather than as the SubscriptionType
     * enum.
     */
    @SerializedName("subscriptionTypeId")
    @Expose
    private Integer subscriptionTypeId;
    @SerializedName("rate")
    @Expose
    private Integer rate;
    @SerializedName("feedbackText")
    @Expose
    private String feedbackText;
    @SerializedName("requestedDate")
    @Expose
    private String requestedDate;
    @SerializedName("ratedDate")
    @Expose
    private String ratedDate;
    @SerializedName("nextRequestDate")
    @Expose
    private String nextRequestDate;
    @SerializedName("nextAction")
    @Expose
    private Integer nextAction;
    /**
     * A Boolean rather than a boolean, so it can be left unset; its accessors are getIsStoreRate
     * and setIsStoreRate, matching the JSON key.
     */
    @SerializedName("isStoreRate")
    @Expose
    private Boolean isStoreRate;

    public String getAppVersionId() {
        return appVersionId;
    }

    public void setAppVersionId(String appVersionId) {
        this.appVersionId = appVersionId;
    }

    public Integer getSubscriptionTypeId() {
        return subscriptionTypeId;
    }

    public void setSubscriptionTypeId(Integer subscriptionTypeId) {
        this.subscriptionTypeId = subscriptionTypeId;
    }

    public Integer getRate() {
        return rate;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public String getFeedbackText() {
        return feedbackText;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public String getRequestedDate() {
        return requestedDate;
    }

    public void setRequestedDate(String requestedDate) {
        this.requestedDate = requestedDate;
    }

    public String getRatedDate() {
        return ratedDate;
    }

    public void setRatedDate(String ratedDate) {
        this.ratedDate = ratedDate;
    }

    public String getNextRequestDate() {
        return nextRequestDate;
    }

    public void setNextRequestDate(String nextRequestDate) {
        this.nextRequestDate = nextRequestDate;
    }

    public Integer getNextAction() {
        return nextAction;
    }

    public void setNextAction(Integer nextAction) {
        this.nextAction = nextAction;
    }

    public Boolean getIsStoreRate() {
        return isStoreRate;
    }

    public void setIsStoreRate(Boolean isStoreRate) {
        this.isStoreRate = isStoreRate;
    }
}
