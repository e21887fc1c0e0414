/*
 * Runs the card-entry screen: the user types or dictates a base and a learning-language text,
 * translates between them, picks a part of speech and target lists, and saves the pair as a card.
 * onClick routes taps to helpers that call MemowordPresenter, whose answers arrive through
 * callbacks such as showAllTranslations and showAlternativeTranslations and update the shared
 * translationDirection, lastTranslation and alternativeTranslations. Saving writes the card and
 * its list links on an io thread, then finishSavingCard resets the form. The static
 * selectedListIds and cardsToEdit outlive instances until clearFields, so the arrows can revisit
 * cards saved in this session.
 */
package ru.landeno.memoword.ui.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import moxy.MvpAppCompatDialogFragment;
import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import okhttp3.RequestBody;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;
import org.parceler.guava.base.Joiner;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.OtherValuesAdapter;
import ru.landeno.memoword.adapter.PartOfSpeechAdapter;
import ru.landeno.memoword.adapter.SelectionOfListAdapter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.PartOfSpeechDBHelper;
import ru.landeno.memoword.helpers.StringHelper;
import ru.landeno.memoword.model.dbmodel.ActionModel;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.dbmodel.PartOfSpeechModel;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.PartsOfSpeech;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.model.enums.TranslationDirectionFrom;
import ru.landeno.memoword.model.requestmodel.CardListImportModel;
import ru.landeno.memoword.model.requestmodel.CardListsRequestModel;
import ru.landeno.memoword.model.requestmodel.SaveItemsRequestModel;
import ru.landeno.memoword.model.requestmodel.UIActionModel;
import ru.landeno.memoword.model.viewmodel.CopyPasteButtonState;
import ru.landeno.memoword.model.viewmodel.LanguagePair;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.presenter.MemowordPresenter;
import ru.landeno.memoword.presenterinterface.EditCardCallerInterface;
import ru.landeno.memoword.presenterinterface.EditNoteCallerInterface;
import ru.landeno.memoword.presenterinterface.MemowordInterface;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChangeSubscriptionDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.LimitReachedDialogFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.SaveCardsLimitDialogFragment;
import ru.landeno.memoword.utils.AlreadyAddedCardListener;
import ru.landeno.memoword.utils.Const;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.DateHelper;
import ru.landeno.memoword.utils.DialogListener;
import ru.landeno.memoword.utils.DialogTwoClickers;
import ru.landeno.memoword.utils.FileUtils;
import ru.landeno.memoword.utils.KeyboardUtils;
import ru.landeno.memoword.utils.KeyboardUtilsJava;
import ru.landeno.memoword.utils.LangsToSpeech;
import ru.landeno.memoword.utils.LocaleUtility;
import ru.landeno.memoword.utils.MemoFragmentListener;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.RegexUtils;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.SubsAndProductIdChecker;
import ru.landeno.memoword.utils.UIUtils;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

import timber.log.Timber;

/**
 * Implements View.OnClickListener itself, so the single onClick switch serves every button
 * registered in onLazyInitView, and TextToSpeech.OnInitListener lets it receive onInit for
 * repeatTTS.
 */
public class MemowordFragment extends BaseFragment implements MemowordInterface, View.OnClickListener, EditNoteCallerInterface, TextToSpeech.OnInitListener, MemoFragmentListener {
    public static final String TAG = "MemowordFragment";
    /**
     * Set only by getInstance, which leaves callerInterface null, so an instance stored here never
     * counts as editing under isEditing.
     */
    private static MemowordFragment fragment;
    //Local vars
    private static List<String> selectedListIds;
    /**
     * Cards saved from the main card in this process, oldest first; currentCardEditIndex points
     * into it and the prev/next arrows walk it. Entries leave through updateCardsToEdit, and all
     * of them through clearFields.
     */
    private static List<MemoCardModel> cardsToEdit = new ArrayList<>();
    FileUtils fileUtils;
    // ui init
    @BindView(R.id.full_arrow)
    LinearLayout back_arrow;
    @BindView(R.id.base_lang_name)
    CustomTextView baseLangName;
    @BindView(R.id.learn_lang_name)
    CustomTextView learnLangName;
    @BindView(R.id.prev_card_arrow)
    public ImageView prevCardArrow;
    @BindView(R.id.next_card_arrow)
    public ImageView nextCardArrow;
    @BindView(R.id.lock_image_view)
    public ImageView lockImageView;
    @BindView(R.id.list_name)
    public CustomTextView titleText;
    @BindView(R.id.translate_text)
    public CustomTextView translateText;
    @BindView(R.id.translate_icon)
    ImageView translateIcon;
    @BindView(R.id.translate_progress)
    CircularProgressView translateProgress;
    @BindView(R.id.listen_btn_learning_lng)
    ImageView listenButton;
    @BindView(R.id.translate_edit)
    EditText learnEdit;
    @BindView(R.id.part_of_speech_learning_lng)
    CustomTextView partOfSpeechLearningLng;
    @BindView(R.id.base_edit)
    EditText baseEdit;
    @BindView(R.id.part_of_speech_base_lng)
    CustomTextView partOfSpeechBaseLng;
    @BindView(R.id.clear_btn_base_lng)
    ImageView clrBaseBtn;
    @BindView(R.id.clear_btn_learning_lng)
    ImageView clrLearnBtn;
    @BindView(R.id.save_to_list_button)
    CardView saveToListButton;
    @BindView(R.id.translate_btn)
    CardView translateBtn;
    @BindView(R.id.other_values_btn)
    LinearLayout otherValuesBtn_Learning;
    @BindView(R.id.arrow_btn_base_lng)
    ImageView otherValuesBtn_Base;
    @BindView(R.id.save_to_list_container)
    RelativeLayout saveToListContainer;
    @BindView(R.id.save_btn)
    ImageView saveButton;
    @BindView(R.id.info_btn_learning_lng)
    ImageView translateInfo;
    @BindView(R.id.voice_btn_base)
    ImageView voiceButton;
    @BindView(R.id.voice_btn_learn)
    ImageView learnVoiceBtn;
    @BindView(R.id.other_values_btn_text)
    CustomTextView otherValuesBtnText_Learning;
    /**
     * Label of the file-picker button in the create-list dialog; it is assigned only when that
     * dialog is built, so the file launcher callback sees null until then.
     */
    TextView btnLoadExcel;
    @InjectPresenter
    MemowordPresenter memowordPresenter;
    /**
     * Created either in onLazyInitView when editing through newInstance, or in onActivityResult
     * once the TTS data check passes; onInit then sets its language, and onDestroy shuts it down.
     */
    TextToSpeech repeatTTS = null;
    /**
     * Source text of the latest translation request, set by setTranslationDirection or
     * getAltTranslationsAndShow.
     */
    String textToTranslate = null;
    LoadingFragment loadingFragment;
    /**
     * The two hint-color animators from highlightTopEditText and highlightBottomEditText; anim1
     * running is the guard that stops a second highlight from starting, and
     * clearEditTextsHighlight cancels both.
     */
    ObjectAnimator anim1;
    ObjectAnimator anim2;
    AlertDialog createListDialog;
    /**
     * Content and file of the sheet picked in the create-list dialog; a non-null excelFile is what
     * lets the save button take the import path, and onFileUploadError resets both.
     */
    String excelBase64;
    File excelFile;
    // variable for app
    @Inject
    LangProfileDBHelper langProfileDBHelper;
    @Inject
    LanguageDBHelper languageDBHelper;
    @Inject
    PartOfSpeechDBHelper partOfSpeechDBHelper;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    CardCountHelper cardCountHelper;
    @Inject
    CardToListDBHelper cardToListDBHelper;
    @Inject
    MemoListDBHelper memoListDBHelper;
    @Inject
    MemoCardDBHelper memoCardDBHelper;
    @Inject
    ActionDBHelper actionDBHelper;
    @Inject
    CustomBackStack customBackStack;
    @Inject
    Retrofit retrofit;
    @Inject
    LangProfileDBHelper langProfileHelper;
    @Inject
    AdsHelper adsHelper;
    private Drawable infoDrawable;
    private Drawable infoExistsDrawable;
    private PartOfSpeechModel selectedPartOfSpeech = null;
    LangProfileModel langProfile = null;
    private EditCardCallerInterface callerInterface;
    private boolean isStartText = false;
    /**
     * Set when an arrow opens a saved card, so finishSavingCard keeps the user on this screen
     * instead of popping it.
     */
    private boolean isStayAtView = false;
    /**
     * Id of the card being edited, or null on the main card; initModel, getSelectedListIds and
     * saveMemoCard branch on it, and editCard and finishSavingCard change it.
     */
    private String memoCardId = null;
    /**
     * Card bound to the form: a fresh unsaved card from initModel on the main screen, or the
     * loaded or navigated card when editing. setNote writes notes straight into it.
     */
    private MemoCardModel model = null;
    private boolean isTranslatePressed = false;
    /**
     * True when the previous translate tap showed an ad instead of translating, so the next tap
     * skips ads; see btnTranslateClick.
     */
    private boolean adsShownLastTime = false;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * User-list ids linked to the card being edited, filled by fillListsForEditCard;
     * getSelectedListIds returns this instead of the static selection whenever memoCardId is set.
     */
    private List<String> currentCardListIds = null;
    /**
     * Lists offered by the list-selection dialog and used to resolve the title; saveMemoCard also
     * refreshes the word counts of its items after linking a new card.
     */
    List<MemoListModel> listsForSelect = null;
    /**
     * Armed by the first back press on the main card and cleared by a two-second timer; a second
     * press while it is true finishes the activity.
     */
    private boolean isExit = false;
    /**
     * -1 means the unsaved main card; 0 to cardsToEdit.size() - 1 is the index of the saved card
     * on screen.
     */
    private int currentCardEditIndex = -1;
    /**
     * Which way the last translation went; it decides which field receives results and which
     * other-values button is active. Null until a translation is requested.
     */
    TranslationDirectionFrom translationDirection = null;
    /**
     * Translation currently in the target field, used as the first and preselected entry of the
     * alternatives dialog; null after clearTranslations.
     */
    private String lastTranslation = null;
    /**
     * Choices for the other-values dialog; null means none fetched yet and the dialog is not
     * shown, an empty list means the last request returned nothing.
     */
    private List<String> alternativeTranslations = null;
    /**
     * Read from preferences in onCreateView with TRIAL as the fallback; it gates translate limits,
     * save limits, ads and the lock icon.
     */
    private SubscriptionType subscriptionType;

    @ProvidePresenter
    MemowordPresenter provideMemowordPresenter() {
        // Moxy calls this to build the presenter, handing it this fragment as its view.
        return new MemowordPresenter(this);
    }

    // Возвращает список идентификаторов выбранных списков
    private List<String> getSelectedListIds() {
        // While editing, the links read by fillListsForEditCard are the selection; otherwise the
        // shared static selection is refreshed first, so it falls back to the default list when
        // empty.
        if (memoCardId != null) {

            return currentCardListIds;
        } else {
            initSelectedLists();

            return selectedListIds;
        }
    }

    /**
     * Alpha of an other-values button that has nothing to offer.
     */
    private final float CONST_FADE_ALPHA = 0.3f;

    /**
     * Creates an instance in editing mode when both id and callerInterface are non-null; the
     * caller hears about the saved card in finishSavingCard and about dropped lists in
     * saveMemoCard. Both values are plain fields and the arguments bundle stays empty.
     */
    public static MemowordFragment newInstance(String id, EditCardCallerInterface callerInterface) {
        MemowordFragment memowordFragment = new MemowordFragment();
        Bundle args = new Bundle();
        memowordFragment.setArguments(args);
        memowordFragment.memoCardId = id;
        memowordFragment.callerInterface = callerInterface;
        return memowordFragment;
    }

    /**
     * Editing means a card id plus a caller to report to; a card opened through the arrows on the
     * main screen has an id but no caller, so saving it still passes through the duplicate and
     * limit checks.
     */
    private boolean isEditing() {
        return memoCardId != null && callerInterface != null;
    }

    /**
     * Unlike newInstance, stores the new instance in the static fragment field and sets no caller,
     * so isEditing stays false even with an id.
     */
    public static MemowordFragment getInstance(String id) {
        MemowordFragment memowordFragment = new MemowordFragment();
        fragment = memowordFragment;
        fragment.memoCardId = id;
        return memowordFragment;
    }

    @OnClick(R.id.info_learning_btn)
    public void onCardInfoClick() {
        // Opens the card help dialog in the child fragment manager.
        LearnInfoDialogFragment infoDialog = LearnInfoDialogFragment.newInstance("Card_info");
        infoDialog.show(getChildFragmentManager(), "CardInfoDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inject dependencies
        Memoword.getInstance().getmAppComponent().inject(this);

        // Получаем активный языковой профиль
        langProfile = langProfileDBHelper.getCurrentProfile();

        // The picker callback registered here fills excelFile and excelBase64 for the create-list
        // dialog; it is set up in onCreate, before any view exists, so it has to cope with
        // btnLoadExcel still being null.
        fileUtils = new FileUtils();
        fileUtils.registerLauncher(this, uri -> {
            Timber.d("registerLauncher() -> uri = " + uri);
            String fileName = fileUtils.getFileNameFromUri(requireContext(), uri);
            String path = Objects.requireNonNull(uri.getPath());
            // Only the uri path is kept as a File, and only its non-null state is checked by the
            // save button; the upload itself sends excelBase64.
            excelFile = new File(path);
            excelBase64 = FileUtils.uriToBase64(requireContext(), uri);

            if (btnLoadExcel != null)
                btnLoadExcel.setText(fileName);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_memoword, container, false);
        // Binds the @BindView fields; every view access below, including init, needs this to have
        // run first.
        ButterKnife.bind(this, view);

        if (getActivity() != null) {
            // Pan mode keeps the layout size fixed while the keyboard is open and slides the
            // window instead.
            Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Runs before onLazyInitView, hiding mic buttons no recognizer can serve for that
        // language.
        checkVoice();
        subscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);

        // The lock icon shows only for LIMITED users.
        lockImageView.setVisibility(subscriptionType == SubscriptionType.LIMITED ? View.VISIBLE : View.GONE);

        init();
        return view;
    }

    /**
     * Keeps each copy/paste icon in step with whether its field has text, and stops the
     * empty-field hint flashing once anything is typed; the two calls at the end set the icons for
     * the text already present.
     */
    public void init() {
        baseEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBaseEditFieldForCopyPaste();
                if (s.toString().length() > 0) {
                    clearEditTextsHighlight();
                }
            }
        });

        learnEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLearnEditFieldForCopyPaste();
                if (s.toString().length() > 0)  {
                    clearEditTextsHighlight();
                }
            }
        });

        // Initial sync, since the watchers only fire on later edits.
        checkBaseEditFieldForCopyPaste();
        checkLearnEditFieldForCopyPaste();
    }

    private void checkBaseEditFieldForCopyPaste() {
        CopyPasteButtonState state = getCopyPasteButtonStateFromEditField(baseEdit);
        changeBaseLangCopyTextBtnState(state);
    }

    private void checkLearnEditFieldForCopyPaste() {
        CopyPasteButtonState state = getCopyPasteButtonStateFromEditField(learnEdit);
        changeLearnLangCopyTextBtnState(state);
    }

    /**
     * An empty field means the button pastes, any text means it copies; "" gives PASTE and "dog"
     * gives COPY.
     */
    private CopyPasteButtonState getCopyPasteButtonStateFromEditField(EditText editText) {
        String editDataString = editText.getText().toString();
        return editDataString.isEmpty() ? CopyPasteButtonState.PASTE : CopyPasteButtonState.COPY;
    }

    private void changeBaseLangCopyTextBtnState(CopyPasteButtonState state) {
        ImageView buttonView = baseLangTextCopyBtn;
        float rotation = state.getRotation();
        rotateViewIfNeeded(buttonView, rotation);
    }

    private void changeLearnLangCopyTextBtnState(CopyPasteButtonState state) {
        ImageView buttonView = learnLangTextCopyBtn;
        float rotation = state.getRotation();
        rotateViewIfNeeded(buttonView, rotation);
    }

    /**
     * Writes the rotation only when it differs from the current one, so repeated text changes
     * leave the view alone.
     */
    private void rotateViewIfNeeded(ImageView view, float shouldRotationBe) {
        float currentRotation = view.getRotation();
        boolean shouldRotate = currentRotation != shouldRotationBe;
        if (shouldRotate) {
            view.setRotation(shouldRotationBe);
        }
    }

    /**
     * Null when the fragment is not attached to a context, which callers treat as no clipboard.
     */
    private ClipboardManager getClipManager() {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private void putTextToClipboard(String text) {
        ClipboardManager clipboardManager = getClipManager();
        if (clipboardManager == null) {
            return;
        }

        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Any failure while reading the first clip item, such as an empty clipboard or an item without
     * text, is caught and yields "".
     */
    private String getTextFromClipboard() {
        ClipboardManager clipboardManager = getClipManager();
        if (clipboardManager == null) {
            return "";
        }

        try {
            return clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception e) {
            Log.e(TAG, "getTextFromClipboard", e);
            return "";
        }
    }

    @BindView(R.id.base_lang_text_copy_btn)
    ImageView baseLangTextCopyBtn;

    @BindView(R.id.learn_lang_text_copy_btn)
    ImageView learnLangTextCopyBtn;

    /**
     * The very first copy/paste tap only shows the explanation dialog; later taps copy or paste.
     */
    private void onBaseLangCopyPasteClick() {
        boolean isFirstShow = checkIsFirstShowCopyPasteInfoDialog();
        if (isFirstShow) {
            return;
        }

        processCopyPastClickOnField(baseEdit);
    }

    private void onLearnLangCopyPasteClick() {
        boolean isFirstShowInfo = checkIsFirstShowCopyPasteInfoDialog();
        if (isFirstShowInfo) {
            return;
        }

        processCopyPastClickOnField(learnEdit);
    }

    /**
     * Copies the field to the clipboard when it has text; when empty, pastes the clipboard into
     * it, which also flips the icon through the text watcher.
     */
    private void processCopyPastClickOnField(EditText editText) {
        String editDataString = editText.getText().toString();
        boolean hasTextInEdiText = !editDataString.isEmpty();
        if (hasTextInEdiText) {
            putTextToClipboard(editDataString);
        } else {
            String textFromClipboard = getTextFromClipboard();
            editText.setText(textFromClipboard);
        }
    }

    /**
     * Reads and clears the one-time flag; true means the info dialog was shown and the caller must
     * stop. The flag is cleared before the dialog opens, so it appears only once even if the tap
     * is repeated.
     */
    private boolean checkIsFirstShowCopyPasteInfoDialog() {
        String key = "is_first_copy_paste_click";
        boolean isFirstShow = sharedPreferencesHelper.getBooleanValueByKey(key);
        if (isFirstShow) {
            sharedPreferencesHelper.saveBooleanValueByKey(key, false);
            String text_1 = getString(R.string.dialog_on_copy_paste_click_1);
            String text_2 = getString(R.string.dialog_on_copy_paste_click_2);
            SubCheckerDialog.showInfoDialogWithTwoTextsSpanned(
                    getContext(), null,
                    Html.fromHtml(text_1), Html.fromHtml(text_2)
            );
        }

        return isFirstShow;
    }

    /**
     * Asks the server whether ready-made lists exist for the current language pair, then shows the
     * create-or-download dialog with the download button only when the answer has code 200 and a
     * non-empty body; an error delivered to onError or thrown while building the call shows it
     * without that button.
     */
    private void checkAvailableSets() {
        try {
            CardListsRequestModel requestModel = new CardListsRequestModel();
            LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
            requestModel.setLanguageFromId(langProfileModel.getLanguageFromId());
            requestModel.setLanguageToId(langProfileModel.getLanguageToId());

            RequestBody body = requestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(requestModel.toJson());
            HeaderHelper helper = new HeaderHelper(true, headerRequestHelper);

            Observable<Response<List<MemoListModel>>> call = retrofit.create(Restapi.class).memoListsToDownload(helper.getMap(), body);
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<List<MemoListModel>>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<List<MemoListModel>> listResponse) {
                    // 200 with one list shows both buttons; 200 with an empty list or a null body,
                    // or a 404, shows only the create button.
                    showMarshrutizator(listResponse.code() == 200 && listResponse.body() != null ? !listResponse.body().isEmpty() : false);
                }

                @Override
                public void onError(Throwable e) {
                    Log.w("Observable", "ListsToDownloadPresenter [loadLists]");
                    e.printStackTrace();
                    showMarshrutizator(false);
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e) {
            Log.e("API", e.getMessage() + Arrays.toString(e.getStackTrace()));
            showMarshrutizator(false);
        }
    }

    /**
     * Trial users (TRIAL or TRIAL_EXTENDED) get the longer message and button texts, others the
     * short ones. The create button is always offered and the download button only when
     * isListsExists. Exceptions while building or showing the dialog are logged and swallowed.
     */
    private void showMarshrutizator(boolean isListsExists) {
        try {
            boolean isLimitedUser = subscriptionType == SubscriptionType.TRIAL || subscriptionType == SubscriptionType.TRIAL_EXTENDED;
            int infoMessageId = isLimitedUser ? R.string.dialog_info_empty_info3 : R.string.dialog_info_empty_info2;
            int createListBtnId = isLimitedUser ? R.string.dialog_info_empty_create_btn: R.string.dialog_info_empty_create_btn_short;
            int getListBtnId = isLimitedUser ? R.string.dialog_info_empty_load_btn : R.string.dialog_info_empty_load_btn_short;

            String message = getString(infoMessageId);
            String createListBtnText = getString(createListBtnId);
            String getListBtnText = getString(getListBtnId);
            int createListBtnIcon = R.drawable.add_cards;
            int getListBtnIcon = R.drawable.add_to_dictionary;
            boolean showCreateListBtn = true;
            boolean showDownloadListBtn = isListsExists;

            DialogTwoClickers dialogClickListener = new DialogTwoClickers() {
                @Override
                public void onClickFirst(AlertDialog dialog) {
                    // Logs a UI action, then opens a fresh card screen, popping back to this
                    // fragment's class.
                    saveNewAction(826);
                    MemowordFragment fragment = MemowordFragment.newInstance(null, null);
                    mDelegate.startWithPopTo(fragment, MemowordFragment.this.getClass(), false);

                    dialog.dismiss();
                }

                @Override
                public void onClickSecond(AlertDialog dialog) {
                    // Registers the download screen in customBackStack under
                    // "downloadListFragment" and turns on its custom back handling before starting
                    // it.
                    saveNewAction(827);
                    ListsToDownloadFragment fragment = ListsToDownloadFragment.newInstance();
                    customBackStack.addFragment("downloadListFragment", fragment);
                    fragment.setCustomBack(true);
                    mDelegate.startWithPopTo(fragment, MemowordFragment.this.getClass(), false);

                    dialog.dismiss();
                }
            };

            int appLogoDrawableId = R.drawable.logo_large;

            AlertDialog dialog = SubCheckerDialog.getDialogWithChooseOptionalBtns(
                    getContext(),
                    message,
                    createListBtnText,
                    createListBtnIcon,
                    getListBtnText,
                    getListBtnIcon,
                    showCreateListBtn,
                    showDownloadListBtn,
                    dialogClickListener,
                    appLogoDrawableId
            );
            dialog.show();
        } catch (Exception exception) {
            Timber.e(exception, exception.getMessage());
        }
    }

    /**
     * Sends one UI action stamped with the current time and an empty payload; the caller supplies
     * only the numeric action type.
     */
    private void saveNewAction(int actionType) {
        List<UIActionModel> actionModels = new ArrayList<>();
        UIActionModel actionModel = new UIActionModel(DateHelper.getCurrentTimeString(), actionType, "");
        actionModels.add(actionModel);
        SaveItemsRequestModel requestModel = new SaveItemsRequestModel(actionModels);


        RequestBody body = requestModel.getBody();
        HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(requestModel.toJson());
        HeaderHelper helper = new HeaderHelper(true, headerRequestHelper);

        // Fire and forget: the result is not observed, a failure is only logged.
        retrofit.create(Restapi.class).saveUiActions(helper.getMap(), body).subscribeOn(Schedulers.io()).subscribe(o -> { }, Throwable::printStackTrace);
    }

    /**
     * Setup once the view is first shown: header and arrows by mode, language codes, the form
     * model, the first-run loading dialog, mic and TTS button visibility, click listeners, and the
     * one-time create-or-download dialog.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        if (getContext() != null) {
            // Both icons are loaded here and swapped later by setNoteIcon and bindForm; until this
            // runs they are null.
            infoExistsDrawable = ContextCompat.getDrawable(getContext(), R.drawable.info_exist);
            infoDrawable = ContextCompat.getDrawable(getContext(), R.drawable.info);
        }

        if (memoCardId == null) { // Главный экран

            // Убираем кнопку возврата
            back_arrow.setVisibility(View.GONE);

            // Настраиваем навигацию по редактированию карточек
            setNavigationVisibility();
        } else { // Редактирование карточки

            // Убираем надпись у стрелки
            ((CustomTextView) back_arrow.findViewById(R.id.text_arrow)).setText("");

            // Возврат назад
            back_arrow.setOnClickListener(v -> {
                GuessFragment.SavedData.isFromEditCardPage = true;
                pop();
            });

            // Показываем кнопку возврата
            back_arrow.setVisibility(View.VISIBLE);

            // The arrows belong to the main card only, so a card opened for editing from elsewhere
            // cannot step through cardsToEdit.
            nextCardArrow.setVisibility(View.GONE);

            prevCardArrow.setVisibility(View.GONE);
        }

        if (getActivity() != null) {
            //check device voice recognition
            List<ResolveInfo> activities = getActivity().getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            // No activity handles speech recognition, so the base mic button is disabled;
            // checkVoice may already have hidden it.
            if (activities.isEmpty()) {
                voiceButton.setEnabled(false);
            }

            try {
                // Language codes show only when at least one profile exists and the presenter
                // returns a pair; a null ISO code shows as empty text.
                if (langProfileDBHelper.getAll().size() != 0) {
                    LanguagePair pair = memowordPresenter.getLanguagePair();
                    if (pair != null) {

                        baseLangName.setText(
                                ((pair.getLanguageBase().getIsoCode() == null)
                                        ? ""
                                        : pair.getLanguageBase().getIsoCode()
                                )
                        );

                        learnLangName.setText(
                                ((pair.getLanguageLearning().getIsoCode() == null)
                                        ? ""
                                        : pair.getLanguageLearning().getIsoCode()
                                )
                        );
                    }
                }
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
        }

        // Both labels are reset here; bindForm below may replace them from the loaded card.
        partOfSpeechBaseLng.setText(R.string.memoword_unknown_partofspeech);
        partOfSpeechLearningLng.setText(R.string.memoword_unknown_partofspeech);

        // The selection and model are prepared before setTitleForList, which reads the selection
        // or, when editing, the links initModel loads; bindForm further down also needs the model.
        initSelectedLists();
        initModel();

        String key_is_create_profile = "is_create_profile";
        // First run after creating a profile with loading requested: both flags are cleared at
        // once so this happens only once, a loading dialog covers the screen for three seconds,
        // and it is dismissed only if the fragment is still added.
        if (sharedPreferencesHelper.getBooleanValueByKey(key_is_create_profile)) {

            String key_loading = "loading";
            if (sharedPreferencesHelper.getBooleanValueByKey(key_loading)) {
                sharedPreferencesHelper.saveBooleanValueByKey(key_is_create_profile, false);
                sharedPreferencesHelper.saveBooleanValueByKey(key_loading, false);

                LoadingFragment loadingFragment = showDialog();
                setTitleForList();
                // Held in compositeDisposable, so onDestroyView cancels a timer that has not fired
                // yet.
                compositeDisposable.add(
                        Observable
                                .timer(3000, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe((aLong) -> {
                                    try {
                                        if (isAdded()) {
                                            loadingFragment.dismissAllowingStateLoss();
                                        }
                                    } catch (Throwable e) {
                                        Log.e("MEMOWORD", "MemowordFragment->onLazyInitView->TIMER ERROR: " + e.getMessage(), e);
                                    }
                                })
                );
            } else {
                setTitleForList();
            }
        } else {
            setTitleForList();
        }

        if (model != null) {
            bindForm();
        }

        LanguagePair pair = memowordPresenter.getLanguagePair();
        if (pair != null) {
            //set visibility for voice and tts buttons
            String shortLearnIsoCode = LangsToSpeech.chooseLang(pair.getLanguageLearning().getIsoCode());
            String shortBaseIsoCode = LangsToSpeech.chooseLang(pair.getLanguageBase().getIsoCode());
            LangsToSpeech.shooseLangForTTS(pair.getLanguageLearning().getIsoCode());

            if (shortLearnIsoCode.equals("")) {
                learnVoiceBtn.setVisibility(View.GONE);
            }

            if (shortBaseIsoCode.equals("")) {
                voiceButton.setVisibility(View.GONE);
            }

            // repeatTTS is still null here on first setup, because it is created only further down
            // or in onActivityResult; onInit can make listenButton visible again once a language
            // is accepted.
            boolean condition = LangsToSpeech.isLangAvailableForTTS(repeatTTS, pair.getLanguageLearning());

            Timber.d("onLazyInitView() -> condition=" + condition);

            if (!condition) {
                Timber.d("listenButton.setVisibility(GONE) 1");
                listenButton.setVisibility(View.GONE);
            }
        } else {
            learnVoiceBtn.setVisibility(View.GONE);
            voiceButton.setVisibility(View.GONE);
            Timber.d("listenButton.setVisibility(GONE) 2");
            listenButton.setVisibility(View.GONE);
        }

        //bind onClick listener
        listenButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        clrBaseBtn.setOnClickListener(this);
        clrLearnBtn.setOnClickListener(this);
        translateBtn.setOnClickListener(this);
        otherValuesBtn_Learning.setOnClickListener(this);
        otherValuesBtn_Base.setOnClickListener(this);
        saveToListContainer.setOnClickListener(this);
        partOfSpeechBaseLng.setOnClickListener(this);
        partOfSpeechLearningLng.setOnClickListener(this);
        translateInfo.setOnClickListener(this);
        prevCardArrow.setOnClickListener(this);
        nextCardArrow.setOnClickListener(this);
        learnVoiceBtn.setOnClickListener(this);
        saveToListButton.setOnClickListener(this);
        baseLangTextCopyBtn.setOnClickListener(this);
        learnLangTextCopyBtn.setOnClickListener(this);

        // Starts the TTS data check; its answer arrives in onActivityResult with request code 0.
        startTextToSpeech();

        // The watchers added here stack on those from init, so both sets run on every edit.
        bindClearButtonHighlight();
        highlightSaveButton();

        if (memoCardId != null)
            highlightAlternativeTranslations();

        try {
            // Editing through newInstance creates the engine at once; the main screen waits for
            // the data check result instead. A failure here is ignored.
            if(repeatTTS == null && memoCardId != null && callerInterface != null){
                repeatTTS = new TextToSpeech(getContext(), this);

            }

        } catch (Exception ignored){}

        // One-shot: the trigger flag is cleared immediately, and CAN_SHOW_MARSHRUTIZATOR_ON_START
        // becomes false after the first pass, so a later trigger no longer opens the dialog from
        // here.
        boolean shouldShowMarshrutizator = sharedPreferencesHelper.getBooleanValueByKey("should_show_create_or_download", false);
        boolean canShowDialogOnStart = sharedPreferencesHelper.getBooleanValueByKey("CAN_SHOW_MARSHRUTIZATOR_ON_START", true);

        Log.d(TAG, "Should show marshrutizator: " + shouldShowMarshrutizator);

        if (shouldShowMarshrutizator) {
            sharedPreferencesHelper.saveBooleanValueByKeyImmediate("should_show_create_or_download", false);
            if (canShowDialogOnStart)
                checkAvailableSets();

            sharedPreferencesHelper.saveBooleanValueByKeyImmediate("CAN_SHOW_MARSHRUTIZATOR_ON_START", false);

        }
    }

    /**
     * Empty fields flash the hints; the first translate shows an info dialog whose callback runs
     * this method again, now past the cleared flag. After that, users with ads see at most one ad
     * every other attempt: a tap that shows an ad does not translate, and the next tap skips ads
     * and translates. Tap 1 shows an ad, tap 2 translates, tap 3 may show an ad again.
     */
    private void btnTranslateClick() {

        boolean isFirstTranslate = sharedPreferencesHelper.getBooleanValueByKey("is_first_translate");

        if (TextUtils.isEmpty(baseEdit.getText()) && TextUtils.isEmpty(learnEdit.getText())) {
            highlightTopEditText();
        } else if (isFirstTranslate) {
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_translate", false);
            SubCheckerDialog.showDialogOnFirstTranslate(getContext(), (dialog) -> {
                btnTranslateClick();
            });
        } else {
            if (!adsShownLastTime) {
                boolean adsShown = tryShowAds();
                if (adsShown) {
                    adsShownLastTime = true;

                    return;
                }
            }
            adsShownLastTime = false;

            doTranslate();
        }
    }

    /**
     * Skips when a highlight is already running; otherwise flashes both hints between the hint
     * color and the accent, with the two fields in opposite phase.
     */
    private void highlightTopEditText() {
        if (anim1 != null && anim1.isRunning()) return;

        int colorFrom = getResources().getColor(R.color.memoword_edit_hint_text_color);
        int colorTo = getResources().getColor(R.color.share_text_color);

        anim1 = startColorAnimation(colorFrom, colorTo, baseEdit, false);
        anim2 = startColorAnimation(colorFrom, colorTo, learnEdit, true);
    }

    /**
     * Infinite reversing hint-color animation of 1.6 s per leg. ArgbEvaluator is needed because
     * colors are packed ARGB ints, which plain int interpolation would blend across channels.
     * isReverse swaps start and end colors.
     */
    private ObjectAnimator startColorAnimation(int colorFrom, int colorTo, EditText baseEdit, boolean isReverse) {
        ObjectAnimator anim;

        if (!isReverse) {
            anim = ObjectAnimator.ofInt(baseEdit, "hintTextColor", colorFrom, colorTo);
        } else {
            anim = ObjectAnimator.ofInt(baseEdit, "hintTextColor", colorTo, colorFrom);
        }

        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setDuration(1600);
        anim.setStartDelay(0);

        anim.start();

        return anim;
    }


    /**
     * Same flashing with another accent and the phases swapped, used when the learning field is
     * the one missing.
     */
    private void highlightBottomEditText() {
        if (anim1 != null && anim1.isRunning()) return;

        int colorFrom = getResources().getColor(R.color.memoword_edit_hint_text_color);
        int colorTo = getResources().getColor(R.color.memoword_part_of_speech_background_new);

        anim1 = startColorAnimation(colorFrom, colorTo, baseEdit, true);
        anim2 = startColorAnimation(colorFrom, colorTo, learnEdit, false);
    }

    /**
     * Runs once either field gets text; cancelling alone leaves the hint at its last animated
     * color, so the default color is written back.
     */
    private void clearEditTextsHighlight() {
        if(anim1 != null) {
            anim1.cancel();
        }
        if(anim2 != null) {
            anim2.cancel();
        }
        // Вернуть значение цвета по умолчанию, если анимация была отменена или еще не начата
        learnEdit.setHintTextColor(getResources().getColor(R.color.memoword_edit_hint_text_color));
        baseEdit.setHintTextColor(getResources().getColor(R.color.memoword_edit_hint_text_color));
    }

    /**
     * Shows the spinner before the request; translate hides it itself when there is nothing to
     * send.
     */
    private void doTranslate() {
        setTranslateProgress(true);
        translate();

        hideKeyboard(baseEdit);
        hideKeyboard(learnEdit);
    }

    /**
     * Reloads only when the list cache or the selection is empty, so a user's choice survives; a
     * reload selects just the first list marked default, or nothing if none is.
     */
    private void initSelectedLists() {
        if (listsForSelect == null || listsForSelect.size() == 0 || selectedListIds == null || selectedListIds.size() == 0) {
            listsForSelect = memowordPresenter.getMemoLists(false);

            selectedListIds = new ArrayList<>();

            for (MemoListModel listModel : listsForSelect) {

                if (listModel.getIsDefault()) {
                    selectedListIds.add(listModel.getMemoListId());
                    break;
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        memowordPresenter.checkSubscriptionEndDate();
        Log.d("fragmentTest", "onViewCreated");

        List<Fragment> fragments = getFragmentManager().getFragments();
        for (Fragment fragment1 : fragments) {
            Log.d("fragmentTest", fragment1.getClass().getName());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Refills a title that is still blank each time the screen resumes.
        if (titleText.getText().toString().trim().equals("")) {
            setTitleForList();
        }
    }

    /**
     * Copies the model into the form; the part of speech is looked up by id and an unknown id
     * clears the chips. With no model only the note icon and the part of speech are reset.
     */
    private void bindForm() {
        if (model != null) {
            baseEdit.setText(model.getTextFrom());
            learnEdit.setText(model.getTextTo());
            PartOfSpeechModel partOfSpeech = partOfSpeechDBHelper.getPartOfSpeechById(model.getPartOfSpeechId());
            setNoteIcon();

            if (partOfSpeech != null) {
                setPartOfSpeech(partOfSpeech);
            } else {
                clearPartOfSpeech();
            }
        } else {
            translateInfo.setImageDrawable(infoDrawable);
            clearPartOfSpeech();
        }
    }

    /**
     * Uses the activity's fragment manager, so the dialog overlays the whole activity; the caller
     * dismisses it.
     */
    private LoadingFragment showDialog() {
        LoadingFragment loadingFragment = LoadingFragment.newInstance();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        loadingFragment.show(ft, "loading");

        return loadingFragment;
    }

    /**
     * Rebuilds currentCardListIds from the card's links, keeping only lists whose card type id is
     * null, the user lists.
     */
    private void fillListsForEditCard() {
        currentCardListIds = new ArrayList<>();

        List<CardToListModel> cardToListModels = cardToListDBHelper.getListsForCard(memoCardId, true);
        List<String> listIds = new ArrayList<>();

        for (CardToListModel link : cardToListModels) {
            listIds.add(link.getMemoListId());
        }

        List<MemoListModel> cardLists = memoListDBHelper.getListsByIds(listIds, false);

        for (MemoListModel list : cardLists) {

            if (list.getCardTypeId() == null) {
                currentCardListIds.add(list.getMemoListId());
            }
        }
    }

    /**
     * Edit mode loads the stored card and its lists; otherwise a fresh card with a random UUID, an
     * empty note and the profile's languages is built, written only when saved.
     */
    private void initModel() {
        if (memoCardId != null) { //Edit
            model = memoCardDBHelper.getCardById(memoCardId);

            fillListsForEditCard();
        } else { //create new
            //Создаем новую карточку
            model = new MemoCardModel(true);
            model.setMemoCardId(UUID.randomUUID().toString());
            model.setNote("");

            //Указываем языки
            if (langProfile != null) {
                model.setLanguageFromId(langProfile.getLanguageFromId());
                model.setLanguageToId(langProfile.getLanguageToId());
            }
        }
    }

    /**
     * While editing, back pops the screen. On the main card the first press only arms isExit for
     * two seconds, and a second press inside that window finishes the activity. The event is
     * always consumed.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (memoCardId != null) {
            pop();
        } else {
            if (!isExit) {
                isExit = true;
                compositeDisposable.add(Observable.timer(2, TimeUnit.SECONDS).subscribe(aLong -> isExit = false));
            } else {
                mDelegate.getActivity().finish();
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // One handler for all buttons registered in onLazyInitView; most actions first flash the
        // hints when both fields are empty.
        switch (v.getId()) {
            case R.id.arrow_btn_base_lng:

                // When editing, or when the last result was written to the learning field, fresh
                // alternatives for the base side are fetched by translating learning to base,
                // after dropping the old list.
                if(areFieldsEmpty()){
                    highlightTopEditText();
                    break;
                }
                // memoCardId => user is editing a Card, so we need just update existing translations
                if(memoCardId != null || (translationDirection == TranslationDirectionFrom.baseToLearning && !TextUtils.isEmpty(lastTranslation))){
                    if(alternativeTranslations != null){
                        alternativeTranslations.clear();
                    }
                    getAltTranslationsAndShow(TranslationDirectionFrom.learningToBase);
                }else{
                    // Otherwise the held alternatives are reused, and the dialog does nothing when
                    // there are none.
                    showOtherValuesDialog();
                }
                break;
            case R.id.base_lang_text_copy_btn:
                onBaseLangCopyPasteClick();
                break;
            case R.id.clear_btn_base_lng:

                if(areFieldsEmpty()){
                    highlightTopEditText();
                    break;
                }
                // Clearing the base field also drops the part of speech and all translation state;
                // clearing the learning field keeps the part of speech.
                baseEdit.getText().clear();
                clearPartOfSpeech();
                clearTranslations();
                break;
            case R.id.clear_btn_learning_lng:

                if(areFieldsEmpty()){
                    highlightTopEditText();
                    break;
                }
                learnEdit.getText().clear();
                clearTranslations();
                break;
            case R.id.info_btn_learning_lng:
                showNoteDialog(model);
                break;
            case R.id.learn_lang_text_copy_btn:
                onLearnLangCopyPasteClick();
                break;
            case R.id.listen_btn_learning_lng:
                // Speaks the trimmed, lower-cased learning text; with base text present and the
                // learning field empty, onTTSClick receives "" and can flash the learning hint
                // there.
                String textToSpeech = learnEdit.getText().toString().trim().toLowerCase();
                if(areFieldsEmpty()){
                    highlightTopEditText();
                    break;
                }
                onTTSClick(textToSpeech);
                break;
            case R.id.next_card_arrow:
                editCard(1);
                break;
            case R.id.other_values_btn:
                // Mirror of the base-side arrow: when editing, or when the last result went into
                // the base field, the learning side's alternatives are fetched by translating base
                // to learning; otherwise the held alternatives are shown.
                if(areFieldsEmpty()){
                    highlightTopEditText();
                    break;
                }

                // memoCardId => user is editing a Card, so we need just update existing translations
                if(memoCardId != null || (translationDirection == TranslationDirectionFrom.learningToBase && !TextUtils.isEmpty(lastTranslation))){
                    if(alternativeTranslations != null){
                        alternativeTranslations.clear();
                    }
                    getAltTranslationsAndShow(TranslationDirectionFrom.baseToLearning);
                }else{
                    showOtherValuesDialog();
                }

                break;
            case R.id.part_of_speech_base_lng:
                onPartOfSpeechClick(baseEdit);
                break;
            case R.id.part_of_speech_learning_lng:
                onPartOfSpeechClick(learnEdit);
                break;
            case R.id.prev_card_arrow:
                editCard(-1);
                break;
            case R.id.save_btn:
                if(areFieldsEmpty()){
                    Log.d("buyListFlow", "MemoWordFragment OnClick save_btn if areFieldsEmpty");
                    highlightTopEditText();
                    break;
                }
                Log.d("buyListFlow", "MemoWordFragment OnClick save_btn if !areFieldsEmpty");
                onSaveCardClick();

                break;
            case R.id.save_to_list_button:
                onSaveToListContainerClick();
                break;
            case R.id.translate_btn:

                if(areFieldsEmpty()){
                    highlightTopEditText();
                    break;
                }
                // LIMITED users get 5 translations, and the count resets once more than 24 hours
                // (86,400,000 ms) have passed since the last one. With the count at 5 and the last
                // translation 23 h ago, the limit dialog opens and its time is recorded; 25 h ago
                // resets the count to 0 and translates.
                if (subscriptionType == SubscriptionType.LIMITED) {
                    int translatedItemsCount = memowordPresenter.getTranslatedItemsCount();
                    if (translatedItemsCount < 5) {
                        Log.d("translateLimit", "< than max");
                        btnTranslateClick();
                        // return leaves onClick directly, with the same effect as break.
                        return;
                    }
                    //show LimitReachedDialogFragment
                    long lastTranslatedTime = memowordPresenter.getLastTranslatedTime();
                    long timeNow = System.currentTimeMillis();
                    long deltaTime = 24 * 60 * 60 * 1000;  //ms
                    boolean isDeltaTimeEnough = (lastTranslatedTime + deltaTime) < timeNow;
                    if (!isDeltaTimeEnough) { // CASE 1
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        LimitReachedDialogFragment limitReachedDialogFragment = LimitReachedDialogFragment.newInstance(true, false);
                        limitReachedDialogFragment.show(ft, "LimitReachedDialogFragment");

                        memowordPresenter.saveLastLimitTranslatedDialogTime();
                    } else { // CASE 2 право на 5 действий
                        memowordPresenter.saveLastTranslatedItemsCount(0);
                        btnTranslateClick();
                    }
                } else {
                    btnTranslateClick();
                }
                break;
            case R.id.voice_btn_base:
                onMicClick(R.id.voice_btn_base);
                break;
            case R.id.voice_btn_learn:
                onMicClick(R.id.voice_btn_learn);
                break;
        }
    }

    /**
     * True only when both fields are empty; one filled field is enough to proceed.
     */
    private boolean areFieldsEmpty() {
        return  TextUtils.isEmpty(baseEdit.getText().toString())
                && TextUtils.isEmpty(learnEdit.getText().toString());
    }

    /**
     * Re-queries alternatives in the given direction, treating the other field's current text as
     * the last translation. Without a chosen part of speech, a space in the base text means
     * PHRASE, otherwise WORD: "ice cream" gives PHRASE, "dog" gives WORD.
     */
    private void getAltTranslationsAndShow(TranslationDirectionFrom direction) {
        String baseText = baseEdit.getText().toString().trim();
        String learnText = learnEdit.getText().toString().trim();

        translationDirection = direction;
        if (translationDirection == TranslationDirectionFrom.baseToLearning) {
            textToTranslate = baseText;
            lastTranslation = learnText;
        } else {
            textToTranslate = learnText;
            lastTranslation = baseText;
        }

        PartsOfSpeech partOfSpeech;
        if(selectedPartOfSpeech == null) {
            partOfSpeech = (baseEdit.getText().toString().contains(" ")) ? PartsOfSpeech.PHRASE : PartsOfSpeech.WORD;
        } else {
            Log.d("santoni7-azure", "PartOfSpeech: " + selectedPartOfSpeech.toString());
            partOfSpeech = PartsOfSpeech.valueForInt(selectedPartOfSpeech.getPartOfSpeechId());
        }

        memowordPresenter.translateAlternative(textToTranslate, translationDirection, partOfSpeech);
    }

    @Override
    public void showAlternativeTranslationsDialog() {
        showOtherValuesDialog();
    }

    /**
     * The first save shows an explanation whose callback calls this again with the flag already
     * cleared. Edits save directly; new cards first pass the duplicate check and, only when no
     * duplicate dialog opened, the limit check.
     */
    private void onSaveCardClick() {
        Log.d("buyListFlow", "MemOWordFragment onSaveCardClick");
        String keyIsFirstSaveCard = "is_first_save_card";
        boolean isFirstSaveCard = sharedPreferencesHelper.getBooleanValueByKey(keyIsFirstSaveCard);
        sharedPreferencesHelper.saveBooleanValueByKey(keyIsFirstSaveCard, false);

        if (isFirstSaveCard) {
            SubCheckerDialog.showInfoDialogWithTwoTexts(
                    getContext(),
                    (dialog) -> onSaveCardClick(),
                    R.string.dialog_on_save_card_body_1,
                    R.string.dialog_on_save_card_body_2
            );
        } else {
            String baseText = baseEdit.getText().toString().trim();
            String learnText = learnEdit.getText().toString().trim();

            if (isEditing()) {
                saveMemoCard();
            } else {
                if (!cardAlreadyExist()) {
                    checkSaveCardLimitations();
                }
            }
        }
    }

    /**
     * LIMITED and TRIAL_EXTENDED users above the saved-card limit get the limit dialog instead of
     * a save. With 101 cards a new user (limit 100) is stopped, while a user with limit 200 saves;
     * exactly 100 still saves for both.
     */
    private void checkSaveCardLimitations() {
        int usersCardsCount = memowordPresenter.getUsersCardsCount();
        Log.d("test7", "memowordPresenter.getUsersCradsCount() = " + usersCardsCount);

        boolean shouldShowLimitDialog = (
                (subscriptionType.equals(SubscriptionType.LIMITED))
                        || (subscriptionType.equals(SubscriptionType.TRIAL_EXTENDED))
        ) && usersCardsCount > getSavedCardLimit();
        if (shouldShowLimitDialog) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            SaveCardsLimitDialogFragment limitReachedDialogFragment = SaveCardsLimitDialogFragment.newInstance();
            limitReachedDialogFragment.show(ft, ChangeSubscriptionDialog.TAG);
        } else {
            saveMemoCard();
        }
    }

    /**
     * 100 when the is_new_user flag is set, else 200.
     */
    private int getSavedCardLimit() {
        boolean isNewLimit = sharedPreferencesHelper.getBooleanValueByKey("is_new_user", false);
        return (isNewLimit) ? 100 : 200;
    }

    /**
     * Counts stored cards with the same trimmed texts, not counting the card being edited: two
     * matches where one is memoCardId give 1, so the dialog opens. Returns true when the dialog
     * was shown, telling the caller to stop.
     */
    private boolean cardAlreadyExist() {
        String baseText = baseEdit.getText().toString().trim();
        String learnText = learnEdit.getText().toString().trim();

        List<MemoCardModel> sameCards = memowordPresenter.hasSameCard(baseText, learnText);

        Log.d("MemowordFragment", "cardAlreadyExists() -> memoCardId = " + memoCardId);

        // The card being edited is not counted as a duplicate of itself
        int sameCardsSum = 0;
        if (sameCards != null) {
            sameCardsSum = sameCards.size();
            for (MemoCardModel card : sameCards) {
                if (card.getMemoCardId().equals(memoCardId)) {
                    sameCardsSum--;
                }
            }
        }

        if (sameCardsSum != 0) {
            AlertDialog dialog = SubCheckerDialog.getAlreadyAddedCardDialog(
                    requireContext(),
                    new AlreadyAddedCardListener() {
                        @Override
                        public void onDeleteOldCartClick(AlertDialog dialog) {
                            // Deletes every matching card and then saves directly, without the
                            // limit check.
                            for (MemoCardModel card : sameCards) {
                                memowordPresenter.deleteCardById(card.getMemoCardId());
                            }

                            saveMemoCard();
                            dialog.dismiss();
                        }

                        @Override
                        public void onSaveBothCardsClick(AlertDialog dialog) {
                            // Keeps the old card and saves this one only if the limit allows.
                            checkSaveCardLimitations();
                            dialog.dismiss();
                        }

                        @Override
                        public void onClearThisCardClick(AlertDialog dialog) {
                            baseEdit.setText("");
                            learnEdit.setText("");
                            dialog.dismiss();
                        }
                    }
            );

            dialog.show();

            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows a native ad dialog only for plans with ads, when online and when adsHelper reports
     * enough delay since the last one; returns whether it was shown. clearDialogs runs first and
     * the new dialog is registered through addDialog.
     */
    private boolean tryShowAds() {
        if (!subscriptionType.isAds()) return false;

        boolean isConnected = ConnectivityReciever.isConnected();
        boolean isInterstitialDelayEnough = adsHelper.onSaveToListPressed();
        if (isConnected && isInterstitialDelayEnough) {
            clearDialogs();

            NativeAdsDialogFragment dialogFragment = NativeAdsDialogFragment.newInstance();
            dialogFragment.show(getFragmentManager(), "native");
            addDialog(dialogFragment);

            return true;
        }
        return false;
    }

    /**
     * The first tap shows an explanation whose callback reruns this method, which then opens the
     * list picker.
     */
    private void onSaveToListContainerClick() {
        String key = "is_first_save_to_list";
        boolean isFirstSaveToListPressed = sharedPreferencesHelper.getBooleanValueByKey(key);
        sharedPreferencesHelper.saveBooleanValueByKey(key, false);
        if (isFirstSaveToListPressed) {
            SubCheckerDialog.showInfoDialogWithTwoTexts(
                    getContext(),
                    (dialog) -> onSaveToListContainerClick(),
                    R.string.dialog_on_save_to_list_container_body_1,
                    R.string.dialog_on_save_to_list_container_body_2
            );
        } else {
            showSelectionOfListDialog();
        }
    }

    /**
     * Checks run in order: a missing voice for the learning language, when its isVoiceAnd flag is
     * set, shows the voice warning; the first ever tap or the sixth tap shows the TTS details
     * dialog, which speaks afterwards through a recursive call; otherwise empty text flashes the
     * learning hint and other text is spoken, flushing any queued speech.
     */
    private void onTTSClick(String textToSpeech) {
        boolean isFirstEverTTSClick = sharedPreferencesHelper.getBooleanValueByKey("is_first_tts");
        sharedPreferencesHelper.saveBooleanValueByKey("is_first_tts", false);

        // Only exactly the sixth tap triggers the details dialog: a stored count of 5 becomes 6
        // and shows it, 6 becomes 7 and does not. The counter keeps growing.
        int ttsClicksCounter = sharedPreferencesHelper.getIntValueByKey("TTS_CLICK_COUNT", 0);
        ttsClicksCounter++;
        boolean needShowInfoTtsDialog = ttsClicksCounter == 6;
        sharedPreferencesHelper.saveIntValueByKey("TTS_CLICK_COUNT", ttsClicksCounter);
        LanguagePair languagePair = memowordPresenter.getLanguagePair();


        if (!LangsToSpeech.isLangAvailableForTTSOld(
                repeatTTS, languagePair.getLanguageLearning()
        ) && languagePair.getLanguageLearning().isVoiceAnd()) {
            SubCheckerDialog.showVoiceWarningDialog(
                    requireContext(),
                    new SubCheckerDialog.VoiceWarningListener() {
                        @Override
                        public void onGoToSettings() {
                            LearnInfoDialogFragment infoDialog = LearnInfoDialogFragment.newInstance("Voice_info");
                            infoDialog.show(getChildFragmentManager(), "VoiceInfoDialog");
                        }

                        @Override
                        public void onOkClick() {
                            // no op
                        }
                    }
            );
        } else if (isFirstEverTTSClick || needShowInfoTtsDialog) {
            SubCheckerDialog.showDialogTTSInfoDetails(
                    getContext(),
                    (dialog) -> {
                        if (!TextUtils.isEmpty(textToSpeech)) {
                            onTTSClick(textToSpeech);
                        }
                    }
            );
        } else {
            if (TextUtils.isEmpty(textToSpeech)) {
                highlightBottomEditText();
            } else {
                if(repeatTTS!=null){
                    // Skipped silently while the engine has not been created.
                    repeatTTS.speak(textToSpeech, TextToSpeech.QUEUE_FLUSH, null);
                }
            }

        }
    }

    /**
     * The first tap shows the mic explanation whose callback calls this again; later taps start
     * recognition for the field whose button was pressed.
     */
    private void onMicClick(int clickedTextFieldId) {
        boolean isFirstMicPressed = sharedPreferencesHelper.getBooleanValueByKey("is_first_mic");
        sharedPreferencesHelper.saveBooleanValueByKey("is_first_mic", false);

        if (isFirstMicPressed) {
            SubCheckerDialog.showDialogMicInfo(
                    getContext(),
                    (dialog) -> onMicClick(clickedTextFieldId)
            );
        } else {
            if (clickedTextFieldId == R.id.voice_btn_base) {
                initVoiceRecording();
            } else if (clickedTextFieldId == R.id.voice_btn_learn) {
                initLearnVoiceRecording();
            }
        }
    }

    /**
     * The first tap shows an explanation and then reopens through its callback; later taps open
     * the part-of-speech picker titled with that field's text.
     */
    private void onPartOfSpeechClick(EditText relatedLangEditText) {
        boolean isFirstPartOfSpeechClick = sharedPreferencesHelper.getBooleanValueByKey("is_first_part_of_speech");
        sharedPreferencesHelper.saveBooleanValueByKey("is_first_part_of_speech", false);
        if (isFirstPartOfSpeechClick) {
            SubCheckerDialog.showDialogChoosePartOfSpeechInfo(
                    getContext(),
                    (dialog) -> onPartOfSpeechClick(relatedLangEditText)
            );
        } else {
            showSelectionThePartOfSpeechDialog(relatedLangEditText);
        }
    }

    /**
     * Removes the first saved card with this id; breaking right after the removal avoids the
     * ConcurrentModificationException that continuing the for-each can raise.
     */
    public static void updateCardsToEdit(String memoCardId) {
        if (cardsToEdit.size() == 0) return;

        for (MemoCardModel cardModel : cardsToEdit) {

            if (cardModel.getMemoCardId().equals(memoCardId)) {
                cardsToEdit.remove(cardModel);
                break;
            }
        }
    }

    /**
     * Steps through cardsToEdit by -1 or 1, where index -1 is the unsaved main card; other steps
     * are ignored. With 3 saved cards: from -1, back gives -2, which wraps to 2 (newest); from 0,
     * back gives -1 (main); from 2, forward gives 3, which returns to -1; from -1, forward gives
     * 0.
     */
    private void editCard(int forward) {
        if (forward != -1 && forward != 1) return;
        if (cardsToEdit.size() == 0) return;

        currentCardEditIndex += forward;

        if (currentCardEditIndex == -2) {
            currentCardEditIndex = cardsToEdit.size() - 1;
        } else if (currentCardEditIndex <= -1) {
            currentCardEditIndex = -1;
        } else if (currentCardEditIndex >= cardsToEdit.size()) {
            currentCardEditIndex = -1;
        }

        // Clearing memoCardId before initModel makes it build a fresh card instead of reloading
        // the one just shown.
        if (currentCardEditIndex == -1) { //main card
            memoCardId = null;
            initModel();
        } else {
            model = cardsToEdit.get(currentCardEditIndex);
            memoCardId = model.getMemoCardId();
            fillListsForEditCard();

            // Saving this card must not pop the screen; finishSavingCard checks this flag.
            isStayAtView = true;
        }

        bindForm();
        setTitleForList();
        setNoteIcon();
        setNavigationVisibility();
    }

    /**
     * Next is hidden on the main card and previous on the oldest saved card; with no saved cards
     * both are hidden.
     */
    private void setNavigationVisibility() {
        if (cardsToEdit.size() > 0) {
            nextCardArrow.setVisibility(currentCardEditIndex == -1 ? View.GONE : View.VISIBLE);
            prevCardArrow.setVisibility(currentCardEditIndex == 0 ? View.GONE : View.VISIBLE);
        } else {
            nextCardArrow.setVisibility(View.GONE);
            prevCardArrow.setVisibility(View.GONE);
        }
    }

    /**
     * First use shows an explanation, then reopens through its callback; the note editor gets the
     * learning text and the card's note and reports back through setNote.
     */
    @Override
    public void showNoteDialog(MemoCardModel cardModel) {
        String keyIsFirstNote = "is_first_note";
        boolean isFirstNote = sharedPreferencesHelper.getBooleanValueByKey(keyIsFirstNote);
        sharedPreferencesHelper.saveBooleanValueByKey(keyIsFirstNote, false);
        if (isFirstNote) {
             SubCheckerDialog.showDialogOnFirstNote(
                     getContext(),
                     (dialog) -> showNoteDialog(cardModel)
             );
        } else {
            InfoFragment infoFragment = InfoFragment.newInstance(this, learnEdit.getText().toString(), cardModel.getNote());
            infoFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "info");
            addDialog(infoFragment);
        }
    }

    @Override
    public void setNote(String note) {
        Log.d("MemowordFragment", "setNote() -> " + note);
        // Only the in-memory model changes; the note reaches the database when the card is saved.
        model.setNote(note);
        setNoteIcon();
    }

    /**
     * Any non-empty note switches to the filled icon.
     */
    private void setNoteIcon(){
        if (model.getNote() != null && !model.getNote().equals("")) { //There is a note
            translateInfo.setImageDrawable(infoExistsDrawable);
        } else { //No notes
            translateInfo.setImageDrawable(infoDrawable);
        }
    }

    /**
     * Picks direction and source text: a focused non-empty field wins, then base before learning.
     * Base "dog" unfocused and learning "Hund" focused give learningToBase with "Hund"; both empty
     * leave both null.
     */
    private void setTranslationDirection() {
        String baseText = baseEdit.getText().toString().trim();
        String learnText = learnEdit.getText().toString().trim();

        this.translationDirection = null;
        this.textToTranslate = null;

        if(baseEdit.isFocused() && !baseText.equals("")) {
            this.translationDirection = TranslationDirectionFrom.baseToLearning;
            this.textToTranslate = baseText;
        } else if(learnEdit.isFocused() && !learnText.equals("")) {
            this.translationDirection = TranslationDirectionFrom.learningToBase;
            this.textToTranslate = learnText;
        } else if(!baseText.equals("")) {
            this.translationDirection = TranslationDirectionFrom.baseToLearning;
            this.textToTranslate = baseText;
        } else if(!learnText.equals("")) {
            this.translationDirection = TranslationDirectionFrom.learningToBase;
            this.textToTranslate = learnText;
        }
    }

    /**
     * Without a direction the spinner is turned off and nothing is sent. The part of speech
     * follows the rule of getAltTranslationsAndShow and is judged on the base text even when
     * translating from the learning side.
     */
    private void translate() {
        // TO LEARNING FROM BASE or TO BASE FROM LEARNING
        setTranslationDirection();

        if(translationDirection != null && textToTranslate != null) {
            PartsOfSpeech partOfSpeech;
            if(selectedPartOfSpeech == null) {
                partOfSpeech = (baseEdit.getText().toString().contains(" ")) ? PartsOfSpeech.PHRASE : PartsOfSpeech.WORD;
            } else {
                Log.d("santoni7-azure", "PartOfSpeech: " + selectedPartOfSpeech.toString());
                partOfSpeech = PartsOfSpeech.valueForInt(selectedPartOfSpeech.getPartOfSpeechId());
            }

            memowordPresenter.translate(this.textToTranslate, this.translationDirection, partOfSpeech);
        } else {
            setTranslateProgress(false);
        }
    }

    private void showInactiveDialog() {
        SubCheckerDialog.showSimpleTextDialog(
                getContext(),
                getString(R.string.dialog_google_inactive_info),
                getString(R.string.dialog_info_btn_ok)
        );
    }

    /**
     * Swaps the translate icon and the spinner, using INVISIBLE so both keep their space and the
     * button does not resize.
     */
    @Override
    public void setTranslateProgress(boolean active) {
        if(active) {
            translateIcon.setVisibility(View.INVISIBLE);
            translateProgress.setVisibility(View.VISIBLE);
        } else {
            translateIcon.setVisibility(View.VISIBLE);
            translateProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showMessage(int messageText) {
        Log.d("ERROR CODE", "Code = " + messageText);
        Toast.makeText(getContext(), getString(messageText), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String messageText) {
        Toast.makeText(getContext(), messageText, Toast.LENGTH_LONG).show();
    }

    /**
     * Posts to the UI thread before touching views and returns silently when detached. The result
     * goes into the field opposite the source, and a missing part of speech is inferred from the
     * base text after that write.
     */
    @Override
    public void showFirstTranslation(String translation) {
        if(getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            lastTranslation = translation;

            switch (translationDirection) {
                case baseToLearning:
                    learnEdit.setText(translation);
                    break;
                case learningToBase:
                    baseEdit.setText(translation);
                    break;
            }

            if(selectedPartOfSpeech == null) {
                PartsOfSpeech partOfSpeech = baseEdit.getText().toString().contains(" ") ? PartsOfSpeech.PHRASE : PartsOfSpeech.WORD;
                setPartOfSpeech(partOfSpeechDBHelper.getPartOfSpeechById(partOfSpeech.getValue()));
            }
        });
    }

    /**
     * Skips a dialog that is already added, so a repeated call does not show it twice.
     */
    @Override
    public void showDialog(MvpAppCompatDialogFragment fragment, String tag) {
        Log.d("dialogTest", "showDialog() in fragment");
        if(!fragment.isAdded()){
            fragment.show(getFragmentManager().beginTransaction(), tag);
        }
    }

    /**
     * An empty result only resets alternatives to an empty list and leaves the fields as they are.
     * Otherwise the first entry is taken as best, written to the target field and lastTranslation,
     * and all entries, best included, become the alternatives.
     */
    @Override
    public void showAllTranslations(ArrayList<String> wordTranslations) {
        Log.d("santoni7-imp", "All translations: " + TextUtils.join("; ", wordTranslations));
        if(wordTranslations.size() == 0) {
            alternativeTranslations = new ArrayList<>();
            return;
        }
        String bestTranslation = wordTranslations.get(0);
        lastTranslation = bestTranslation;

        //set best translation to visible EditText
        switch (translationDirection) {
            case baseToLearning:
                learnEdit.setText(bestTranslation);

                break;
            case learningToBase:
                baseEdit.setText(bestTranslation);

                break;
        }

        if(selectedPartOfSpeech == null) {
            PartsOfSpeech partOfSpeech = baseEdit.getText().toString().contains(" ") ? PartsOfSpeech.PHRASE : PartsOfSpeech.WORD;
            setPartOfSpeech(partOfSpeechDBHelper.getPartOfSpeechById(partOfSpeech.getValue()));
        }

        alternativeTranslations = new ArrayList<>();
        for(String translation : wordTranslations) {
            alternativeTranslations.add(translation);
        }

        highlightAlternativeTranslations();
    }

    /**
     * Builds the dialog list with the current translation first, then the results, dropping
     * repeats in order through LinkedHashSet: lastTranslation "cat" and results ["kitty", "cat"]
     * give ["cat", "kitty"]. With no last translation, the first result becomes it.
     */
    @Override
    public void showAlternativeTranslations(ArrayList<String> wordTranslations) {
        alternativeTranslations = new ArrayList<>();

        if(lastTranslation == null && wordTranslations.size() > 0) {
            lastTranslation = wordTranslations.get(0);
        } else if(lastTranslation != null) {
            alternativeTranslations.add(lastTranslation);
        }

        for(String translation : wordTranslations) {
            alternativeTranslations.add(translation);
        }

        LinkedHashSet<String> hashSet = new LinkedHashSet<>(alternativeTranslations);
        alternativeTranslations.clear();
        alternativeTranslations.addAll(hashSet);
        showAlternativeTranslationsDialog();
    }

    /**
     * While editing both buttons are fully active. Otherwise both fade, and only the button on the
     * target side of the last translation becomes clickable, reaching full alpha with at least two
     * alternatives; base-to-learning with ["cat", "kitty"] lights the learning button.
     */
    private void highlightAlternativeTranslations() {

        if (memoCardId != null) {
            otherValuesBtn_Learning.setAlpha(1.0f);
            otherValuesBtn_Learning.setClickable(true);
            otherValuesBtn_Base.setAlpha(1.0f);
            otherValuesBtn_Base.setClickable(true);

            return;
        } else {
            otherValuesBtn_Base.setAlpha(CONST_FADE_ALPHA);
            otherValuesBtn_Learning.setAlpha(CONST_FADE_ALPHA);
        }


        if (alternativeTranslations == null || lastTranslation == null) return;
        if (alternativeTranslations.size() == 0) return;

        View activeView = null;

        switch (translationDirection) {
            case baseToLearning:

                activeView = otherValuesBtn_Learning;
                break;
            case learningToBase:
                activeView = otherValuesBtn_Base;
                break;
        }

        if (activeView == null) return;
        activeView.setClickable(true);
        if (alternativeTranslations.size() > 1) {
            activeView.setAlpha(1.0f);
        }
    }

    /**
     * Both chips show the same part of speech in its stored color string; null only clears the
     * selection and leaves the chips as they were.
     */
    @Override
    public void setPartOfSpeech(PartOfSpeechModel partOfSpeech) {
        selectedPartOfSpeech = partOfSpeech;
        if (partOfSpeech != null) {
            partOfSpeechBaseLng.setText(partOfSpeech.getShortName());
            partOfSpeechLearningLng.setText(partOfSpeech.getShortName());

            partOfSpeechBaseLng.setBackgroundColor(Color.parseColor(partOfSpeech.getColor()));
            partOfSpeechLearningLng.setBackgroundColor(Color.parseColor(partOfSpeech.getColor()));

            partOfSpeechBaseLng.setTextColor(getResources().getColor(R.color.memoword_part_of_speech_text_color_new));
            partOfSpeechLearningLng.setTextColor(getResources().getColor(R.color.memoword_part_of_speech_text_color_new));
        }
    }

    /**
     * Clearing the selection lets the next translation or save infer WORD or PHRASE again.
     */
    @Override
    public void clearPartOfSpeech() {
        selectedPartOfSpeech = null;
        partOfSpeechBaseLng.setText(R.string.memoword_unknown_partofspeech);
        partOfSpeechLearningLng.setText(R.string.memoword_unknown_partofspeech);

        partOfSpeechBaseLng.setBackgroundColor(getResources().getColor(R.color.memoword_part_of_speech_background_new));
        partOfSpeechLearningLng.setBackgroundColor(getResources().getColor(R.color.memoword_part_of_speech_background_new));
        partOfSpeechBaseLng.setTextColor(getResources().getColor(R.color.memoword_part_of_speech_text_color_new));
        partOfSpeechLearningLng.setTextColor(getResources().getColor(R.color.memoword_part_of_speech_text_color_new));
    }

    /**
     * Also refreshes the other-values buttons, which fade again on the main card.
     */
    private void clearTranslations() {
        lastTranslation = null;
        alternativeTranslations = null;
        highlightAlternativeTranslations();
    }

    /**
     * Saves the form as a card. The session counter rises on every call, even when nothing is
     * saved. Both texts are required; a missing one flashes its hint instead.
     */
    private void saveMemoCard() {
        Log.d("buyListFlow", "MemoWordFragment saveMemoCard");

        String baseText = baseEdit.getText().toString().trim();
        String learnText = learnEdit.getText().toString().trim();


        String KEY_SESSION_CARD_CREATES = "session_card_creates";
        int cardCreatesCounter = sharedPreferencesHelper.getIntValueByKey(KEY_SESSION_CARD_CREATES);

        Timber.d("saveMemoCard() -> before=" + cardCreatesCounter);
        cardCreatesCounter+=1;
        Timber.d("saveMemoCard() -> after=" + cardCreatesCounter);

        sharedPreferencesHelper.saveIntValueByKey(KEY_SESSION_CARD_CREATES, cardCreatesCounter);


        if (!baseText.equals("") && !learnText.equals("")) {
            // Edits skip the presenter's availability check; new cards it rejects get the limit
            // dialog.
            boolean isCanAdd = isEditing() || memowordPresenter.checkIfShowingAvailable();
            if(!isCanAdd) {
                Log.d("MemowordFragment", "limit here");
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                LimitReachedDialogFragment limitReachedDialogFragment = LimitReachedDialogFragment.newInstance(false, false);
                limitReachedDialogFragment.show(ft, "LimitReachedDialogFragment");
            } else {
                showPathArrow();

                // prepareMemoCardModelToSaving reads the part of speech, so one is inferred here
                // when none was chosen.
                if(selectedPartOfSpeech == null) {
                    PartsOfSpeech partOfSpeech = baseText.contains(" ") ? PartsOfSpeech.PHRASE : PartsOfSpeech.WORD;
                    setPartOfSpeech(partOfSpeechDBHelper.getPartOfSpeechById(partOfSpeech.getValue()));
                }

                prepareMemoCardModelToSaving(baseText, learnText);

                // A new card joins cardsToEdit before the write, so the arrows can reach it right
                // away.
                if(memoCardId == null) {
                    cardsToEdit.add(model);
                    setNavigationVisibility();
                }

                // Database writes and sync run on an io thread; the form is reset on the main
                // thread afterwards whether the work succeeded or failed.
                Completable.fromAction(() -> {
                    if (memoCardId != null) {
                        memoCardDBHelper.update(model);
                    } else {
                        memoCardDBHelper.create(model);
                    }

                    List<MemoCardModel> memoCards = new ArrayList<>();
                    List<CardToListModel> cardToListModels = new ArrayList<>();
                    List<MemoListModel> lists = new ArrayList<>();
                    memoCards.add(model);

                    // Edit path: deactivates links to user lists the card no longer belongs to,
                    // then creates or reactivates links to each selected list. Lists with a card
                    // type are left as they are.
                    if (memoCardId != null) {
                        Log.d("saveCard", "memoCardId != null");
                        //CardToList creating
                        List<CardToListModel> existingCardToListData = cardToListDBHelper.getListsForCard(memoCardId, false);

                        for (CardToListModel cardToListModel : existingCardToListData) {
                            MemoListModel list = memoListDBHelper.getByMemoListId(cardToListModel.getMemoListId());

                            if (list != null && //Проверяем на null
                                    list.getCardTypeId() == null && //Проверяем что это пользовательский список, служебные списки пропускаем
                                    !getSelectedListIds().contains(cardToListModel.getMemoListId()) && //Список больше не выбран для карточки
                                    cardToListModel.getIsActive()) { //Связь с этим списком была активна
                                cardToListModel.setIsActive(false);
                                cardToListDBHelper.update(cardToListModel, true);

                                cardToListModels.add(cardToListModel);

                                cardCountHelper.UpdateListCardsCount(cardToListModel.getMemoListId());

                                if (callerInterface != null)
                                    callerInterface.removeCard(model);
                            }
                        }

                        for (String newSelectedListId : getSelectedListIds()) {
                            CardToListModel existLink = (CardToListModel) CollectionUtils.find(existingCardToListData, cardToListModel -> ((CardToListModel) cardToListModel).getMemoListId().equals(newSelectedListId));

                            // New links go to the end of their list: a list with 12 cards gives
                            // sortId 13. The value is computed even when an existing link is kept.
                            int sortId = cardToListDBHelper.getListCardsCount(newSelectedListId) + 1;

                            if (existLink == null) {
                                CardToListModel cardToListModel = cardToListDBHelper.CreateLink(memoCardId, newSelectedListId, sortId);

                                cardToListModels.add(cardToListModel);
                            } else if (!existLink.getIsActive()) {
                                existLink.setIsActive(true);
                                cardToListDBHelper.update(existLink, true);

                                cardToListModels.add(existLink);
                            }

                            MemoListModel list = cardCountHelper.UpdateListCardsCount(newSelectedListId);
                        }
                    } else {
                        // New-card path: every list from getMemoLists(true) is examined, and a
                        // link is made to the all-cards list and to each selected list.
                        Log.d("saveCard", "memoCardId == null");
                        List<MemoListModel> selectedLists = memowordPresenter.getMemoLists(true);
                        for (MemoListModel memoListModel : selectedLists) {
                            CardToListModel cardToListModel;
                            int sortId;

                            // A card type id of 0 is treated like null, a user list, for the
                            // checks below.
                            if (memoListModel.getCardTypeId() != null && memoListModel.getCardTypeId() == 0) {
                                memoListModel.setCardTypeId(null);
                            }

                            if ((memoListModel.getCardTypeId() != null && memoListModel.getCardTypeId() == CardListType.ALL_CARDS.getValue()) || getSelectedListIds().contains(memoListModel.getMemoListId())) {
                                sortId = cardToListDBHelper.getListCardsCount(memoListModel.getMemoListId()) + 1;
                                cardToListModel = cardToListDBHelper.CreateLink(model.getMemoCardId(), memoListModel.getMemoListId(), sortId);
                                cardToListModels.add(cardToListModel);

                                List<String> listWords = new ArrayList<>();
                                listWords.add(memoListModel.getMemoListId());

                                MemoListModel memoListModelResult = cardCountHelper.UpdateListCardsCount(memoListModel.getMemoListId());

                                lists.add(memoListModel);

                                // Copies the refreshed counts into the cached listsForSelect, so
                                // the picker shows them without reloading.
                                for (MemoListModel memoListModel1 : listsForSelect) {
                                    if (memoListModel1.getMemoListId().equals(memoListModelResult.getMemoListId())) {
                                        memoListModel1.setTotalCountWords(memoListModelResult.getTotalCountWords());
                                        memoListModel1.setCountWords(memoListModelResult.getCountWords());
                                        memoListModel1.setCountPhrases(memoListModelResult.getCountPhrases());
                                    }
                                }
                                // The all-cards list's totals are mirrored into the language
                                // profile and stored.
                                if (memoListModel.getCardTypeId() != null && memoListModel.getCardTypeId() == CardListType.ALL_CARDS.getValue()) {
                                    langProfile.setCountWords(memoListModelResult.getCountWords());
                                    langProfile.setCountPhrases(memoListModelResult.getCountPhrases());
                                    langProfile.setTotalCountWords(memoListModelResult.getTotalCountWords());
                                    langProfileDBHelper.update(langProfile);
                                }
                            }
                        }
                    }
                    // An action record of type CREATING is written for new and edited cards alike,
                    // carrying the selected list ids.
                    ActionModel action = new ActionModel(true, langProfile.getLanguageProfileId(), model.getMemoCardId());
                    action.setActionDate(new Date());
                    action.setActionTypeId(ActionTypes.CREATING.getValue());
                    action.setMemoListIds(getSelectedListIds().toArray(new String[0]));
                    actionDBHelper.create(action);

                    for (MemoListModel memoListModel : lists) {
                        Log.d("buyListFlow", "memoListModel.fullName: " + memoListModel.getFullName());
                    }

                    // On the edit path lists stays empty, so only the card and the changed links
                    // reach the sync.
                    memowordPresenter.syncMemoCardsAndLists(memoCards, lists, cardToListModels);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        finishSavingCard();
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishSavingCard();
                        Log.e(TAG, "saveMemoCard", e);
                    }
                });
            }
        } else {
            if (TextUtils.isEmpty(baseEdit.getText().toString())) {
                highlightTopEditText();
            } else if (TextUtils.isEmpty(learnEdit.getText().toString())) {
                highlightBottomEditText();
            }
        }
    }

    /**
     * Copies the trimmed texts, part of speech, user-card source type and the current profile's
     * languages into the model; selectedPartOfSpeech has to be set beforehand.
     */
    private void prepareMemoCardModelToSaving(String baseEditString, String learnEditString) {
        model.setPartOfSpeechId(selectedPartOfSpeech.getPartOfSpeechId());
        model.setTextFrom(baseEditString);
        model.setTextTo(learnEditString);
        model.setSourceTypeId(Const.USERS_CARD_SOURCE_TYPE_ID);
        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        model.setLanguageFromId(langProfileModel.getLanguageFromId());
        model.setLanguageToId(langProfileModel.getLanguageToId());
    }

    /**
     * Clears the form and reports the saved card to the caller. An edited card's id is cleared
     * before initModel so a fresh card is built, and the screen is popped unless the card was
     * reached through the arrows. The index then returns to the main card.
     */
    private void finishSavingCard() {
        baseEdit.getText().clear();
        learnEdit.getText().clear();
        clearPartOfSpeech();
        clearTranslations();

        if (callerInterface != null) {
            callerInterface.setCard(model);
        }

        if (memoCardId != null) {
            memoCardId = null;
            if (!isStayAtView)
                pop();
        }

        initModel();
        currentCardEditIndex = -1;
        setNavigationVisibility();
        setNoteIcon();
    }

    /**
     * Shows the alternatives as a checkable list with lastTranslation preselected, and returns
     * when none have been fetched. Applying writes the chosen values joined with ", " into the
     * target field, so ["cat", "kitty"] becomes "cat, kitty"; applying with nothing selected
     * changes nothing.
     */
    private void showOtherValuesDialog() {
        if(alternativeTranslations == null) return;
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_selection_translation_values, null);
        alertDialog.setView(view);
        OwnShowListener ownDialogListener = new OwnShowListener(alertDialog);
        alertDialog.setOnShowListener(ownDialogListener);

        TranslationDirectionFrom targetTranslateLang = TranslationDirectionFrom.baseToLearning;
        // The target is the field opposite the source of the last translation.
        EditText targetEdit = (translationDirection == TranslationDirectionFrom.baseToLearning) ? learnEdit : baseEdit;
        ImageView btnClose = (ImageView) view.findViewById(R.id.close_btn);
        btnClose.setOnClickListener((v) -> alertDialog.dismiss());

        RecyclerView otherValuesRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        OtherValuesAdapter adapter = new OtherValuesAdapter(getContext(), alternativeTranslations, lastTranslation);
        otherValuesRecyclerView.setHasFixedSize(true);
        otherValuesRecyclerView.setLayoutManager(layoutManager);
        otherValuesRecyclerView.setAdapter(adapter);

        LinearLayout okBtn = (LinearLayout) view.findViewById(R.id.apply_btn);
        okBtn.setOnClickListener((v) -> {
            List<String> selectedValues = adapter.getSelectedTranslations();
            if(selectedValues.size() > 0) {
                String result = Joiner.on(", ").join(selectedValues);
                targetEdit.setText(result);
                lastTranslation = result;
            }
            alertDialog.dismiss();
        });

        LinearLayout cancelBtn = (LinearLayout) view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener((v) -> alertDialog.dismiss());

        alertDialog.show();
        UIUtils.setDialogFullWidth(getContext(), alertDialog);
        addDialog(alertDialog);
    }

    /**
     * Lists every stored part of speech with the current one marked; the adapter gets this
     * fragment as its callback target, and both close and apply only dismiss.
     */
    private void showSelectionThePartOfSpeechDialog(EditText editText) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_selection_the_part_of_speech, null);
        alertDialog.setView(view);
        OwnShowListener ownDialogListener = new OwnShowListener(alertDialog);
        alertDialog.setOnShowListener(ownDialogListener);

        //Получаем заголовок
        CustomTextView listTitle = (CustomTextView) view.findViewById(R.id.list_title);
        listTitle.setText(editText.getText());

        RecyclerView pathRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_path);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        List<PartOfSpeechModel> items = partOfSpeechDBHelper.GetPartsOfSpeech();
        PartOfSpeechAdapter partOfSpeechAdapter = new PartOfSpeechAdapter(getContext(), items, selectedPartOfSpeech, this, sharedPreferencesHelper);

        pathRecyclerView.setLayoutManager(layoutManager);
        pathRecyclerView.setAdapter(partOfSpeechAdapter);

        ImageView btnClose = (ImageView) view.findViewById(R.id.close_btn);
        btnClose.setOnClickListener((v) -> alertDialog.dismiss());

        LinearLayout okBtn = (LinearLayout) view.findViewById(R.id.apply_btn);
        okBtn.setOnClickListener((v) -> alertDialog.dismiss());

        alertDialog.show();
        UIUtils.setDialogFullWidth(getContext(), alertDialog);
    }

    /**
     * Здесь показываем экран выбора списка (которые доступны для текущего языкового направления)
     */
    private void showSelectionOfListDialog() {

        // The adapter receives the very list returned by getSelectedListIds, and the apply button
        // reads that list back to validate paid lists before closing.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_selection_of_list, null);
        alertDialog.setView(view);
        OwnShowListener ownDialogListener = new OwnShowListener(alertDialog);
        alertDialog.setOnShowListener(ownDialogListener);

        Drawable d = new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.dialog_overlay_window_color, null));
        alertDialog.getWindow().setBackgroundDrawable(d);

        ImageView btnClose = (ImageView) view.findViewById(R.id.close_btn);
        btnClose.setOnClickListener((v) -> alertDialog.dismiss());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        SelectionOfListAdapter adapter = new SelectionOfListAdapter(getContext(), listsForSelect, getSelectedListIds());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);

        view.findViewById(R.id.create_list_btn).setOnClickListener((v) -> {
            // After a new list is saved, the cache is reloaded and the adapter refreshed 200 ms
            // later with fresh lists and selection.
            showCreateListDialog(() -> {
                listsForSelect = memowordPresenter.getMemoLists(false);

                recyclerView.postDelayed(() -> {
                    adapter.updateItems(memowordPresenter.getMemoLists(false), getSelectedListIds());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }, 200);
            });
        });

        LinearLayout okBtn = (LinearLayout) view.findViewById(R.id.apply_btn);
        okBtn.setOnClickListener((v) -> {

            List<MemoListModel> selectedListsWithLimits = new ArrayList<>();
            for (MemoListModel model : listsForSelect) {
                // Собираем выбранные платные списки (productId = 8) для проверки подписки
                if (
                        getSelectedListIds() != null && getSelectedListIds().contains(model.getMemoListId())
                                && model.getProductId() != null && model.getProductId().equals(8)
                ) selectedListsWithLimits.add(model);
            }

            // When the checker returns false the dialog stays open; only the first selected paid
            // list is passed to it, or null when none is selected.
            if (
                    !SubsAndProductIdChecker.check(
                            subscriptionType,
                            selectedListsWithLimits.isEmpty() ? null : selectedListsWithLimits.get(0),
                            getFragmentManager()
                    )

            ) return;

            setTitleForList();
            alertDialog.dismiss();
        });

        AutoCompleteTextView filterEditText = (AutoCompleteTextView) view.findViewById(R.id.search_edit);
        // Filters on each change and once more after it.
        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(filterEditText.getText());
            }
        });
        filterEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter also hides the keyboard and refilters.
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideSoftInput();
                    adapter.getFilter().filter(filterEditText.getText());
                }
                return false;
            }
        });
        filterEditText.setOnEditorActionListener((v, actionId, event) -> {
            Log.d("santoni7-temp", "OnEditorActionListener: actionId=" + actionId);
            // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key; it is consumed, other
            // actions are not.
            if(actionId == 3) {
                hideKeyboard(filterEditText);
                adapter.getFilter().filter(filterEditText.getText());
                return true;
            } else {
                return false;
            }
        });

        alertDialog.show();

        // Sized to the full display in pixels after the dialog is shown.
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        alertDialog.getWindow().setLayout(width, height);
    }

    /**
     * Several selected lists show a generic title, exactly one shows that list's name from
     * listsForSelect, and an empty selection or an id not in the cache leaves the title unchanged.
     */
    private void setTitleForList() {
        if(getSelectedListIds() == null) return;

        if(getSelectedListIds().size() > 1) {
            titleText.setText(R.string.many_lists);
        } else if(getSelectedListIds().size() == 1) {
            String listId = getSelectedListIds().get(0);
            Predicate listFilter = new Predicate() {
                @Override
                public boolean evaluate(Object object) {
                    return ((MemoListModel)object).getMemoListId().equals(listId);
                }
            };
            MemoListModel list = (MemoListModel)CollectionUtils.find(listsForSelect, listFilter);
            if(list != null) {
                titleText.setText(list.getFullName());
            }

        }
    }

    /**
     * Callback fired after a new list is saved from the create-list dialog.
     */
    interface onSetCreatedListener {
        void onSetCreated();
    }

    /**
     * Maps a short language code to a Locale for speech; any code not listed, such as "es",
     * returns null.
     */
    public Locale getLocal(String shortFor) {
        Locale local = null;
        switch (shortFor) {
            case "en":  // English
                local = Locale.ENGLISH;
                break;
            case "zh":  // Chinese-Simply
                local = Locale.SIMPLIFIED_CHINESE;
                break;
            case "zh-TW":  // Chinese-Traditional
                local = Locale.TRADITIONAL_CHINESE;
                break;
            case "de":  // Germany
                local = Locale.GERMANY;
                break;
            case "fr":  // France
                local = Locale.FRENCH;
                break;
            case "it":  // Italian
                local = Locale.ITALIAN;
                break;
            case "ko":  // Korean
                local = Locale.KOREAN;
                break;
            case "kn":  // Kannada
                local = new Locale("kn");
                break;
            case "ja":  // Japan
                local = Locale.JAPANESE;
                break;
        }

        return local;
    }

    /**
     * Import path of the create-list dialog: requires a title, then sends the picked sheet as
     * base64 in XLSX format with title, note and URL to the presenter and shows a loading dialog.
     * Returns without sending when no profile exists; the presenter hides and shows the create
     * dialog through the given listener.
     */
    public void importCardListFromExcel(View view) {
        EditText listTitleEdit = (EditText) view.findViewById(R.id.list_title);
        EditText authorEdit = (EditText) view.findViewById(R.id.author_edit);
        EditText descEdit = (EditText) view.findViewById(R.id.description_edit);
        EditText urlEdit = (EditText) view.findViewById(R.id.additional_url);
        AppCompatCheckBox defaultSetCheck = (AppCompatCheckBox) view.findViewById(R.id.default_list_checkbox);


        if (listTitleEdit.getText().toString().equals("")) {
            Toast.makeText(getContext(), getResources().getString(R.string.error_list_title_empty), Toast.LENGTH_SHORT).show();

            return;
        }
        String setFullName = listTitleEdit.getText().toString();
        setFullName = StringHelper.capitalizeFirstLetter(setFullName);

        String authorName = authorEdit.getText().toString();
        authorName = StringHelper.capitalizeFirstLetter(authorName);

        String setNote = descEdit.getText().toString();
        setNote = StringHelper.capitalizeFirstLetter(setNote);


        CardListImportModel model = new CardListImportModel();
        model.setMemoListFullName(setFullName);
        model.setNote(setNote);
        String correctUrl = RegexUtils.prependHttpsIfNeeded(urlEdit.getText().toString());
        model.setAdditionalUrl(correctUrl);
        model.setContentBase64(excelBase64);
        model.setFormat("XLSX");

        LangProfileModel currentProfile = langProfileHelper.getCurrentProfile();
        if (currentProfile != null) {
            model.setLanguageProfileId(currentProfile.getLanguageProfileId());
        } else {
            return;
        }

        showLoading();
        memowordPresenter.createCardListWithImport(model, new DialogListener() {
            @Override
            public void dissmis() {
                createListDialog.dismiss();
            }

            @Override
            public void show() {
                createListDialog.show();
            }
        });
    }

    /**
     * Сохраняет новый список
     */
    public boolean saveCardList(View view) {
        // Builds a new user list with a random id from the dialog fields, capitalizing the first
        // letter of title, author and note. The return value reflects only the title check: it is
        // true whenever a title was entered, and the list is created only when a current profile
        // exists.
        Timber.d("saveCardList() -> ");
        MemoListModel list = new MemoListModel(true);
        EditText listTitleEdit = (EditText) view.findViewById(R.id.list_title);
        EditText authorEdit = (EditText) view.findViewById(R.id.author_edit);
        EditText descEdit = (EditText) view.findViewById(R.id.description_edit);
        EditText urlEdit = (EditText) view.findViewById(R.id.additional_url);
        AppCompatCheckBox defaultSetCheck = (AppCompatCheckBox) view.findViewById(R.id.default_list_checkbox);

        if (listTitleEdit.getText().toString().equals("")) {
            Toast.makeText(getContext(), getResources().getString(R.string.error_list_title_empty), Toast.LENGTH_SHORT).show();

            return false;
        }
        String setFullName = listTitleEdit.getText().toString();
        setFullName = StringHelper.capitalizeFirstLetter(setFullName);

        String authorName = authorEdit.getText().toString();
        authorName = StringHelper.capitalizeFirstLetter(authorName);

        String setNote = descEdit.getText().toString();
        setNote = StringHelper.capitalizeFirstLetter(setNote);

        list.setMemoListId(UUID.randomUUID().toString());
        list.setFullName(setFullName);
        list.setAuthor(authorName);
        list.setNote(setNote);
        list.setIsDefault(defaultSetCheck.isChecked());

        String correctUrl = RegexUtils.prependHttpsIfNeeded(urlEdit.getText().toString());
        list.setAdditionalUrl(correctUrl);

        LangProfileModel currentProfile = langProfileHelper.getCurrentProfile();
        if (currentProfile != null) {
            list.setLanguageProfileId(currentProfile.getLanguageProfileId());
            list.setLanguageFromId(currentProfile.getLanguageFromId());
            list.setLanguageToId(currentProfile.getLanguageToId());

            memowordPresenter.createCardList(list);
        }

        return true;
    }

    /**
     * The upload succeeded, so the create-list dialog closes.
     */
    @Override
    public void onFileUploaded() {
        createListDialog.dismiss();
    }

    /**
     * Resets the picked file so the save button asks for a new one.
     */
    @Override
    public void onFileUploadError() {
        excelFile = null;
        excelBase64 = null;
        btnLoadExcel.setText(R.string.txtv_choose_file);
    }


    /**
     * Updated by the keyboard toggle listener; on API 23 and later the save button reads it fresh
     * from the window insets.
     */
    boolean isKeyboardVisible = false;
    /**
     * Builds the create-list dialog; a call while it is already showing does nothing. btnLoadExcel
     * and createListDialog live in fields so the file picker and the presenter callbacks can reach
     * them.
     */
    private void showCreateListDialog(onSetCreatedListener listener) {
        if (createListDialog != null && createListDialog.isShowing()) return;
        createListDialog = new AlertDialog.Builder(getActivity()).create();
        createListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_list, null);
        createListDialog.setView(view);
        OwnShowListener ownDialogListener = new OwnShowListener(createListDialog);
        createListDialog.setOnShowListener(ownDialogListener);

        String personName = sharedPreferencesHelper.getStringValueByKey("acc_name");

        // Подставляем имя аккаунта как автора, если оно задано
        if (personName != null && !personName.equals("") && !personName.equals("Аноним")) {
            EditText authorEdit = (EditText) view.findViewById(R.id.author_edit);
            authorEdit.setText(personName);
        }

        EditText listTitleEdit = (EditText) view.findViewById(R.id.list_title);
        ImageView checkLockImg = (ImageView) view.findViewById(R.id.image_for_checkbox);
        AppCompatCheckBox loadFromExlsChBx = (AppCompatCheckBox) view.findViewById(R.id.load_from_excel_file);
        TextView spaceForInfoTxt = (TextView) view.findViewById(R.id.txtv_info_about_file);
        btnLoadExcel = (TextView) view.findViewById(R.id.btn_load_excel);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        ImageView btnClose = (ImageView) view.findViewById(R.id.close_btn);
        View checkboxContainer = view.findViewById(R.id.checkbox_container);
        btnClose.setOnClickListener((v) -> createListDialog.dismiss());

        boolean showLock = false;
        // Read again here, shadowing the field within this method.
        SubscriptionType subscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);

        if(subscriptionType  == SubscriptionType.LIMITED) {
            showLock = true;
        }

        // Import is locked for LIMITED users: the checkbox is disabled and dimmed.
        if(showLock){
            checkLockImg.setImageResource(R.drawable.ic_lock);
            loadFromExlsChBx.setEnabled(false);
            loadFromExlsChBx.setAlpha(0.8f);

            // Для ограниченной подписки по клику на галочку показываем диалог лимита
            checkboxContainer.setOnClickListener((v)->{

                FragmentManager fragmentManager = getChildFragmentManager();

                FragmentTransaction ft = fragmentManager.beginTransaction();
                LimitReachedDialogFragment limitReachedDialogFragment = LimitReachedDialogFragment.newInstance(false, true);
                limitReachedDialogFragment.show(ft, "LimitReachedDialogFragment");
            });
        }else{
            checkLockImg.setImageResource(R.drawable.crown);


            // Checking needs a title: with one, the file controls appear and the view scrolls down
            // after 50 ms; without one, a toast asks for it and the box is unchecked. That
            // unchecking fires this listener again with false and an empty title, which the outer
            // condition ignores, so it does not loop.
            loadFromExlsChBx.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (listTitleEdit.getText().length() > 0 || isChecked) {
                    if (listTitleEdit.getText().length() > 0) {
                        if (isChecked) {
                            spaceForInfoTxt.setVisibility(View.VISIBLE);
                            btnLoadExcel.setVisibility(View.VISIBLE);
                            scrollView.postDelayed(() -> {
                                scrollView.smoothScrollTo(0, 1000);
                            }, 50);
                        }
                        else {
                            spaceForInfoTxt.setVisibility(View.GONE);
                            btnLoadExcel.setVisibility(View.GONE);
                        }
                    } else {

                        Toast.makeText(requireContext(), "Please specify the set name", Toast.LENGTH_SHORT).show();
                        loadFromExlsChBx.setChecked(false);
                        scrollView.scrollTo(0, 0);
                        listTitleEdit.requestFocus();
                    }
                }


            });



        }

        checkLockImg.setVisibility(View.VISIBLE);

        btnLoadExcel.setOnClickListener(v -> {
            fileUtils.chooseExcelFile();
        });


        // Starts unchecked, so the file controls stay hidden.
        loadFromExlsChBx.setChecked(false);
        KeyboardUtilsJava.addKeyboardToggleListener(requireActivity(), new KeyboardUtilsJava.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                Timber.d("showCreateListDialog() -> onToggleSoftKeyboard = " + isVisible);
                isKeyboardVisible = isVisible;
            }
        });

        LinearLayout okBtn = (LinearLayout) view.findViewById(R.id.save_btn);
        // The first tap while the keyboard is open only hides it. Then: checked without a file
        // warns, checked with a file imports and leaves closing to the upload callbacks, and
        // unchecked saves the list and closes on success.
        okBtn.setOnClickListener((v) -> {
            if (Build.VERSION.SDK_INT >= 23) {
                WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(okBtn.getRootWindowInsets());
                isKeyboardVisible = windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime());
            }

            Timber.d("showCreateListDialog() -> isKeyboardVisible = " + isKeyboardVisible);

            if (isKeyboardVisible) {
                KeyboardUtils.INSTANCE.forceHideKeyboard(requireActivity());
                return;
            }

            if (loadFromExlsChBx.isChecked() && excelFile == null) {
                Toast.makeText(requireContext(), "Please select the file or uncheck checkbox", Toast.LENGTH_SHORT).show();
                return;
            } else if (loadFromExlsChBx.isChecked() && excelFile != null) {
                importCardListFromExcel(view);
                return;
            }

            boolean successCreate = saveCardList(view);
            if (successCreate) {
                listener.onSetCreated();
                createListDialog.dismiss();
            }
        });

        createListDialog.show();
        UIUtils.setDialogFullWidth(getContext(), createListDialog);
        addDialog(createListDialog);
    }

    /**
     * Возвращает локаль изучаемого языка текущего профиля
     */
    public Locale tat() {
        // Null when no profile exists or when getLocal does not map the learning language's code.
        LangProfileModel profile = langProfileDBHelper.getCurrentProfile();
        if (profile == null) return null;

        String shortFor = languageDBHelper.getLanguageById(profile.getLanguageToId()).getIsoCode();

        return getLocal(shortFor);
    }

    /**
     * Hides each mic button whose recognition intent, with that language and one result, resolves
     * to no activity.
     */
    private void checkVoice()
    {
        if(getActivity() != null) {
            LanguagePair pair = memowordPresenter.getLanguagePair();
            PackageManager packageManager = getActivity().getPackageManager();
            Intent baseIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            baseIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, pair != null ?
                    LangsToSpeech.chooseLang(pair.getLanguageBase().getIsoCode()) : "");
            baseIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            baseIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
            if (baseIntent.resolveActivity(packageManager) == null) {
                voiceButton.setVisibility(View.GONE);
            }

            Intent learnIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            learnIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, pair != null ?
                    LangsToSpeech.chooseLang(pair.getLanguageLearning().getIsoCode()) : "");
            learnIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            learnIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
            if (learnIntent.resolveActivity(packageManager) == null) {
                learnVoiceBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts base-language recognition with request code 1; onActivityResult writes the first
     * result into baseEdit. A missing recognizer hides the button.
     */
    private void initVoiceRecording() {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        LanguagePair pair = memowordPresenter.getLanguagePair();
        String voiceLang = "";
        if(pair != null) {
            voiceLang = LangsToSpeech.chooseLang(pair.getLanguageBase().getIsoCode());
        }

        try {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, voiceLang);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException a) {
            voiceButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same as initVoiceRecording for the learning field, with request code 2.
     */
    private void initLearnVoiceRecording() {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        LanguagePair pair = memowordPresenter.getLanguagePair();
        String voiceLang = "";
        if(pair != null) {
            voiceLang = LangsToSpeech.chooseLang(pair.getLanguageLearning().getIsoCode());
        }

        try {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, voiceLang);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException a) {
            learnVoiceBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 0 is the TTS data check; its answer decides in onActivityResult whether the
     * engine is created or the data installer is opened.
     */
    private void startTextToSpeech() {
        try {
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(checkIntent, 0);
        } catch (ActivityNotFoundException e) {
            Log.e("ERROR SPEECH", "Oops! The function is not available in your device." + e.fillInStackTrace());
        }
    }

    /**
     * After a successful engine start, sets the learning language and shows listenButton when
     * setLanguage returns zero or more; negative results such as LANG_MISSING_DATA or
     * LANG_NOT_SUPPORTED leave it hidden. From API 21 the locale comes from the language's ISO3
     * code matched against available locales; older devices use getLocal through tat. It also
     * starts the presenter's language sync, and any failure is logged.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            LanguagePair pair = memowordPresenter.getLanguagePair();
            Locale locale = tat();
            memowordPresenter.newSyncHelper.syncLanguages(true);
            try{
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && memowordPresenter.getLanguagePair() != null && memowordPresenter.getLanguagePair().getLanguageLearning() != null)
                {
                    Locale loc = LocaleUtility.findLocaleInAvailableList(Locale.forLanguageTag(pair.getLanguageLearning().getIsoCode()).getISO3Language());
                    int result = repeatTTS.setLanguage(loc);
                    if (result < 0) {
                        Timber.d("listenButton.setVisibility(GONE) 3");
                    } else {
                        listenButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.d("TTS LANGUAGE", "lang second: " + Locale.PRC.getCountry());
                    if(locale != null){
                        int result = repeatTTS.setLanguage(locale);
                        if (result >= 0) {
                            listenButton.setVisibility(View.VISIBLE);
                        } else {
                            Timber.d("listenButton.setVisibility(GONE) 4");
                            listenButton.setVisibility(View.GONE);
                        }
                    } else {
                        Timber.d("listenButton.setVisibility(GONE) 4");
                        listenButton.setVisibility(View.GONE);
                    }

                }
            }
            catch (Throwable t)
            {
                Log.e("MemowordFragment", "Error in onInit: " + t.getMessage(), t);
            }
        }
    }


    /**
     * Dispatches by request code: 0 is the TTS data check (create the engine, or open the
     * installer when data is missing and one exists); 1 and 2 put the first recognized phrase into
     * the base or learning field. No data changes nothing, and a null result list writes an empty
     * string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Request code TTS", "code: " + requestCode);
        if (requestCode == 0) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                try {
                    if (repeatTTS == null) {
                        repeatTTS = new TextToSpeech(getContext(),this);
                    }
                } catch (Throwable ignored) {}
            } else {
                if(getActivity() != null){
                    // missing data, install it
                    PackageManager pm = getActivity().getPackageManager();
                    Intent installIntent = new Intent();
                    installIntent.setAction(
                            TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    ResolveInfo resolveInfo =
                            pm.resolveActivity(installIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveInfo != null) {
                        startActivity(installIntent);
                    }
                }
            }
        } else if (requestCode == 1) {
            String resultText = "";
            if (null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                resultText = result != null ? result.get(0) : "";

                if(baseEdit != null) {
                    baseEdit.setText(resultText);
                }
                Log.d("Response recognize: ", "base = " + result);
            }
        } else if (requestCode == 2) {
            String resultText = "";
            if (null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                resultText = result != null ? result.get(0) : "";
                if(learnEdit != null) {
                    learnEdit.setText(resultText);
                }
                Log.d("Response recognize: ", "learn = " + result);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops speech and releases the engine.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("DESTROY", "DESTROY");
        if (repeatTTS != null) {
            repeatTTS.stop();
            repeatTTS.shutdown();
        }
    }

    /**
     * clear cancels pending timers such as the back-press reset and the loading dismissal, while
     * leaving the container usable if the view is created again.
     */
    @Override
    public void onDestroyView() {
        compositeDisposable.clear();

        super.onDestroyView();
    }


    /**
     * Resets the static state shared by all instances: the selection goes back to null, so the
     * next initSelectedLists picks the default, and the saved-card history is emptied.
     */
    public static void clearFields() {
        selectedListIds = null;
        cardsToEdit.clear();
    }

    /**
     * Paired with onSyncComplete, which dismisses this dialog.
     */
    @Override
    public void showLoading() {
        loadingFragment = LoadingFragment.newInstance();
        loadingFragment.show(getFragmentManager().beginTransaction(), "load");
    }

    @Override
    public void onSyncComplete() {
        loadingFragment.dismiss();
    }

    /**
     * Always full alpha; called on setup and on every edit.
     */
    private void highlightSaveButton() {
        saveButton.setAlpha(1.0f);
    }

    /**
     * Sets the form buttons to full alpha and keeps the save button there on every edit of either
     * field.
     */
    private void bindClearButtonHighlight() {
        clrBaseBtn.setAlpha(1.0f);
        clrLearnBtn.setAlpha(1.0f);
        listenButton.setAlpha(1.0f);
        translateInfo.setAlpha(1.0f);
        baseEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                highlightSaveButton();
            }
        });

        learnEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                highlightSaveButton();
            }
        });
    }



    /**
     * Shows the full names of the current profile's languages; any failure, such as a missing
     * profile, is swallowed and no dialog appears.
     */
    @OnClick({R.id.oks_lang_name, R.id.lang_view})
    void onLangNameClick() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();

            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_current_language_profile, null);
            alertDialog.setView(view);
            OwnShowListener ownDialogListener = new OwnShowListener(alertDialog);
            alertDialog.setOnShowListener(ownDialogListener);

            int idLangFrom = langProfileDBHelper.getCurrentProfile().getLanguageFromId();
            int idLangTo = langProfileDBHelper.getCurrentProfile().getLanguageToId();

            String langFrom = languageDBHelper.getLanguageById(idLangFrom).getFullName();
            String langTo = languageDBHelper.getLanguageById(idLangTo).getFullName();

            CustomTextView langFromText = (CustomTextView) view.findViewById(R.id.lang_from);
            CustomTextView langToText = (CustomTextView) view.findViewById(R.id.lang_to);

            langFromText.setText(langFrom);
            langToText.setText(langTo);

            LinearLayout okBtn = (LinearLayout) view.findViewById(R.id.oks_button);
            okBtn.setOnClickListener((v) -> {
                alertDialog.dismiss();
            });

            alertDialog.show();
            UIUtils.setDialogFullWidth(getContext(), alertDialog);
        } catch (Throwable ignored) {

        }
    }

    /**
     * saveMemoCard runs on the calling thread since no scheduler is set, and it returns once its
     * database work is scheduled, so the email dialog opens right after that rather than after the
     * save completes. A thrown error is logged and skips the dialog.
     */
    @Override
    public void saveCardInterface() {
        Completable.fromAction(() ->
                saveMemoCard()
        ).doOnComplete(() -> {

        }).subscribe(() -> {
            ChangeEmailFragment.newInstance("").show(getFragmentManager().beginTransaction(), "ChangeEmailFragment");
        }, e -> {
            Log.e("MemowordFragment", "error while saving card", e);
        });
    }
}
