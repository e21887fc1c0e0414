/*
 * Reacts to Firebase instance ID token refreshes by saving the new token under "push_token" in
 * shared preferences and sending it to the backend through NewSyncHelper. Dependencies are
 * injected in onCreate, after the locale-adjusted context has been attached, so they are in place
 * before the token callback runs. The upload result is ignored except for logging errors.
 */
package ru.landeno.memoword;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Inject
    SyncHelper syncHelper;
    @Inject
    NewSyncHelper newSyncHelper;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    Retrofit retrofit;

    private HeaderHelper headerHelper;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(Memoword.getLocaleManager().setLocale(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token");
        // The token is saved before the upload starts, so a failed request still leaves the latest
        // token stored locally.
        sharedPreferencesHelper.saveStringValueByKey("push_token", refreshedToken);
        // The request runs on a new thread and its callbacks on the main thread; onNext ignores
        // the response body and status, and only a thrown error reaches onError, which logs its
        // message.
        newSyncHelper.sendRegistrationToServer(refreshedToken).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Observer<Response<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<Object> responseBodyResponse) {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("ERROR", "Firebase: " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
