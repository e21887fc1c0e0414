/*
 * Screen for editing an existing language profile: picking the base and learning languages,
 * renaming it, saving it or deleting it. The profile model comes in through newInstance and the
 * fragment arguments. onViewCreated wires the click handlers and asks the presenter for language
 * data, and the presenter answers through the interface callbacks (setEditLangs, setTitles,
 * setEditInfo, showExistDialog, showMessage). The chosen languages are kept in the static lists of
 * CreateLanguageProfilePresenter.LangSaver, which the language dialogs, setTitles and onClick all
 * share. back() clears them before returning to the profiles list. Saving loads all profiles on an
 * IO thread, rejects duplicates on the main thread, then hands the model and language ids to the
 * presenter.
 */
package ru.landeno.memoword.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import kotlin.Unit;

import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import ru.landeno.memoword.CustomEditText;
import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.model.viewmodel.LanguageProfileViewModel;
import ru.landeno.memoword.model.viewmodel.LanguageViewModel;
import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter;
import ru.landeno.memoword.presenterinterface.CreateLanguageProfileInterface;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.create_lang_profile.ChooseLangDialog;
import ru.landeno.memoword.utils.DialogTwoClickers;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.UIUtils;

public class EditLanguageProfileFragment extends BaseFragment implements CreateLanguageProfileInterface, View.OnClickListener, TextToSpeech.OnInitListener {

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    @BindView(R.id.base_layout)
    LinearLayout layoutBase;

    @BindView(R.id.learn_layout)
    LinearLayout layoutLearn;

    @BindView(R.id.spinner_base_lng)
    CustomTextView baseLng;

    @BindView(R.id.spinner_learning_lng)
    CustomTextView learningLng;

    @BindView(R.id.layout_pronunciations)
    LinearLayout spinnerPronunciations;

    @BindView(R.id.start_btn)
    LinearLayout applyBtn;

    @BindView(R.id.arrow_back)
    ImageView arrowBack;

    @BindView(R.id.translation_direction)
    CustomEditText editNameLangProfile;

    @BindView(R.id.cards_value)
    CustomTextView allCards;

    @BindView(R.id.words_value)
    CustomTextView allWords;

    @BindView(R.id.phrases_value)
    CustomTextView allPhrase;

    @BindView(R.id.arrow_down)
    ImageView arrowDowlBase;

    @BindView(R.id.arrow_down_learn)
    ImageView arrowDowlLearn;

    @BindView(R.id.button_delete)
    LinearLayout btnDelete;

    @InjectPresenter
    CreateLanguageProfilePresenter createLanguageProfilePresenter;

    /**
     * Created in onViewCreated and shut down in onDestroyView. onInit is empty, so the engine is
     * only created and released within this class.
     */
    TextToSpeech repeatTTSLearn = null;

    /**
     * Language ids the profile had when the view was built. They stay 0 until onViewCreated fills
     * them, and are passed to updateLanguageProfile next to the newly chosen ids.
     */
    private int initIdFrom = 0;

    private int initIdTo = 0;

    /**
     * The profile being edited. It is changed in place: setTitles writes the language names into
     * it, and createNewLangProfile writes the full name.
     */
    private LanguageProfileViewModel model;

    /**
     * Both dialogs are built on first use and then reused, so the same instance is shown every
     * time.
     */
    private ChooseLangDialog chooseLearnLangDialog;
    private ChooseLangDialog chooseBaseLangDialog;

    /**
     * Called from the generated presenter binder's providePresenter when Moxy needs an instance.
     */
    @ProvidePresenter
    CreateLanguageProfilePresenter provideCreateLanguageProfilePresenter () {
        return new CreateLanguageProfilePresenter(null, null, this);
    }

