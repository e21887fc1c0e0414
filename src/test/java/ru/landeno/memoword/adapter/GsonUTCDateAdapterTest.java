/*
 * Round-trips a Date through Gson with GsonUTCDateAdapter. The JSON text must be UTC ISO-8601 with
 * a Z suffix, and parsing must accept it with or without milliseconds.
 */
package ru.landeno.memoword.adapter;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class GsonUTCDateAdapterTest {

    @Test
    public void datesAreWrittenAndReadInUtcWhateverTheDeviceZone() {
        TimeZone zone = TimeZone.getDefault();
        // A non-UTC default zone would show in the output if the adapter used it. The finally
        // block restores the previous zone for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Vladivostok"));
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonUTCDateAdapter()).create();
            Date date = new Date(1714566896789L);

            assertEquals("\"2024-05-01T12:34:56.789Z\"", gson.toJson(date));
            assertEquals(date, gson.fromJson("\"2024-05-01T12:34:56.789Z\"", Date.class));
            // Without a fraction the parsed value is 789 ms earlier: 1714566896789 becomes
            // 1714566896000.
            assertEquals(new Date(1714566896000L), gson.fromJson("\"2024-05-01T12:34:56Z\"", Date.class));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
