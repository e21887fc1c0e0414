/*
 * Writes debug lines through android.util.Log under a fixed tag, or under a tag passed by the
 * caller, with marker lines bracketing a block. Every call is gated by isActive, which the
 * constructor sets to true.
 */
package ru.landeno.memoword.utils;

import android.util.Log;

public class Logger {
    private final String LOG_TAG = "MEMOWORD";
    private final String LOG_BLOCK_BEGIN = "//=================LOG_BLOCK_BEGIN=================//";
    private final String LOG_BLOCK_END = "//=================LOG_BLOCK_END=================//";
    private final String LOG_BACK_PRESSED = "backPress123";
    private boolean isActive = false;

    public Logger() {
        isActive = true;
    }

    public void debugLog(String tag) {
        if (isActive)
            Log.d(LOG_TAG,tag);
    }

    /**
     * The LOG_TAG parameter shadows the field, so this overload logs under the caller's tag rather
     * than the fixed one.
     */
    public void debugLog(String LOG_TAG,String tag) {
        if (isActive)
            Log.d(LOG_TAG,tag);
    }

    public void logBegin() {
        if (isActive)
            Log.d(LOG_TAG,LOG_BLOCK_BEGIN);
    }


    public void logEnd() {
        if (isActive)
            Log.d(LOG_TAG,LOG_BLOCK_END);
    }
}
