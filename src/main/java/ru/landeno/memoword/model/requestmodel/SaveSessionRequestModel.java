/*
 * Packs the statistics of one app session into a JSON body: when it ran, how long it lasted,
 * whether it finished, a unique id, subscription, language and app version ids, a night mode value
 * and eight card action counters. All values arrive through one positional constructor. The
 * inherited getBody writes every field under its @SerializedName key, so Java names can change
 * while the wire keys stay fixed. Setters let a caller adjust single values before the body is
 * built.
 */
package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveSessionRequestModel extends BaseRequestModel {


    /**
     * Kept as a String, so the Date adapter of the base Gson never applies; the caller chooses the
     * text format.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Sent as a plain integer in whatever unit the caller supplied.
     */
    @SerializedName("duration")
    @Expose
    private int duration;
    /**
     * The key is spelled out as "isComplete", while the accessors are isComplete and setComplete;
     * being a primitive, it is always written, as true or false.
     */
    @SerializedName("isComplete")
    @Expose
    private boolean isComplete;
    /**
     * A null uniqueId or appVersionId is omitted from the JSON because the base Gson does not
     * serialize nulls, whereas the int and boolean fields always appear.
     */
    @SerializedName("uniqueId")
    @Expose
    private String uniqueId;
    @SerializedName("subscriptionTypeId")
    @Expose
    private int subscriptionTypeId;
    @SerializedName("appLanguageId")
    @Expose
    private int appLanguageId;
    @SerializedName("appVersionId")
    @Expose
    private String appVersionId;
    /**
     * Despite its is-prefix this is an int, so it goes out as a number rather than a JSON boolean.
     */
    @SerializedName("isNightMode")
    @Expose
    private int isNightMode;

    // Card action counters, sent under server-side codes
    @SerializedName("c811")
    @Expose
    private int cardTranslates;

    @SerializedName("c812")
    @Expose
    private int cardCreates;

    /**
     * The six l7xx counters each hold one view count per card mode; being primitives, they are
     * always written, even when 0.
     */
    @SerializedName("l701")
    @Expose
    private int cardViewLearn;

    @SerializedName("l702")
    @Expose
    private int cardViewGuess;

    @SerializedName("l703")
    @Expose
    private int cardViewLearnHearing;

    @SerializedName("l704")
    @Expose
    private int cardViewGuessHearing;

    @SerializedName("l705")
    @Expose
    private int cardViewAutoplay;

    @SerializedName("l706")
    @Expose
    private int cardViewWrite;


    /**
     * Sixteen positional arguments match the field order exactly, and the last nine are
     * consecutive ints. Swapping cardViewLearn=5 and cardViewGuess=2 would silently send 2 under
     * l701 and 5 under l702, since the compiler cannot tell them apart.
     */
    public SaveSessionRequestModel(String date, int duration, boolean isComplete, String uniqueId,
                                   int subscriptionTypeId, int appLanguageId, String appVersionId,
                                   int isNightMode, int cardTranslates, int cardCreates, int cardViewLearn,
                                   int cardViewGuess, int cardViewLearnHearing, int cardViewGuessHearing,
                                   int cardViewAutoplay, int cardViewWrite) {
        // Runs the base no-arg constructor; the shared Gson is static, so nothing is set up there
        // per instance.
        super();
        this.date = date;
        this.duration = duration;
        this.isComplete = isComplete;
        this.uniqueId = uniqueId;
        this.subscriptionTypeId = subscriptionTypeId;
        this.appLanguageId = appLanguageId;
        this.appVersionId = appVersionId;
        this.isNightMode = isNightMode;
        this.cardTranslates = cardTranslates;
        this.cardCreates = cardCreates;
        this.cardViewLearn = cardViewLearn;
        this.cardViewGuess = cardViewGuess;
        this.cardViewLearnHearing = cardViewLearnHearing;
        this.cardViewGuessHearing = cardViewGuessHearing;
        this.cardViewAutoplay = cardViewAutoplay;
        this.cardViewWrite = cardViewWrite;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getSubscriptionTypeId() {
        return subscriptionTypeId;
    }

    public void setSubscriptionTypeId(int subscriptionTypeId) {
        this.subscriptionTypeId = subscriptionTypeId;
    }

    public int getAppLanguageId() {
        return appLanguageId;
    }

    public void setAppLanguageId(int appLanguageId) {
        this.appLanguageId = appLanguageId;
    }

    public String getAppVersionId() {
        return appVersionId;
    }

    public void setAppVersionId(String appVersionId) {
        this.appVersionId = appVersionId;
    }

    public int getIsNightMode() {
        return isNightMode;
    }

    public void setIsNightMode(int isNightMode) {
        this.isNightMode = isNightMode;
    }

    public int getCardTranslates() {
        return cardTranslates;
    }

    public void setCardTranslates(int cardTranslates) {
        this.cardTranslates = cardTranslates;
    }

    public int getCardCreates() {
        return cardCreates;
    }

    public void setCardCreates(int cardCreates) {
        this.cardCreates = cardCreates;
    }

    public int getCardViewLearn() {
        return cardViewLearn;
    }

    public void setCardViewLearn(int cardViewLearn) {
        this.cardViewLearn = cardViewLearn;
    }

    public int getCardViewGuess() {
        return cardViewGuess;
    }

    public void setCardViewGuess(int cardViewGuess) {
        this.cardViewGuess = cardViewGuess;
    }

    public int getCardViewLearnHearing() {
        return cardViewLearnHearing;
    }

    public void setCardViewLearnHearing(int cardViewLearnHearing) {
        this.cardViewLearnHearing = cardViewLearnHearing;
    }

    public int getCardViewGuessHearing() {
        return cardViewGuessHearing;
    }

    public void setCardViewGuessHearing(int cardViewGuessHearing) {
        this.cardViewGuessHearing = cardViewGuessHearing;
    }

    public int getCardViewAutoplay() {
        return cardViewAutoplay;
    }

    public void setCardViewAutoplay(int cardViewAutoplay) {
        this.cardViewAutoplay = cardViewAutoplay;
    }

    public int getCardViewWrite() {
        return cardViewWrite;
    }

    public void setCardViewWrite(int cardViewWrite) {
        this.cardViewWrite = cardViewWrite;
    }
}
