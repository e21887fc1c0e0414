package ru.landeno.memoword.model.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How many public lists of the profile's language pair are new to the user.
 */
public class NewPublicListsCount {

    @SerializedName("count")
    @Expose
    private int count;

    public int getCount() {
        return count;
    }
}
