/*
 * Gson deserializer that reads a JSON value as an integer and turns it into an AdSettingType
 * through the enum's fromKey lookup.
 */
package ru.landeno.memoword.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import ru.landeno.memoword.model.enums.AdSettingType;

/**
 * Deserialize json value of AdSettingType to true type.
 */
public class AdSettingTypeDeserializer implements JsonDeserializer<AdSettingType> {

    @Override
    public AdSettingType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsInt throws when the element cannot be read as an int, so a non-numeric value never
        // reaches fromKey.
        return AdSettingType.fromKey(json.getAsInt());
    }
}
