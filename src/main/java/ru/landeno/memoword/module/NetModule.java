package ru.landeno.memoword.module;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.landeno.memoword.adapter.GsonUTCDateAdapter;
import ru.landeno.memoword.model.AdSettingTypeDeserializer;
import ru.landeno.memoword.model.SubsctiptionTypeDeserializer;
import ru.landeno.memoword.model.enums.AdSettingType;
import ru.landeno.memoword.model.enums.SubscriptionType;

@Module
public class NetModule {

    /**
     * Java system property naming the server root (for example http://127.0.0.1:8080/). When it
     * is set, the backend and the translation services are all reached under it.
     */
    public static final String SERVER_PROPERTY = "memoword.server";

    public static final String API_URL = "https://app.example/api/mobile/v10/";

    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private final String mBaseUrl;

    public NetModule(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    /**
     * The base URL of one service: the server root from SERVER_PROPERTY followed by path, or
     * defaultUrl when the property is unset.
     */
    public static String getServiceUrl(String path, String defaultUrl) {
        String root = System.getProperty(SERVER_PROPERTY);
        if (root == null || root.isEmpty()) {
            return defaultUrl;
        }
        return (root.endsWith("/") ? root : root + "/") + path;
    }

    public static String getApiUrl() {
        return getServiceUrl("api/", API_URL);
    }

    /**
     * Reads every field, not only @Expose ones: several response models carry no @Expose.
     * Subscription and ad-setting types arrive as numeric keys.
     */
    @Provides
    @Singleton
    Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapter(SubscriptionType.class, new SubsctiptionTypeDeserializer())
                .registerTypeAdapter(AdSettingType.class, new AdSettingTypeDeserializer())
                .registerTypeAdapter(Date.class, new GsonUTCDateAdapter())
                .create();
    }

    @Provides
    @Singleton
    Cache provideHttpCache(Application application) {
        return new Cache(application.getCacheDir(), CACHE_SIZE);
    }

    /**
     * Full syncs and imports send and receive large bodies, hence the long timeouts.
     */
    @Provides
    @Singleton
    OkHttpClient provideOkhttpClient(Cache cache) {
        return new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
