/*
 * Presenter for the main activity. On first attach it fetches app version data, ad settings,
 * server texts and language profiles. After that it serves the view's calls for menu fragments,
 * timed user messages, rating and feedback, and subscription-end and email prompts. Most work is a
 * Retrofit or helper request on the io scheduler whose result is written to SharedPreferences and,
 * where needed, turned into a view command on the main thread. Counters kept in preferences
 * (message delay, sync interval, work days, last rate-dialog day) carry state across sessions, and
 * clearDisposable stops the jobs held in two of the four CompositeDisposables.
 */
package ru.landeno.memoword.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import moxy.MvpPresenter;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.StatisticsDBHelper;
import ru.landeno.memoword.model.FeedbackModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.model.requestmodel.GetLastVersionRequestModel;
import ru.landeno.memoword.model.requestmodel.GetVersionInfoRequestModel;
import ru.landeno.memoword.model.requestmodel.LearnInfosRequestModel;
import ru.landeno.memoword.model.requestmodel.MarkMessageRequestModel;
import ru.landeno.memoword.model.requestmodel.SimpleRequestModel;
import ru.landeno.memoword.model.responsemodel.AppVersionResponseModel;
import ru.landeno.memoword.model.responsemodel.ListTextsResponse;
import ru.landeno.memoword.model.responsemodel.UserMessageResponse;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.presenterinterface.BaseActivityInterface;
import ru.landeno.memoword.ui.fragment.ChangeEmailFragment;
import ru.landeno.memoword.ui.fragment.EnterPasswordFragment;
import ru.landeno.memoword.ui.fragment.FirstCreateLanguageProfileFragment;
import ru.landeno.memoword.ui.fragment.ListsFragment;
import ru.landeno.memoword.ui.fragment.MemowordFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.ui.fragment.ResultFragment;
import ru.landeno.memoword.ui.fragment.SettingsFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.EndSubscriptionDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.SaveCardsWarningDialogFragment;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.DateHelper;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

public class BaseActivityPresenter extends MvpPresenter<BaseActivityInterface> {

    private final static String TAG = "BaseActivityPresenter";

    /**
     * Error message used as a marker: showRateDialog throws it for an empty feedback list and its
     * error handler compares against it to tell "no feedback yet" from a real failure.
     */
    private static final String NO_FEEDBACKS = "no_feedbacks";

    /**
     * Set only by getLangProfile; the other requests build their own local HeaderHelper.
     */
    private HeaderHelper headerHelper;

    @Inject
    LangProfileDBHelper langProfileDBHelper;
    @Inject
    Retrofit retrofit;
    @Inject
    DictionaryDbHelper dictionaryDbHelper;
    @Inject
    CustomBackStack customBackStack;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    StatisticsDBHelper statisticsDBHelper;
    @Inject
    Logger logger;
    @Inject
    ActionDBHelper actionDBHelper;
    @Inject
    NewSyncHelper newSyncHelper;
    @Inject
    JsonHelper jsonHelper;
    @Inject
    MemoCardDBHelper memoCardDBHelper;
    @Inject
    MemoListDBHelper memoListDBHelper;


    /**
     * Holds the message fetch, the message countdown, the mark-read request and the review timer,
     * so clearDisposable stops all of them together.
     */
    private CompositeDisposable userMessageDisposable = new CompositeDisposable();
    /**
     * Used only as a guard. Once showRateDialog has added its request, nothing here removes it, so
     * later calls on the same presenter do nothing.
     */
    private CompositeDisposable showDialogCompositeDisposable;
    /**
     * Same once-only guard for the five-minute end-of-subscription timer.
     */
    private CompositeDisposable showEndSubscriptionDialogCompositeDisposable;
    /**
     * Holds the server-text request, the periodic sync loop and the email check timer;
     * clearDisposable clears it along with userMessageDisposable.
     */
    private CompositeDisposable syncDisposable = new CompositeDisposable();

