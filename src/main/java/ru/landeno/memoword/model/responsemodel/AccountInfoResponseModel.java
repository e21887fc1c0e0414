/*
 * Holds account and subscription details that Gson reads from JSON, using the keys in
 * @SerializedName. The @Parcel annotation lets Parceler pass it between Android components. Most
 * fields have plain getters and setters, but the start date and the three view plan counts have
 * getters only, so they are filled by deserialization or parceling. getSubscriptionType is the one
 * accessor that changes a value on the way out.
 */
package ru.landeno.memoword.model.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.parceler.Parcel;

import ru.landeno.memoword.model.enums.SubscriptionType;

@Parcel
public class AccountInfoResponseModel {

    /**
     * This flag, the three view plan counts and userId are primitives, so a key missing from the
     * JSON leaves false or 0, and an absent value cannot be told apart from a real zero.
     */
    @SerializedName("isEmpty")
    boolean isEmpty;

    @SerializedName("email")
    String email;
    @SerializedName("fullName")
    String fullName;
    @SerializedName("subscriptionStartDate")
    Date subscriptionStartDate;
    @SerializedName("subscriptionFinishDate")
    Date subscriptionFinishDate;
    @SerializedName("subscriptionName")
    String subscriptionName;
    @SerializedName("subscriptionType")
    SubscriptionType subscriptionType;
    @SerializedName("viewPlanByDay")
    int viewPlanByDay;
    @SerializedName("viewPlanByWeek")
    int viewPlanByWeek;
    @SerializedName("viewPlanByMonth")
    int viewPlanByMonth;
    @SerializedName("userId")
    long userId;

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Date getSubscriptionStartDate() {
        return subscriptionStartDate;
    }

    public Date getSubscriptionFinishDate() {
        return subscriptionFinishDate;
    }

    public int getViewPlanByDay() {
        return viewPlanByDay;
    }

    public int getViewPlanByWeek() {
        return viewPlanByWeek;
    }

    public int getViewPlanByMonth() {
        return viewPlanByMonth;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSubscriptionFinishDate(Date subscriptionFinishDate) {
        this.subscriptionFinishDate = subscriptionFinishDate;
    }

    /**
     * Reports ADS as LIMITED while the field and setSubscriptionType keep the raw value, so a
     * stored ADS returns LIMITED here; null and every other type pass through unchanged.
     */
    public SubscriptionType getSubscriptionType() {
        return subscriptionType == SubscriptionType.ADS ? SubscriptionType.LIMITED : subscriptionType;
    }

    public void setSubscriptionType(SubscriptionType subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }
}
