/*
 * Drives a settings screen that shows the installed app version and any newer one, lets the user
 * pick a light, dark or system theme, and switches the interface language. Views are bound in
 * onCreateView. onViewCreated then injects the helpers and fills the version block, the theme
 * arrows and the language label, so the injection must run before those steps. A theme choice is
 * stored in shared preferences and applied by restarting into BaseActivity. A language choice
 * syncs memo lists, saves the localized texts it downloads into preferences, then restarts into
 * MainActivity and ends the process. Pending network work is held in one CompositeDisposable,
 * which is cleared in onStop.
 */
package ru.landeno.memoword.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.ChooseLanguageAdapter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.model.requestmodel.LearnInfosRequestModel;
import ru.landeno.memoword.model.responsemodel.AppVersionResponseModel;
import ru.landeno.memoword.model.responsemodel.ListTextsResponse;
import ru.landeno.memoword.model.viewmodel.LanChosenViewModel;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.UIUtils;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

import timber.log.Timber;

public class UpdatesAndLanguageFragment extends BaseFragment {

    @BindView(R.id.change_language_btn)
    View changeLangbtn;
    @BindView(R.id.language_lbl)
    CustomTextView currentLanguageText;
    @BindView(R.id.update_icon)
    ImageView ivUpdateIcon;
    @BindView(R.id.tv_current_version)
    CustomTextView tvCurrentVersion;
    @BindView(R.id.tv_update_available)
    CustomTextView tvUpdateAvailable;
    @BindView(R.id.holder_update)
    View holderUpdate;
    @BindView(R.id.lock_dark_theme_image_view)
    ImageView lockDarkThemeIv;
    @BindView(R.id.set_always_dark_theme_check_btn)
    ImageView setAlwaysDarkThemeCheckBtn;
    @BindView(R.id.set_always_light_theme_check_btn)
    ImageView setAlwaysLightThemeCheckBtn;
    @BindView(R.id.set_device_config_theme_check_btn)
    ImageView setDeviceConfigThemeCheckBtn;

    /**
     * The injected fields stay null until onViewCreated runs the app component's inject, so no
     * method here may use them before that point.
     */
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    @Inject
    LanguageDBHelper languageDBHelper;

    @Inject
    NewSyncHelper newSyncHelper;

    @Inject
    Retrofit retrofit;

    // Android
    LoadingFragment loadingFragment;

    // Variables
    CompositeDisposable compositeDisposable;

    public static UpdatesAndLanguageFragment newInstance() {
        return new UpdatesAndLanguageFragment();
    }
    /**
     * The disposable container is created once per fragment instance. onStop only clears it, so it
     * can take new subscriptions if the fragment starts again.
     */
    public UpdatesAndLanguageFragment() {
        compositeDisposable = new CompositeDisposable();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_updates_and_language, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection comes after binding and before the calls below, because updateVersionData and
        // the theme setup read sharedPreferencesHelper.
        Memoword.getInstance().getmAppComponent().inject(this);
        updateVersionData();
        setupDarkThemeFunctionality();

        // The label shows the app_locale string of the resources now in use, not the stored
        // app_current_language preference.
        String langIso = getString(R.string.app_locale);

        currentLanguageText.setText(getString(R.string.account_current_language_btn_text, langIso));
    }

    @Override
    protected void onViewShownToUser() {
        // The default night mode is read again each time the screen is shown, so the arrows match
        // the current mode rather than the state at creation.
        setAppThemeState();
    }
    /*              Dark theme functionality             */

