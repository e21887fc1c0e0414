/*
 * Screen for creating a language profile: the user picks a base language and a learning language
 * in two ChooseLangDialog instances, sets the default-list checkbox, and presses continue.
 * Selections live in the presenter's static LangSaver lists, which setTitles writes and onClick
 * reads. onClick falls back to the presenter's baseLngIndex and learningLngIndex when resultList
 * does not hold two entries with a non-null first one. Creating a profile goes through the
 * presenter, after which a LoadingFragment stays up until the presenter calls dissmissDialog or
 * the user leaves through back. Views are bound in onCreateView, so listeners and the presenter
 * call wait for onViewCreated.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import javax.inject.Inject;

import kotlin.Unit;

import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.model.viewmodel.LanguageViewModel;
import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter;
import ru.landeno.memoword.presenterinterface.CreateLanguageProfileInterface;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.create_lang_profile.ChooseLangDialog;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;
import ru.landeno.memoword.utils.DialogTwoClickers;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.UIUtils;

public class CreateLangProfileFragment extends BaseSupportFragment implements CreateLanguageProfileInterface, View.OnClickListener, TextToSpeech.OnInitListener {

    /**
     * Filled by the Dagger component's inject call in onCreate, before any view exists.
     */
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    public CreateLangProfileFragment() {
    }


    @InjectPresenter
    CreateLanguageProfilePresenter createLanguageProfilePresenter;

    /**
     * Moxy calls this when it needs a presenter for the field above; the presenter gets this
     * fragment as its second argument and null for the other two.
     */
    @ProvidePresenter
    CreateLanguageProfilePresenter provideCreateLanguageProfilePresenter() {
        return new CreateLanguageProfilePresenter(null, this, null);
    }

    @BindView(R.id.spinner_base_lng)
    CustomTextView baseLng;
    @BindView(R.id.spinner_learning_lng)
    CustomTextView learningLng;
    @BindView(R.id.spinner_pronunciations)
    CustomTextView mPronunciations;
    @BindView(R.id.base_layout)
    LinearLayout baseBtn;
    @BindView(R.id.learn_layout)
    LinearLayout learnBtn;
    @BindView(R.id.layout_pronunciations)
    LinearLayout spinnerPronunciations;
    @BindView(R.id.cancel_button_profile)
    LinearLayout cancleBtn;
    @BindView(R.id.continue_button_profile)
    LinearLayout saveBtn;
    @BindView(R.id.title)
    CustomTextView title;
    @BindView(R.id.default_list_checkbox)
    CheckBox checkBox;

    /**
     * Created in onViewCreated and shut down and cleared in onDestroyView, so it lives only as
     * long as the view.
     */
    TextToSpeech repeatTTSLearn = null;
    /**
     * Set only after createLangProfile reports success; dissmissDialog and back both check it for
     * null before dismissing.
     */
    LoadingFragment load = null;
    /**
     * Built on first tap and reused afterwards, so each dialog keeps its state while the fragment
     * lives; hideKeyboard touches only the dialogs already built.
     */
    private ChooseLangDialog chooseBaseLangDialog = null;
    private ChooseLangDialog chooseLearnLangDialog = null;

    public static CreateLangProfileFragment newInstance() {

        CreateLangProfileFragment fragment = new CreateLangProfileFragment();

        // The bundle is empty; setting it means getArguments returns a bundle rather than null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here so sharedPreferencesHelper is set before the view is created.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_profile_lang, container, false);
        // Fills every @BindView field from the inflated layout; a missing id fails here rather
        // than later.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        baseBtn.setOnClickListener(this);
        learnBtn.setOnClickListener(this);
        spinnerPronunciations.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        // The checkbox starts checked, and its state is the last argument passed to
        // createLangProfile.
        checkBox.setChecked(true);
        checkBox.setOnClickListener(this);
        createLanguageProfilePresenter.getLang(false);
        // This fragment is the init listener, and its onInit ignores the status.
        repeatTTSLearn = new TextToSpeech(getContext(), this);
    }

    @Override
    public void showMessage(String text) {
        Log.d("errorLog", "CreateLangProfileFragment " + text);
        // The checkbox view is the anchor from which Snackbar looks up a parent to attach to.
        showCustomSnackbar(checkBox, text);
    }

    public void showCustomSnackbar(View snackbarLayout, String text) {
        // LENGTH_INDEFINITE plus the delayed dismiss below gives a snackbar that lasts five
        // seconds (5000 ms), with text allowed to span up to three lines.
        Snackbar snackbar = Snackbar.make(snackbarLayout, text, Snackbar.LENGTH_INDEFINITE);

        TextView snackbarTextView = snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarTextView.setMaxLines(3);

        snackbar.show();
        new Handler(Looper.getMainLooper()).postDelayed(snackbar::dismiss, 5000);
    }

    @Override
    public void showBaseActivity() {
        Intent intent = new Intent(getActivity(), BaseActivity.class);
        // NEW_TASK with CLEAR_TASK drops the current task's activities, so back from BaseActivity
        // does not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent = addSessionExtras(intent);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LangSaver fields are static on the presenter class and outlive this fragment unless
        // cleared; back clears them too, so a later screen starts empty.
        CreateLanguageProfilePresenter.LangSaver.clearFields();
    }

    @Override
    public void onDestroyView() {
        // Nulling after shutdown keeps a repeated onDestroyView from shutting the engine down a
        // second time.
        if (repeatTTSLearn != null) {
            repeatTTSLearn.shutdown();
            repeatTTSLearn = null;
        }
        super.onDestroyView();
    }

    /**
     * The pronunciations layout and the checkbox also send clicks here but match no case, so only
     * the four buttons act.
     */
    public void onClick(View view) {
        int base;
        int learn;
        // Example: after choosing both languages resultList is [base, learn] and their ids are
        // used; if only the learning language was picked, setTitles stored [null, learn], so
        // get(0) is null and the presenter's index fields are used instead.
        if (CreateLanguageProfilePresenter.LangSaver.resultList.size() == 2 && CreateLanguageProfilePresenter.LangSaver.resultList.get(0) != null) {
            base = CreateLanguageProfilePresenter.LangSaver.resultList.get(0).getLanguageId();
            learn = CreateLanguageProfilePresenter.LangSaver.resultList.get(1).getLanguageId();
        } else {
            base = createLanguageProfilePresenter.baseLngIndex;
            learn = createLanguageProfilePresenter.learningLngIndex;
        }
        switch (view.getId()) {
            case R.id.continue_button_profile:

                // An id of zero or below means that side has no choice, and the toast asks for
                // both.
                if (base > 0 && learn > 0) {
                    if (base == learn) {
                        int mBase = base;
                        int mLearn = learn;
                        // When both ids match, a confirmation dialog appears: the first button
                        // creates the profile anyway, and the second only closes the dialog.
                        errorTwoSameLangDialog(new DialogTwoClickers() {
                            @Override
                            public void onClickFirst(AlertDialog onClick) {
                                createNewLangProfile(mBase, mLearn);
                                onClick.dismiss();
                            }

                            @Override
                            public void onClickSecond(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                            }
                        });

                    } else {
                        createNewLangProfile(base, learn);
                    }
                } else {
                    Toast.makeText(getContext(), R.string.create_language_profile_fields_required, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cancel_button_profile:
                back();
                break;
            case R.id.base_layout:
                showSelectionBaseDialog();
                break;
            case R.id.learn_layout:
                showSelectionLearnDialog();
                break;
        }
    }

    private void createNewLangProfile(int base, int learn) {
        // The presenter looks up the learning language by id before the profile is created.
        createLanguageProfilePresenter.getIsoCodeById(learn);
        // Example: createLangProfile returns false, so the method returns early and no loading
        // dialog appears; on true the loader is shown and kept in load.
        if (!createLanguageProfilePresenter.createLangProfile(getContext(), base, learn, checkBox.isChecked())) {
            return;
        }
        load = showDialog();
    }


    private LoadingFragment showDialog() {
        LoadingFragment load = LoadingFragment.newInstance();
        // The loader goes on the activity's fragment manager under the tag "loading", not on this
        // fragment's child manager.
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        load.show(transaction, "loading");
        return load;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks back as handled, so leaving always clears LangSaver and closes the
        // loader.
        back();
        return true;
    }

    public void back() {
        CreateLanguageProfilePresenter.LangSaver.clearFields();
        // startWithPop replaces this screen with the profiles list; the loader is then dismissed
        // on the UI thread if one was shown.
        startWithPop(LanguageProfilesFragment.newInstance());
        requireActivity().runOnUiThread(() -> {
            if (load != null) {
                load.dismiss();
            }
        });
    }

    /**
     * Copies the selected language from the matching LangSaver list into its label and into
     * resultList, where index 0 holds the base language and index 1 the learning language.
     */
    public void setTitles(boolean isBase) {
        // CollectionUtils.find returns the first element the predicate accepts, or null when
        // nothing is selected; in that case nothing changes.
        Predicate selectedPredicate = new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                return ((LanguageViewModel) object).isSelected();
            }
        };

        if (isBase) {
            LanguageViewModel language = (LanguageViewModel) CollectionUtils.find(CreateLanguageProfilePresenter.LangSaver.nameBaseOfLanguages, selectedPredicate);
            if (language != null) {
                baseLng.setText(language.getFullName());
                // Example: choosing a base language on an empty list adds it at index 0, giving
                // [base]; a later choice only replaces that slot.
                if (CreateLanguageProfilePresenter.LangSaver.resultList.size() > 0) {
                    CreateLanguageProfilePresenter.LangSaver.resultList.set(0, language);
                } else {
                    CreateLanguageProfilePresenter.LangSaver.resultList.add(0, language);
                }
            }
        } else {
            LanguageViewModel language = (LanguageViewModel) CollectionUtils.find(CreateLanguageProfilePresenter.LangSaver.nameLearnOfLanguages, selectedPredicate);
            if (language != null) {
                learningLng.setText(language.getFullName());
                // With both slots present, the learning slot is replaced; in either branch the
                // pronunciations label resets to the standard text.
                if (CreateLanguageProfilePresenter.LangSaver.resultList.size() > 1) {

                    CreateLanguageProfilePresenter.LangSaver.resultList.set(1, language);

                    mPronunciations.setText(getString(R.string.for_list_standart));
                } else {
                    // keep the base slot at index 0 even if no base language was chosen yet
                    if (CreateLanguageProfilePresenter.LangSaver.resultList.size() == 0) {
                        CreateLanguageProfilePresenter.LangSaver.resultList.add(0, null);
                    }
                    // Example: choosing the learning language first turns [] into [null, learn]; a
                    // later base choice then replaces index 0, giving [base, learn].
                    CreateLanguageProfilePresenter.LangSaver.resultList.add(1, language);

                    mPronunciations.setText(getString(R.string.for_list_standart));
                }
            }
        }
    }

    public void setEditInfo(int typeActivity, int indexInArray, int idInDB, String des) {

    }

    @Override
    public void setEditLangs() {

    }

    @Override
    public void showExistDialog() {
        sampleDialog(R.string.dialog_exist_lang_profile_body);
    }

    /**
     * Resolves a string resource id through this fragment's resources, which needs the fragment
     * attached.
     */
    public String getTexts(int id) {
        return getResources().getString(id);
    }

    /**
     * One-button dialog showing the given string resource; the ok button only closes it.
     */
    private void sampleDialog(int des) {
        final AlertDialog mDialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_error_not_pronunciations, null);

        mDialog.setView(view);
        ((CustomTextView) view.findViewById(R.id.text_sub_title)).setText(getString(des));

        ((AppCompatButton) view.findViewById(R.id.oks_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void hideKeyboard() {
        // For each selection dialog built so far, hides the soft keyboard using that dialog's
        // window token, then stretches the dialog to full width.
        if (chooseBaseLangDialog != null) {
            AlertDialog dialog = chooseBaseLangDialog.getBaseDialog();

            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            UIUtils.setDialogFullWidth(getContext(), dialog);
        }
        if (chooseLearnLangDialog != null) {
            AlertDialog dialog = chooseLearnLangDialog.getBaseDialog();

            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            UIUtils.setDialogFullWidth(getContext(), dialog);
        }
    }

    @Override
    public void dissmissDialog() {
        // runOnUiThread lets the presenter call this from any thread, and the null check covers
        // calls made before any loader was shown.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (load != null) {
                    load.dismiss();
                }
            }
        });
    }

    @Override
    public void onInit(int status) {

    }

    private void showSelectionBaseDialog() {
        if (chooseBaseLangDialog == null) {
            // true marks the base-language dialog; the first callback hides the keyboard, the
            // second copies the choice through setTitles(true), and both return Unit.INSTANCE
            // because they are Kotlin function types.
            chooseBaseLangDialog = new ChooseLangDialog(true, requireContext(), () -> {
                hideKeyboard();
                return Unit.INSTANCE;
            }, () -> {
                setTitles(true);
                return Unit.INSTANCE;
            });
        }
        chooseBaseLangDialog.show();
    }

    private void showSelectionLearnDialog() {
        if (chooseLearnLangDialog == null) {
            // Same as the base dialog, but false selects the learning-language list and
            // setTitles(false).
            chooseLearnLangDialog = new ChooseLangDialog(false, requireContext(), () -> {
                hideKeyboard();
                return Unit.INSTANCE;
            }, () -> {
                setTitles(false);
                return Unit.INSTANCE;
            });
        }
        chooseLearnLangDialog.show();
    }

    private void errorTwoSameLangDialog(DialogTwoClickers dialogTwoClickers) {
        // The presenter is told about the duplicate choice before the confirmation dialog opens.
        createLanguageProfilePresenter.sendTwoSameLangUIMark();
        SubCheckerDialog.showSameLangDialog(getContext(), dialogTwoClickers);
    }

    private void showLocaleInfoDialog(int learnId, int baseId, boolean islearnLocaleExist) {
        Log.d("languageTest", "isAvailable: " + islearnLocaleExist);
        final AlertDialog localeInfoDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogLayout_DialogTheme_AdjustPan).create();
        // The window background is set to the overlay color from resources instead of the theme
        // default.
        localeInfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.dialog_overlay_window_color, null)));
        View localeDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_locale_info, null);
        localeInfoDialog.setView(localeDialogView);
        localeInfoDialog.setOnShowListener(new OwnShowListener(localeInfoDialog));

        TextView part2 = localeDialogView.findViewById(R.id.info_text_2);
        // The second text part is replaced only when the learning locale exists; otherwise the
        // layout's own text stays.
        if (islearnLocaleExist) {
            part2.setText(getString(R.string.locale_info_dialog_text_part_two_125));
        }
        localeDialogView.findViewById(R.id.oks_button).setOnClickListener(v -> {
            localeInfoDialog.dismiss();
        });

        localeInfoDialog.show();

        UIUtils.setDialogFullWidth(getContext(), localeInfoDialog);
    }
}
