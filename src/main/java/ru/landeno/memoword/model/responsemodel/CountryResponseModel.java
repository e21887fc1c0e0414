package ru.landeno.memoword.model.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A country of the server's list; fullName holds its two-letter ISO code.
 */
public class CountryResponseModel {

    @SerializedName("countryId")
    @Expose
    private Integer countryId;

    @SerializedName("fullName")
    @Expose
    private String fullName;

    public Integer getCountryId() {
        return countryId;
    }

    public String getFullName() {
        return fullName;
    }
}
