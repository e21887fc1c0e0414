/*
 * Holds the result of a promo code check, read from the JSON keys IsValid and PromoType.
 * validate() accepts the result only when both keys are present, IsValid is true and PromoType
 * equals 954.
 */
package ru.landeno.memoword.model.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckPromoCodeResponseModel {

    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    @SerializedName("PromoType")
    @Expose
    private Integer promoType;

    public CheckPromoCodeResponseModel(boolean isValid, int promoType) {
        this.isValid = isValid;
        this.promoType = promoType;
    }

    public CheckPromoCodeResponseModel(){

    }

    /**
     * Unboxes the wrapper, so it throws NullPointerException when the field was never set, for
     * example after the no-argument constructor; getPromoType behaves the same, while validate()
     * null-checks instead.
     */
    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public int getPromoType() {
        return promoType;
    }

    public void setPromoType(int promoType) {
        this.promoType = promoType;
    }

    public boolean validate(){
        return isValid !=null
                && isValid
                && (promoType !=null && promoType== 954);
    }
}
