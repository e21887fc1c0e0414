/*
 * Gson deserializer that reads a JSON value as an integer and turns it into a SubscriptionType
 * through the enum's fromKey lookup.
 */
package ru.landeno.memoword.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import ru.landeno.memoword.model.enums.SubscriptionType;

/**
 * Deserialize json value of SubscriptionType to true type.
 */
public class SubsctiptionTypeDeserializer implements JsonDeserializer<SubscriptionType> {

    @Override
    public SubscriptionType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsInt throws when the element cannot be read as an int, so a non-numeric value never
        // reaches fromKey.
        return SubscriptionType.fromKey(json.getAsInt());
    }
}
