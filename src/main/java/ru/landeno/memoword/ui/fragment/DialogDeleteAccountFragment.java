/*
 * Shows a confirmation dialog for deleting the user's account and, once confirmed, runs the
 * deletion through a delegate. A click on the delete button checks connectivity and pings through
 * PingRequestHelper. The ping reports back to this fragment as a PingSubject through success or
 * denied. On success the fragment passes itself to the delegate as a
 * DeleteAccountDialogUiDelegate, and the result returns through finishDeleteAccountProcess or
 * showErrorMessage. The finishing step resets stored preferences and dictionary keys and restarts
 * MainActivity in a fresh task. The delegate exists only on instances built by newInstance, and
 * the injected helpers are ready only after onCreate.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.NotifyReceiver;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.presenterinterface.DeleteAccountDelegate;
import ru.landeno.memoword.presenterinterface.DeleteAccountDialogUiDelegate;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity;
import ru.landeno.memoword.utils.DimensUtils;
import ru.landeno.memoword.utils.NotificationScheduler;
import ru.landeno.memoword.utils.PingRequestHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.observer.PingSubject;

/**
 * Диалоговое окно удаления аккаунта.
 */
public class DialogDeleteAccountFragment extends AppCompatDialogFragment implements View.OnClickListener,
                                                                                    DeleteAccountDialogUiDelegate,
                                                                                    PingSubject
{
    /**
     * Injected in onCreate; used only when deletion finishes, to reset stored flags, counters and
     * account values.
     */
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Injected in onCreate; its keys are overwritten with empty strings or null once deletion
     * finishes.
     */
    @Inject
    DictionaryDbHelper dictionaryDbHelper;

    /**
     * Заголовок диалогового окна.
     */
    @BindView(R.id.logout_delete_title)
    CustomTextView titleTv;

    /**
     * Текст диалогового окна.
     */
    @BindView(R.id.logout_delete_body1)
    CustomTextView body1Tv;

    /**
     * Дополнительный текст диалогового окна.
     */
    @BindView(R.id.logout_delete_body2)
    CustomTextView body2Tv;

    /**
     * Заголовок кнопки удаления.
     */
    @BindView(R.id.logout_delete_positive_btn_tv)
    CustomTextView continueBtnTv;

    /**
     * Кнопка отмены.
     */
    @BindView(R.id.logout_delete_negative_btn)
    LinearLayout cancelBtn;

    /**
     * Кнопка удаления.
     */
    @BindView(R.id.logout_delete_positive_btn)
    LinearLayout continueBtn;

    /**
     * ViewGroup, содержащий все вьюшки окна.
     */
    @BindView(R.id.parent_layout)
    ConstraintLayout vgParent;

    /**
     * Делегат, предоставляющий функитонал диалогового окна.
     */
    private DeleteAccountDelegate delegate;

    /**
     * Фрагмент с окном ожидания.
     */
    LoadingFragment loadingFragment;

    /**
     * Built in onViewCreated with this fragment as its subject, so ping results arrive through
     * success and denied.
     */
    private PingRequestHelper pingRequestHelper;

    /**
     * Метод создания нового экземпляра фрагмента.
     *
     * @param delegate делегат страницы профиля.
     * @return созданный фрагмент.
     */
    public static DialogDeleteAccountFragment newInstance(DeleteAccountDelegate delegate)
    {
        // The delegate is set on the object and not stored in arguments, so a fragment recreated
        // by the system has a null delegate; onClick checks for that case.
        DialogDeleteAccountFragment fragment = new DialogDeleteAccountFragment();
        fragment.setDelegate(delegate);
        return fragment;
    }

    private void setDelegate(DeleteAccountDelegate delegate)
    {
        this.delegate = delegate;
    }

    /**
     * Opens the loading dialog in its own transaction added to the back stack, and returns it so
     * it can be dismissed later. The fragment must be attached because getActivity() is
     * dereferenced.
     */
    private LoadingFragment showDialog()
    {
        LoadingFragment loadingFragment = LoadingFragment.newInstance();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.addToBackStack(null);
        loadingFragment.show(transaction, "loading");
        return loadingFragment;
    }

    /**
     * Only forwards to DialogFragment.show; behaviour is unchanged.
     */
    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag)
    {
        return super.show(transaction, tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of sharedPreferencesHelper or dictionaryDbHelper.
        Memoword.getInstance().getmAppComponent().inject(this);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_logout_delete, container, false);
        // Binding must precede resizeDialog, which reads vgParent.
        ButterKnife.bind(this, view);
        // Taps outside the window no longer close the dialog; this call does not affect the back
        // key.
        getDialog().setCanceledOnTouchOutside(false);
        resizeDialog();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        titleTv.setText(R.string.dialog_delete_account_title);
        body1Tv.setText(R.string.dialog_delete_account_body);
        body2Tv.setText(R.string.dialog_delete_account_body_2);
        continueBtnTv.setText(R.string.dialog_btn_delete);
        pingRequestHelper = new PingRequestHelper(this);

        cancelBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
    }

    /**
     * Метод изменения размеров диалогового окна.
     */
    private void resizeDialog()
    {
        Configuration configuration = getContext().getResources().getConfiguration();
        // The width is capped on large screens. On a 600dp-wide screen the root gets the pixel
        // size of 480dp, while on a 360dp screen it fills the parent. Height follows the same rule
        // with 850dp.
        int width = configuration.screenWidthDp > 480 ? ((int) DimensUtils.dpToPx(getContext().getResources(), 480))
                                                      : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = configuration.screenHeightDp > 850 ? ((int) DimensUtils.dpToPx(getContext().getResources(), 850))
                                                        : ViewGroup.LayoutParams.MATCH_PARENT;

        // The cast requires the root's parent in dialog_logout_delete to be a RelativeLayout; any
        // other parent type throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vgParent.getLayoutParams();
        lp.width = width;
        lp.height = height;
        vgParent.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Cancel only closes the dialog; nothing is deleted or reset.
            case R.id.logout_delete_negative_btn:
                dismiss();
                break;

            case R.id.logout_delete_positive_btn:
                // Deletion starts only after a ping succeeds. Without a connection the user sees a
                // short toast and the dialog stays open. A recreated dialog has no delegate and
                // just closes.
                if (delegate == null)
                {
                    dismiss();
                    break;
                }
                if (delegate.checkInternetConnection())
                {
                    // No deletion happens here; it waits for the success callback.
                    pingRequestHelper.ping(false);
                    break;
                }
                showMessage(R.string.internet_unable);
                break;
        }
    }

    @Override
    public void showErrorMessage(String message)
    {
        // The loading dialog is dismissed only if it exists and is resumed, so an error arriving
        // before it is shown skips the dismiss. The error message shows in a long toast, unlike
        // the short one used in showMessage.
        if (loadingFragment != null && loadingFragment.isResumed())
        {
            loadingFragment.dismiss();
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void success(boolean isPingRequest)
    {
        // Deletion is requested before the loading dialog is created and stored; the isPingRequest
        // flag is ignored.
        deleteAccount();
        loadingFragment = showDialog();
    }

    @Override
    public void denied(int consecutivelyPingErrors, String message)
    {
        // The error count and the server's message are ignored; a fixed string is shown and the
        // dialog stays open.
        showMessage(R.string.error_buy_from_server);
    }

    /**
     * Метод показа сообщения.
     *
     * @param resId идентификатор сообщения.
     */
    private void showMessage(int resId)
    {
        Toast.makeText(getContext(), getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Метод удаления аккаунта пользователя.
     */
    private void deleteAccount()
    {
        // The delegate is non-null here because onClick returns early when it is missing. Passing
        // this gives the delegate the callbacks for finishing or reporting an error.
        delegate.deleteAccount(this);
    }

    private Intent addSessionExtras(Intent intent)
    {
        // requireActivity throws IllegalStateException if the fragment is detached.
        FragmentActivity activity = requireActivity();
        if(activity instanceof BaseSupportActivity)
        {
            ((BaseSupportActivity) activity).needEndSession = false;
            intent = ((BaseSupportActivity) activity).addSessionExtras(intent);
        }
        return intent;
    }

    @Override
    public void finishDeleteAccountProcess()
    {
        // Relies on loadingFragment having been set by success before this callback.
        loadingFragment.dismiss();
        NotificationScheduler.cancelReminder(getContext(), NotifyReceiver.class);
        // Resets stored state to first-launch values: the first-launch, profile-creation and intro
        // flags become true, and counters and timestamps go to zero. The account name is blanked
        // and the password key is saved as null.
        sharedPreferencesHelper.saveLongValueByKey("IS_EMAIL_ACTIVITY_VISIBLE", 0L);
        sharedPreferencesHelper.saveBooleanValueByKey("is_first_launch", true);
        sharedPreferencesHelper.saveBooleanValueByKey("is_create_profile", true);
        sharedPreferencesHelper.saveBooleanValueByKey("loading", false);
        sharedPreferencesHelper.saveBooleanValueByKey("ShowIntro", true);
        sharedPreferencesHelper.saveStringValueByKey("password", null);
        sharedPreferencesHelper.saveStringValueByKey("acc_name", "");
        sharedPreferencesHelper.saveLongValueByKey("learn_hearing_cards_count_time", 0L);
        sharedPreferencesHelper.saveIntValueByKey("learn_hearing_cards_count", 0);
        sharedPreferencesHelper.saveLongValueByKey("learn_guess_cards_count_time", 0L);
        sharedPreferencesHelper.saveIntValueByKey("learn_guess_cards_count", 0);
        sharedPreferencesHelper.saveIntValueByKey("loaded_sets_count", 0);
        sharedPreferencesHelper.saveLongValueByKey("last_downloaded_set_time", 0L);
        sharedPreferencesHelper.saveIntValueByKey("translated_words_count", 0);
        sharedPreferencesHelper.saveLongValueByKey("last_translated_time", 0L);
        sharedPreferencesHelper.saveBooleanValueByKey("acc_subscribe_end_was_shown", false);

        // Blanks the stored identification and mail values in the dictionary store.
        dictionaryDbHelper.set("APP_ID", "");
        dictionaryDbHelper.set("APP_SECRET", "");
        dictionaryDbHelper.set("mail", "");

        ClearDBHelper.clearStaticData();

        // Every sync marker for loading and uploading is reset to null.
        dictionaryDbHelper.set("sync_load_languages", null);
        dictionaryDbHelper.set("sync_load_partsofspeech", null);
        dictionaryDbHelper.set("sync_load_products", null);
        dictionaryDbHelper.set("sync_load_langprofiles", null);
        dictionaryDbHelper.set("sync_load_cardlists", null);
        dictionaryDbHelper.set("sync_load_memocards", null);
        dictionaryDbHelper.set("sync_load_memolists", null);
        dictionaryDbHelper.set("sync_upload_cardlists", null);
        dictionaryDbHelper.set("sync_upload_langprofiles", null);
        dictionaryDbHelper.set("sync_upload_memolists", null);
        dictionaryDbHelper.set("sync_upload_memocards", null);

        Intent intent = new Intent(getContext(), MainActivity.class);
        // NEW_TASK together with CLEAR_TASK starts MainActivity as the root of a new task, and
        // finishAffinity closes the current activity stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        requireActivity().finishAffinity();
        // Session extras are added from the current activity just before launch.
        startActivity(addSessionExtras(intent));
    }
}
