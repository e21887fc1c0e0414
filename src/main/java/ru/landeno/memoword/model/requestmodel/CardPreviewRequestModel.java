/*
 * Sends a single memo list id through the inherited JSON body; a null id is omitted because the
 * base Gson does not serialize nulls.
 */
package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;

public class CardPreviewRequestModel extends BaseRequestModel {
    @Expose
    private String memoListId;

    public CardPreviewRequestModel(String memoListId) {
        this.memoListId = memoListId;
    }

    public String getMemoListId() {
        return memoListId;
    }

    public void setMemoListId(String memoListId) {
        this.memoListId = memoListId;
    }
}
