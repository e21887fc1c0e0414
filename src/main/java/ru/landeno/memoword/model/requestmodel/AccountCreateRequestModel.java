/*
 * Builds the JSON body for an account creation call with org.json rather than the shared Gson base
 * class. toJson collects the four string fields, and getBody wraps that text as a UTF-8 JSON
 * request body, so any setter must run before getBody.
 */
package ru.landeno.memoword.model.requestmodel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCreateRequestModel {

    private String wrongEmail;
    private String email;
    private String subscriptionStartDate;
    private String deviceType;

    private AccountCreateRequestModel() {
    }

    public AccountCreateRequestModel(String email, String subscriptionStartDate) {
        this.email = email;
        this.subscriptionStartDate = subscriptionStartDate;
        // This constructor fixes deviceType at "android", and no setter can change it afterwards.
        this.deviceType = "android";
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getWrongEmail() {
        return wrongEmail;
    }

    public void setWrongEmail(String wrongEmail) {
        this.wrongEmail = wrongEmail;
    }

    public void setSubscriptionStartDate(String subscriptionStartDate) {
        this.subscriptionStartDate = subscriptionStartDate;
    }

    public String getSubscriptionStartDate() {
        return subscriptionStartDate;
    }

    private String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", getEmail());
            jsonObject.put("subscriptionStartDate", getSubscriptionStartDate());
            jsonObject.put("deviceType", getDeviceType());
            // org.json drops a key whose value is null, so wrongEmail is left out of the body
            // unless it was set, instead of being sent as null.
            jsonObject.put("wrongEmail", getWrongEmail());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public RequestBody getBody() {
        String jsonString = toJson();
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
    }

}
