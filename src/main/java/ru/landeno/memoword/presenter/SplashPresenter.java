/*
 * Drives the splash screen. On first view attach it checks connectivity and then either shows an
 * offline message or starts a ping. It also seeds default preference flags and counters, rewrites
 * an older notification-time value and stores version JSON. When the ping helper reports back
 * through success, one timer starts quick and dictionary sync and replays stored purchases, while
 * another fills the progress bar. The view then calls mStart, which reads APP_ID off the main
 * thread to choose the login, base or fifth-intro screen.
 */
package ru.landeno.memoword.presenter;

import android.os.CountDownTimer;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import moxy.MvpPresenter;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LocalPurchaseHelper;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.helpers.interfaces.ILocalPurchase;
import ru.landeno.memoword.model.dbmodel.DictionaryEntity;
import ru.landeno.memoword.model.requestmodel.AccountCreateRequestModel;
import ru.landeno.memoword.model.responsemodel.AccountCreateResponseModel;
import ru.landeno.memoword.model.responsemodel.AppVersionResponseModel;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.presenterinterface.SplashInterface;
import ru.landeno.memoword.utils.DateHelper;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.PingRequestHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.observer.PingSubject;

public class SplashPresenter extends MvpPresenter<SplashInterface> implements ConnectivityReciever.ConnectivityRecieverListener, PingSubject, ILocalPurchase {
  private PingRequestHelper pingRequestHelper;

  public SplashPresenter() { Memoword.getInstance().setConnectivityListener(this);
    Memoword.getInstance().getmAppComponent().inject(this); }

  @Inject
  SharedPreferencesHelper sharedPreferencesHelper;
  private HeaderHelper headerHelper;

  @Override
  protected void onFirstViewAttach() {
    super.onFirstViewAttach();

    // Passes this as the PingSubject, so ping results come back through success or denied. It must
    // be built before checkInternetConnection, which pings through it.
    this.pingRequestHelper = new PingRequestHelper(this);

    checkInternetConnection();

    // Resets part_of_speech_position to -1 each time a view first attaches; the log line reads the
    // value back.
    this.sharedPreferencesHelper.saveLongValueByKey("part_of_speech_position", -1L);
    Log.d("SHARESD", "" + this.sharedPreferencesHelper.getLongValueByKey("part_of_speech_position"));

    // Each flag is set to true only when the key is absent, so a flag another screen has already
    // set to false keeps that value.
    checkPrefsKey("is_first_translate");
    checkPrefsKey("is_first_part_of_speech");
    checkPrefsKey("is_first_mic");
    checkPrefsKey("is_first_tts");
    checkPrefsKey("is_first_note");
    checkPrefsKey("is_first_save_to_list");
    checkPrefsKey("is_first_save_card");
    checkPrefsKey("is_first_lists_swipe_show");
    checkPrefsKey("is_first_show_edit_list");
    checkPrefsKey("is_first_show_learn_showcase");

    // The same rule applies to counters: a missing key starts at 0 and an existing count is kept.
    checkLongPrefsKey("translation_will_become_available_count");
    checkLongPrefsKey("count_translation_swipe");
    checkLongPrefsKey("list_detailed_swipes_shown_count");

    checkNotificationSettings();

    setupVersionsStub();
  }

  /**
   * Writes 0 only when the key is absent, so an existing count is never reset.
   */
  private void checkLongPrefsKey(String key)
  {
    if (!this.sharedPreferencesHelper.containsKey(key))
      this.sharedPreferencesHelper.saveLongValueByKey(key, 0L);
  }

  /**
   * Writes true only when the key is absent, so an existing value of either kind is left alone.
   */
  private void checkPrefsKey(String key)
  {
    if (!this.sharedPreferencesHelper.containsKey(key))
      this.sharedPreferencesHelper.saveBooleanValueByKey(key, true);
  }

  // Migrates an old notification time value to the "HH:mm_100" form
  private void checkNotificationSettings()
  {
    String notificationTimeStr = this.dictionaryHelper.getStringSetting("time_value_text", "");
    // An empty value (also the default for a missing key) or one that already has "_" is left as
    // is. Example: "8:30" becomes "8:30_100", and "abc" (no colon) becomes "19:00_100".
    if ((!notificationTimeStr.isEmpty()) && (!notificationTimeStr.contains("_"))) {
      if (!notificationTimeStr.contains(":")) {
        notificationTimeStr = "19:00";
      }
      this.dictionaryHelper.set("time_value_text", notificationTimeStr + "_" + 100);
    }
  }