    /**
     * The model is kept in a field and in the arguments, which a recreated screen gets back. It
     * must be non-null, because onViewCreated and the click handlers read it without a check; only
     * the delete-button visibility is guarded.
     */
    public static EditLanguageProfileFragment newInstance (LanguageProfileViewModel model) {
        EditLanguageProfileFragment fragment = new EditLanguageProfileFragment();
        fragment.model = model;
        Bundle arguments = new Bundle();
        arguments.putSerializable("model", model);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreates does not keep the field that newInstance set, so the
        // model is always read back from the arguments.
        model = (LanguageProfileViewModel) requireArguments().getSerializable("model");
        // Fills the @Inject field sharedPreferencesHelper through the application's Dagger
        // component.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_profile_lang, container, false);
        // Fills the @BindView fields, which onViewCreated and the callbacks read; they are not set
        // before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken once per view, before the user changes anything, so they keep the profile's
        // original languages.
        initIdFrom = createLanguageProfilePresenter.getInitFrom(model);
        initIdTo = createLanguageProfilePresenter.getInitTo(model);
        layoutBase.setOnClickListener(this);
        layoutLearn.setOnClickListener(this);
        arrowBack.setOnClickListener(this);
        applyBtn.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        if (model != null) {
            // A default profile gets no delete button; GONE also frees its space in the layout.
            btnDelete.setVisibility(model.isDefault() ? View.GONE : View.VISIBLE);
        }
        // Once the profile has cards its languages are locked: the arrows become INVISIBLE and
        // onClick ignores taps on both language rows. For example, a count of 3 hides the arrows
        // and does nothing on tap, while a count of 0 shows them and opens the dialogs.
        arrowDowlBase.setVisibility(model.getCardsCount() > 0 ? View.INVISIBLE : View.VISIBLE);
        arrowDowlLearn.setVisibility(model.getCardsCount() > 0 ? View.INVISIBLE : View.VISIBLE);
        createLanguageProfilePresenter.getLang(true);
        // A new engine is made for each view and is released in onDestroyView.
        repeatTTSLearn = new TextToSpeech(getContext(), this);
    }

