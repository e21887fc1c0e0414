/*
 * Sends a language pair as two integer ids through the inherited JSON body.
 */
package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;

/**
 * Class request to get list of card
 */
public class CardListsRequestModel extends BaseRequestModel {
    @Expose
    private int languageFromId;
    @Expose
    private int languageToId;

    /**
     * Parameters come in the order target then source, the reverse of the field order; new
     * CardListsRequestModel(2, 1) sends languageToId 2 and languageFromId 1.
     */
    public CardListsRequestModel(int languageToId, int languageFromId) {
        this.languageFromId = languageFromId;
        this.languageToId = languageToId;
    }

    /**
     * Leaves both ids at 0, and they are still written, since primitives are never null.
     */
    public CardListsRequestModel() {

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