    public BaseActivityPresenter() {
        // Fills the @Inject fields from the application component; every method below depends on
        // them, so nothing may use them before construction ends.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Marks the flag under "IS_EMAIL_ACTIVITY_VISIBLE" as 1 in preferences each time a new
        // presenter first attaches its view.
        sharedPreferencesHelper.saveLongValueByKey("IS_EMAIL_ACTIVITY_VISIBLE", 1);
        getViewState().showTextWithIconOnBottomView();
        getAppLatestVersion();
        getAppCurrentVersion();
        updateAdsSettings();
        // These two guards are created here and not at declaration, so showRateDialog and
        // displayEndOfSubscriptionDialog need this method to have run first.
        showDialogCompositeDisposable = new CompositeDisposable();
        showEndSubscriptionDialogCompositeDisposable = new CompositeDisposable();

        try {
            List<LangProfileModel> langList = langProfileDBHelper.getAll();
            Log.d("SIZE LANG PROF LIST", "" + langList.size());
            // With no language profile stored locally, the profiles are fetched from the server;
            // getLangProfile then opens the first-profile dialog if none arrive.
            if (langList.size() == 0) getLangProfile();
            else {
                // читаем состояние подписки
                Date endSubscriptionDate = sharedPreferencesHelper.getDateValueByKey("acc_subscribe_end");
                boolean isExpired = sharedPreferencesHelper.getBooleanValueByKey("acc_is_expired");
                boolean isWarningRequired = sharedPreferencesHelper.getBooleanValueByKey("acc_is_warning");
                boolean isWarningAlreadyShown = sharedPreferencesHelper.getBooleanValueByKey("acc_is_warning_showed");
                isWarningRequired = isWarningRequired && !isWarningAlreadyShown;
                SubscriptionType type = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);
                Log.d("devlog", "BaseActivityPresenter: isExpired=" + isExpired + "; isWarning=" + isWarningRequired);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        syncLearnInfos();
    }

    private void syncLearnInfos() {

        // Builds the body and the signed headers from the same JSON, as every request in this
        // class does, so the header data matches what is sent.
        LearnInfosRequestModel requestModel = new LearnInfosRequestModel(2);
        RequestBody requestBody = requestModel.getBody();
        HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(requestModel.toJson());
        HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);


        // There is no observeOn here, so the handlers run on an io thread; they only write
        // preferences and report to Crashlytics, with no view calls.
        syncDisposable.add(
                retrofit.create(Restapi.class)
                        .getLearnInfos(headerHelper.getMap(), requestBody)
                        .subscribeOn(Schedulers.io())
                        .subscribe(listTextsResponseResponse -> {
                                    Log.d("baseActivityPresenter", "checkUserMessage->onNext(): " + listTextsResponseResponse.toString());
                                    if (listTextsResponseResponse.code() == 200) {
                                        List<ListTextsResponse> messagesList = listTextsResponseResponse.body();
                                        if(messagesList != null && !messagesList.isEmpty()) {

                                            for(int i = 0; i < messagesList.size(); i++) {
                                                Log.d(TAG, "info [" + messagesList.get(i).getCode() + "], text = " + messagesList.get(i).getText());
                                                // Each item is stored with its code as the
                                                // preference key and its text as the value, so a
                                                // later list with the same code overwrites the
                                                // earlier text.
                                                sharedPreferencesHelper.saveStringValueByKey(messagesList.get(i).getCode(), messagesList.get(i).getText());
                                            }
                                        }
                                    } else {
                                        // A non-200 reply leaves the stored texts as they were and
                                        // is reported as a non-fatal Crashlytics exception
                                        // carrying the HTTP code.
                                        FirebaseCrashlytics.getInstance().recordException(new Throwable("Error while constants/ListTexts, http code = " + listTextsResponseResponse.code()));
                                    }
                                },
                                throwable -> {
                                    Log.d("baseActivityPresenter", "syncLearnIntos->onError(): " + throwable.getMessage(), throwable);
                                    FirebaseCrashlytics.getInstance().recordException(new Throwable("Error while constants/ListTexts", throwable));
                                }
                        )
        );

    }

