/*
 * A full-screen dialog that cannot be cancelled lets a new user pick a base and a learning
 * language and create their first language profile. Tapping either row opens a ChooseLangDialog
 * picker; its selection callback runs setTitles, which copies the chosen LanguageViewModel into
 * the static LangSaver.resultList (slot 0 base, slot 1 learning) and updates the label. The start
 * button reads that pair, checks it, and asks the presenter to create the profile while a
 * LoadingFragment is shown. The completion methods back, showDialogChangeAppLangOrClose and
 * dissmissDialog switch to the UI thread and close the loading dialog. Each of them ends by
 * opening BaseActivity, calling a caller-supplied dismiss listener, offering a switch to Russian
 * that restarts the process, or simply leaving this dialog open.
 */
package ru.landeno.memoword.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;

import moxy.MvpAppCompatDialogFragment;
import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.model.viewmodel.LanguageViewModel;
import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter;
import ru.landeno.memoword.presenterinterface.CreateLanguageProfileInterface;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.create_lang_profile.ChooseLangDialog;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity;
import ru.landeno.memoword.utils.DialogTwoClickers;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.UIUtils;

public class FirstCreateLanguageProfileFragment extends MvpAppCompatDialogFragment implements CreateLanguageProfileInterface, View.OnClickListener, TextToSpeech.OnInitListener {
    public static final String TAG = "FirstCreateLanguageProfileFragment";

    /**
     * Filled by the application component in onCreate, so these are null until then.
     */
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    DictionaryDbHelper dictionaryDbHelper;

    /**
     * Assigned by ButterKnife.bind in onCreateView; they are usable from onViewCreated on.
     */
    @BindView(R.id.start_btn)
    LinearLayout startBtn;
    @BindView(R.id.spinner_base_lng)
    CustomTextView baseLng;
    @BindView(R.id.spinner_learning_lng)
    CustomTextView learningLng;
    @BindView(R.id.learn_layout)
    LinearLayout learnBtn;
    @BindView(R.id.base_layout)
    LinearLayout baseBtn;

    /**
     * When set, back() dismisses this dialog and forwards the dismissal here instead of restarting
     * into BaseActivity.
     */
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * ISO code of the chosen base language, stored only after a profile creation request is
     * accepted; it starts empty, so the "ru" check in showDialogChangeAppLangOrClose fails until
     * then.
     */
    private String baseLangSelected = "";
    /**
     * Pickers are built lazily on first tap and reused afterwards, so each keeps its state between
     * openings.
     */
    private ChooseLangDialog chooseLearnLangDialog;
    private ChooseLangDialog chooseBaseLangDialog;

    @InjectPresenter
    CreateLanguageProfilePresenter createLanguageProfilePresenter;

    @ProvidePresenter
    CreateLanguageProfilePresenter provideCreateLanguageProfilePresenter() {
        return new CreateLanguageProfilePresenter(this, null, null);
    }

