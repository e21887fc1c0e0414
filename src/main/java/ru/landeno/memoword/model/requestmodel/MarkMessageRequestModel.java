package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;

/**
 * Marks the server's user message as read.
 */
public class MarkMessageRequestModel extends BaseRequestModel {

    @Expose
    private long messageId;

    public MarkMessageRequestModel(long messageId) {
        this.messageId = messageId;
    }
}
