/*
 * Wraps one email address in a JSON object with the single key "email" through org.json, then
 * turns it into a UTF-8 application/json request body. getBody reads the current email each time
 * it is called.
 */
package ru.landeno.memoword.model.requestmodel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountEmailRequestModel {

    private String email;

    public AccountEmailRequestModel(String email) {
        this.email = email;
    }

    public String getEmail() {
        return this.email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", getEmail());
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

    @Override
    public String toString() {
        return "AccountCreateRequestModel{" +
                "email='" + email + '\'' +
                '}';
    }


}