    @Override
    public void onDestroyView() {
        // Releases the engine with the view. Nulling the field stops a second shutdown if the view
        // is destroyed again.
        if (repeatTTSLearn != null) {
            repeatTTSLearn.shutdown();
            repeatTTSLearn = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showBaseActivity() {
        Intent intent = new Intent(getActivity(), BaseActivity.class);
        // The two flags clear the current task, so BaseActivity becomes the only activity on the
        // back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(addSessionExtras(intent));
    }

    @Override
    public void onInit(int status) {
    }

    @Override
    public void onClick(View v) {
        // Starts from the presenter's indices. When both languages have been chosen in this
        // session (resultList holds exactly two entries), their language ids take over. For
        // example, resultList [id 3, id 7] gives baseLng 3 and learningLng 7, while one entry
        // keeps the presenter values.
        int baseLng = createLanguageProfilePresenter.baseLngIndex;
        int learningLng = createLanguageProfilePresenter.learningLngIndex;

        if (CreateLanguageProfilePresenter.LangSaver.resultList.size() == 2) {
            baseLng = CreateLanguageProfilePresenter.LangSaver.resultList.get(0).getLanguageId();
            learningLng = CreateLanguageProfilePresenter.LangSaver.resultList.get(1).getLanguageId();
        }

        switch (v.getId()) {
            case R.id.learn_layout:
                if (model.getCardsCount() == 0) {
                    showSelectionLearnDialog();
                }
                break;
            case R.id.base_layout:
                if (model.getCardsCount() == 0) {
                    showSelectionBaseDialog();
                }
                break;
            case R.id.start_btn:
                // Copies into effectively final locals so the subscribe lambda and the dialog
                // callback can capture them.
                int finalBaseLng = baseLng;
                int finalLearningLng = learningLng;
                // The profile list is fetched on an IO thread and handled on the main thread,
                // because the handler shows toasts and dialogs.
                createLanguageProfilePresenter.getLanguageProfilesObs()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            boolean isAllowCreate = true;
                            for (LanguageProfileViewModel modelA : list) {
                                // Skips the profile being edited, so saving it without a change of
                                // languages does not count as a clash with itself.
                                if (TextUtils.equals(modelA.getLanguageProfileId(), model.getLanguageProfileId()))
                                    continue;
                                // Another profile blocks the save when this model's from and to
                                // ISO codes each contain that profile's codes as substrings. For
                                // example, en→ru against an existing en→ru stops the save and
                                // shows the "exists" dialog.
                                if (model.getIsoFromCode().contains(modelA.getIsoFromCode()) && model.getIsoToCode().contains(modelA.getIsoToCode())) {
                                    isAllowCreate = false;
                                    break;
                                }
                            }
                            if (isAllowCreate) {
                                // Both ids must be positive; otherwise the save stops with a
                                // "fields required" toast.
                                if (finalBaseLng > 0 && finalLearningLng > 0) {
                                    if (finalBaseLng == finalLearningLng) {
                                        // The same language on both sides only triggers a warning.
                                        // The first button saves anyway and the second just closes
                                        // the dialog.
                                        errorTwoSameLangDialog(new DialogTwoClickers() {
                                            @Override
                                            public void onClickFirst(AlertDialog dialog) {
                                                createNewLangProfile(finalBaseLng, finalLearningLng);
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onClickSecond(AlertDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                                    } else {
                                        createNewLangProfile(finalBaseLng, finalLearningLng);
                                    }
                                } else {
                                    Toast.makeText(getContext(), R.string.create_language_profile_fields_required, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Log.d("languageProfile", "not allowed! " + model.getLanguageFromName() +
                                        " " + model.getLanguageToName());
                                sampleDialog(R.string.dialog_exist_lang_profile_body);
                            }
                        }, error -> {
                            // A failed load is only logged; the user sees nothing and stays on the
                            // screen.
                            Log.e("error", "error while getting languages profile", error);
                        });
                break;
            case R.id.arrow_back:
                back();
                break;
            case R.id.button_delete:
                showDeleteProfileDialog(this.model.getLanguageProfileId());
                break;
        }
    }

    private void createNewLangProfile(int finalBaseLng, int finalLearningLng) {
        createLanguageProfilePresenter.getIsoCodeById(finalLearningLng);
        // The profile name is taken trimmed from the edit field just before the update.
        model.setFullName(editNameLangProfile.getText().toString().trim());
        // The screen is left only when the presenter reports success; on false it stays open with
        // the user's input.
        if (createLanguageProfilePresenter.updateLanguageProfile(model, finalBaseLng, finalLearningLng, initIdFrom, initIdTo))
            back();
    }

    private void showLocaleInfoDialog(int idFrom, int idTo, boolean show125) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogLayout_DialogTheme_AdjustPan).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.dialog_overlay_window_color, null)));

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_locale_info, null);
        dialog.setView(view);

        dialog.setOnShowListener(new OwnShowListener(dialog));

        TextView infoText;
        infoText = view.findViewById(R.id.info_text_2);
        // With show125 set, the second info paragraph is swapped for its alternate text; otherwise
        // the layout's default text stays.
        if (show125) {
            infoText.setText(getString(R.string.locale_info_dialog_text_part_two_125));
        }

        View btn = view.findViewById(R.id.oks_button);
        btn.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);
    }

    private void showDeleteProfileDialog(String id) {
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_remove_language_profile, null);
        dialog.setView(view);

        CustomTextView title = view.findViewById(R.id.title);
        // The title is formatted with the profile's card count, so the user sees how many cards
        // the delete affects.
        title.setText(String.format(getContext().getString(R.string.dialog_remove_language_profile_title), this.model.getCardsCount()));

        LinearLayout clickYes = view.findViewById(R.id.yes_btn);
        LinearLayout clickNo = view.findViewById(R.id.no_btn);

        clickYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by the model's own profile id, then dismisses the dialog and leaves
                // through back().
                createLanguageProfilePresenter.deleteProfile(model.getLanguageProfileId());
                showPathArrow();
                dialog.dismiss();
                back();
            }
        });
        clickNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing "no" also goes through back(), so either answer returns the user to the
                // profiles list.
                back();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void back () {
        // Clears the shared language choices first, so the next create or edit screen does not
        // inherit this one's resultList. It then opens the profiles list in place of this
        // fragment.
        CreateLanguageProfilePresenter.LangSaver.clearFields();
        startWithPop(LanguageProfilesFragment.newInstance());
    }

    @Override
    public boolean onBackPressedSupport() {
        // The system back key takes the same path as the arrow, and returning true consumes the
        // event.
        back();
        return true;
    }

    @Override
    public void dissmissDialog() {

    }

    @Override
    public void setTitles(boolean isBase) {
        // Each language list marks the chosen entry with isSelected, and CollectionUtils.find
        // returns the first such entry or null.
        Predicate predicate = new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                return ((LanguageViewModel) object).isSelected();
            }
        };


        if (isBase) {
            LanguageViewModel model = (LanguageViewModel) CollectionUtils.find(
                    CreateLanguageProfilePresenter.LangSaver.nameBaseOfLanguages, predicate);
            if (model != null) {
                baseLng.setText(model.getFullName());
                this.model.setLanguageFromName(model.getFullName());
                // Slot 0 of resultList holds the base language. It is replaced if present,
                // otherwise added at the front.
                if (CreateLanguageProfilePresenter.LangSaver.resultList.size() > 0)
                    CreateLanguageProfilePresenter.LangSaver.resultList.set(0, model);
                else
                    CreateLanguageProfilePresenter.LangSaver.resultList.add(0, model);
            }
        } else {
            LanguageViewModel language = (LanguageViewModel) CollectionUtils.find(
                    CreateLanguageProfilePresenter.LangSaver.nameLearnOfLanguages, predicate);
            if (language != null) {
                learningLng.setText(language.getFullName());
                this.model.setLanguageToName(language.getFullName());
                // Slot 1 is written only when slot 0 is already filled. If the learning language
                // is picked first, it is shown and stored in the model but not in resultList, and
                // onClick then falls back to the presenter's learning index. For example: empty
                // list, pick learning (nothing stored), pick base ([base]), pick learning again
                // ([base, learning]).
                if (CreateLanguageProfilePresenter.LangSaver.resultList.size() > 1)
                    CreateLanguageProfilePresenter.LangSaver.resultList.set(1, language);
                else if (CreateLanguageProfilePresenter.LangSaver.resultList.size() == 1)
                    CreateLanguageProfilePresenter.LangSaver.resultList.add(1, language);
            }
        }

    }

    @Override
    public void setEditLangs() {
        // Lets the presenter set the dialog positions and related state from the edited model.
        createLanguageProfilePresenter.setPositionsAndOther(model);
    }

    @Override
    public void setEditInfo(int cards, int words, int phrases, String title) {
        editNameLangProfile.setText(title);
        allCards.setText(String.valueOf(cards));
        allWords.setText(String.valueOf(words));
        allPhrase.setText(String.valueOf(phrases));
    }

    @Override
    public void showExistDialog() {
        sampleDialog(R.string.dialog_exist_lang_profile_body);
    }

    /**
     * Shows a one-button dialog with the given string resource as its text; the button only closes
     * it.
     */
    private void sampleDialog(int textResId) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_error_not_pronunciations, null);
        dialog.setView(view);

        CustomTextView tv = view.findViewById(R.id.text_sub_title);
        tv.setText(getString(textResId));
        AppCompatButton btn = view.findViewById(R.id.oks_button);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public String getTexts(int id) {
        // Fragment.getResources requires an attached context, so this throws IllegalStateException
        // when the fragment is detached.
        return getResources().getString(id);
    }

    private void showSelectionBaseDialog() {
        if (chooseBaseLangDialog == null)
            chooseBaseLangDialog = new ChooseLangDialog(true, requireContext(), () -> {
                hideKeyboard();
                return Unit.INSTANCE;
            }, () -> {
                setTitles(true);
                return Unit.INSTANCE;
            });
        chooseBaseLangDialog.show();
    }

    private void showSelectionLearnDialog() {
        if (chooseLearnLangDialog == null)
            chooseLearnLangDialog = new ChooseLangDialog(false, requireContext(), () -> {
                hideKeyboard();
                return Unit.INSTANCE;
            }, () -> {
                setTitles(false);
                return Unit.INSTANCE;
            });
        chooseLearnLangDialog.show();
    }

    /**
     * Отправляет отметку о том, что основной и изучаемый языки совпадают, и показывает диалог об этом
     *
     * @param errorDialog обработчики кнопок диалога
     */
    private void errorTwoSameLangDialog(DialogTwoClickers errorDialog) {
        createLanguageProfilePresenter.sendTwoSameLangUIMark();
        SubCheckerDialog.showSameLangDialog(getContext(), errorDialog);
    }

    @Override
    public void hideKeyboard() {
        // The view's window token is needed to hide the keyboard, so nothing happens when there is
        // no view.
        if (getView() != null) {
            InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }
}
