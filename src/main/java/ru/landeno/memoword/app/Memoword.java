package ru.landeno.memoword.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import ru.landeno.memoword.LocaleManager;
import ru.landeno.memoword.component.AppComponent;
import ru.landeno.memoword.component.DaggerAppComponent;
import ru.landeno.memoword.module.AppModule;
import ru.landeno.memoword.module.DataStoreModule;
import ru.landeno.memoword.module.JsonModule;
import ru.landeno.memoword.module.NetModule;
import ru.landeno.memoword.module.UIModule;
import ru.landeno.memoword.module.ValidateModule;
import ru.landeno.memoword.net.ConnectivityReciever;

/**
 * The application: holds the one Dagger component and the interface-language manager that every
 * screen, service and helper reaches through the static accessors.
 */
public class Memoword extends Application {

    /**
     * Firebase identity given in code, as the app ships no google-services.json. The values only
     * have the shape the Firebase libraries check; they name no real project.
     */
    private static final String FIREBASE_APPLICATION_ID = "1:100000000000:android:0000000000000000";
    private static final String FIREBASE_API_KEY = "A00000000000000000000000000000000000000";
    private static final String FIREBASE_PROJECT_ID = "memoword";

    private static Memoword instance;

    /**
     * Created in attachBaseContext, before any activity, service or database helper asks for it.
     */
    private static LocaleManager localeManager;

    private AppComponent mAppComponent;

    public static Memoword getInstance() {
        return instance;
    }

    public static LocaleManager getLocaleManager() {
        return localeManager;
    }

    @Override
    protected void attachBaseContext(Context base) {
        localeManager = new LocaleManager(base);
        super.attachBaseContext(localeManager.setLocale(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Firebase keeps its apps in a static registry, so a second start in the same process
        // (as under a test runner) must not initialize the default app again.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(FIREBASE_APPLICATION_ID)
                    .setApiKey(FIREBASE_API_KEY)
                    .setProjectId(FIREBASE_PROJECT_ID)
                    .build());
        }

        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .netModule(new NetModule(NetModule.getApiUrl()))
                .dataStoreModule(new DataStoreModule())
                .jsonModule(new JsonModule())
                .uIModule(new UIModule())
                .validateModule(new ValidateModule())
                .build();

        // Network changes reach the listener set through setConnectivityListener.
        registerReceiver(new ConnectivityReciever(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public AppComponent getmAppComponent() {
        return mAppComponent;
    }

    /**
     * Replaces the one listener that ConnectivityReciever notifies.
     */
    public void setConnectivityListener(ConnectivityReciever.ConnectivityRecieverListener listener) {
        ConnectivityReciever.connectivityRecieverListener = listener;
    }

    /**
     * The device's Android id, sent when the device is registered with the server.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceID() {
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
