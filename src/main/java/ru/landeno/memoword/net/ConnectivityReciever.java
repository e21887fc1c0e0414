/*
 * Reports network availability. On any broadcast it reads the current active network and pushes
 * the result to one static listener, ignoring what the intent carries. The static slot holds a
 * single subscriber, so assigning it replaces any earlier listener, and null silences the
 * receiver.
 */
package ru.landeno.memoword.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ru.landeno.memoword.app.Memoword;

public class ConnectivityReciever extends BroadcastReceiver {

    public static ConnectivityRecieverListener connectivityRecieverListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (connectivityRecieverListener != null) {
            connectivityRecieverListener.onNetworkConnectionChange(isConnected());
        }
    }

    /**
     * Uses the Memoword application context, so it works without a caller-supplied Context.
     */
    public static boolean isConnected() {

        ConnectivityManager cm = (ConnectivityManager) Memoword.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // A null active network counts as disconnected, while a network that is still connecting
        // counts as connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityRecieverListener {
        void onNetworkConnectionChange(boolean isConnected);
    }
}
