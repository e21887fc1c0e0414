/*
 * Pulls an error message out of a JSON response body into an ErrorModel, accepting the key with
 * either a lower-case or an upper-case first letter.
 */
package ru.landeno.memoword.utils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.landeno.memoword.model.error.ErrorModel;

public class JsonHelper {

    public ErrorModel getErrorModel(String string){
        ErrorModel errorModel = new ErrorModel();
        try {
            JSONObject jsonObject = new JSONObject(string);
            String message = "";
            // The lower-case key wins, so {"message":"a","Message":"b"} gives a. With neither key
            // present, the message is set to an empty string.
            if (jsonObject.has("message")){
                message = jsonObject.getString("message");
            } else if (jsonObject.has("Message")) {
                message = jsonObject.getString("Message");
            }
            errorModel.setMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorModel;
    }
}