    private void setupDarkThemeFunctionality() {
        // The lock icon is visible only when the stored subscription type does not allow theme
        // changes.
        int viewVisibility = canChangeAppTheme() ? View.GONE : View.VISIBLE;
        lockDarkThemeIv.setVisibility(viewVisibility);

        setAppThemeState();

        // Each button passes one AppCompatDelegate mode. The click handler drops it without notice
        // when the theme is locked or the mode is already active.
        setAlwaysDarkThemeCheckBtn.setOnClickListener(v ->
                onAppThemeChangeClick(AppCompatDelegate.MODE_NIGHT_YES));
        setAlwaysLightThemeCheckBtn.setOnClickListener(v ->
                onAppThemeChangeClick(AppCompatDelegate.MODE_NIGHT_NO));
        setDeviceConfigThemeCheckBtn.setOnClickListener(v ->
                onAppThemeChangeClick(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
    }

    private void onAppThemeChangeClick(int appTheme) {
        // Taps are ignored for a LIMITED subscription. Choosing the active mode again does
        // nothing, which avoids a needless activity restart.
        if (!canChangeAppTheme()) {
            return;
        }

        if (isAppThemeAlreadyApplied(appTheme)) {
            return;
        }

        setAppTheme(appTheme);
    }

    private void setAppThemeState() {
        // For a LIMITED subscription this is always MODE_NIGHT_NO, so only the light arrow shows
        // as checked, whatever default mode is set.
        int appTheme = getCurrentAppTheme();

        UIUtils.setArrowCheckedState(setAlwaysDarkThemeCheckBtn,
                appTheme == AppCompatDelegate.MODE_NIGHT_YES);
        UIUtils.setArrowCheckedState(setAlwaysLightThemeCheckBtn,
                appTheme == AppCompatDelegate.MODE_NIGHT_NO);
        UIUtils.setArrowCheckedState(setDeviceConfigThemeCheckBtn,
                appTheme == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public boolean isNightModeActive() {
        // Masks the night bits of this fragment's configuration uiMode. For example, a uiMode that
        // carries UI_MODE_NIGHT_YES returns true whatever its type bits are.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES;
    }

    private void setAppTheme(int appTheme) {
        // Without an activity there is nothing to restart or re-theme, so the choice is dropped
        // and nothing is saved.
        if (getActivity() == null) {
            return;
        }

        Timber.d("setAppTheme() -> appTheme = " + appTheme);
        // The chosen mode is stored under APP_THEME before the restart is started.
        sharedPreferencesHelper.saveIntValueByKey("APP_THEME", appTheme);
        // Starts a fresh BaseActivity in a cleared task. It then applies the mode to the current
        // activity and stores 1 or 0 according to whether this fragment's configuration reports
        // night mode.
        restartActivity();
        ((BaseSupportActivity) requireActivity()).applyAppTheme(appTheme);
        Timber.d("setAppTheme() -> nightMode = " + (isNightModeActive() ? 1 : 0));
        sharedPreferencesHelper.saveIntValueByKey("session_is_night_mode", isNightModeActive() ? 1 : 0);
    }

    private void restartActivity() {
        // NEW_TASK combined with CLEAR_TASK removes every activity already in the task, so no
        // screen drawn with the old theme stays on the back stack.
        Intent intent = new Intent(getContext(), BaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(addSessionExtras(intent));
    }

    @SuppressLint("WrongConstant")
    private boolean canChangeAppTheme() {
        // A missing stored value falls back to TRIAL, which still allows theme changes. Only
        // LIMITED blocks them.
        SubscriptionType subType = sharedPreferencesHelper.getEnumValueByKey(
                "acc_subscription_type",
                SubscriptionType.class,
                SubscriptionType.TRIAL);
        return subType != SubscriptionType.LIMITED;
    }

    private int getCurrentAppTheme() {
        if (canChangeAppTheme()) {
            return AppCompatDelegate.getDefaultNightMode();
        }
        return AppCompatDelegate.MODE_NIGHT_NO;
    }

    private boolean isAppThemeAlreadyApplied(int appTheme) {
        // Compares against the process-wide default night mode, not the APP_THEME preference.
        return appTheme == AppCompatDelegate.getDefaultNightMode();
    }

    private void updateVersionData() {

        // Both versions are kept as JSON strings in preferences and are parsed with Gson each time
        // the view is created.
        String currentVersionJson = sharedPreferencesHelper.getStringValueByKey("current_version_json");
        String latestVersionJson = sharedPreferencesHelper.getStringValueByKey("latest_version_json");

        Gson parser = new Gson();

        AppVersionResponseModel currentAppVersion = parser.fromJson(currentVersionJson, AppVersionResponseModel.class);
        AppVersionResponseModel latestVersion = parser.fromJson(latestVersionJson, AppVersionResponseModel.class);

        tvCurrentVersion.setText(getString(R.string.current_version_format, currentAppVersion.getVersionName()));

        // A negative compareTo result means the installed version sorts before the latest one. In
        // that case the update text, its icon and a tap target that opens the update dialog are
        // set up. Otherwise the text and icon are hidden.
        if (currentAppVersion.compareTo(latestVersion) < 0) {
            tvUpdateAvailable.setText(getString(R.string.update_available, latestVersion.getVersionName()));
            UIUtils.showUpdateIcon(latestVersion, ivUpdateIcon);

            holderUpdate.setOnClickListener(v -> SubCheckerDialog.showUpdateAvailableDialog(getContext(), latestVersion));
        } else {
            tvUpdateAvailable.setVisibility(View.GONE);
            ivUpdateIcon.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.change_language_btn)
    public void showDialogLanguageChange() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // If the dialog has no window, the language picker is not shown at all. A transparent
        // window background lets the inflated layout draw its own shape.
        if (dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View layView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_language, null);

        dialog.setView(layView);

        // Инициализируем рсайклы
        RecyclerView recyclerView = layView.findViewById(R.id.recycler_languages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Находим кнопки
        View cancelBtn = layView.findViewById(R.id.lan_close_btn);
        View applyBtn = layView.findViewById(R.id.lan_apply_btn);
        // Инициализируем адаптер
        ArrayList<LanChosenViewModel> languages = new ArrayList<>();
        // The first five names are fixed in their own language. German and Portuguese come from
        // string resources, so those two follow the current locale.
        languages.add(new LanChosenViewModel("English", "en"));
        languages.add(new LanChosenViewModel("Русский", "ru"));
        languages.add(new LanChosenViewModel("Українська", "uk"));
        languages.add(new LanChosenViewModel("Français", "fr"));
        languages.add(new LanChosenViewModel("Español", "es"));
        languages.add(new LanChosenViewModel(getString(R.string.lang_german), "de"));
        languages.add(new LanChosenViewModel(getString(R.string.lang_port), "pt"));
        ChooseLanguageAdapter adapter = new ChooseLanguageAdapter(languages);
        // An empty stored language falls back to the resource locale code, so the adapter is given
        // a code even before any language has been chosen.
        String currentSelectedLangIso = sharedPreferencesHelper.getStringValueByKey("app_current_language");
        if (TextUtils.isEmpty(currentSelectedLangIso)) {
            currentSelectedLangIso = getString(R.string.app_locale_iso);
        }
        Log.d("devlog", "Currently selected lang: " + currentSelectedLangIso);
        adapter.setSelectedLang(currentSelectedLangIso);
        recyclerView.setAdapter(adapter);

        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });
        applyBtn.setOnClickListener(v -> {
            // The adapter's current selection decides the language. The dialog closes right after
            // the change starts, while the sync goes on in the background.
            final LanChosenViewModel chosenLanguage = adapter.getSelectedItem();
            changeLang(getContext(), chosenLanguage.getIso());
            dialog.dismiss();
        });

        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);
    }

    /**
     * Изменение языка
     */
    private void changeLang(final Context context, final String lang_code) {
        if (getActivity() == null) {
            return;
        }

        // The new locale is set at once, and set again in setLocaleAndRestart after the network
        // work finishes.
        Memoword.getLocaleManager().setNewLocale(context, lang_code);
        showLoading();

        // The ISO code must exist in the language table, because its id is read straight away and
        // stored for the session.
        LanguageModel language = languageDBHelper.getLanguageByIso(lang_code);
        sharedPreferencesHelper.saveIntValueByKey("session_app_language_id", language.getLanguageId());

        // The request body and its headers are built once from the same model JSON, then reused by
        // the chained call.
        LearnInfosRequestModel textsRequestModel = new LearnInfosRequestModel(2);

        RequestBody bodyTexts = textsRequestModel.getBody();
        HeaderRequestHelper headerRequestHelperTexts = new HeaderRequestHelper(textsRequestModel.toJson());
        HeaderHelper headerHelperTexts = new HeaderHelper(true, headerRequestHelperTexts);

        // The learn-info texts are requested only after SyncMemoLists emits. Both steps run on a
        // new thread, and the results are handled on the main thread.
        compositeDisposable.add(
            newSyncHelper.SyncMemoLists(true, this, true)
                .flatMap(ignored -> retrofit.create(Restapi.class).getLearnInfos(headerHelperTexts.getMap(), bodyTexts))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(response -> {
                    Log.d("updateLang", "getLearnInfos: " + response.toString());
                    // Texts are stored only for a 200 response with a non-empty list, each under
                    // its own code key. Any other status skips storing but still restarts.
                    if (response.code() == 200) {
                        List<ListTextsResponse> textsResponseList = response.body();
                        if (textsResponseList != null && !textsResponseList.isEmpty()) {
                            for (int i = 0; i < textsResponseList.size(); i++) {
                                sharedPreferencesHelper.saveStringValueByKey(
                                        textsResponseList.get(i).getCode(),
                                        textsResponseList.get(i).getText());
                            }
                        }
                    }
                    stopLoading();
                    Log.d("devlog-lang", "Sync successfull");
                    setLocaleAndRestart(lang_code, true);
                }, error -> {
                    // A failed sync or request also ends the loader and restarts with the new
                    // language, so an error does not block the change.
                    stopLoading();
                    Log.e("devlog-lang", "Sync error: " + error.getMessage(), error);
                    setLocaleAndRestart(lang_code, true);
                }));
    }

    /**
     * Finishes every activity of this affinity and starts MainActivity in a new cleared task. When
     * isClose is true, as in both callers, it ends the whole process with System.exit(0). The
     * toast branch runs only when isClose is false. The method always returns true.
     */
    private boolean setLocaleAndRestart(final String lang_code, boolean isClose) {
        Memoword.getLocaleManager().setNewLocale(getContext(), lang_code);
        Intent intent = new Intent(getContext(), MainActivity.class);
        requireActivity().finishAffinity();
        startActivity(addSessionExtras(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)));
        if (isClose) {
            System.exit(0);
        } else {
            Toast.makeText(getContext(), "Activity restarted", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    private void showLoading() {
        // The null check stops a second call from stacking another loading dialog. stopLoading
        // resets the field so the next change can show one again.
        if (loadingFragment == null) {
            loadingFragment = LoadingFragment.newInstance();
            loadingFragment.show(getFragmentManager(), "loading");
        }
    }

    private void stopLoading() {
        if (loadingFragment != null) {
            loadingFragment.dismiss();
            loadingFragment = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear disposes any running sync, so a language change still in flight when the screen
        // stops never reaches the restart. The container stays usable for later subscriptions.
        compositeDisposable.clear();
    }

    @OnClick(R.id.back_arrow)
    void back() {
        pop();
    }
}
