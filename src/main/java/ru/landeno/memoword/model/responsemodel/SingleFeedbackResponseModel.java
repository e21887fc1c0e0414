/*
 * Carries one feedback record from JSON: counters, a rating, text, request dates and follow-up
 * fields. Every field is a wrapper type or String, so a key missing from the JSON leaves null
 * rather than zero or false, and callers must check before unboxing. Each field carries @Expose,
 * so a Gson instance set to exclude unannotated fields still reads and writes all of them. Getters
 * and setters pass values through unchanged, with no checks.
 */
package ru.landeno.memoword.model.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleFeedbackResponseModel {
    @Expose
    @SerializedName("appVersionId")
    private String appVersionId;
    /**
     * Kept as a raw Integer id rather than the SubscriptionType enum used by
     * AccountInfoResponseModel, so no mapping such as ADS to LIMITED happens here.
     */
    @Expose
    @SerializedName("subscriptionTypeId")
    private Integer subscriptionTypeId;
    @Expose
    @SerializedName("daysCount")
    private Integer daysCount;
    @Expose
    @SerializedName("cardsCreated")
    private Integer cardsCreated;
    @Expose
    @SerializedName("cardsDownloaded")
    private Integer cardsDownloaded;
    @Expose
    @SerializedName("cardsViewed")
    private Integer cardsViewed;
    @Expose
    @SerializedName("rate")
    private Integer rate;
    @Expose
    @SerializedName("feedbackText")
    private String feedbackText;
    /**
     * The three date fields are plain strings, and this class neither parses nor checks their
     * format, so any conversion falls to the code that reads them.
     */
    @Expose
    @SerializedName("requestedDate")
    private String requestedDate;
    @Expose
    @SerializedName("ratedDate")
    private String ratedDate;
    @Expose
    @SerializedName("nextRequestDate")
    private String nextRequestDate;
    @Expose
    @SerializedName("nextAction")
    private Integer nextAction;
    @Expose
    @SerializedName("note")
    private String note;
    /**
     * Boolean wrapper with three states: true, false, or null when the key was absent.
     */
    @Expose
    @SerializedName("isStoreRate")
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

    public Integer getDaysCount() {
        return daysCount;
    }

    public void setDaysCount(Integer daysCount) {
        this.daysCount = daysCount;
    }

    public Integer getCardsCreated() {
        return cardsCreated;
    }

    public void setCardsCreated(Integer cardsCreated) {
        this.cardsCreated = cardsCreated;
    }

    public Integer getCardsDownloaded() {
        return cardsDownloaded;
    }

    public void setCardsDownloaded(Integer cardsDownloaded) {
        this.cardsDownloaded = cardsDownloaded;
    }

    public Integer getCardsViewed() {
        return cardsViewed;
    }

    public void setCardsViewed(Integer cardsViewed) {
        this.cardsViewed = cardsViewed;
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns the wrapper, so a caller that uses it directly in a condition unboxes it and gets
     * NullPointerException when the value is null.
     */
    public Boolean getIsStoreRate() {
        return isStoreRate;
    }

    public void setIsStoreRate(Boolean isStoreRate) {
        this.isStoreRate = isStoreRate;
    }
}
