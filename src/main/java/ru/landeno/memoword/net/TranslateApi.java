/*
 * Lazily creates and caches one Retrofit client per ApiType, keyed in an EnumMap behind the
 * synchronized getInstance. Each client has its own plain OkHttpClient and a default Gson, not the
 * app's injected ones. Its base URL comes from NetModule.getServiceUrl, so a configured server
 * root sends all three services under google/, azure/ and glosbe/. The public methods add the
 * BuildConfig API keys where a service needs one and return Observables that do nothing until
 * subscribed.
 */
package ru.landeno.memoword.net;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ru.landeno.memoword.BuildConfig;
import ru.landeno.memoword.model.enums.ApiType;
import ru.landeno.memoword.model.responsemodel.GoogleResponseModel;
import ru.landeno.memoword.model.responsemodel.azure.AzureTranslationResponse;
import ru.landeno.memoword.module.NetModule;

/**
 * Clients of the outside translation services, one per ApiType, each on the service's own base
 * URL (under the memoword.server root when that setting is given).
 */
public class TranslateApi {

    private static final String GOOGLE_URL = "https://translation.googleapis.com/";
    private static final String AZURE_URL = "https://api.cognitive.microsofttranslator.com/";
    private static final String GLOSBE_URL = "https://glosbe.com/";

    /**
     * Read and written only inside the synchronized getInstance, because EnumMap itself is not
     * thread-safe.
     */
    private static final Map<ApiType, TranslateApi> instances = new EnumMap<>(ApiType.class);

    private final TranslateService service;

    /**
     * This OkHttpClient has no cache and uses OkHttp's default timeouts, unlike the client
     * NetModule injects.
     */
    private TranslateApi(String baseUrl) {
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(TranslateService.class);
    }

    /**
     * The first call for a type builds its client, and later calls return the same object. A type
     * that getBaseUrl rejects throws before anything is stored, so it fails again on every call.
     */
    public static synchronized TranslateApi getInstance(ApiType apiType) {
        TranslateApi api = instances.get(apiType);
        if (api == null) {
            api = new TranslateApi(getBaseUrl(apiType));
            instances.put(apiType, api);
        }
        return api;
    }

    private static String getBaseUrl(ApiType apiType) {
        switch (apiType) {
            case googleTransalte:
                return NetModule.getServiceUrl("google/", GOOGLE_URL);
            case azure:
                return NetModule.getServiceUrl("azure/", AZURE_URL);
            case glosbe:
                return NetModule.getServiceUrl("glosbe/", GLOSBE_URL);
            default:
                // Any other ApiType value ends here, and the exception passes out of getInstance.
                throw new IllegalArgumentException("No translation service for " + apiType);
        }
    }

    /**
     * Dictionary lookup: the translations of one term, each with its part of speech and
     * confidence.
     */
    public Observable<Response<AzureTranslationResponse[]>> getAzureTranslate(String from, String to, String text) {
        // Azure expects a JSON array of objects with a Text field, so one term is sent as
        // [{"Text": text}].
        return service.azureLookup(BuildConfig.AZURE_API_KEY, from, to,
                Collections.singletonList(Collections.singletonMap("Text", text)));
    }

    public Observable<Response<GoogleResponseModel>> getGoogleTranslate(String from, String to, String text) {
        // Source, target and the text go as query parameters next to the key, while format=text is
        // fixed in the relative path.
        return service.googleTranslate(BuildConfig.GOOGLE_API_KEY, from, to, text);
    }

    /**
     * The body is read by the caller as {"tuc":[{"phrase":{"text":...}}]}.
     */
    public Observable<Response<Object>> getGlosbeTranslate(String text, String from, String to) {
        // The parameters differ in order from the other methods: text comes first here but is
        // passed last, as phrase.
        return service.glosbeTranslate(from, to, text);
    }

    interface TranslateService {

        @POST("dictionary/lookup?api-version=3.0")
        Observable<Response<AzureTranslationResponse[]>> azureLookup(@Header("Ocp-Apim-Subscription-Key") String key,
                                                                     @Query("from") String from,
                                                                     @Query("to") String to,
                                                                     @Body List<Map<String, String>> body);

        @GET("language/translate/v2?format=text")
        Observable<Response<GoogleResponseModel>> googleTranslate(@Query("key") String key,
                                                                 @Query("source") String source,
                                                                 @Query("target") String target,
                                                                 @Query("q") String text);

        @GET("gapi/translate?format=json")
        Observable<Response<Object>> glosbeTranslate(@Query("from") String from,
                                                     @Query("dest") String dest,
                                                     @Query("phrase") String phrase);
    }
}
