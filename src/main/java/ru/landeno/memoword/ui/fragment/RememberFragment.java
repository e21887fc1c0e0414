/*
 * Hub screen where the user picks which card lists to study and starts a memorization or self-test
 * mode: learn, guess, write, the two hearing variants and autoplay. Tap handlers first check
 * subscription state read from shared preferences, then ask RememberPresenter to build cards with
 * a withAds flag. The onXxxModeClick callbacks open the mode directly when the cached card list
 * still matches the current settings hash. Otherwise they show a preview dialog whose start button
 * opens it, optionally behind a native ad. List selection and the last opened mode live in static
 * fields, so they outlive any one instance of this screen.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;

import okhttp3.RequestBody;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.PreviewInfoSetsAdapter;
import ru.landeno.memoword.adapter.SelectRememberListAdapter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.model.PreviewInfoSelectedSetDO;
import ru.landeno.memoword.model.SavedAutoplaySetsSettings;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.CardModes;
import ru.landeno.memoword.model.enums.RememberModeType;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.model.requestmodel.CardListsRequestModel;
import ru.landeno.memoword.model.requestmodel.SaveItemsRequestModel;
import ru.landeno.memoword.model.requestmodel.UIActionModel;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.presenter.RememberPresenter;
import ru.landeno.memoword.presenterinterface.RememberInterface;
import ru.landeno.memoword.presenterinterface.ShowFragmentListener;
import ru.landeno.memoword.ui.customview.PreviewAboutDetailsView;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChooseSubscriptionTypeDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.HearingIsComingDialogFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.ListenSettingsDialogFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.SubscriptionDeactivatedDialog;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;
import ru.landeno.memoword.utils.Const;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.DateHelper;
import ru.landeno.memoword.utils.DialogTwoClickers;
import ru.landeno.memoword.utils.LangsToSpeech;
import ru.landeno.memoword.utils.LocaleUtility;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.SubsAndProductIdChecker;
import ru.landeno.memoword.utils.UIUtils;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

import timber.log.Timber;

/**
 * Acts as the presenter's view (RememberInterface) and as the ShowFragmentListener handed to each
 * mode fragment, so those fragments navigate back through showFragment. It also receives the
 * TextToSpeech init result for repeatTTSLearn.
 */
