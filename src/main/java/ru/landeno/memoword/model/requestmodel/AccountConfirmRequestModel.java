package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;

/**
 * Confirms an e-mail with the code that was mailed to it.
 */
public class AccountConfirmRequestModel extends BaseRequestModel {

    @Expose
    private String code;

    @Expose
    private String email;

    public AccountConfirmRequestModel(String code, String email) {
        this.code = code;
        this.email = email;
    }
}
