/*
 * Holds one user message: id, type, text, a minute count and an insert date kept as a string. An
 * instance comes from Gson, which can use the no-argument constructor, or from the full
 * constructor. contentNotNull tells callers whether the required parts arrived.
 */
package ru.landeno.memoword.model.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserMessageResponse {
    @SerializedName("messageId")
    @Expose
    Long messageId;

    @SerializedName("messageType")
    @Expose
    String messageType;

    @SerializedName("text")
    @Expose
    String text;

    @SerializedName("minutes")
    @Expose
    Integer minutes;

    @SerializedName("insertDate")
    @Expose
    String insertDate;



    /**
     * Leaves every field null, so contentNotNull returns false until the fields are set.
     */
    public UserMessageResponse() {}



    public UserMessageResponse(Long messageId, String messageType, String text, Integer minutes, String insertDate) {
        this.messageId = messageId;
        this.messageType = messageType;
        this.text = text;
        this.minutes = minutes;
        this.insertDate = insertDate;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getMinutes() {
        return minutes;
    }

    public void setMinutes(Integer minutes) {
        this.minutes = minutes;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    /**
     * True only when id, type, text and minutes are all non-null; insertDate is not checked, so a
     * message with a null date still passes, and so does an empty text string.
     */
    public boolean contentNotNull(){
        return messageId != null
                && messageType != null
                && text != null
                && minutes != null;
    }

}
