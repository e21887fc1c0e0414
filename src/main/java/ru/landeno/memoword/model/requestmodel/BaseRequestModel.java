/*
 * Gives every subclass one shared JSON path. toJson serializes the runtime object with a single
 * static Gson instance, and getBody logs the text length before wrapping the text in a UTF-8 JSON
 * request body.
 */
package ru.landeno.memoword.model.requestmodel;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import ru.landeno.memoword.adapter.GsonUTCDateAdapter;

/**
 * Base class for requests serialized to JSON; only @Expose fields are sent
 */
public class BaseRequestModel<T> {

    /**
     * Output is pretty-printed, and java.util.Date fields go through GsonUTCDateAdapter;
     * subclasses that hold dates as String bypass that adapter.
     */
    private static Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .setPrettyPrinting()
            .registerTypeAdapter(Date.class, new GsonUTCDateAdapter())
            .create();

    public BaseRequestModel() { }

    public String toJson() {
        try{
            String json = gson.toJson(this);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public RequestBody getBody() {
        String jsonString = toJson();
        Log.d("BaseRequestModel", "getBody() -> jsonString length = " + jsonString.length());
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
    }
}
