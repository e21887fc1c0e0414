package ru.landeno.memoword.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class ValidateUtils {

    /**
     * An empty or null address is not valid.
     */
    public boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