    public static FirstCreateLanguageProfileFragment newInstance() {
        return new FirstCreateLanguageProfileFragment();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onViewCreated and the click handlers touch
        // sharedPreferencesHelper.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_language_profile, container, false);
        ButterKnife.bind(this, view);
        // getDialog() is already available because onCreateDialog runs before onCreateView.
        // Together with the ignored back press, this means only code can close the dialog.
        this.getDialog().setCanceledOnTouchOutside(false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        startBtn.setOnClickListener(this);
        baseBtn.setOnClickListener(this);
        learnBtn.setOnClickListener(this);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.surface_color)));
        createLanguageProfilePresenter.getLang(false);
        // The text-to-speech engine reports to onInit on this fragment; onDestroyView shuts it
        // down.
        repeatTTSLearn = new TextToSpeech(getContext(), this);
    }

    @Override
    public void showMessage(String message) {
        Log.d("errorLog", "FirstCreatelanguageProfileFragment " + message);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showBaseActivity() {
        Intent intent = new Intent(getActivity(), BaseActivity.class);
        // Clearing the task makes BaseActivity the only activity, so pressing back cannot return
        // to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(addSessionExtras(intent));
        requireActivity().finish();
    }

    /**
     * When the host is a BaseSupportActivity, sets its needEndSession flag to false before the
     * host is finished and lets it add its own extras. Any other host gets the intent back
     * unchanged.
     */
    private Intent addSessionExtras(final Intent intent) {
        final FragmentActivity activity = requireActivity();

        if (activity instanceof BaseSupportActivity) {
            final BaseSupportActivity baseSupportActivity = (BaseSupportActivity) activity;
            baseSupportActivity.needEndSession = false;

            return baseSupportActivity.addSessionExtras(intent);
        }

        return intent;
    }

    @Override
    public void setEditLangs() {

    }

    @Override
    public void setEditInfo(int selected_id, int languageId, int position, String s) {

    }

    /**
     * Resolves the current pair on every click, although only the start button uses it. resultList
     * is used only when it holds exactly two entries with a non-null base; otherwise the
     * presenter's indices apply. Example: if only a learning language was picked, setTitles leaves
     * [null, L], so this falls back to baseLngIndex and learningLngIndex.
     */
    @Override
    public void onClick(View v) {
        int baseLng = 0;
        int learnLng = 0;
        if (CreateLanguageProfilePresenter.LangSaver.resultList.size() == 2 && CreateLanguageProfilePresenter.LangSaver.resultList.get(0) != null) {
            baseLng = CreateLanguageProfilePresenter.LangSaver.resultList.get(0).getLanguageId();
            learnLng = CreateLanguageProfilePresenter.LangSaver.resultList.get(1).getLanguageId();
        } else {
            baseLng = createLanguageProfilePresenter.baseLngIndex;
            learnLng = createLanguageProfilePresenter.learningLngIndex;
        }
        android.util.Log.e("pickedLangsSecond", "baseLng = " + baseLng + ", learnLng = " + learnLng);
        switch (v.getId()) {
            case R.id.base_layout:
                showSelectionBaseDialog();
                break;
            case R.id.learn_layout:
                showSelectionLearnDialog();
                break;
            case R.id.start_btn:
                // Both ids must be positive; zero or a negative id counts as unset, and a toast
                // asks for both fields.
                if (baseLng > 0 && learnLng > 0) {
                    if (baseLng == learnLng) {
                        // The anonymous clicker can capture only effectively final locals, hence
                        // these copies.
                        int finalBaseLng = baseLng;
                        int finalLearnLng = learnLng;
                        // For identical languages the first button creates the profile anyway and
                        // the second just closes the warning.
                        errorTwoSameLangDialog(new DialogTwoClickers() {
                            @Override
                            public void onClickFirst(AlertDialog dialog) {
                                createNewLangProfile(finalBaseLng, finalLearnLng);
                                dialog.dismiss();
                            }

                            @Override
                            public void onClickSecond(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        createNewLangProfile(baseLng, learnLng);
                    }
                } else {
                    Toast.makeText(getContext(), R.string.create_language_profile_fields_required, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void createNewLangProfile(int baseLng, int learnLng) {
        // The flag is written before the attempt, so it stays true even if the presenter rejects
        // creation.
        sharedPreferencesHelper.saveBooleanValueByKey("is_new_user", true);
        boolean should = createLanguageProfilePresenter.createLangProfile(getContext(), baseLng, learnLng, true);
        // On rejection no loading dialog is shown and baseLangSelected keeps its previous value.
        if (!should) return;
        baseLangSelected = createLanguageProfilePresenter.getIsoCodeById(baseLng);
        // Kept in load so that closeLoadingDialog can dismiss it from any of the completion
        // callbacks.
        load = showDialog();
    }

    private LoadingFragment showDialog() {
        LoadingFragment dialog = LoadingFragment.newInstance();
        // Uses the host activity's fragment manager, so the loading dialog sits above this dialog;
        // this assumes the fragment is still attached.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        dialog.show(ft, "loading");
        return dialog;
    }

    public void back() {
        // The work is posted to the UI thread because it dismisses dialogs and starts activities.
        // The static LangSaver fields are cleared so the next profile screen starts empty.
        requireActivity().runOnUiThread(() -> {
            closeLoadingDialog();
            CreateLanguageProfilePresenter.LangSaver.clearFields();
            if (dismissListener == null) {
                Intent intent = new Intent(getActivity(), BaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(addSessionExtras(intent));
                requireActivity().finish();
            }
            else {
                // The listener is attached just before dismissing, so it fires for this dismissal
                // and passes the same DialogInterface through.
                getDialog().setOnDismissListener(di -> dismissListener.onDismiss(di));
                FirstCreateLanguageProfileFragment.this.getDialog().dismiss();
            }
        });
    }


    public void showDialogChangeAppLangOrClose() {
        // Returns early while the host is finishing; requireActivity itself throws if the fragment
        // is already detached.
        if (requireActivity().isFinishing()) {
            return;
        }
        requireActivity().runOnUiThread(() -> {
            closeLoadingDialog();
            sharedPreferencesHelper.saveBooleanValueByKey("should_show_create_or_download", true);

            String currentLocale = Locale.getDefault().getLanguage();
            // The switch is offered only when the base language is Russian and the device language
            // is not. Example: base "ru" on an "en" device shows the dialog; base "ru" on a "ru"
            // device, or any other base, goes straight to BaseActivity.
            if (baseLangSelected != null && baseLangSelected.equals("ru")
                    && !currentLocale.equals("ru")) {
                doShowDialogChangeLang();
            } else {
                Intent intent = new Intent(requireContext(), BaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                requireContext().startActivity(intent);
            }
        });
    }

    /**
     * Clearing load makes repeated calls harmless, which matters because several callbacks close
     * the loading dialog.
     */
    private void closeLoadingDialog() {
        if (load != null) {
            load.dismiss();
            load = null;
        }
    }

    /**
     * "No" falls through to back(); "yes" switches the app to Russian and restarts.
     */
    private void doShowDialogChangeLang() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogLayout_DialogTheme_AdjustPan).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.dialog_overlay_window_color, null)));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_lang_to_rus, null);
        dialog.setView(view);
        dialog.setOnShowListener(new OwnShowListener(dialog));
        view.findViewById(R.id.no_btn).setOnClickListener(v -> {
            dialog.dismiss();
            back();
        });
        view.findViewById(R.id.yes_btn).setOnClickListener(v -> {
            // Guards against a tap arriving after the fragment has been detached.
            if (getActivity() == null) return;
            dialog.dismiss();
            setLocaleAndRestart("ru", true);
        });
        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);
    }

    /**
     * Shows an informational dialog with a single dismiss button; when showRus is true, the second
     * text block is replaced with another string resource.
     */
    private void showLocaleInfoDialog(int isoCode, int lngCount, boolean showRus) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogLayout_DialogTheme_AdjustPan).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.dialog_overlay_window_color, null)));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_locale_info, null);
        dialog.setView(view);
        dialog.setOnShowListener(new OwnShowListener(dialog));
        TextView part2 = view.findViewById(R.id.info_text_2);
        if (showRus) {
            part2.setText(getString(R.string.locale_info_dialog_text_part_two_125));
        }
        view.findViewById(R.id.oks_button).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);

    }

    private boolean setLocaleAndRestart(String langIso, boolean needRestart) {
        // The new locale is persisted through the application's locale manager before anything is
        // restarted.
        Memoword.getLocaleManager().setNewLocale(getContext(), langIso);

        // This flag is saved before the process may be killed below.
        sharedPreferencesHelper.saveBooleanValueByKeyImmediate("need_show_fifth_intro", false);

        Intent intent = new Intent(getContext(), MainActivity.class);
        // finishAffinity closes every activity in this task, and the new MainActivity then starts
        // in a cleared new task.
        requireActivity().finishAffinity();
        startActivity(addSessionExtras(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)));
        // With needRestart the process ends right after MainActivity is requested; otherwise a
        // toast is shown instead. The method always returns true.
        if (needRestart) {
            System.exit(0);
        } else {
            Toast.makeText(getContext(), "Activity restarted", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    @Override
    public void setTitles(boolean lng) {
        // Matches the first LanguageViewModel whose isSelected() is true; if none is selected,
        // neither the label nor resultList changes.
        Predicate predicate = new Predicate() {
            public boolean evaluate(Object object) {
                return ((LanguageViewModel) object).isSelected();
            }
        };
        if (lng) {
            LanguageViewModel lngB = (LanguageViewModel) CollectionUtils.find(CreateLanguageProfilePresenter.LangSaver.nameBaseOfLanguages, predicate);
            if (lngB != null) {
                baseLng.setText(lngB.getFullName());

                // Slot 0 is overwritten when it exists (it may hold a null placeholder) and
                // appended otherwise.
                if (CreateLanguageProfilePresenter.LangSaver.resultList.size() > 0) {
                    CreateLanguageProfilePresenter.LangSaver.resultList.set(0, lngB);
                } else {
                    CreateLanguageProfilePresenter.LangSaver.resultList.add(0, lngB);
                }
            }
        } else {
            LanguageViewModel lngL = (LanguageViewModel) CollectionUtils.find(CreateLanguageProfilePresenter.LangSaver.nameLearnOfLanguages, predicate);
            if (lngL != null) {
                learningLng.setText(lngL.getFullName());

                // resultList is padded so the learning language always lands at index 1. Empty
                // list gives [null, L]; a later base pick then sets index 0, giving [B, L]. With
                // [B] already present, add(1, L) gives [B, L].
                if (CreateLanguageProfilePresenter.LangSaver.resultList.size() > 1) {
                    CreateLanguageProfilePresenter.LangSaver.resultList.set(1, lngL);
                } else {
                    if (CreateLanguageProfilePresenter.LangSaver.resultList.size() == 0) {
                        CreateLanguageProfilePresenter.LangSaver.resultList.add(0, null);
                    }
                    CreateLanguageProfilePresenter.LangSaver.resultList.add(1, lngL);
                }
            }
        }
    }

    @Override
    public void showExistDialog() {
        sampleDialog(R.string.dialog_exist_lang_profile_body);
    }

    /**
     * Reuses an error-dialog layout: the given string resource becomes its subtitle and the OK
     * button only closes it.
     */
    private void sampleDialog(int title) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_error_not_pronunciations, null);
        dialog.setView(view);
        dialog.setOnShowListener(new OwnShowListener(dialog));

        CustomTextView textview = view.findViewById(R.id.text_sub_title);
        textview.setText(getString(title));

        AppCompatButton btn = view.findViewById(R.id.oks_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public String getTexts(int text) {
        return getResources().getString(text);
    }


    private void showSelectionBaseDialog() {
        if (chooseBaseLangDialog == null) {
            // The first callback hides the soft keyboard; the second runs after a pick and copies
            // the selection into the base slot via setTitles(true).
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

    /**
     * Hides the keyboard for whichever pickers exist, using each picker dialog's window token;
     * getContext() must be non-null here.
     */
    @Override
    public void hideKeyboard() {
        {
            if (chooseBaseLangDialog != null) {
                final AlertDialog baseDialog = chooseBaseLangDialog.getBaseDialog();
                final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(baseDialog.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            if (chooseLearnLangDialog != null) {
                final AlertDialog baseDialog = chooseLearnLangDialog.getBaseDialog();
                final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(baseDialog.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Created in onViewCreated and released in onDestroyView.
     */
    TextToSpeech repeatTTSLearn = null;
    /**
     * Non-null only while a loading dialog started by createNewLangProfile has not yet been
     * closed.
     */
    LoadingFragment load = null;

    @Override
    public void onInit(int status) {

    }

    @Override
    public void onDestroyView() {
        if (repeatTTSLearn != null) {
            repeatTTSLearn.shutdown();
            // Clearing the field prevents a second shutdown if the view is destroyed again.
            repeatTTSLearn = null;
        }
        super.onDestroyView();
    }

    /**
     * Closes only the loading dialog and stores the preference flag; this dialog stays open so the
     * user can try again.
     */
    @Override
    public void dissmissDialog() {
        getActivity().runOnUiThread(() -> {
            closeLoadingDialog();
            sharedPreferencesHelper.saveBooleanValueByKeyImmediate("should_show_create_or_download", true);
        });
    }


    private void showSelectionLearnDialog() {
        if (chooseLearnLangDialog == null) {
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

    private void errorTwoSameLangDialog(DialogTwoClickers dialogClickers) {
        // The presenter is notified before the warning dialog appears.
        createLanguageProfilePresenter.sendTwoSameLangUIMark();
        SubCheckerDialog.showSameLangDialog(getContext(), dialogClickers);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), 2) {
            // Back press is ignored while this dialog is shown
            @Override
            public void onBackPressed() {
            }
        };
        // Fills the whole screen with no title bar; back presses are swallowed by the override
        // above.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Must be called before back() runs for back() to dismiss the dialog rather than launch
     * BaseActivity.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }
}
