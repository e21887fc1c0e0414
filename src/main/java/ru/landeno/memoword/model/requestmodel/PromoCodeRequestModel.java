package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;

/**
 * Body of both the promo code check and its application.
 */
public class PromoCodeRequestModel extends BaseRequestModel {

    @Expose
    private String promoCode;

    public PromoCodeRequestModel(String promoCode) {
        this.promoCode = promoCode;
    }
}
