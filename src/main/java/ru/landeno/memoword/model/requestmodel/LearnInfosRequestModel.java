/*
 * Wraps one integer, textType, as the whole JSON body, holding the value given to the constructor
 * unless setTextType changes it.
 */
package ru.landeno.memoword.model.requestmodel;

import com.google.gson.annotations.Expose;

public class LearnInfosRequestModel extends BaseRequestModel {
    @Expose
    private int textType;

    public LearnInfosRequestModel(int textType) {
        this.textType = textType;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }
}
