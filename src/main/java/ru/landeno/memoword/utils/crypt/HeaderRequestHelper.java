/*
 * Builds the authentication header values for a single request body. The constructor fills the
 * injected fields, takes a timestamp and reads APP_ID from the dictionary store. Only when APP_ID
 * is non-empty does it sign the request: SHA-512 hex of body plus MD5 hex of APP_SECRET plus time.
 * Without an APP_ID, AppId and the signature stay null and the time keeps its space, so callers
 * check HasAppId before using the getters.
 */
package ru.landeno.memoword.utils.crypt;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.model.dbmodel.DictionaryEntity;
import ru.landeno.memoword.utils.DateHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public class HeaderRequestHelper
{
    private String XAuthSignature;
    private String XAuthTime;

    private final String XAuthMethod = "sha512mob";
    private String AppId = null;

    private String requestBody;

    @Inject
    Application context;

    @Inject
    SharedPreferencesHelper sharePreferenceHelper;

    @Inject
    DictionaryDbHelper dictionaryHelper;

    public HeaderRequestHelper(String requestBody)
    {
        // Injection must happen first, because dictionaryHelper is used a few lines below.
        Memoword.getInstance().getmAppComponent().inject(this);

        DateHelper dh = new DateHelper();
        XAuthTime = dh.getXAuthDate();

        this.requestBody = requestBody;

        DictionaryEntity appId = dictionaryHelper.getByKey("APP_ID");
        Log.d("HeaderRequestHelper", "appId = " + new Gson().toJson(appId));
        if (appId != null && appId.getValue() != null && !appId.getValue().equals(""))
        {
            AppId = appId.getValue();
            XAuthSignature = encryptXAuthSignature();
        }
    }

    public boolean HasAppId()
    {
        return AppId != null;
    }

    private String encryptXAuthSignature()
    {
        // The first space is removed and the result stored back into the field, so getXAuthTime
        // returns exactly the time that was signed.
        XAuthTime = XAuthTime.replaceFirst(" ", "");
        DictionaryEntity appSecret = dictionaryHelper.getByKey("APP_SECRET");
        String _appSecret = appSecret.getValue();
        Log.d("HeaderRequestHelper", "encryptXAuthSignature() -> requestBody=" + requestBody);

        // A null secret value makes md5 catch the NullPointerException and return "", so the
        // signature is then built with an empty string in its place.
        String md5AppSecret = md5(_appSecret, "MD5");
        String signature = requestBody + md5AppSecret + XAuthTime;

        Log.d("testRequest", "auth time in encryption: " + XAuthTime);

        return md5(signature, "SHA-512");
    }

    public String getXAuthMethod()
    {
        return XAuthMethod;
    }

    public String getXAuthSignature()
    {
        return XAuthSignature;
    }

    public String getXAuthTime()
    {
        return XAuthTime;
    }

    public String getAppId()
    {
        return AppId;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns lowercase hex, two
     * characters per byte: byte -1 gives "ff" and byte 10 gives "0a". Returns "" for an unknown
     * algorithm or a null input.
     */
    private final String md5(String password, String algorithm)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            // Create hash
            digest.update(password.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest)
            {
                String h = Integer.toHexString(0xFF & b);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (NullPointerException e)
        { // входная строка может быть null (например, AppSecret)

        }
        return "";
    }
}
