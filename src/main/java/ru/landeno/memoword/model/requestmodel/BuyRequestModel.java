/*
 * Carries a purchase submission made of a memo list id, a receipt as Base64 text, a sandbox flag
 * and a product id. Every field is marked @Expose, so the inherited getBody sends each one.
 */
package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;

/** Класс для покупки тем
 *
 */
public class BuyRequestModel extends BaseRequestModel {

    @Expose
    private String memoListId;

    @Expose
    private String receiptBase64;

    /**
     * Gson uses the field name, so the key is "isSandbox" even though the accessors are isSandbox
     * and setSandbox. String fields left unset are omitted because the base Gson does not
     * serialize nulls.
     */
    @Expose
    private boolean isSandbox;

    @Expose
    private String productId;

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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
