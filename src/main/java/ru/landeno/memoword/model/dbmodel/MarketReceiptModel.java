/*
 * Records a Play Store purchase receipt in the ORMLite table receipts and exposes its token,
 * subscription flag, product name, list id and attempt counter to JSON. The public constructor
 * sets only the active flag. The other fields are filled through setters or by ORMLite reflection,
 * and the counter can only grow, through incAttemptsCount.
 */
package ru.landeno.memoword.model.dbmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "Чек из Play Store")
@DatabaseTable(tableName = "receipts")
public class MarketReceiptModel extends BaseEntity {

    /**
     * Токен чека.
     **/
    @Expose
    @SerializedName("token")
    @DatabaseField
    private String token;

    /**
     * признак покупки подписки.
     **/
    @Expose
    @SerializedName("isSubscription")
    @DatabaseField
    private boolean isSubscription;

    /**
     * Наименование продукта.
     **/
    @Expose
    @SerializedName("productName")
    @DatabaseField
    private String productName;

    /**
     * Идентификатор списка.
     **/
    @Expose
    @SerializedName("memoListId")
    @DatabaseField
    private String memoListId;

    /**
     * This field has no setter. It starts at 0 for a receipt built in code and takes its stored
     * column value when ORMLite loads a row.
     */
    @Expose
    @SerializedName("attemptsCount")
    @DatabaseField
    private int attemptsCount;

    @SuppressWarnings("unused")
    private MarketReceiptModel() {
    }

    public MarketReceiptModel(boolean isActive) {
        super.isActive = isActive;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    public void setSubscription(boolean subscription) {
        isSubscription = subscription;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMemoListId() {
        return memoListId;
    }

    public void setMemoListId(String memoListId) {
        this.memoListId = memoListId;
    }

    public int getAttemptsCount() {
        return attemptsCount;
    }

    public void incAttemptsCount() {
        this.attemptsCount++;
    }

    /**
     * Returns only the token, which stays null until setToken is called, so string concatenation
     * then prints "null".
     */
    @Override
    public String toString() {
        return token;
    }
}