    /**
     * Shows a pending message when one is stored, otherwise asks the server for one. The stored
     * delay is the seconds still to wait: scheduleUserMessage counts it down one per second, so a
     * countdown cut short by leaving the app resumes from the remaining value on the next call.
     */
    public void checkUserMessage() {
        if (sharedPreferencesHelper.getLongValueByKey("user_message_id") > 0) {
            // A stored id with a delay of 0 means the countdown already finished, so the message
            // is not scheduled again.
            if (sharedPreferencesHelper.getIntValueByKey("user_message_delay_seconds") == 0) return;
            if(sharedPreferencesHelper.getIntValueByKey("user_message_delay_seconds") < 5) {
                // Raises any positive delay under 5 seconds to 5. For example, a stored 2 becomes
                // 5, so the message appears 5 seconds after this call.
                sharedPreferencesHelper.saveIntValueByKey("user_message_delay_seconds", 5);
            }
            scheduleUserMessage();
        } else {
            SimpleRequestModel requestModel = new SimpleRequestModel();
            RequestBody requestBody = requestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(requestModel.toJson());
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);

            userMessageDisposable.add(
                    retrofit.create(Restapi.class)
                            .getUserMessage(headerHelper.getMap(), requestBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(userMessageResponseResponse -> {
                                        Log.d("baseActivityPresenter", "checkUserMessage->onNext(): " + userMessageResponseResponse.toString());
                                        if (userMessageResponseResponse.code() == 200) {
                                            UserMessageResponse messageResponse = userMessageResponseResponse.body();
                                            // A message is stored and scheduled only when its
                                            // content passes contentNotNull; otherwise nothing is
                                            // saved and the next call asks the server again.
                                            if (messageResponse != null) {
                                                boolean currentMessageHasContent = saveMessageToSharedPrefs(messageResponse);
                                                if (currentMessageHasContent) scheduleUserMessage();
                                            }
                                        }
                                    },
                                    throwable -> Log.d("baseActivityPresenter", "checkUserMessage->onError(): " + throwable.getMessage(), throwable)
                            )
            );
        }
    }

    /**
     * Returns whether the message was stored. The delay is saved in seconds: a message with 3
     * minutes is stored as 180.
     */
    private boolean saveMessageToSharedPrefs(UserMessageResponse message) {
        if (message.contentNotNull()) {
            sharedPreferencesHelper.saveLongValueByKey("user_message_id", message.getMessageId());
            sharedPreferencesHelper.saveStringValueByKey("user_message_type", message.getMessageType());
            sharedPreferencesHelper.saveStringValueByKey("user_message_text", message.getText());
            sharedPreferencesHelper.saveIntValueByKey("user_message_delay_seconds", message.getMinutes() * 60);
            return true;
        } else return false;
    }

    /**
     * Writes the "no message" state: id 0, which sends checkUserMessage back to the server, with
     * empty strings and zero delay.
     */
    private void clearMessageFromSharedPrefs() {
        sharedPreferencesHelper.saveLongValueByKey("user_message_id", 0);
        sharedPreferencesHelper.saveStringValueByKey("user_message_type", "");
        sharedPreferencesHelper.saveStringValueByKey("user_message_text", "");
        sharedPreferencesHelper.saveIntValueByKey("user_message_delay_seconds", 0);
    }