  // Stores the same version info as both the current and the latest version
  private void setupVersionsStub()
  {
    // Both keys get the same name and code, with the code stored as a string, and they are
    // overwritten on every first attach.
    AppVersionResponseModel currentApp = new AppVersionResponseModel();
    currentApp.setVersionName("7.7.2");
    currentApp.setVersionCode(String.valueOf(772));
    Gson gson = new GsonBuilder().setPrettyPrinting().create();
    String json = gson.toJson(currentApp, AppVersionResponseModel.class);
    this.sharedPreferencesHelper.saveStringValueByKey("current_version_json", json);

    AppVersionResponseModel latestApp = new AppVersionResponseModel();
    latestApp.setVersionName("7.7.2");
    latestApp.setVersionCode(String.valueOf(772));
    gson = new GsonBuilder().setPrettyPrinting().create();
    json = gson.toJson(latestApp, AppVersionResponseModel.class);
    this.sharedPreferencesHelper.saveStringValueByKey("latest_version_json", json);
  }

  /**
   * Offline: fills the progress bar with the true flag and shows the unavailable message. Online:
   * ping(false) runs, and its result arrives later through success or denied.
   */
  private void checkInternetConnection() {
    boolean isInternetOn = ConnectivityReciever.isConnected();
    this.logger.debugLog("Состояние сети интернет: " + isInternetOn);

    if (!isInternetOn) {
      getViewState().setmProgress(100, true);
      getViewState().showInternetConnectinMessage(R.string.internet_unable);
    }
    else
      this.pingRequestHelper.ping(false);
  }

  @Inject
  Logger logger;
  @Inject
  JsonHelper jsonHelper;
  @Inject
  Retrofit retrofit;
  @Inject
  MarketReceiptDBHelper marketReceiptDBHelper;
  @Inject
  DictionaryDbHelper dictionaryHelper;
  @Inject
  SyncHelper syncHelper;
  @Inject
  NewSyncHelper newSyncHelper;

  /**
   * The two timers run on their own. The first fires once after 500 ms and starts quick sync,
   * dictionary sync and replay of stored purchases, with p passed as the ILocalPurchase callback.
   * The second drives the progress bar.
   */
  @Override
  public void success(boolean isPingEmpty)
  {
    final SplashPresenter p = this;
    new CountDownTimer(500L, 500L) {
      @Override
      public void onTick(long millsUntilFinished) {
      }

      @Override
      public void onFinish() {
        SplashPresenter.this.newSyncHelper.AutoSyncQuick(null);
        SplashPresenter.this.newSyncHelper.AutoSyncDictionaries(true);
        new LocalPurchaseHelper(p, 12, null).PurchaseStoredItems();
      }
    }
    .start();

    // A one-element array serves as a counter the anonymous timer can change, since a captured
    // local must be effectively final.
    final int[] tikussss = { 0 };

    // The first visit keeps the splash screen longer
    int length = 3000;
    if (DateHelper.isFirstVisible(this.dictionaryHelper.getContext(), "Splash"))
    {
      length = 5000;
    }

    // Progress after n ticks is 100 - 100/n in integer division: n=1 gives 0, n=2 gives 50, n=3
    // gives 67. onFinish then sets 100 with the true flag, which every call here pairs only with
    // 100.
    new CountDownTimer(length, 1000L)
    {
      @Override
      public void onTick(long millsUntilFinished) {
        tikussss[0] += 1;
        SplashPresenter.this.getViewState().setmProgress(100 - 100 / tikussss[0], false);

        Log.d("MILI", "MILI : " + tikussss[0]);
      }

      @Override
      public void onFinish() {
        SplashPresenter.this.getViewState().setmProgress(100, true);
      }
    }
    .start();
  }

