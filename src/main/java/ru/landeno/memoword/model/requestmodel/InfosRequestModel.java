/*
 * Sends an email together with a source and a target language id through the inherited JSON body.
 */
package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;

/**
 * Class request to get information of an application
 */
public class InfosRequestModel extends BaseRequestModel {
    @Expose
    private String email;
    @Expose
    private int languageFromId;
    @Expose
    private int languageToId;

    /**
     * Arguments follow the field order email, from, to; CardListsRequestModel, by contrast, takes
     * the target id first.
     */
    public InfosRequestModel(String email, int languageFromId, int languageToId) {
        this.email = email;
        this.languageFromId = languageFromId;
        this.languageToId = languageToId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getLanguageFromId() {
        return languageFromId;
    }

    public void setLanguageFromId(int languageFromId) {
        this.languageFromId = languageFromId;
    }

    public int getLanguageToId() {
        return languageToId;
    }

    public void setLanguageToId(int languageToId) {
        this.languageToId = languageToId;
    }
}
