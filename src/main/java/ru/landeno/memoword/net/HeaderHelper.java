/*
 * Assembles the HTTP header map for Restapi calls. The constructor fills fixed JSON, language and
 * client headers, and adds four X-Auth headers from a HeaderRequestHelper when auth is requested.
 * setModifiedSince can later add a UTC If-Modified-Since stamp. getMap returns the live map
 * itself, so later setModifiedSince calls and any caller edits show up in it.
 */
package ru.landeno.memoword.net;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

public class HeaderHelper {

    private Map<String, String> map = new HashMap<>();

    /**
     * headerModel is read only when is_auth is true, so a call without auth may pass null.
     */
    public HeaderHelper(boolean is_auth, HeaderRequestHelper headerModel) {

        map.put("Content-Type", "application/json");
        map.put("Accept-Language", Memoword.getLocaleManager().getLanguageForHeaders());
        map.put("Accept", "application/json");
        map.put("AppPlatform", "android");
        map.put("AppVersion", "7.7.2");

        if (is_auth) {
            map.put("X-Auth-Method", headerModel.getXAuthMethod());
            map.put("X-Auth-Signature", headerModel.getXAuthSignature());
            map.put("X-Auth-AppId", headerModel.getAppId());
            map.put("X-Auth-Time", headerModel.getXAuthTime());

            // Logs three of the auth values at debug level; the signature is not logged.
            Log.d("HeaderHelper", "X-Auth-Method: " + headerModel.getXAuthMethod());
            Log.d("HeaderHelper", "X-Auth-AppId: " + headerModel.getAppId());
            Log.d("HeaderHelper", "X-Auth-Time: " + headerModel.getXAuthTime());
        }

    }

    public void setModifiedSince(Date d) {
        // A null date is ignored and only the first stamp is kept. A second call, or a value
        // already put in through getMap, is not overwritten.
        if (d != null && !map.containsKey("If-Modified-Since")) {
            // Pattern gives year-month-day, a literal T, 24-hour time to the second and a literal
            // Z. The US locale keeps ASCII digits, and the formatter is built per call.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String ldt = formatter.format(d);
            map.put("If-Modified-Since", ldt);
        }
    }

    public Map<String, String> getMap() {
        return map;
    }

}