  public void mStart()
  {
    // The lookup runs on the io scheduler and the result is handled on the main thread. RxJava 2
    // forbids null from fromCallable, so a null result from getByKey ends in onError.
    Observable.fromCallable(() -> this.dictionaryHelper.getByKey("APP_ID")).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<DictionaryEntity>() {
        @Override
        public void onSubscribe(Disposable d) {
        }
        @Override
        public void onNext(DictionaryEntity dictionaryEntity) {
          SplashPresenter.this.mStartWithDictionaryEntity(dictionaryEntity);
        }
        @Override
        public void onError(Throwable e) {
          // Any lookup failure is treated as a missing entity, which routes the user to login.
          SplashPresenter.this.mStartWithDictionaryEntity(null);
          Log.e("SplashPresenter", "mStart", e);
        }
        @Override
        public void onComplete() {
        }
      });
  }

  private void mStartWithDictionaryEntity(DictionaryEntity dictionaryEntity) {
    // The main screens need both IS_EMAIL_ACTIVITY_VISIBLE equal to 1 and a stored APP_ID entity;
    // if either is missing, login is shown. need_show_fifth_intro is cleared before the intro is
    // shown, so the intro appears at most once.
    if ((this.sharedPreferencesHelper.getLongValueByKey("IS_EMAIL_ACTIVITY_VISIBLE") == 1L) && (dictionaryEntity != null))
    {
      if (this.sharedPreferencesHelper.getBooleanValueByKey("need_show_fifth_intro", false))
      {
        this.sharedPreferencesHelper.saveBooleanValueByKey("need_show_fifth_intro", false);
        getViewState().showFifthIntro();
      }
      else {
        getViewState().showBaseActivity();
      }
    } else {
      getViewState()
        .showLoginActivity();
    }
  }

  private void LoginWithoutEmail() {
    // Creates an account without an email: it posts an empty first field and the current time,
    // then stores the returned credentials.
    this.headerHelper = new HeaderHelper(false, null);

    Date curDate = Calendar.getInstance().getTime();
    // Formats local time with a literal Z suffix, in the pattern year-month-day, T, then time with
    // milliseconds.
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);

    AccountCreateRequestModel accountCreateRequestModel = new AccountCreateRequestModel("", df.format(curDate));
    RequestBody body = accountCreateRequestModel.getBody();

    Observable<Response<AccountCreateResponseModel>> call = this.retrofit.create(Restapi.class).accountCreate(this.headerHelper.getMap(), body);
    call.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Observer<Response<AccountCreateResponseModel>>()
      {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Response<AccountCreateResponseModel> accountCreateResponseModelResponse) {
          // Moves progress to 30 for any response, before the status code is checked.
          SplashPresenter.this.getViewState().setmProgress(30, false);

          AccountCreateResponseModel accountCreateResponseModel = accountCreateResponseModelResponse.body();
          int code = accountCreateResponseModelResponse.code();
          if (code == 200) {
            // Stores the credentials under APP_ID and APP_SECRET; APP_ID is the same key mStart
            // looks up, then sync starts and progress completes.
            SplashPresenter.this.dictionaryHelper.set("APP_ID", accountCreateResponseModel.getAppId());
            SplashPresenter.this.dictionaryHelper.set("APP_SECRET", accountCreateResponseModel.getAppSecret());
            SplashPresenter.this.newSyncHelper.AutoSyncQuick(null);
            SplashPresenter.this.newSyncHelper.AutoSyncDictionaries(true);
            SplashPresenter.this.getViewState().setmProgress(100, true);
          } else {
            try {
              // Reading the error body can throw IOException, which is caught below; on a non-200
              // code the progress bar stays at 30.
              String j = accountCreateResponseModelResponse.errorBody().string();

              SplashPresenter.this.logger.debugLog("errorBody = " + j);

              // Logs the server message followed by the code in parentheses, for example
              // "message(401)".
              Log.d("SPLASH PRESENTER ERROR", String.format("%1$s(%2$s)", SplashPresenter.this.jsonHelper.getErrorModel(j).getMessage(), Integer.valueOf(code)));
            } catch (IOException e1) {
              e1.printStackTrace();
            }
          }
        }

        @Override
        public void onError(Throwable e)
        {
          Log.w("Observable", "[SplashPresenter]");
          e.printStackTrace();
        }

        @Override
        public void onComplete()
        {
        }
      });
  }

  /**
   * LocalPurchaseHelper calls back here; both callbacks are empty, so the purchase result does not
   * change the splash flow.
   */
  @Override
  public void onSuccess()
  {
  }

  @Override
  public void onFailure()
  {
  }

  /**
   * A denied ping is handled like having no network: the offline message is shown and progress is
   * set to 100.
   */
  @Override
  public void denied(int code, String message)
  {
    this.logger.debugLog("denied: code = " + code + ",  message = " + message);
    getViewState().showInternetConnectinMessage(R.string.internet_unable);
    getViewState().setmProgress(100, true);
  }

  @Override
  public void onNetworkConnectionChange(boolean isConnected) {
    // Only a reconnect is acted on: it shows the available message and pings again, while a
    // disconnect is ignored.
    if (isConnected) {
      getViewState().showInternetConnectinMessage(R.string.internet_enable);

      this.pingRequestHelper.ping(false);
    }
  }
}
