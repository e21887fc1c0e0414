/*
 * Gives Gson one object that both writes and reads Date values. serialize always uses the
 * millisecond pattern, while deserialize tries that pattern first and then falls back to the one
 * without milliseconds. Both formats are built once in the constructor and kept for the adapter's
 * life.
 */
package ru.landeno.memoword.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes and reads dates as UTC text in the pattern the app stores, e.g.
 * "2024-05-01T12:34:56.789Z". Text without milliseconds is read as well.
 */
public class GsonUTCDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    private final DateFormat dateFormat;
    private final DateFormat dateFormatNoMillis;

    public GsonUTCDateAdapter() {
        // Locale.US keeps the digits and separators fixed whatever the default locale is changed
        // to. The 'Z' is a quoted literal, so the time zone comes only from setTimeZone below.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        dateFormatNoMillis = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormatNoMillis.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Synchronized, because one Gson, and so one SimpleDateFormat, is shared by all threads.
     */
    @Override
    public synchronized JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(dateFormat.format(date));
    }

    /**
     * Text such as "2024-05-01T12:34:56Z" fails the first pattern where it expects ".SSS" and is
     * then read by the second format.
     */
    @Override
    public synchronized Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        String text = json.getAsString();
        try {
            return dateFormat.parse(text);
        } catch (ParseException e) {
            try {
                return dateFormatNoMillis.parse(text);
            } catch (ParseException e2) {
                // Both patterns failed, so the text becomes the message and the second parse error
                // becomes the cause.
                throw new JsonParseException(text, e2);
            }
        }
    }
}