    /**
     * Emits once a second for the stored number of seconds and decrements the stored value on each
     * tick. On completion it shows the stored text. For 180 the view gets the message after about
     * three minutes, with the stored value at 0, and a delay of 0 completes at once.
     */
    private void scheduleUserMessage() {
        int timerLength = sharedPreferencesHelper.getIntValueByKey("user_message_delay_seconds");
        userMessageDisposable.add(Observable.interval(1, TimeUnit.SECONDS)
                .take(timerLength)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                            int deltaTime = sharedPreferencesHelper.getIntValueByKey("user_message_delay_seconds");
                            deltaTime--;
                            sharedPreferencesHelper.saveIntValueByKey("user_message_delay_seconds", deltaTime);
                        }, it -> {
                        },
                        () -> getViewState().showUserMessage(sharedPreferencesHelper.getStringValueByKey("user_message_text", ""))));
    }

    public void markMessageRead() {
        // The id is read before clearMessageFromSharedPrefs runs; in the other order the request
        // would carry id 0.
        MarkMessageRequestModel requestModel = new MarkMessageRequestModel(sharedPreferencesHelper.getLongValueByKey("user_message_id"));
        RequestBody requestBody = requestModel.getBody();
        HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(requestModel.toJson());
        HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);

        // Local state is cleared before the request and whatever its outcome, so a failed request
        // still keeps the message from being shown again.
        clearMessageFromSharedPrefs();

        userMessageDisposable.add(
                retrofit.create(Restapi.class)
                        .markMessageRead(headerHelper.getMap(), requestBody)
                        .subscribeOn(Schedulers.io())
                        .subscribe(o -> { }, Throwable::printStackTrace)
        );
    }

    /**
     * Every 5 seconds adds 5 to a counter kept in preferences and runs a quick sync at chosen
     * counts. Under 600 seconds it syncs at each multiple of 60 (60, 120 … 540); from then on only
     * at multiples of 600 (600, 1200 …). That gives syncs once a minute for the first ten minutes
     * and once every ten minutes after that. The counter survives restarts until clearSyncInterval
     * resets it.
     */
    public void startPeriodicSync() {
        syncDisposable.add(Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(it -> {
                    long delta = sharedPreferencesHelper.getLongValueByKey("sync_user_data_interval");
                    delta += 5;
                    sharedPreferencesHelper.saveLongValueByKey("sync_user_data_interval", delta);
                    // Worked case: at 300 the first test holds (300 < 600 and 300 % 60 == 0); at
                    // 660 neither test holds (660 % 600 == 60), so no sync.
                    if ((delta < 60 * 10 && delta % 60 == 0) || delta % (60 * 10) == 0) {
                        newSyncHelper.AutoSyncQuick(null);
                    }
                }, throwable -> Log.d("startPeriodicSync", "Error: " + throwable.getMessage()))
        );
    }

    public void clearSyncInterval() {
        sharedPreferencesHelper.saveLongValueByKey("sync_user_data_interval", 0);
    }

    /**
     * The result is only logged; the subscription is not kept in any CompositeDisposable, so
     * clearDisposable does not stop it.
     */
    private void updateAdsSettings() {
        newSyncHelper.getAdSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        Log.d("devlog-ads", "Update ads settings: " + o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("devlog-ads", "Update ads settings error: " + e.getMessage(), e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void showPas() {
        // The password prompt opens only when a "password" value is stored.
        if (sharedPreferencesHelper.getStringValueByKey("password") != null) {
            getViewState().showDialog(EnterPasswordFragment.newInstance(), "EnterPasswordFragment");
        }
    }

    /**
     * Maps a bottom-menu item id to a new fragment instance; an unknown id gives null, which
     * showFragment passes on to the view unchanged.
     */
    public BaseSupportFragment getFragment(int itemId) {
        switch (itemId) {
            case R.id.action_list: {
                return ListsFragment.newInstance();
            }
            case R.id.action_result: {
                return ResultFragment.newInstance();
            }
            case R.id.action_remember: {
                return RememberFragment.newInstance();
            }
            case R.id.action_settings: {
                return SettingsFragment.newInstance();
            }
            case R.id.action_memoword: {
                // MemowordFragment is opened with both arguments null.
                return MemowordFragment.newInstance(null, null);
            }
            default: {
                return null;
            }
        }
    }

    public void showFragment(int resId) {
        getViewState().showFragment(getFragment(resId), resId);
    }

    private void getLangProfile() {
        SimpleRequestModel requestModel = new SimpleRequestModel();
        RequestBody requestBody = requestModel.getBody();
        HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(requestModel.toJson());
        // Assigns the field rather than a local, unlike the other requests.
        headerHelper = new HeaderHelper(true, headerRequestHelper);

        Restapi request = retrofit.create(Restapi.class);
        request.languageProfilesGet(headerHelper.getMap(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<LangProfileModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<List<LangProfileModel>> response) {
                        if (response.code() == 200) {
                            List<LangProfileModel> list = response.body();
                            if (list != null && list.size() > 0) {
                                // Profiles are saved only for a non-empty list; the check below
                                // then reads the database, so profiles saved by other code also
                                // prevent the dialog.
                                langProfileDBHelper.SaveProfiles(list);
                            }
                            try {
                                // The first-profile dialog opens only when the database still has
                                // no profile. A non-200 reply skips this check entirely and shows
                                // nothing.
                                if (langProfileDBHelper.getAll().size() == 0)
                                    getViewState().showDialog(FirstCreateLanguageProfileFragment.newInstance(), "FirstCreateLanguageProfileFragment");
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w("Observable", "BaseActivityPresenter [getLangProfile]");
                        e.printStackTrace();
                        // On a failed request the same database check decides whether the user is
                        // asked to create a first profile.
                        try {
                            if (langProfileDBHelper.getAll().size() == 0)
                                getViewState().showDialog(FirstCreateLanguageProfileFragment.newInstance(), "FirstCreateLanguageProfileFragment");
                        } catch (SQLException sq) {
                            sq.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stores the server's latest-version reply under "latest_version_json" as pretty-printed JSON;
     * non-200 replies and errors leave the stored value unchanged.
     */
    private void getAppLatestVersion() {
        GetLastVersionRequestModel requestModel = new GetLastVersionRequestModel();
        RequestBody requestBody = requestModel.getRequestBody();
        HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(requestModel.toJson());
        HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);

        retrofit.create(Restapi.class)
                .getLastVersion(headerHelper.getMap(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<AppVersionResponseModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<AppVersionResponseModel> appVersionResponseModelResponse) {
                        Log.d("devlog", "getLastVersion->onNext(): " + appVersionResponseModelResponse.toString());
                        if (appVersionResponseModelResponse.code() == 200) {
                            AppVersionResponseModel model = appVersionResponseModelResponse.body();
                            Gson gson = new GsonBuilder().setPrettyPrinting().create();
                            String modelJson = gson.toJson(model, AppVersionResponseModel.class);
                            Log.d("devlog", "getLastVersion->onNext() : " + modelJson);
                            sharedPreferencesHelper.saveStringValueByKey("latest_version_json", modelJson);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("devlog", "getLastVersion->onError(): " + e.getMessage(), e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the server about the fixed version string "7.7.2" and stores the reply under
     * "current_version_json". generateFeedbackModel later reads its "versionNumber" field.
     */
    private void getAppCurrentVersion() {
        GetVersionInfoRequestModel requestModel = new GetVersionInfoRequestModel();
        requestModel.setVersionNumber("7.7.2");
        RequestBody requestBody = requestModel.getRequestBody();
        HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(requestModel.toJson());
        HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);

        retrofit.create(Restapi.class)
                .getVersionInfo(headerHelper.getMap(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<AppVersionResponseModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<AppVersionResponseModel> appVersionResponse) {
                        if (appVersionResponse.code() == 200) {
                            Gson gson = new Gson();
                            String modelJson = gson.toJson(appVersionResponse.body(), AppVersionResponseModel.class);
                            // Gson writes a null body as the text "null", so that case and an
                            // empty string are replaced by a model with only the version name set.
                            if (TextUtils.isEmpty(modelJson) || "null".equalsIgnoreCase(modelJson)) {
                                AppVersionResponseModel model = new AppVersionResponseModel();
                                model.setVersionName("7.7.2");
                                modelJson = gson.toJson(model, AppVersionResponseModel.class);
                            }
                            Log.d("devlog", "getCurrentVersion->onNext() : " + modelJson);
                            sharedPreferencesHelper.saveStringValueByKey("current_version_json", modelJson);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("devlog", "getLastVersion->onError(): " + e.getMessage(), e);
                        // On a network or parsing error a model with fixed name and code is
                        // stored, so "current_version_json" is written both on error and on a 200
                        // reply.
                        AppVersionResponseModel model = new AppVersionResponseModel();
                        model.setVersionName("7.7.2");
                        model.setVersionCode(String.valueOf(772));
                        Gson gson = new GsonBuilder().setPrettyPrinting().create();
                        String modelJson = gson.toJson(model, AppVersionResponseModel.class);
                        sharedPreferencesHelper.saveStringValueByKey("current_version_json", modelJson);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Picks a rating prompt from the first feedback record the server holds, once its next-request
     * date has passed. If there are no records, the rate dialog is shown directly through the
     * NO_FEEDBACKS marker.
     */
    public void showRateDialog() {
        Log.d(TAG, "showRateDialog() -> ");
        if (showDialogCompositeDisposable.size() == 0) {
            showDialogCompositeDisposable.add(
                    newSyncHelper.getFeedbackList()
                            .map(feedbackList -> {
                                if (feedbackList.size() == 0) throw new Exception(NO_FEEDBACKS);
                                else return feedbackList.get(0);
                            })
                            .filter(feedback -> {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // Turns the ISO text into the pattern's form by swapping 'T' for a
                                // space and dropping 'Z'. The result is read in the device's
                                // default time zone, and DateFormat.parse ignores trailing text
                                // such as fractional seconds.
                                String dateStr = feedback.getNextRequestDate().replace('T', ' ').replaceAll("Z", "");

                                // If parsing fails, this value (taken just before parsing) stays
                                // as the next-request date, so the comparison is made against the
                                // moment of the check.
                                Date nextRequestDate = new Date();
                                try {

                                    nextRequestDate = sdf.parse(dateStr);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Date currentDate = Calendar.getInstance().getTime();
                                Log.d("date", "current date: " + currentDate.toString() + " convertedDate: " + nextRequestDate.toString());
                                // A date not yet passed is filtered out, so the chain completes
                                // with no dialog and no error.
                                return currentDate.after(nextRequestDate);
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(feedback -> {
                                // nextAction 0 or 1 opens the in-app rate dialog and 3 opens the
                                // Google Play rating dialog; any other value shows nothing.
                                if(feedback.getNextAction() == 0 || feedback.getNextAction() == 1) {
                                    getViewState().showRateDialog();
                                } else if(feedback.getNextAction() == 3) {
                                    getViewState().showRateInGooglePlayDialogBase();
                                }
                            }, throwable -> {
                                Log.e(TAG, "error while getting previous feedbacks", throwable);
                                // Other errors are only logged, with no dialog shown.
                                if(NO_FEEDBACKS.equals(throwable.getMessage())) getViewState().showRateDialog();
                            })
            );
        }
    }

    /**
     * Sends a five-star feedback record that is not a store rating. The Google Play dialog is
     * closed on success and on failure, and nextAction 4 also opens the Play rating after a
     * successful send.
     */
    public void sendFeedback(int nextAction) {
        FeedbackModel model = generateFeedbackModel();
        model.setNextAction(nextAction);
        model.setRate(5);
        model.setIsStoreRate(false);
        newSyncHelper.sendFeedback(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feedbackResponse -> {
                    getViewState().closeRateGooglePlayDialog();
                    if(nextAction == 4) getViewState().rateInGooglePlay();
                }, throwable -> {
                    Log.e(TAG, "error while sending request sendFeedback 5 звезд", throwable);
                    getViewState().closeRateGooglePlayDialog();
                });
    }

    /**
     * Sends the user's own rate and text. The rate dialog is closed whatever the outcome, and
     * nextAction 2 shows the thank-you dialog after a successful send.
     */
    public void sendFeedback(int rate, String feedbackText, int nextAction) {
        FeedbackModel model = generateFeedbackModel();
        model.setNextAction(nextAction);
        model.setRate(rate);
        model.setFeedbackText(feedbackText);
        model.setIsStoreRate(false);
        newSyncHelper.sendFeedback(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feedbackResponse -> {
                    getViewState().closeRateAppDialog();
                    if(nextAction == 2) getViewState().showThankYouForRatingDialog();
                }, throwable -> {
                    Log.e(TAG, "error while sending request sendFeedback", throwable);
                    getViewState().closeRateAppDialog();
                });
    }

    /**
     * Builds the common feedback fields: subscription type (TRIAL when none is stored), now as
     * both requested and rated date, and a next-request date 14 days ahead. The formatter writes a
     * literal 'Z' but uses the device's default time zone.
     */
    public FeedbackModel generateFeedbackModel() {
        SubscriptionType subscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        String currentDate = sdf.format(new Date());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 14);
        String nextRequestDate = sdf.format(c.getTime());
        String version;
        String latestApkVersionJson = sharedPreferencesHelper.getStringValueByKey("current_version_json");
        try {
            JSONObject json = new JSONObject(latestApkVersionJson);
            // Falls back to version "0" when the stored text isn't valid JSON or has no
            // "versionNumber" key.
            version = json.getString("versionNumber");
        } catch (JSONException e) {
            e.printStackTrace();
            version = "0";
        }

        FeedbackModel model = new FeedbackModel();
        model.setAppVersionId(version);
        model.setSubscriptionTypeId(subscriptionType.getKey());
        model.setRequestedDate(currentDate);
        model.setRatedDate(currentDate);
        model.setNextRequestDate(nextRequestDate);
        return model;
    }

    /**
     * Schedules the end-of-subscription dialog five minutes later, at most once per presenter. It
     * is shown only while daysDiff is positive and the type stored at firing time is TRIAL or
     * TRIAL_EXTENDED. The flag under "acc_subscribe_end_was_shown" is read here but never written
     * in this class.
     */
    public void displayEndOfSubscriptionDialog() {
        if (showEndSubscriptionDialogCompositeDisposable.size() == 0) {
            Date endDate = sharedPreferencesHelper.getDateValueByKey("acc_subscribe_end");
            long delta = endDate.getTime() - (new Date()).getTime();
            // TimeUnit.convert truncates to whole days, then 1 is added. For example, an end 36
            // hours away gives 1 + 1 = 2.
            long daysDiff = TimeUnit.DAYS.convert(delta, TimeUnit.MILLISECONDS) + 1;
            boolean wasShown = sharedPreferencesHelper.getBooleanValueByKey("acc_subscribe_end_was_shown", false);
            Log.d("daysDiff", "daysDiff = " + daysDiff + " wasShown " + wasShown);
            if (!wasShown) {
                showEndSubscriptionDialogCompositeDisposable.add(Observable.timer(5, TimeUnit.MINUTES)
                        .map(it -> sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL))
                        .filter(subscriptionType -> daysDiff > 0 && (subscriptionType.equals(SubscriptionType.TRIAL) || subscriptionType.equals(SubscriptionType.TRIAL_EXTENDED)))
                        .subscribe(newType -> getViewState().showDialog(EndSubscriptionDialog.newInstance(), "EndSubscriptionDialog"),
                                throwable -> Log.e(TAG, "error while showing dialog of end of subscription"))
                );
            }
        }
    }

    /**
     * Stops everything held in userMessageDisposable and syncDisposable, including the periodic
     * sync loop. The rate and subscription-end guards are not cleared, so those stay once-only.
     */
    public void clearDisposable() {
        userMessageDisposable.clear();
        syncDisposable.clear();
    }

    /**
     * Counts the distinct calendar days on which this is called, storing the last day as its
     * midnight in milliseconds. Example: stored yesterday with count 4, a call today stores today
     * and 5; a second call today changes nothing. If the stored day is later than today, nothing
     * changes.
     */
    public void saveWorkDay() {
        long lastWorkDateLong = sharedPreferencesHelper.getLongValueByKey("LAST_WORK_DATE");
        if(lastWorkDateLong > 0) {
            Calendar lastWorkDate = Calendar.getInstance();
            lastWorkDate.setTimeInMillis(lastWorkDateLong);
            Calendar today = Calendar.getInstance();
            long todayWorkDate = getDayStartTime(today);
            long lastDate = getDayStartTime(lastWorkDate);
            if(todayWorkDate > lastDate) {
                long totalWorkDays = sharedPreferencesHelper.getLongValueByKey("WORK_DAYS_COUNT");
                sharedPreferencesHelper.saveLongValueByKey("LAST_WORK_DATE", todayWorkDate);
                sharedPreferencesHelper.saveLongValueByKey("WORK_DAYS_COUNT", totalWorkDays + 1);
            }
        } else {
            Calendar today = Calendar.getInstance();
            long todayWorkDate = getDayStartTime(today);
            sharedPreferencesHelper.saveLongValueByKey("LAST_WORK_DATE", todayWorkDate);
            sharedPreferencesHelper.saveLongValueByKey("WORK_DAYS_COUNT",1);
        }
    }

    /**
     * Truncates the given Calendar in place to local midnight and returns it in milliseconds;
     * callers' Calendar objects are changed by this call.
     */
    private long getDayStartTime(Calendar today) {
        today.set(Calendar.MILLISECOND, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.HOUR_OF_DAY, 0);
        return today.getTimeInMillis();
    }

    /**
     * Three minutes after the call, asks the view to show the Google Play review request when
     * shouldShowGooglePlayReviewRequest allows it. The logging call runs that check too, and on
     * first use it stores today. The second call then also returns false, so both give the same
     * answer.
     */
    public void startReviewTimer() {
        Log.d(TAG, "startReviewTimer() -> ");
        userMessageDisposable.add(Observable.timer(3, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                            Log.d(TAG, "startReviewTimer() -> shouldShowGooglePlayReviewRequest=" + shouldShowGooglePlayReviewRequest());
                            if (shouldShowGooglePlayReviewRequest()) {
                                getViewState().showGooglePlayReviewRequest();
                            }
                        }, it -> {
                        },
                        () -> {
                        }));
    }

    /**
     * True only when the stored rate-dialog day is before today. With nothing stored, today is
     * stored, so the request comes from the next day on.
     */
    private boolean shouldShowGooglePlayReviewRequest() {
        long lastShowRateDialog = sharedPreferencesHelper.getLongValueByKey("LAST_SHOW_RATE_DIALOG");
        long todayStartTime = getDayStartTime(Calendar.getInstance());
        if (lastShowRateDialog > 0) {
            Calendar lastShowRateDate = Calendar.getInstance();
            lastShowRateDate.setTimeInMillis(lastShowRateDialog);
            // Reduces the stored time to its midnight, so only the day is compared with today.
            lastShowRateDialog = getDayStartTime(lastShowRateDate);
        } else {
            lastShowRateDialog = todayStartTime;
            saveRateDialogShown();
        }
        Log.d(TAG, "lastShowRateDialog = " + lastShowRateDialog + ", " + new Date(lastShowRateDialog));
        Log.d(TAG, "todayStartTime = " + todayStartTime + ", " + new Date(todayStartTime));
        return todayStartTime > lastShowRateDialog;

    }

    /**
     * The user counts as registered when the "mail" setting holds a non-blank string.
     */
    private boolean isRegisteredUser() {
        String email = dictionaryDbHelper.getStringSetting("mail", null);
        return email != null && !email.trim().isEmpty();
    }
    /**
     * Returns 0 when there is no current language profile; otherwise the count comes from
     * getAllUserCardsSize, which takes no profile argument.
     */
    private int getUsersCardsCount() {
        LangProfileModel currentProfile = langProfileDBHelper.getCurrentProfile();
        if (currentProfile == null) return 0;
        return memoCardDBHelper.getAllUserCardsSize();
    }
    /**
     * True when any list of the current profile returned by getLists with the false flag is
     * premium; false when there is no profile or no such list.
     */
    private boolean hasBoughtSets() {
        LangProfileModel currentProfile = langProfileDBHelper.getCurrentProfile();
        if (currentProfile == null) return false;
        List<MemoListModel> boughtLists = memoListDBHelper.getLists(currentProfile.getLanguageProfileId(),false);
        // проверка, есть ли среди списков премиум
        for(MemoListModel list : boughtLists) {
            if (list.isPremium()) return true;
        }
        return false;
    }
    /**
     * Only the listed paid types count; TRIAL, the default when nothing is stored, and
     * TRIAL_EXTENDED give false.
     */
    public boolean isSubscribed() {
        SubscriptionType subscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);
        return subscriptionType == SubscriptionType.INDIVIDUAL ||
                subscriptionType == SubscriptionType.ONE_MONTH ||
                subscriptionType == SubscriptionType.THREE_MONTH ||
                subscriptionType == SubscriptionType.HALF_YEAR ||
                subscriptionType == SubscriptionType.YEAR ||
                subscriptionType == SubscriptionType.PERMANENT ||
                subscriptionType == SubscriptionType.RENEWABLE ||
                subscriptionType == SubscriptionType.RENEWABLE_IOS ||
                subscriptionType == SubscriptionType.PARTNER;
    }
    /**
     * Two minutes after the call, offers to save cards by adding an email. The conditions are
     * checked again when the timer fires: still no email, and at least 100 cards or a premium set
     * or a subscription, and the dialog not already seen today.
     */
    public void startCheckEmailTimer() {
        if(isRegisteredUser()) return; // email есть
        syncDisposable.add(Observable.timer(2, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it-> {
                    if (isRegisteredUser()) return; // уже есть email
                    // Example: 150 cards with no sets and no subscription passes, since 150 is not
                    // under 100; 40 cards with none of the others stops here.
                    if ((getUsersCardsCount() < 100 && !hasBoughtSets() && !isSubscribed())) return; // нет условий для вызова диалога
                    if(DateHelper.isVisibleToday(actionDBHelper.getContext(), "SaveCardsWarningDialogFragment")) return; // уже был показан сегодня
                    getViewState().showDialog(getEmailRequiredDialog(), "SaveCardsWarningDialogFragment");
                    },
                        Throwable::printStackTrace,
                        () -> {}));
    }
    /**
     * Creates the warning dialog and wires its listener to open ChangeEmailFragment with an empty
     * argument.
     */
    private SaveCardsWarningDialogFragment getEmailRequiredDialog() {
        SaveCardsWarningDialogFragment emailRequiredAlert = SaveCardsWarningDialogFragment.newInstance();
        emailRequiredAlert.setMemoFragmentListener(() ->
                getViewState().showDialog(ChangeEmailFragment.newInstance(""), "ChangeEmailFragment"));
        return emailRequiredAlert;
    }

    /**
     * Stores today's midnight, not the current time, so shouldShowGooglePlayReviewRequest compares
     * whole days.
     */
    public void saveRateDialogShown() {
        sharedPreferencesHelper.saveLongValueByKey("LAST_SHOW_RATE_DIALOG", getDayStartTime(Calendar.getInstance()));
    }
    /**
     * Like getUsersCardsCount, but the count comes from getUserCardsSize(true); it is also 0
     * without a current profile.
     */
    public int getOnlyUsersCardsCount() {
        LangProfileModel currentProfile = langProfileDBHelper.getCurrentProfile();
        if (currentProfile == null) return 0;
        return memoCardDBHelper.getUserCardsSize(true);
    }
}
