/*
 * Records one user interface action, made of a date string, an integer action type and a language
 * profile id, for sending through the inherited JSON body.
 */
package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;

public class UIActionModel extends BaseRequestModel {

    /**
     * A String, so the Date adapter of the base Gson does not apply; the text is sent as given.
     */
    @Expose
    private String actionDate;

    @Expose
    private int actionTypeId;


    @Expose
    private String languageProfileId;

    /**
     * Leaves both strings null and actionTypeId at 0; the nulls are then left out of the JSON,
     * while 0 is still sent.
     */
    public UIActionModel() {
    }

    public UIActionModel(String actionDate, int actionTypeId, String languageProfileId) {
        this.actionDate = actionDate;
        this.actionTypeId = actionTypeId;
        this.languageProfileId = languageProfileId;
    }

    public int getActionTypeId() {
        return actionTypeId;
    }

    public void setActionTypeId(int actionTypeId) {
        this.actionTypeId = actionTypeId;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public String getLanguageProfileId() {
        return languageProfileId;
    }

    public void setLanguageProfileId(String languageProfileId) {
        this.languageProfileId = languageProfileId;
    }

    @Override
    public String toString() {
        return "UIActionModel{" +
                "actionDate='" + actionDate + '\'' +
                ", actionTypeId=" + actionTypeId +
                ", languageProfileId='" + languageProfileId + '\'' +
                '}';
    }
}
