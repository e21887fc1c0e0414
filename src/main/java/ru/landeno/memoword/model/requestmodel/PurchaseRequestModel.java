/*
 * Carries a memo list id, a Base64 receipt and a sandbox flag into the inherited JSON body, all
 * set by the constructor. Unlike BuyRequestModel, it has no product id.
 */
package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;

/**
 * model class for purchasing memo list
 */
public class PurchaseRequestModel extends BaseRequestModel {
    @Expose
    private String memoListId;
    @Expose
    private String receiptBase64;
    /**
     * Written under the key "isSandbox", taken from the field name; the constructor parameter
     * sandbox maps onto it.
     */
    @Expose
    private boolean isSandbox;

    public PurchaseRequestModel(String memoListId, String receiptBase64, boolean sandbox) {
        this.memoListId = memoListId;
        this.receiptBase64 = receiptBase64;
        this.isSandbox = sandbox;
    }

    public String getMemoListId() {
        return memoListId;
    }

    public void setMemoListId(String memoListId) {
        this.memoListId = memoListId;
    }

    public String getReceiptBase64() {
        return receiptBase64;
    }

    public void setReceiptBase64(String receiptBase64) {
        this.receiptBase64 = receiptBase64;
    }

    public boolean isSandbox() {
        return isSandbox;
    }

    public void setSandbox(boolean sandbox) {
        isSandbox = sandbox;
    }
}
