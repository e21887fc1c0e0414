package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;

/**
 * Shares a list with the account of the given e-mail; isPublic carries the "send notification"
 * choice.
 */
public class ShareListRequestModel extends BaseRequestModel {

    @Expose
    private String memoListId;

    @Expose
    private String email;

    @Expose
    private boolean isPublic;

    public ShareListRequestModel(String memoListId, String email, boolean isPublic) {
        this.memoListId = memoListId;
        this.email = email;
        this.isPublic = isPublic;
    }
}