public class RememberFragment extends BaseSupportFragment implements RememberInterface, ShowFragmentListener,
        TextToSpeech.OnInitListener {
    /**
     * Created only in onActivityResult, when the voice-data check passes, and shut down in
     * onDestroy. It stays null if no activity handles the check intent or the check fails. It is
     * passed to the language-availability checks and to the autoplay settings dialog.
     */
    TextToSpeech repeatTTSLearn = null;


    /**
     * Filled in by the Moxy binder before onViewCreated, which reads it straight away.
     */
    @InjectPresenter
    RememberPresenter rememberPresenter;

    /**
     * View
     */
    @BindView(R.id.title_texts)
    CustomTextView textTitle;
    @BindView(R.id.mode_learn_value_container)
    CardView learn_button;
    @BindView(R.id.mode_guess_value_container)
    CardView guess_button;
    @BindView(R.id.autoplay_value_container)
    CardView autoPlayValueContainer;
    @BindView(R.id.write_value_container)
    CardView writeValueContainer;
    @BindView(R.id.mode_container)
    ConstraintLayout modeContainer;
    @BindView(R.id.memorization_holder)
    LinearLayout memorizationHolder;
    @BindView(R.id.lists_container)
    RelativeLayout listsContainer;
    @BindView(R.id.self_test_modes_title)
    CustomTextView selfTestTitle;
    @BindView(R.id.memorization_modes_title)
    CustomTextView memorizationTitle;
    @BindView(R.id.settings_container)
    RelativeLayout settingsContainer;
    @BindView(R.id.lock_autoplay_image_view)
    ImageView ivLockAutoPlay;
    @BindView(R.id.lock_learn_image_view)
    ImageView ivLockLearn;
    @BindView(R.id.lock_choose_image_view)
    ImageView ivLockChoose;
    @BindView(R.id.lock_write_image_view)
    ImageView ivLockWrite;
    /**
     * Read from preferences in onLazyInitView, defaulting to TRIAL. It is null before that call,
     * and every tap handler and preview dialog dereferences it.
     */
    private SubscriptionType subscriptionType;
    @Inject
    DictionaryDbHelper dictionaryDbHelper;
    @Inject
    Logger logger;

    public static final String TAG = "RememberFragment";
    public static CardModes cardMode = CardModes.BASE_MODE;
    public static CardModes guessCardMode = CardModes.MIX_MODE;
    /**
     * Set by showFragment for the learn, guess and two hearing modes. onLazyInitView reopens that
     * mode, so a fresh instance of this screen jumps back to where the user last was.
     */
    public static RememberModeType LastModeType;
    /**
     * One-shot flag: onLazyInitView resets it to false when it is consumed and opens
     * LearnFragment.newInstance(true).
     */
    public static boolean IsOtherView = false;
    /**
     * Ids of the lists whose cards the modes use. Null until the first lazy init. It is then
     * rebuilt from the ALL_CARDS lists whenever it is null or covers fewer than 4 cards, and
     * otherwise changed only by the apply button of the list selection dialog.
     */
    public static ArrayList<String> SelectedListIds;
    public static List<MemoCardModel> cardModelList;
    public static CardModes oldMode = CardModes.BASE_MODE;
    /**
     * Reloaded from the presenter on every lazy init. It is the source for both the selection
     * dialog and the title lookup.
     */
    public static List<MemoListModel> listsForSelect;
    /**
     * The four preview dialogs are kept in fields so that each show method and mode callback can
     * return early while its dialog is already on screen. Without this, repeated taps would stack
     * duplicates.
     */
    private AlertDialog previewInfoAboutSelectedSetsDialog;
    private AlertDialog previewInfoAboutSelectedDialogHearing;
    private AlertDialog previewInfoAboutSelectedDialogWrite;
    private AlertDialog previewInfoAboutSelectedDialogAutoPlay;
    @Inject
    Retrofit retrofit;
    @Inject
    CustomBackStack customBackStack;
    private LoadingFragment loadingFragment;
    @Inject
    LanguageDBHelper languageDBHelper;
    @Inject
    LangProfileDBHelper langProfileDBHelper;
    @Inject
    AdsHelper adsHelper;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Both values are read once per lazy init. The end date is dereferenced only when isExpired is
     * true and the type is RENEWABLE, so a missing date matters only in that case.
     */
    private Date endSubscriptionDate;
    private boolean isExpired;

    /**
     * onInit picks one of these three listeners for autoPlayValueContainer, depending on which
     * TextToSpeech languages are available.
     */
    private View.OnClickListener availableVoicePackageClickListener = view -> {
        onAutoPlayClicked();
    };

    private View.OnClickListener notAvailableVoicePackageClickListener = view -> {
        showSettingsDialog();
    };
    private View.OnClickListener hearingUnavailableClickListener = view -> {
        showHearingUnavailable();
    };


    /**
     * The argument bundle is empty. Callers rely only on the static state shared between
     * instances.
     */
    public static RememberFragment newInstance() {
        RememberFragment fragment = new RememberFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remember, container, false);
        // View binding and component injection happen here, before onViewCreated and
        // onLazyInitView, which use the bound views and the injected helpers.
        ButterKnife.bind(this, view);
        Memoword.getInstance().getmAppComponent().inject(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The static cardMode is refreshed from the presenter each time the view is created,
        // before the presenter configures the view.
        cardMode = rememberPresenter.getCardMode();
        rememberPresenter.configureView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (repeatTTSLearn != null) {
            // Releases the speech engine. Nulling the field keeps later availability checks from
            // using a shut-down engine.
            repeatTTSLearn.shutdown();
            repeatTTSLearn = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // All screen setup happens here rather than in onViewCreated. Preferences are read first
        // because every handler below depends on them. The TTS check is started early because its
        // result arrives asynchronously. The selection is initialised before setRememberListTitle,
        // which reads SelectedListIds, and the last mode is restored at the end.
        super.onLazyInitView(savedInstanceState);
        Log.d("onLazyInit", "RememberFragment");
        endSubscriptionDate = sharedPreferencesHelper.getDateValueByKey("acc_subscribe_end");
        isExpired = sharedPreferencesHelper.getBooleanValueByKey("acc_is_expired");
        subscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type",
                SubscriptionType.class, SubscriptionType.TRIAL);
        Log.d("santoni7-ads", "RememberFragment->subType=" + subscriptionType.isAds());
        // Fires the voice-data check; the result comes back in onActivityResult with request code
        // 0.
        startTextToSpeech();

        guess_button.setOnClickListener(v -> {
            // When only learned cards are shown, guessing needs at least three of them. For
            // example, with 2 cards for learning the guess-empty dialog appears and nothing else
            // runs.
            if (rememberPresenter.isShowOnlyLearnedCards()) {
                if (rememberPresenter.getCardsForLearning().size() < 3) {
                    showGuessEmptyDialog();
                    return;
                }
            }
            // The subscription gate picks at most one dialog. It shows the deactivated dialog for
            // an expired RENEWABLE plan whose stored end date lies within 30 ×
            // Const.ONE_DAY_MILLIS of now. For example, an end date 5 × ONE_DAY_MILLIS ago gives 5
            // ≤ 30, so that dialog is shown.
            if (isExpired && subscriptionType == SubscriptionType.RENEWABLE
                    && new Date().getTime() - endSubscriptionDate.getTime() <= Const.ONE_DAY_MILLIS * 30L) {
                SubscriptionDeactivatedDialog.newInstance().show(getFragmentManager()
                        .beginTransaction(), "SubscriptionDeactivatedDialog");
            } else if (isExpired && !subscriptionType.isAds() && subscriptionType != SubscriptionType.LIMITED) {
                ChooseSubscriptionTypeDialog.newInstance(true)
                        .show(getFragmentManager().beginTransaction(), "ChooseSubscriptionDlg");
            } else if (isExpired) {
                ChooseSubscriptionTypeDialog.newInstance(false)
                        .show(getFragmentManager().beginTransaction(), "ChooseSubscriptionDlg");
            }
            // These branches do not return, unlike the hearing handlers' else-if chain, so the
            // emptiness check and card generation below still run after a subscription dialog is
            // shown.
            if (!rememberPresenter.isNotEmpty()) {
                showEmtyDialog();
            } else {
                // Ads are considered only while attached, on an ads plan and online. adsHelper
                // decides whether this particular press gets an ad, and its answer becomes the
                // withAds flag passed to the presenter.
                if ((getActivity() != null) && subscriptionType.isAds() && ConnectivityReciever.isConnected()) {
                    if (adsHelper.onGuessModePress()) {
                        rememberPresenter.generateGuessModeCards(true);
                    } else {
                        rememberPresenter.generateGuessModeCards(false);
                    }
                } else {
                    rememberPresenter.generateGuessModeCards(false);
                }
            }
        });
        // Uses the same subscription and ads gate as the guess button, without the three-card
        // precheck, and asks adsHelper about learn-mode presses.
        learn_button.setOnClickListener(v -> {
            if (isExpired && subscriptionType == SubscriptionType.RENEWABLE
                    && new Date().getTime() - endSubscriptionDate.getTime() <= Const.ONE_DAY_MILLIS * 30L) {
                SubscriptionDeactivatedDialog.newInstance().show(getFragmentManager()
                        .beginTransaction(), "SubscriptionDeactivatedDialog");
            } else if (isExpired && !subscriptionType.isAds() && subscriptionType != SubscriptionType.LIMITED) {
                ChooseSubscriptionTypeDialog.newInstance(true)
                        .show(getFragmentManager().beginTransaction(), "ChooseSubscriptionDlg");
            } else if (isExpired) {
                ChooseSubscriptionTypeDialog.newInstance(false)
                        .show(getFragmentManager().beginTransaction(), "ChooseSubscriptionDlg");
            }
            if (!rememberPresenter.isNotEmpty()) {
                showEmtyDialog();
            } else {
                if ((getActivity() != null) && subscriptionType.isAds() && ConnectivityReciever.isConnected()) {
                    if (adsHelper.onLearnModePress()) {
                        rememberPresenter.generateLearnModeCards(true);
                    } else {
                        rememberPresenter.generateLearnModeCards(false);
                    }
                } else {
                    rememberPresenter.generateLearnModeCards(false);
                }
            }
        });
        // Uses the same gate again. The ad decision for write mode also goes through
        // adsHelper.onLearnModePress.
        writeValueContainer.setOnClickListener(v -> {
            if (isExpired && subscriptionType == SubscriptionType.RENEWABLE
                    && new Date().getTime() - endSubscriptionDate.getTime() <= Const.ONE_DAY_MILLIS * 30L) {
                SubscriptionDeactivatedDialog.newInstance().show(getFragmentManager()
                        .beginTransaction(), "SubscriptionDeactivatedDialog");
            } else if (isExpired && !subscriptionType.isAds() && subscriptionType != SubscriptionType.LIMITED) {
                ChooseSubscriptionTypeDialog.newInstance(true)
                        .show(getFragmentManager().beginTransaction(), "ChooseSubscriptionDlg");
            } else if (isExpired) {
                ChooseSubscriptionTypeDialog.newInstance(false)
                        .show(getFragmentManager().beginTransaction(), "ChooseSubscriptionDlg");
            }
            if (!rememberPresenter.isNotEmpty()) {
                showEmtyDialog();
            } else {
                if ((getActivity() != null) && subscriptionType.isAds() && ConnectivityReciever.isConnected()) {
                    if (adsHelper.onLearnModePress()) {
                        rememberPresenter.generateWriteModeCards(true);
                    } else {
                        rememberPresenter.generateWriteModeCards(false);
                    }
                } else {
                    rememberPresenter.generateWriteModeCards(false);
                }
            }
        });
        // Clears the presenter's autoplay list before opening the modes settings screen, and
        // records this fragment's tag string in NewRememberingModesFragment.TAGForGoingBack.
        settingsContainer.setOnClickListener(v -> {
            if (!rememberPresenter.isNotEmpty()) {
                showEmtyDialog();
            } else {
                RememberPresenter.clearAutoPlayList();
                NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
                showFragment(NewRememberingModesFragment.newInstance());
            }
        });

        listsForSelect = rememberPresenter.getList();
        // The null test must come first: getSelectedCardsCount iterates SelectedListIds and would
        // throw on null. The selection is reset when it holds fewer than 4 cards. For example, a
        // single list of 2 words and 1 phrase (3 cards) is replaced by every ALL_CARDS list.
        if (SelectedListIds == null || getSelectedCardsCount() < 4) {
            // A reset also drops the presenter's saved cards and the stored learn data, so no mode
            // reuses cards built from the old selection.
            RememberPresenter.clearSavedCardsList();
            ClearDBHelper.clearLearnData();
            SelectedListIds = new ArrayList<>();
            // Null entries and lists without a card type are skipped. Only lists whose card type
            // equals ALL_CARDS are kept. Given types [ALL_CARDS, another type, null], only the
            // first list's id is added.
            for (MemoListModel listModel : listsForSelect) {
                if (listModel == null) {
                    continue;
                }
                if (listModel.getCardTypeId() == null) {
                    continue;
                }
                if (listModel.getCardTypeId() != CardListType.ALL_CARDS.getValue()) {
                    continue;
                }
                SelectedListIds.add(listModel.getMemoListId());
            }
        }

        listsContainer.setOnClickListener(v -> {
            if (!rememberPresenter.isNotEmpty()) {
                showEmtyDialog();
            } else {
                showSelectionOfListDialog(null);
            }
        });
        // Runs after SelectedListIds is guaranteed non-null above.
        setRememberListTitle();

        Log.d("LastModeType", "RememberFragment.LastModeType: " + LastModeType);
        // Reopens the mode recorded by showFragment, popping back to this fragment's class. Write
        // and autoplay are never recorded, so they are not restored.
        if (LastModeType == RememberModeType.Learn) {
            startWithPopTo(LearnFragment.newInstance(), this.getClass(), false);
        } else if (LastModeType == RememberModeType.Guess) {
            startWithPopTo(GuessFragment.newInstance(), this.getClass(), false);
        } else if (LastModeType == RememberModeType.LearnHearing) {
            startWithPopTo(LearnHearingFragment.newInstance(), this.getClass(), false);
        } else if (LastModeType == RememberModeType.GuessHearing) {
            startWithPopTo(GuessHearingFragment.newInstance(), this.getClass(), false);
        }


        if (IsOtherView) {
            IsOtherView = false;
            showFragment(LearnFragment.newInstance(true));
        }
    }

    /**
     * Sums words plus phrases over the lists in listsForSelect whose id is selected. With A (10
     * words, 2 phrases) selected and B unselected the result is 12. Selected ids that no longer
     * appear in listsForSelect add nothing.
     */
    private int getSelectedCardsCount() {
        int result = 0;
        for (MemoListModel list : listsForSelect) {
            if (SelectedListIds.contains(list.getMemoListId())) {
                result += list.getCountWords() + list.getCountPhrases();
            }
        }
        return result;
    }

    /**
     * Records the press time for the given mode, then shows a native ad dialog whose dismissal
     * runs the callback. The time is recorded even when the activity is gone and no ad is shown.
     */
    private void showAds(Runnable callback, String tag) {
        Log.d("timepassed", "fragmentTag: " + tag);
        // Tags outside these five cases, including "writeFragment" and the empty tag, record no
        // press time.
        switch (tag) {
            case "guessFragment":
                adsHelper.setGuessModePressTimeValue();
                break;
            case "learnFragment":
                adsHelper.setLearnModePressTimeValue();
                break;
            case "guessHearingFragment":
                adsHelper.setGuessHearingModePressTimeValue();
                break;
            case "learnHearingFragment":
                adsHelper.setLearnHearingModePressTimeValue();
                break;
            case "autoPlayFragment":
                adsHelper.setAutoPlayModePressTimeValue();
                break;
        }

        // clearDialogs runs before the new ad dialog is registered with addDialog.
        clearDialogs();
        if (getActivity() == null) {
            return;
        }
        NativeAdsDialogFragment dialog = NativeAdsDialogFragment.newInstance();
        // The callback is posted to the main looper instead of being run inside onDismiss, so
        // navigation happens after the dismissal has finished.
        dialog.setOnDismissListener(dialogInterface -> new Handler(Looper.getMainLooper()).post(callback));
        dialog.show(getActivity().getSupportFragmentManager(), "native");
        addDialog(dialog);
    }

    /**
     * The empty-state dialog is not shown at once. It is built only after the server says whether
     * downloadable sets exist.
     */
    private void showEmtyDialog() {
        checkAvailableSets();
    }

    /**
     * Asks the server for downloadable lists for the current profile's language pair and opens the
     * empty-state dialog with the answer. Any failure ends in showMarshrutizator(false), so the
     * dialog appears in every case. For example, a missing current profile throws inside the try
     * block and the catch shows the dialog with false.
     */
    private void checkAvailableSets() {
        try {
            CardListsRequestModel requestModel = new CardListsRequestModel();
            LangProfileModel profileModel = langProfileDBHelper.getCurrentProfile();
            requestModel.setLanguageFromId(profileModel.getLanguageFromId());
            requestModel.setLanguageToId(profileModel.getLanguageToId());

            RequestBody body = requestModel.getBody();

            // The JSON of the same request model is given to HeaderRequestHelper, and
            // headerHelper.getMap() supplies the headers for the call.
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(requestModel.toJson());
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);

            retrofit.create(Restapi.class)
                    .memoListsToDownload(headerHelper.getMap(), body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<List<MemoListModel>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<List<MemoListModel>> response) {
                            // Sets count as available only for HTTP 200 with a non-null, non-empty
                            // list. A 200 with an empty list, or any other code, gives false.
                            boolean hasSets = response.code() == 200 &&
                                    response.body() != null && !response.body().isEmpty();
                            showMarshrutizator(hasSets);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are logged and reported to Crashlytics, and the user still
                            // sees the dialog.
                            Log.e("Observable", "ListsToDownloadPresenter [loadLists]", e);
                            FirebaseCrashlytics.getInstance().recordException(e);
                            showMarshrutizator(false);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception ex) {
            Log.e("API", ex.getMessage() + Arrays.toString(ex.getStackTrace()));
            showMarshrutizator(false);
        }
    }

    private void showMarshrutizator(boolean hasDemoSets) {
        // The network answer can arrive after the fragment has detached, so there is no context to
        // build a dialog with.
        if (getContext() == null) {
            return;
        }

        // TRIAL and TRIAL_EXTENDED users get a different message from all other plans.
        boolean isTrialUser = subscriptionType == SubscriptionType.TRIAL
                || subscriptionType == SubscriptionType.TRIAL_EXTENDED;

        int message = R.string.dialog_info_empty_info3;

        if (isTrialUser) {
            message = R.string.dialog_info_empty_info2;
        }

        // The hasDemoSets answer is passed to the dialog builder along with the create and load
        // buttons.
        SubCheckerDialog.getDialogWithChooseOptionalBtns(getContext(),
                getString(message),
                getString(R.string.dialog_info_empty_create_btn),
                R.drawable.add_cards,
                getString(R.string.dialog_info_empty_load_btn),
                R.drawable.add_to_dictionary,
                true,
                hasDemoSets,
                new DialogTwoClickers() {

                    @Override
                    public void onClickFirst(AlertDialog dialog) {
                        // Reports the action code to the server, opens MemowordFragment while
                        // popping back to this fragment's class, then closes the dialog.
                        saveNewAction(826);
                        mDelegate.startWithPopTo(MemowordFragment.newInstance(null, null),
                                RememberFragment.this.getClass(), false);
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickSecond(AlertDialog dialog) {
                        // Reports a second action code. The download screen is marked for custom
                        // back handling and registered in customBackStack under
                        // "downloadListFragment" before it is opened.
                        saveNewAction(827);
                        ListsToDownloadFragment fragment = ListsToDownloadFragment.newInstance();
                        fragment.setCustomBack(true);
                        customBackStack.addFragment("downloadListFragment", fragment);
                        mDelegate.startWithPopTo(fragment, RememberFragment.this.getClass(), false);
                        dialog.dismiss();
                    }

                }, R.drawable.logo_large).show();

    }

    /**
     * Fire-and-forget report of a single UI action stamped with the current time. There is no
     * main-thread observation because nothing touches the UI, and errors are only printed.
     */
    private void saveNewAction(int actionType) {
        List<UIActionModel> uiActionModelList = new ArrayList<>();
        UIActionModel uiActionModel = new UIActionModel(DateHelper.getCurrentTimeString(), actionType, "");

        uiActionModelList.add(uiActionModel);

        SaveItemsRequestModel saveItemsRequestModel =
                new SaveItemsRequestModel(uiActionModelList);
        RequestBody body = saveItemsRequestModel.getBody();

        HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(saveItemsRequestModel.toJson());
        HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);

        retrofit.create(Restapi.class)
                .saveUiActions(headerHelper.getMap(), body)
                .subscribeOn(Schedulers.io()).subscribe(o -> { }, Throwable::printStackTrace);

    }


    /**
     * Full-screen dialog for choosing which lists feed the modes. The optional dismiss listener,
     * which may be null, lets callers react after it closes, for example to rebuild the autoplay
     * preview.
     */
    private void showSelectionOfListDialog(DialogInterface.OnDismissListener dialogInterface) {
        if (getActivity() == null) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(requireContext()).create();
        View view = LayoutInflater
                .from(getActivity()).inflate(R.layout.dialog_selection_of_list, null);
        dialog.setView(view);
        dialog.setOnShowListener(new OwnShowListener(dialog));
        dialog.setOnDismissListener(dialogInterface);
        // getWindow() is used without a null check; it is non-null for an AlertDialog created from
        // a Builder.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(ResourcesCompat.getColor(getResources(),
                R.color.dialog_overlay_window_color, null)));

        ((ImageView) view
                .findViewById(R.id.close_btn)).setOnClickListener(v -> dialog.dismiss());

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        // The adapter edits a copy of the selection. Closing with the X leaves SelectedListIds
        // untouched, and only the apply button copies the edits back.
        List<String> itemIdsList = new ArrayList<>(SelectedListIds);
        SelectRememberListAdapter adapter = new SelectRememberListAdapter(
                listsForSelect, itemIdsList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        ((LinearLayout) view.findViewById(R.id.apply_btn)).setOnClickListener(v -> {
            // Only selected lists with product id 8 are collected, and only the first one, or
            // null, is passed to the subscription check.
            List<MemoListModel> selectedLists = new ArrayList<>();
            for (MemoListModel item : listsForSelect) {
                if (itemIdsList.contains(item.getMemoListId())) {
                    if (item.getProductId() != null && item.getProductId().equals(8)) {
                        selectedLists.add(item);
                    }
                }
            }

            MemoListModel demoList = null;
            if (!selectedLists.isEmpty()) {
                demoList = selectedLists.get(0);
            }

            // The selection is committed only if SubsAndProductIdChecker.check allows it.
            // Otherwise the dialog stays open with the edits pending.
            if (SubsAndProductIdChecker.check(subscriptionType, demoList, getFragmentManager())) {
                SelectedListIds.clear();
                SelectedListIds.addAll(itemIdsList);
                // Changing lists discards the static card list, the presenter's saved cards and
                // the stored learn data, so the next mode start must rebuild its cards.
                cardModelList = null;
                RememberPresenter.clearSavedCardsList();
                ClearDBHelper.clearLearnData();
                dialog.dismiss();
                setRememberListTitle();
            }

        });

        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.search_edit);
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter runs on every change and again with the full text after the change.
                // The list stays filtered however the text is altered.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                adapter.getFilter().filter(autoCompleteTextView.getText());
            }
        });

        autoCompleteTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // On Enter key-up the keyboard is hidden and the list filtered. Returning false
                // leaves the key event to normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP &&
                        keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideSoftInput();
                    adapter.getFilter().filter(autoCompleteTextView.getText());
                }
                return false;
            }
        });

        dialog.show();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeightPixels = displayMetrics.heightPixels;
        // The window size is set after show() and stretched to the full display size in pixels.
        dialog.getWindow().setLayout(deviceWidth, deviceHeightPixels);
    }

    /**
     * More than one selected list shows the generic many-lists title, and exactly one shows that
     * list's full name. An empty selection, or an id missing from listsForSelect, leaves the title
     * unchanged. SelectedListIds must be non-null here.
     */
    private void setRememberListTitle() {

        if (SelectedListIds.size() > 1) {
            textTitle.setText(R.string.many_lists);
        } else if (SelectedListIds.size() == 1) {
            final String listId = SelectedListIds.get(0);
            Predicate predicate = new Predicate() {
                @Override
                public boolean evaluate(Object o) {
                    if (o == null) {
                        return false;
                    }

                    try {
                        MemoListModel x = (MemoListModel) o;
                        // A null element, a non-MemoListModel element or a null list id all count
                        // as no match instead of throwing.
                        return x.getMemoListId().equals(listId);
                    } catch (Exception ex) {
                        return false;
                    }
                }
            };
            MemoListModel listModel = (MemoListModel) CollectionUtils.find(listsForSelect, predicate);
            if (listModel != null) {
                textTitle.setText(listModel.getFullName());
            }
        }
    }

    @Override
    public void onGuessModeClick(boolean withAds) {
        // The fragment is created and given this listener before the duplicate-dialog guard, so an
        // early return simply discards it.
        GuessFragment fragment = GuessFragment.newInstance();
        fragment.setShowFragmentListener(this);
        if (previewInfoAboutSelectedSetsDialog != null && previewInfoAboutSelectedSetsDialog.isShowing()) {
            return;
        }
        // The guess cards are reused only if the presenter's saved list is non-empty, its learn
        // flag is false (it was built for guess, not learn) and the settings hash equals
        // calcSettingsHashCode(false). Any settings change alters the hash and forces the preview.
        if (!RememberPresenter.savedCardsForLearn && (RememberPresenter.savedCardsList != null && RememberPresenter.savedCardsList.size() > 0)
                && RememberPresenter.settingsHashCode == rememberPresenter.calcSettingsHashCode(false)) {
            Log.d("santoni7-hash", "Hashcode is same, not calculating new list");
            if (!withAds) {
                showFragment(fragment);
            } else {
                showAds(() -> showFragment(fragment), "guessFragment");
            }
            return;
        } else {
            Timber.d("onGuessModeClick() -> call showPreviewInfoAboutSelectedSets");
            // The preview is built for guess mode (false) and opens the guess layout (mode false).
            showPreviewInfoAboutSelectedSets(rememberPresenter.getPreviewInfoAboutSelectedSets(false), fragment, withAds, false);
        }

    }

    /**
     * Previews the selected sets for learn (mode true) or guess (mode false). An empty preview
     * shows an info dialog for learn, or the guess-empty flow for guess. Its start button opens
     * page, behind an ad when withAds is true.
     */
    public void showPreviewInfoAboutSelectedSets(PreviewInfoSelectedSetDO previewInfoSelectedSetDO, BaseCardFragment page, boolean withAds, boolean mode) {

        Timber.d("showPreviewInfoAboutSelectedSets() 1 -> ");
        Timber.d("showPreviewInfoAboutSelectedSets() 1 -> previewInfoSelectedSetDO.getAllWordsInGeneralCount() == 0" + (previewInfoSelectedSetDO.getAllWordsInGeneralCount() == 0));
        if (previewInfoSelectedSetDO.getAllWordsInGeneralCount() == 0) {
            if (mode) {
                SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), DialogInterface::dismiss, R.string.set_is_empty, 0);
            } else {
                showDialogOnGuessEmpty();
            }
            return;
        }
        // One preview at a time: while the previous instance is showing, the call returns without
        // building a new one.
        if (previewInfoAboutSelectedSetsDialog != null && previewInfoAboutSelectedSetsDialog.isShowing()) {
            return;
        }

        previewInfoAboutSelectedSetsDialog = new AlertDialog.Builder(getActivity()).create();
        previewInfoAboutSelectedSetsDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_preview_about_sets, null);
        previewInfoAboutSelectedSetsDialog.setView(contentView);
        // The dialog can't be cancelled with back or an outside tap. Only the close button and the
        // action icons dismiss it.
        previewInfoAboutSelectedSetsDialog.setCancelable(false);
        previewInfoAboutSelectedSetsDialog.setCanceledOnTouchOutside(false);
        previewInfoAboutSelectedSetsDialog.setOnShowListener(new OwnShowListener(previewInfoAboutSelectedSetsDialog));

        LinearLayout saveBtn = contentView.findViewById(R.id.save_btn);
        LinearLayout valueFromSameSetHolder = contentView.findViewById(R.id.value_from_same_set_holder);
        CustomTextView generalInfoTextView = contentView.findViewById(R.id.general_info_text_view);
        ImageView closeBtn = contentView.findViewById(R.id.close_btn);
        RecyclerView setRecyclerView = contentView.findViewById(R.id.sets_recycler_view);
        TextView displayingSidesModeTextView = contentView.findViewById(R.id.displaying_sides_mode_text_view);
        TextView shuffleModeTextView = contentView.findViewById(R.id.shuffle_mode_text_view);
        TextView tvFromSameSets = contentView.findViewById(R.id.tv_from_same_sets);
        PreviewAboutDetailsView previewAboutView = contentView.findViewById(R.id.preview_about_details_view);
        CustomTextView modeName = contentView.findViewById(R.id.title);
        ImageView imageViewFromSetSettings = contentView.findViewById(R.id.image_view_from_sets_settings);
        ImageView imageViewFromSetSettingsTwo = contentView.findViewById(R.id.image_view_from_sets_settings_two);
        ImageView imageViewSostavSettings = contentView.findViewById(R.id.image_view_sostav_settings);
        CustomTextView textViewButtonTitle = contentView.findViewById(R.id.text_view_button_title);
        View view3 = contentView.findViewById(R.id.view3);

        ConstraintLayout dialogHolder = contentView.findViewById(R.id.dialog_holder);
        FrameLayout measureLayout = contentView.findViewById(R.id.measure_layout);

        // Heights are known only after layout, hence the post. If the content measured in
        // measureLayout fits inside the dialog holder, the list wraps its content and view3 is
        // unanchored (-1 is ConstraintLayout's UNSET). Otherwise the list gets height 0 and view3
        // is pinned to the holder's bottom, so the list fills the remaining space.
        dialogHolder.post(() -> {
            int dialogHeight = dialogHolder.getHeight();
            int measureHeight = measureLayout.getHeight();

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                    view3.getLayoutParams();
            if (measureHeight < dialogHeight) {
                setRecyclerView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.bottomToBottom = -1;
                view3.setLayoutParams(layoutParams);
            } else {
                setRecyclerView.getLayoutParams().height = 0;
                layoutParams.bottomToBottom = dialogHolder.getId();
                view3.setLayoutParams(layoutParams);
            }
        });


        // The details view receives known, difficult, all-word and all-phrase counts from the
        // preview object, and the large number below is the overall word count.
        previewAboutView.setDetails(
                previewInfoSelectedSetDO.getKnownWordsCount(),
                previewInfoSelectedSetDO.getDifficultWordsCount(),
                previewInfoSelectedSetDO.getAllWordsCount(),
                previewInfoSelectedSetDO.getAllPhrasesCount());

        generalInfoTextView.setText(String.valueOf(previewInfoSelectedSetDO.getAllWordsInGeneralCount()));
        // The guess layout shows the same-list-answers setting and the only-learned-cards setting.
        // The learn layout hides the same-list row and shows the name of the preview's card mode
        // instead.
        if (!mode) {
            textViewButtonTitle.setText(getString(R.string.to_choose));

            modeName.setText(R.string.choose);
            valueFromSameSetHolder.setVisibility(View.VISIBLE);

            tvFromSameSets.setText(rememberPresenter.isShowAnswerFromaSameListGuessMode()
                    ? R.string.yes_simple : R.string.no);

            displayingSidesModeTextView.setText(Html.fromHtml(getString(R.string.only_learn_cards,
                    rememberPresenter.isShowOnlyLearnedCardsGuessMode() ?
                            getString(R.string.yes_simple)
                            : getString(R.string.no))));
        } else {
            textViewButtonTitle.setText(getString(R.string.to_learn));
            valueFromSameSetHolder.setVisibility(View.GONE);

            modeName.setText(getString(R.string.learn));
            displayingSidesModeTextView.setText(getCardModeName(previewInfoSelectedSetDO.getCardMode()));
        }

        shuffleModeTextView.setText(getString(previewInfoSelectedSetDO.isShuffleEnabled() ?
                R.string.enabled : R.string.disabled));

        PreviewInfoSetsAdapter previewInfoSetsAdapter = new PreviewInfoSetsAdapter();
        previewInfoSetsAdapter.setValues(previewInfoSelectedSetDO.getMemoListNames());
        setRecyclerView.setAdapter(previewInfoSetsAdapter);
        setRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Switches to the list selection dialog and closes this preview without reopening it
        // afterwards. The user has to start the mode again to see the new selection.
        imageViewFromSetSettings.setOnClickListener(v -> {
            showSelectionOfListDialog(null);
            previewInfoAboutSelectedSetsDialog.dismiss();
        });

        imageViewFromSetSettingsTwo.setOnClickListener(v -> {
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            showFragment(NewRememberingModesFragment.newInstance());
            previewInfoAboutSelectedSetsDialog.dismiss();
        });

        saveBtn.setOnClickListener(v -> {
            previewInfoAboutSelectedSetsDialog.dismiss();

            if (!withAds) {
                showFragment(page);
            } else {
                // The tag is derived from the page type for showAds. A page of an unlisted type
                // gets an empty tag, so no press time is recorded for it.
                String tag = "";
                if (page instanceof GuessFragment) {
                    tag = "guessFragment";
                } else if (page instanceof LearnFragment) {
                    tag = "learnFragment";
                } else if (page instanceof LearnHearingFragment) {
                    tag = "learnHearingFragment";
                } else if (page instanceof GuessHearingFragment) {
                    tag = "guessHearingFragment";
                }
                showAds(() -> showFragment(page), tag);
            }
        });
        closeBtn.setOnClickListener(v -> previewInfoAboutSelectedSetsDialog.dismiss());
        imageViewSostavSettings.setOnClickListener(v -> {
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            showFragment(NewRememberingModesFragment.newInstance());
            previewInfoAboutSelectedSetsDialog.dismiss();
        });

        previewInfoAboutSelectedSetsDialog.show();
        UIUtils.setDialogFullWidth(getContext(), previewInfoAboutSelectedSetsDialog);
    }

    /**
     * Same flow as showPreviewInfoAboutSelectedSets but on the hearing layout. LIMITED plans see a
     * lock icon, and learn mode shows the complex display algorithm text instead of a card mode
     * name.
     */
    public void showPreviewInfoAboutSelectedSetsHearing(PreviewInfoSelectedSetDO previewInfoSelectedSetDO, BaseCardFragment page, boolean withAds, boolean mode) {

        Timber.d("showPreviewInfoAboutSelectedSetsHearing() -> ");
        if (previewInfoSelectedSetDO.getAllWordsInGeneralCount() == 0) {
            if (mode) {
                SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), DialogInterface::dismiss, R.string.set_is_empty, 0);
            } else {
                showDialogOnGuessEmpty();
            }
            return;
        }
        if (previewInfoAboutSelectedDialogHearing != null && previewInfoAboutSelectedDialogHearing.isShowing()) {
            return;
        }

        previewInfoAboutSelectedDialogHearing = new AlertDialog.Builder(getActivity()).create();
        previewInfoAboutSelectedDialogHearing.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_preview_about_sets_hearing, null);
        previewInfoAboutSelectedDialogHearing.setView(contentView);
        previewInfoAboutSelectedDialogHearing.setCancelable(false);
        previewInfoAboutSelectedDialogHearing.setCanceledOnTouchOutside(false);
        previewInfoAboutSelectedDialogHearing.setOnShowListener(new OwnShowListener(previewInfoAboutSelectedDialogHearing));

        LinearLayout saveBtn = contentView.findViewById(R.id.save_btn);
        LinearLayout valueFromSameSetHolder = contentView.findViewById(R.id.value_from_same_set_holder);
        FrameLayout measureLayout = contentView.findViewById(R.id.measure_layout);
        ConstraintLayout dialogHolder = contentView.findViewById(R.id.dialog_holder);
        CustomTextView generalInfoTextView = contentView.findViewById(R.id.general_info_text_view);
        ImageView closeBtn = contentView.findViewById(R.id.close_btn);
        RecyclerView setRecyclerView = contentView.findViewById(R.id.sets_recycler_view);
        TextView displayingSidesModeTextView = contentView.findViewById(R.id.displaying_sides_mode_text_view);
        TextView shuffleModeTextView = contentView.findViewById(R.id.shuffle_mode_text_view);
        TextView tvFromSameSets = contentView.findViewById(R.id.tv_from_same_sets);
        PreviewAboutDetailsView previewAboutView = contentView.findViewById(R.id.preview_about_details_view);
        CustomTextView modeName = contentView.findViewById(R.id.title);
        ImageView imageViewFromSetSettings = contentView.findViewById(R.id.image_view_from_sets_settings);
        ImageView imageViewFromSetSettingsTwo = contentView.findViewById(R.id.image_view_from_sets_settings_two);
        ImageView imageViewSostavSettings = contentView.findViewById(R.id.image_view_sostav_settings);
        CustomTextView textViewButtonTitle = contentView.findViewById(R.id.text_view_button_title);
        View view3 = contentView.findViewById(R.id.view3);
        ImageView lockChooseImageView = contentView.findViewById(R.id.lock_choose_image_view);


        dialogHolder.post(() -> {

            int dialogHeight = dialogHolder.getHeight();
            int measureHeight = measureLayout.getHeight();

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                    view3.getLayoutParams();
            if (measureHeight < dialogHeight) {
                setRecyclerView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.bottomToBottom = -1;

                view3.setLayoutParams(layoutParams);
            } else {
                setRecyclerView.getLayoutParams().height = 0;
                layoutParams.bottomToBottom = dialogHolder.getId();
                view3.setLayoutParams(layoutParams);
            }
        });


        previewAboutView.setDetails(
                previewInfoSelectedSetDO.getKnownWordsCount(),
                previewInfoSelectedSetDO.getDifficultWordsCount(),
                previewInfoSelectedSetDO.getAllWordsCount(),
                previewInfoSelectedSetDO.getAllPhrasesCount());

        generalInfoTextView.setText(String.valueOf(previewInfoSelectedSetDO.getAllWordsInGeneralCount()));

        // The lock icon is only ever made visible here; for other plans it keeps the layout's
        // default.
        if (subscriptionType == SubscriptionType.LIMITED) {
            lockChooseImageView.setVisibility(View.VISIBLE);
        }

        if (!mode) {
            textViewButtonTitle.setText(getString(R.string.to_choose));

            modeName.setText(R.string.choose);
            valueFromSameSetHolder.setVisibility(View.VISIBLE);

            tvFromSameSets.setText(rememberPresenter.isShowAnswerFromaSameListGuessMode()
                    ? R.string.yes_simple : R.string.no);


            displayingSidesModeTextView.setVisibility(View.VISIBLE);
            displayingSidesModeTextView.setText(Html.fromHtml(getString(R.string.only_learn_cards,
                    rememberPresenter.isShowOnlyLearnedCardsGuessMode() ?
                            getString(R.string.yes_simple)
                            : getString(R.string.no))));
        } else {
            valueFromSameSetHolder.setVisibility(View.GONE);
            textViewButtonTitle.setText(getString(R.string.to_learn));
            modeName.setText(getString(R.string.learn));
            displayingSidesModeTextView.setText(getString(R.string.complex_display_algorithm));
        }

        shuffleModeTextView.setText(getString(previewInfoSelectedSetDO.isShuffleEnabled() ?
                R.string.enabled : R.string.disabled));

        PreviewInfoSetsAdapter previewInfoSetsAdapter = new PreviewInfoSetsAdapter();
        previewInfoSetsAdapter.setValues(previewInfoSelectedSetDO.getMemoListNames());
        setRecyclerView.setAdapter(previewInfoSetsAdapter);
        setRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off so the list doesn't claim scroll gestures inside the
        // dialog.
        setRecyclerView.setNestedScrollingEnabled(false);

        imageViewFromSetSettings.setOnClickListener(v -> {
            showSelectionOfListDialog(null);
            previewInfoAboutSelectedDialogHearing.dismiss();
        });

        imageViewFromSetSettingsTwo.setOnClickListener(v -> {
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            showFragment(NewRememberingModesFragment.newInstance());
            previewInfoAboutSelectedDialogHearing.dismiss();
        });

        saveBtn.setOnClickListener(v -> {
            previewInfoAboutSelectedDialogHearing.dismiss();

            if (!withAds) {
                showFragment(page);
            } else {
                String tag = "";
                if (page instanceof GuessFragment) {
                    tag = "guessFragment";
                } else if (page instanceof LearnFragment) {
                    tag = "learnFragment";
                } else if (page instanceof LearnHearingFragment) {
                    tag = "learnHearingFragment";
                } else if (page instanceof GuessHearingFragment) {
                    tag = "guessHearingFragment";
                }
                showAds(() -> showFragment(page), tag);
            }

        });
        closeBtn.setOnClickListener(v -> previewInfoAboutSelectedDialogHearing.dismiss());
        imageViewSostavSettings.setOnClickListener(v -> {
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            showFragment(NewRememberingModesFragment.newInstance());
            previewInfoAboutSelectedDialogHearing.dismiss();
        });

        previewInfoAboutSelectedDialogHearing.show();
        UIUtils.setDialogFullWidth(getContext(), previewInfoAboutSelectedDialogHearing);
    }

    /**
     * Write preview. Unlike the other previews it opens even for an empty selection; emptiness is
     * checked only when the start button is pressed.
     */
    public void showPreviewInfoAboutSelectedSetsWrite(PreviewInfoSelectedSetDO previewInfoSelectedSetDO, BaseCardFragment page, boolean withAds) {
        if (previewInfoAboutSelectedDialogWrite != null && previewInfoAboutSelectedDialogWrite.isShowing()) {
            return;
        }

        previewInfoAboutSelectedDialogWrite = new AlertDialog.Builder(getActivity()).create();
        previewInfoAboutSelectedDialogWrite.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_preview_about_sets_write, null);
        previewInfoAboutSelectedDialogWrite.setView(contentView);
        previewInfoAboutSelectedDialogWrite.setCancelable(false);
        previewInfoAboutSelectedDialogWrite.setCanceledOnTouchOutside(false);
        previewInfoAboutSelectedDialogWrite.setOnShowListener(new OwnShowListener(previewInfoAboutSelectedDialogWrite));

        LinearLayout saveBtn = contentView.findViewById(R.id.save_btn);
        FrameLayout measureLayout = contentView.findViewById(R.id.measure_layout);
        ConstraintLayout dialogHolder = contentView.findViewById(R.id.dialog_holder);
        CustomTextView generalInfoTextView = contentView.findViewById(R.id.general_info_text_view);
        ImageView closeBtn = contentView.findViewById(R.id.close_btn);
        RecyclerView setRecyclerView = contentView.findViewById(R.id.sets_recycler_view);
        TextView shuffleModeTextView = contentView.findViewById(R.id.shuffle_mode_text_view);
        TextView tvShowWritten = contentView.findViewById(R.id.tv_show_written);
        TextView tvShowKnownOnly = contentView.findViewById(R.id.tv_show_known_only);
        PreviewAboutDetailsView previewAboutView = contentView.findViewById(R.id.preview_about_details_view);
        ImageView imageViewFromSetSettings = contentView.findViewById(R.id.image_view_from_sets_settings);
        ImageView imageViewFromSetSettingsTwo = contentView.findViewById(R.id.image_view_from_sets_settings_two);
        ImageView imageViewSostavSettings = contentView.findViewById(R.id.image_view_sostav_settings);
        View view3 = contentView.findViewById(R.id.view3);
        ImageView lockWriteImageView = contentView.findViewById(R.id.lock_write_image_view);

        dialogHolder.post(() -> {

            int dialogHeight = dialogHolder.getHeight();
            int measureHeight = measureLayout.getHeight();

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                    view3.getLayoutParams();
            if (measureHeight < dialogHeight) {
                setRecyclerView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.bottomToBottom = -1;

                view3.setLayoutParams(layoutParams);
            } else {
                setRecyclerView.getLayoutParams().height = 0;
                layoutParams.bottomToBottom = dialogHolder.getId();
                view3.setLayoutParams(layoutParams);
            }
        });


        previewAboutView.setDetails(
                previewInfoSelectedSetDO.getKnownWordsCount(),
                previewInfoSelectedSetDO.getDifficultWordsCount(),
                previewInfoSelectedSetDO.getAllWordsCount(),
                previewInfoSelectedSetDO.getAllPhrasesCount());

        generalInfoTextView.setText(String.valueOf(previewInfoSelectedSetDO.getAllWordsInGeneralCount()));
        if (subscriptionType == SubscriptionType.LIMITED) {
            lockWriteImageView.setVisibility(View.VISIBLE);
        }
        // Shows whether already-written cards are included and whether only learned cards are
        // used, both read from the presenter's current write settings.
        tvShowWritten.setText(rememberPresenter.hasIncludeAlreadyWritten() ? R.string.included : R.string.excluded);

        tvShowKnownOnly.setText(rememberPresenter.showOnlyLearnedWrite() ? R.string.yes_simple : R.string.no);
        shuffleModeTextView.setText(getString(previewInfoSelectedSetDO.isShuffleEnabled() ?
                R.string.enabled : R.string.disabled));

        PreviewInfoSetsAdapter previewInfoSetsAdapter = new PreviewInfoSetsAdapter();
        previewInfoSetsAdapter.setValues(previewInfoSelectedSetDO.getMemoListNames());

        setRecyclerView.setAdapter(previewInfoSetsAdapter);
        setRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setRecyclerView.setNestedScrollingEnabled(false);

        imageViewFromSetSettings.setOnClickListener(v -> {
            showSelectionOfListDialog(null);
            previewInfoAboutSelectedDialogWrite.dismiss();
        });

        imageViewFromSetSettingsTwo.setOnClickListener(v -> {
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            showFragment(NewRememberingModesFragment.newInstance());
            previewInfoAboutSelectedDialogWrite.dismiss();
        });

        saveBtn.setOnClickListener(v -> {

            // With nothing to write, an info dialog appears and the preview stays open, so the
            // user can change lists or settings from it.
            if (previewInfoSelectedSetDO.getAllWordsInGeneralCount() == 0) {
                SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), DialogInterface::dismiss, R.string.write_set_is_empty_start, R.string.write_set_is_empty_end);
            } else {
                previewInfoAboutSelectedDialogWrite.dismiss();
                if (!withAds) {
                    showFragment(page);
                } else {
                    String tag = "";
                    if (page instanceof GuessFragment) {
                        tag = "guessFragment";
                    } else if (page instanceof LearnFragment) {
                        tag = "learnFragment";
                    } else if (page instanceof LearnHearingFragment) {
                        tag = "learnHearingFragment";
                    } else if (page instanceof GuessHearingFragment) {
                        tag = "guessHearingFragment";
                    } else if (page instanceof WriteFragment) {
                        // The "writeFragment" tag reaches showAds, whose switch has no case for
                        // it, so no press time is stored for write mode.
                        tag = "writeFragment";
                    }
                    showAds(() -> showFragment(page), tag);
                }
            }
        });
        closeBtn.setOnClickListener(v -> previewInfoAboutSelectedDialogWrite.dismiss());
        imageViewSostavSettings.setOnClickListener(v -> {
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            showFragment(NewRememberingModesFragment.newInstance());
            previewInfoAboutSelectedDialogWrite.dismiss();
        });

        previewInfoAboutSelectedDialogWrite.show();
        UIUtils.setDialogFullWidth(getContext(), previewInfoAboutSelectedDialogWrite);

    }

    /**
     * Autoplay preview. Its start button opens the listen settings dialog instead of a fragment.
     */
    public void showPreviewInfoAboutSelectedSetsAutoPlay(PreviewInfoSelectedSetDO previewInfoSelectedSetDO, boolean withAds) {

        Timber.d("showPreviewInfoAboutSelectedSetsAutoPlay() -> ");
        // Any saved autoplay session is dropped first, so the listen dialog opened from this
        // preview starts from the presenter's current settings.
        sharedPreferencesHelper.removeKey("saved_autoplay_sets_settings");

        if (previewInfoSelectedSetDO.getAllWordsInGeneralCount() == 0) {
            // An empty selection shows an info dialog and never builds the preview.
            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), DialogInterface::dismiss, R.string.set_is_empty, 0);

        } else {
            if (previewInfoAboutSelectedDialogAutoPlay != null && previewInfoAboutSelectedDialogAutoPlay.isShowing()) {
                return;
            }

            previewInfoAboutSelectedDialogAutoPlay = new AlertDialog.Builder(requireActivity()).create();
            previewInfoAboutSelectedDialogAutoPlay.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_preview_about_sets_autoplay, null);
            previewInfoAboutSelectedDialogAutoPlay.setView(contentView);
            previewInfoAboutSelectedDialogAutoPlay.setCancelable(false);
            previewInfoAboutSelectedDialogAutoPlay.setCanceledOnTouchOutside(false);
            previewInfoAboutSelectedDialogAutoPlay.setOnShowListener(new OwnShowListener(previewInfoAboutSelectedDialogAutoPlay));

            LinearLayout saveBtn = contentView.findViewById(R.id.save_btn);
            CustomTextView generalInfoTextView = contentView.findViewById(R.id.general_info_text_view);
            ImageView closeBtn = contentView.findViewById(R.id.close_btn);
            RecyclerView setRecyclerView = contentView.findViewById(R.id.sets_recycler_view);
            PreviewAboutDetailsView previewAboutView = contentView.findViewById(R.id.preview_about_details_view);
            ImageView imageViewFromSetSettings = contentView.findViewById(R.id.image_view_from_sets_settings);
            ImageView imageViewSostavSettings = contentView.findViewById(R.id.image_view_sostav_settings);
            ImageView lockChooseImageView = contentView.findViewById(R.id.lock_choose_image_view);
            TextView tvIncludeLearned = contentView.findViewById(R.id.tv_include_learned);

            previewAboutView.setDetails(
                    previewInfoSelectedSetDO.getKnownWordsCount(),
                    previewInfoSelectedSetDO.getDifficultWordsCount(),
                    previewInfoSelectedSetDO.getAllWordsCount(),
                    previewInfoSelectedSetDO.getAllPhrasesCount());

            generalInfoTextView.setText(String.valueOf(previewInfoSelectedSetDO.getAllWordsInGeneralCount()));
            if (subscriptionType == SubscriptionType.LIMITED) {
                lockChooseImageView.setVisibility(View.VISIBLE);
            }

            PreviewInfoSetsAdapter previewInfoSetsAdapter = new PreviewInfoSetsAdapter();
            previewInfoSetsAdapter.setValues(previewInfoSelectedSetDO.getMemoListNames());
            setRecyclerView.setAdapter(previewInfoSetsAdapter);
            setRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            setRecyclerView.setNestedScrollingEnabled(false);
            tvIncludeLearned.setText(rememberPresenter.isShowLearnedAutoPlayMode() ?
                    R.string.yes_simple : R.string.no);
            imageViewFromSetSettings.setOnClickListener(v -> {
                // After the list selection dialog closes, by apply or close, this preview is
                // closed and rebuilt from freshly computed info, this time without ads.
                showSelectionOfListDialog(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        previewInfoAboutSelectedDialogAutoPlay.dismiss();
                        showPreviewInfoAboutSelectedSetsAutoPlay(rememberPresenter.getPreviewInfoAboutSelectedSetsAutoPlay(), false);
                    }
                });
            });

            saveBtn.setOnClickListener(v -> {
                previewInfoAboutSelectedDialogAutoPlay.dismiss();
                if (!withAds) {
                    showSettingsDialog();
                } else {
                    showAds(() -> {
                        showSettingsDialog();
                    }, "autoPlayFragment");
                }
            });
            closeBtn.setOnClickListener(v -> previewInfoAboutSelectedDialogAutoPlay.dismiss());
            imageViewSostavSettings.setOnClickListener(v -> {
                NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
                // Opens the modes settings with the true flag; the learn, guess and write previews
                // open it without arguments.
                showFragment(NewRememberingModesFragment.newInstance(true));
                previewInfoAboutSelectedDialogAutoPlay.dismiss();
            });

            previewInfoAboutSelectedDialogAutoPlay.show();
            UIUtils.setDialogFullWidth(getContext(), previewInfoAboutSelectedDialogAutoPlay);
        }
    }


    /**
     * Maps the card mode's numeric value 1 to 4 to one of four display strings. Any other value
     * gives an empty string, so an unknown mode shows a blank label.
     */
    public String getCardModeName(CardModes cardMode) {
        switch (cardMode.getValue()) {
            case 1:
                return getString(R.string.first_base_lng);

            case 2:
                return getString(R.string.first_learning_lng);

            case 3:
                return getString(R.string.mix_lng);

            case 4:
                return getString(R.string.comlex);

            default:
                return "";

        }
    }

    @Override
    public void onLearnModeClick(boolean withAds) {

        // The learn cache is reused only when the saved list is non-empty, was built for learning
        // (flag true) and its hash matches calcSettingsHashCode(true). Otherwise the preview opens
        // with fresh learn info.
        int newHash = rememberPresenter.calcSettingsHashCode(true);
        LearnFragment fragment = LearnFragment.newInstance();
        fragment.setShowFragmentListener(this);
        if (previewInfoAboutSelectedSetsDialog != null && previewInfoAboutSelectedSetsDialog.isShowing()) {
            return;
        }
        if (RememberPresenter.savedCardsForLearn && RememberPresenter.savedCardsList != null && RememberPresenter.savedCardsList.size() > 0 && RememberPresenter.settingsHashCode == newHash) {
            Log.d("santoni7-hash", "Hashcode is same, not calculating new list;" +
                    " Saved hashcode=" + RememberPresenter.settingsHashCode + "; newHash="
                    + newHash);
            Log.d("learningMode", "open fragment");
            if (!withAds) {
                showFragment(fragment);
            } else {
                showAds(() -> showFragment(fragment), "learnFragment");
            }

            return;
        }
        Log.d("learningMode", "open preview");

        Timber.d("onLearnModeClick() -> call showPreviewInfoAboutSelectedSets");
        showPreviewInfoAboutSelectedSets(rememberPresenter.getPreviewInfoAboutSelectedSets(true), fragment, withAds, true);

    }

    @Override
    public void onLearnHearingModeClick(boolean withAds) {

        // Hearing modes use their own saved list and hash. Learn-hearing needs the hearing flag
        // set to true, and the hash is calculated with true.
        int newHash = rememberPresenter.calcSettingsHashCodeHearing(true);
        LearnHearingFragment fragment = LearnHearingFragment.newInstance();
        fragment.setShowFragmentListener(this);

        if (previewInfoAboutSelectedDialogHearing != null && previewInfoAboutSelectedDialogHearing.isShowing()) {
            return;
        }

        if (RememberPresenter.savedCardsForHearing && RememberPresenter.savedCardsHearingList != null && RememberPresenter.savedCardsHearingList.size() > 0 && RememberPresenter.settingsHashCodeHearing == newHash) {
            Log.d("santoni7-hash", "Hashcode is same, not calculating new list;" +
                    " Saved hashcode=" + RememberPresenter.settingsHashCodeHearing +
                    "; newHash=" + newHash);
            Log.d("learningMode", "open fragment");
            if (!withAds) {
                showFragment(fragment);
            } else {
                showAds(() -> showFragment(fragment), "learnHearingFragment");
            }

            return;
        }
        Log.d("learningMode", "open preview");
        showPreviewInfoAboutSelectedSetsHearing(rememberPresenter.getPreviewInfoAboutSelectedSetsForHearing(true), fragment, withAds, true);

    }


    @Override
    public void onGuessHearingModeClick(boolean withAds) {

        // Guess-hearing reuses the hearing list only when the flag is false and the hash,
        // calculated with false, matches.
        int newHash = rememberPresenter.calcSettingsHashCodeHearing(false);
        GuessHearingFragment fragment = GuessHearingFragment.newInstance();
        fragment.setShowFragmentListener(this);

        if (previewInfoAboutSelectedDialogHearing != null && previewInfoAboutSelectedDialogHearing.isShowing()) {
            return;
        }

        if (!RememberPresenter.savedCardsForHearing && RememberPresenter.savedCardsHearingList != null && RememberPresenter.savedCardsHearingList.size() > 0 && RememberPresenter.settingsHashCodeHearing == newHash) {
            Log.d("santoni7-hash", "Hashcode is same, not calculating new list;" +
                    " Saved hashcode=" + RememberPresenter.settingsHashCodeHearing + "; newHash=" + newHash);
            Log.d("learningMode", "open fragment");
            if (!withAds) {
                showFragment(fragment);
            } else {
                showAds(() -> showFragment(fragment), "guessHearingFragment");
            }
            return;
        }

        Log.d("learningMode", "open preview");


        showPreviewInfoAboutSelectedSetsHearing(rememberPresenter.getPreviewInfoAboutSelectedSetsForHearing(false), fragment, withAds, false);
    }

    @Override
    public void onAutoPlayModeClick(boolean withAds) {

        // Autoplay has no fragment of its own. A matching cache opens the listen settings dialog
        // at once, otherwise the autoplay preview is shown.
        int newHash = rememberPresenter.calcSettingsHashCodeAutoPlay();

        if (previewInfoAboutSelectedDialogAutoPlay != null && previewInfoAboutSelectedDialogAutoPlay.isShowing()) {
            return;
        }

        if (RememberPresenter.savedCardsForAutoPlay && RememberPresenter.savedCardsAutoPlayList != null &&
                RememberPresenter.savedCardsAutoPlayList.size() > 0 &&
                RememberPresenter.settingsHashCodeAutoPlay == newHash) {
            Log.d("santoni7-hash", "Hashcode is same, not calculating new list;" +
                    " Saved hashcode=" + RememberPresenter.settingsHashCodeAutoPlay +
                    "; newHash=" + newHash);
            Log.d("learningMode", "open fragment");
            if (!withAds) {
                showSettingsDialog();
            } else {
                showAds(() -> showSettingsDialog(), "autoPlayFragment");
            }
            return;
        }
        Log.d("learningMode", "open preview");

        showPreviewInfoAboutSelectedSetsAutoPlay(rememberPresenter.getPreviewInfoAboutSelectedSetsAutoPlay(), withAds);
    }

    @Override
    public void onWriteModeClick(boolean withAds) {

        // The write cache is reused when the saved write list is non-empty, flagged for write and
        // its hash equals calcSettingsHashCodeWrite().
        int newHash = rememberPresenter.calcSettingsHashCodeWrite();

        WriteFragment fragment = WriteFragment.newInstance();
        fragment.setShowFragmentListener(this);

        if (previewInfoAboutSelectedDialogHearing != null && previewInfoAboutSelectedDialogHearing.isShowing()) {
            return;
        }

        if (RememberPresenter.savedCardsForWrite && RememberPresenter.savedCardsWriteList != null &&
                RememberPresenter.savedCardsWriteList.size() > 0 &&
                RememberPresenter.settingsHashCodeWrite == newHash) {
            Log.d("writeMode", "show fragment");
            if (!withAds) {
                showFragment(fragment);
            } else {
                showAds(() -> showFragment(fragment), "writeFragment");
            }
            return;
        }
        Log.d("writeMode", "open preview");
        showPreviewInfoAboutSelectedSetsWrite(rememberPresenter.getPreviewInfoAboutSelectedSetsWrite(), fragment, withAds);
    }

    /**
     * Only the LIMITED plan changes anything: all four mode lock icons become visible. Other plans
     * leave the icons at the layout's default.
     */
    @Override
    public void configureView(SubscriptionType subType) {
        if (subType == SubscriptionType.LIMITED) {
            Log.d("lockImage", "make visible them");
            ivLockChoose.setVisibility(View.VISIBLE);
            ivLockLearn.setVisibility(View.VISIBLE);
            ivLockAutoPlay.setVisibility(View.VISIBLE);
            ivLockWrite.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The four list-based modes are recorded in LastModeType and opened with a pop back to this
     * class. Any other page, such as the write or settings screens, is pushed with start and not
     * recorded.
     */
    @Override
    public void showFragment(BaseSupportFragment page) {

        if (page instanceof LearnFragment) {
            LastModeType = RememberModeType.Learn;
            startWithPopTo(page, this.getClass(), false);
        } else if (page instanceof GuessFragment) {
            LastModeType = RememberModeType.Guess;
            startWithPopTo(page, this.getClass(), false);
        } else if (page instanceof LearnHearingFragment) {
            LastModeType = RememberModeType.LearnHearing;
            startWithPopTo(page, this.getClass(), false);
        } else if (page instanceof GuessHearingFragment) {
            LastModeType = RememberModeType.GuessHearing;
            startWithPopTo(page, this.getClass(), false);
        } else {
            start(page);
        }
    }

    /**
     * The replace flag is not read; the page is always pushed with start.
     */
    @Override
    public void showFragment(BaseSupportFragment page, boolean replace) {
        start(page);
    }

    /**
     * Shown when guessing is asked for with fewer than three learned cards. The window background
     * is made transparent so the custom layout draws its own frame.
     */
    private void showGuessEmptyDialog() {
        if (getActivity() == null) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_guess_empty, null);
        dialog.setView(contentView);
        dialog.setOnShowListener(new OwnShowListener(dialog));
        ((LinearLayout) contentView.findViewById(R.id.ok_btn)).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * An empty guess preview ends here. The same guess-empty dialog appears when only learned
     * cards are requested; otherwise EmptyFragment is shown under the tag "loading" and registered
     * with addDialog.
     */
    private void showDialogOnGuessEmpty() {
        if (rememberPresenter.isShowOnlyLearnedCardsGuessMode()) {
            AlertDialog dialog = new AlertDialog.Builder(requireActivity()).create();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_guess_empty, null);
            dialog.setView(contentView);
            dialog.setOnShowListener(new OwnShowListener(dialog));
            ((LinearLayout) contentView.findViewById(R.id.ok_btn)).setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        } else {
            EmptyFragment emptyFragment = EmptyFragment.newInstance();
            emptyFragment.show(requireActivity().getSupportFragmentManager().beginTransaction(),
                    "loading");
            addDialog(emptyFragment);
        }
    }

    /**
     * Returns null when there is no current language profile, which showWarningDialogIfNeeded
     * treats as no warning.
     */
    private LanguageModel getLangToModel() {
        LangProfileModel profileModel = langProfileDBHelper.getCurrentProfile();
        if (profileModel == null) {
            return null;
        }
        return languageDBHelper.getLanguageById(profileModel.getLanguageToId());
    }

    /**
     * Returns true and shows the voice warning when the target language exists, fails the older
     * TTS availability check and has isVoiceAnd set. Callers stop their flow on true; the dialog's
     * OK action does nothing further.
     */
    public boolean showWarningDialogIfNeeded() {
        LanguageModel langToModel = getLangToModel();
        if (langToModel != null && !LangsToSpeech.isLangAvailableForTTSOld(repeatTTSLearn,
                langToModel) && langToModel.isVoiceAnd()) {
            SubCheckerDialog.showVoiceWarningDialog(requireContext(),
                    new SubCheckerDialog.VoiceWarningListener() {

                        @Override
                        public void onGoToSettings() {
                            LearnInfoDialogFragment fragment = LearnInfoDialogFragment.newInstance("Voice_info");
                            fragment.show(getChildFragmentManager(), "VoiceInfoDialog");


                        }

                        @Override
                        public void onOkClick() {

                        }
                    });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handler for taps on the view with id lock_learn_image_view. Voice warning, TTS availability
     * and the subscription chain are checked in turn. The chain is a single else-if, so a
     * subscription dialog or the empty flow replaces card generation instead of preceding it.
     */
    @OnClick(R.id.lock_learn_image_view)
    public void onLearnHearClicked() {
        if (showWarningDialogIfNeeded()) {
            return;
        }
        if (!LangsToSpeech.isLangAvailableForTTS(repeatTTSLearn, rememberPresenter.getLangTo())) {
            showHearingUnavailable();
            return;
        }
        if (isExpired && subscriptionType == SubscriptionType.RENEWABLE
                && new Date().getTime() - endSubscriptionDate.getTime() <= Const.ONE_DAY_MILLIS * 30L) {
            SubscriptionDeactivatedDialog.newInstance().show(getFragmentManager()
                    .beginTransaction(), "SubscriptionDeactivatedDialog");
        } else if (isExpired && !subscriptionType.isAds() && subscriptionType != SubscriptionType.LIMITED) {
            ChooseSubscriptionTypeDialog.newInstance(true)
                    .show(getFragmentManager().beginTransaction(), "ChooseSubscriptionDlg");
        } else if (isExpired) {
            ChooseSubscriptionTypeDialog.newInstance(false)
                    .show(getFragmentManager().beginTransaction(), "ChooseSubscriptionDlg");
        } else if (!rememberPresenter.isNotEmpty()) {
            showEmtyDialog();
        } else {
            if ((getActivity() != null) && subscriptionType.isAds() && ConnectivityReciever.isConnected()) {
                if (adsHelper.onLearnHearingModePress()) {
                    rememberPresenter.generateLearnHearingModeCards(true);
                } else {
                    rememberPresenter.generateLearnHearingModeCards(false);
                }
            } else {
                rememberPresenter.generateLearnHearingModeCards(false);
            }
        }
    }


    /**
     * Handler for taps on the view with id lock_choose_image_view. It adds the three-learned-cards
     * precheck before the same sequence as the learn-hearing handler.
     */
    @OnClick(R.id.lock_choose_image_view)
    public void onGuessHearClicked() {
        if (rememberPresenter.isShowOnlyLearnedCards()) {
            if (rememberPresenter.getCardsForLearning().size() < 3) {
                showGuessEmptyDialog();
                return;
            }
        }
        if (showWarningDialogIfNeeded()) {
            return;
        }
        if (!LangsToSpeech.isLangAvailableForTTS(repeatTTSLearn, rememberPresenter.getLangTo())) {
            showHearingUnavailable();
            return;
        }

        if (isExpired && subscriptionType == SubscriptionType.RENEWABLE
                && new Date().getTime() - endSubscriptionDate.getTime() <= Const.ONE_DAY_MILLIS * 30L) {
            SubscriptionDeactivatedDialog.newInstance().show(getFragmentManager()
                    .beginTransaction(), "SubscriptionDeactivatedDialog");
        } else if (isExpired && !subscriptionType.isAds() && subscriptionType != SubscriptionType.LIMITED) {
            ChooseSubscriptionTypeDialog.newInstance(true)
                    .show(getFragmentManager().beginTransaction(), "ChooseSubscriptionDlg");
        } else if (isExpired) {
            ChooseSubscriptionTypeDialog.newInstance(false)
                    .show(getFragmentManager().beginTransaction(), "ChooseSubscriptionDlg");
        } else if (!rememberPresenter.isNotEmpty()) {
            showEmtyDialog();
        } else {
            if ((getActivity() != null) && subscriptionType.isAds() && ConnectivityReciever.isConnected()) {
                if (adsHelper.onGuessHearingModePress()) {
                    rememberPresenter.generateGuessHearingModeCards(true);
                } else {
                    rememberPresenter.generateGuessHearingModeCards(false);
                }
            } else {
                rememberPresenter.generateGuessHearingModeCards(false);
            }
        }
    }

    @OnClick(R.id.modes_info_image_view)
    public void onMemoModesInfoClicked() {
        LearnInfoDialogFragment fragment = LearnInfoDialogFragment.newInstance("Memo_modes");
        fragment.show(getChildFragmentManager(), "MemoModesInfoDialog");
    }

    /**
     * Reached only through availableVoicePackageClickListener, which onInit installs once both
     * autoplay languages are available.
     */
    void onAutoPlayClicked() {
        if (isExpired && subscriptionType == SubscriptionType.RENEWABLE
                && new Date().getTime() - endSubscriptionDate.getTime() <= Const.ONE_DAY_MILLIS * 30L) {
            SubscriptionDeactivatedDialog.newInstance().show(getFragmentManager()
                    .beginTransaction(), "SubscriptionDeactivatedDialog");
        } else if (isExpired && !subscriptionType.isAds() && subscriptionType != SubscriptionType.LIMITED) {
            ChooseSubscriptionTypeDialog.newInstance(true)
                    .show(getFragmentManager().beginTransaction(), "ChooseSubscriptionDlg");
        } else if (isExpired) {
            ChooseSubscriptionTypeDialog.newInstance(false)
                    .show(getFragmentManager().beginTransaction(), "ChooseSubscriptionDlg");
        } else if (!rememberPresenter.isNotEmpty()) {
            showEmtyDialog();
        } else {
            if ((getActivity() != null) && subscriptionType.isAds() && ConnectivityReciever.isConnected()) {
                if (adsHelper.onAutoPlayModePress()) {
                    rememberPresenter.generateAutoPlayModeCards(true);
                } else {
                    rememberPresenter.generateAutoPlayModeCards(false);
                }
            } else {
                rememberPresenter.generateAutoPlayModeCards(false);
            }
        }
    }

    /**
     * Starts the platform's TTS voice-data check with request code 0. If no activity handles the
     * intent, the error is logged and repeatTTSLearn stays null.
     */
    private void startTextToSpeech() {
        try {
            Intent checkTTSIntent = new Intent();
            checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(checkTTSIntent, 0);
        } catch (ActivityNotFoundException ex) {
            Log.e("ERROR SPEECH", "Oops! The function is not available in your device." + ex.fillInStackTrace());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Request code TTS", "code: " + requestCode);
        // Request code 0 matches startTextToSpeech. A passing check creates the engine with this
        // fragment as its init listener. Otherwise the TTS data installer is launched, but only if
        // an activity resolves for it.
        if (requestCode == 0) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                repeatTTSLearn = new TextToSpeech(getContext(), this);
            } else if (getActivity() != null) {
                PackageManager pm = getActivity().getPackageManager();
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                ResolveInfo resolveInfo = pm.resolveActivity(installIntent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    startActivity(installIntent);
                }
            }
        }
        // The superclass still receives every result, including other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            String iso3 = rememberPresenter.getLangTo().getIso6393Code();

            if (iso3 != null) {
                Locale localeLangTo = LocaleUtility.findLocaleInAvailableList(iso3);
                repeatTTSLearn.setLanguage(localeLangTo);
                if (localeLangTo != null) {
                    // isLanguageAvailable returns non-negative values for supported languages and
                    // negative ones for missing or unsupported data. If the target is supported
                    // and a source language exists, the source locale decides between autoplay and
                    // the settings dialog; otherwise the hearing-unavailable dialog is used.
                    if (repeatTTSLearn.isLanguageAvailable(localeLangTo) >= 0 && rememberPresenter.getLangFrom() != null) {

                        iso3 = rememberPresenter.getLangFrom().getIso6393Code();

                        Locale localeLangFrom = LocaleUtility.findLocaleInAvailableList(iso3);
                        if (localeLangFrom == null) {
                            return;
                        }
                        if (autoPlayValueContainer == null) {
                            return;
                        }
                        if (repeatTTSLearn.isLanguageAvailable(localeLangFrom) >= 0) {
                            autoPlayValueContainer.setOnClickListener(availableVoicePackageClickListener);
                        } else {
                            autoPlayValueContainer.setOnClickListener(notAvailableVoicePackageClickListener);
                        }
                    } else {
                        autoPlayValueContainer.setOnClickListener(hearingUnavailableClickListener);
                    }
                } else {
                    autoPlayValueContainer.setOnClickListener(hearingUnavailableClickListener);
                }
            }
        }
    }


    private void showHearingUnavailable() {
        // Shown through the activity's fragment manager and registered with addDialog.
        HearingIsComingDialogFragment dialog = HearingIsComingDialogFragment.newInstance();
        dialog.show(requireActivity().getSupportFragmentManager().beginTransaction(),
                "HearingIsComingDialogFragment");
        addDialog(dialog);
    }

    private void showLocaleInfoDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(requireActivity(), R.style.AlertDialogLayout_DialogTheme_AdjustPan).create();
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(ResourcesCompat.getColor(getResources(),
                        R.color.dialog_overlay_window_color, null)));
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_locale_info, null);
        alertDialog.setView(contentView);
        alertDialog.setOnShowListener(new OwnShowListener(alertDialog));

        TextView infoText2 = contentView.findViewById(R.id.info_text_2);

        infoText2.setText(getString(R.string.locale_info_dialog_text_part_two_125));

        View okButton = contentView.findViewById(R.id.oks_button);
        okButton.setOnClickListener(v -> alertDialog.dismiss());


        alertDialog.show();
        UIUtils.setDialogFullWidth(requireContext(), alertDialog);
    }

    /**
     * Opens the listen settings dialog with either a saved autoplay session or the presenter's
     * current data. The dialog's callback clears the saved session and reopens the autoplay
     * preview.
     */
    private void showSettingsDialog() {
        // Evaluated once when the dialog opens, calling adsHelper.onAutoPlayModePress at that
        // point. The callback below reuses the captured value.
        boolean needToShowAds = subscriptionType.isAds() && ConnectivityReciever.isConnected() && adsHelper.onAutoPlayModePress();

        SavedAutoplaySetsSettings sets = new SavedAutoplaySetsSettings(rememberPresenter.getLangFrom(),
                rememberPresenter.getLangTo(), 0, RememberPresenter.savedCardsAutoPlayList,
                rememberPresenter.getLangProfileId(), true);
        Gson gson = new Gson();
        String defaultVal = gson.toJson(sets);
        // The defaults are serialised only to serve as the fallback. When a session is saved under
        // "saved_autoplay_sets_settings", its languages, cards, profile and position replace the
        // fresh values. Without one, playback starts at position 0 with isFirstFrom true.
        String json = sharedPreferencesHelper.getStringValueByKey("saved_autoplay_sets_settings", defaultVal);
        sets = gson.fromJson(json, SavedAutoplaySetsSettings.class);

        Timber.d("showSettingsDialog() -> settingsJson=" + json);

        ListenSettingsDialogFragment fragment = ListenSettingsDialogFragment.newInstance(
                sets.getLangFrom(),
                sets.getLangTo(),
                repeatTTSLearn,
                sets.getCardsList(),
                sets.getLangProfileId(),
                sets.getCurrentPosition(),
                sets.isFirstFrom(),
                () -> {
                    sharedPreferencesHelper.removeKey("saved_autoplay_sets_settings");
                    showPreviewInfoAboutSelectedSetsAutoPlay(rememberPresenter.getPreviewInfoAboutSelectedSetsAutoPlay(), needToShowAds);
                });
        // Any listen dialog already shown under the same tag is dismissed first, allowing state
        // loss, so only one instance stays on screen.
        ListenSettingsDialogFragment listenSettingsDialogFragment = (ListenSettingsDialogFragment)
                getActivity().getSupportFragmentManager().findFragmentByTag("HearingIsComingDlgFr");
        if (listenSettingsDialogFragment != null) {
            listenSettingsDialogFragment.dismissAllowingStateLoss();
        }
        fragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "HearingIsComingDlgFr");
        addDialog(fragment);
    }

}
