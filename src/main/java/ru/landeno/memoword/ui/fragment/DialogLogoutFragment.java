/*
 * Shows a two-button confirmation in an untitled dialog with the TransparentWindow style. On the
 * positive button it rewrites preferences and database settings, then relaunches MainActivity in a
 * fresh task. onCreate injects the two helpers, so they are ready when onViewCreated reads the
 * saved mail. onCreateView finds the views and sizes the parent layout, and onViewCreated fills in
 * the texts. Both buttons report to one onClick, which tells them apart by id.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.NotifyReceiver;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity;
import ru.landeno.memoword.utils.DimensUtils;
import ru.landeno.memoword.utils.NotificationScheduler;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/**
 * Logout confirmation. Leaving the account forgets its credentials and local state on this device
 * and restarts at MainActivity, from where another account can sign in. The cards were uploaded by
 * the account screen before this dialog opened.
 */
public class DialogLogoutFragment extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * Both helpers are set by the inject call in onCreate, before any view exists. They are read
     * in onViewCreated and in logout.
     */
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    @Inject
    DictionaryDbHelper dictionaryDbHelper;

    /**
     * These view references are cached in onCreateView and used afterwards by onViewCreated and
     * resizeDialog.
     */
    private CustomTextView titleTv;
    private CustomTextView body1Tv;
    private CustomTextView body2Tv;
    private CustomTextView continueBtnTv;
    private ConstraintLayout vgParent;

    public static DialogLogoutFragment newInstance() {
        return new DialogLogoutFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting here, before onCreateView, makes dictionaryDbHelper available when
        // onViewCreated queries it.
        Memoword.getInstance().getmAppComponent().inject(this);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_logout_delete, container, false);
        titleTv = view.findViewById(R.id.logout_delete_title);
        body1Tv = view.findViewById(R.id.logout_delete_body1);
        body2Tv = view.findViewById(R.id.logout_delete_body2);
        continueBtnTv = view.findViewById(R.id.logout_delete_positive_btn_tv);
        vgParent = view.findViewById(R.id.parent_layout);
        LinearLayout cancelBtn = view.findViewById(R.id.logout_delete_negative_btn);
        LinearLayout continueBtn = view.findViewById(R.id.logout_delete_positive_btn);
        cancelBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        // Taps outside the window are ignored. The back key can still cancel, because cancelable
        // is left unchanged.
        getDialog().setCanceledOnTouchOutside(false);
        resizeDialog();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTv.setText(R.string.dialog_logout_title);
        body1Tv.setText(R.string.dialog_logout_body);
        // Without an e-mail nothing can sign in to this account again.
        String mail = dictionaryDbHelper.getStringSetting("mail", null);
        // Trimming makes a mail of only spaces count as missing, so it also shows the warning
        // line. Any other value hides that line with GONE, which frees its space.
        if (mail == null || mail.trim().isEmpty()) {
            body2Tv.setText(R.string.dialog_logout_body_no_email);
        } else {
            body2Tv.setVisibility(View.GONE);
        }
        continueBtnTv.setText(R.string.dialog_btn_logout);
    }

    /**
     * Caps the window at 480dp wide and 850dp tall, like the delete dialog.
     */
    private void resizeDialog() {
        Configuration configuration = getContext().getResources().getConfiguration();
        // On a 600dp-wide screen the width becomes 480dp converted to pixels; on a 360dp screen
        // the view fills its parent instead. Height follows the same rule with the 850dp
        // threshold.
        int width = configuration.screenWidthDp > 480 ? ((int) DimensUtils.dpToPx(getContext().getResources(), 480))
                                                      : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = configuration.screenHeightDp > 850 ? ((int) DimensUtils.dpToPx(getContext().getResources(), 850))
                                                        : ViewGroup.LayoutParams.MATCH_PARENT;
        // This cast requires vgParent's parent in dialog_logout_delete to be a RelativeLayout;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vgParent.getLayoutParams();
        lp.width = width;
        lp.height = height;
        // Setting the params again makes the view request a new layout with the changed size.
        vgParent.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        // An id that matches neither case falls through and does nothing.
        switch (v.getId()) {
            case R.id.logout_delete_negative_btn:
                dismiss();
                break;
            case R.id.logout_delete_positive_btn:
                logout();
                break;
        }
    }

    /**
     * Resets the local state to first-launch values, clears the credentials and sync marks, then
     * restarts at MainActivity.
     */
    private void logout() {
        // Cancels the reminder aimed at NotifyReceiver, so it stops firing after logout.
        NotificationScheduler.cancelReminder(getContext(), NotifyReceiver.class);
        sharedPreferencesHelper.saveLongValueByKey("IS_EMAIL_ACTIVITY_VISIBLE", 0L);
        sharedPreferencesHelper.saveBooleanValueByKey("is_first_launch", true);
        sharedPreferencesHelper.saveBooleanValueByKey("is_create_profile", true);
        sharedPreferencesHelper.saveBooleanValueByKey("loading", false);
        sharedPreferencesHelper.saveBooleanValueByKey("ShowIntro", true);
        sharedPreferencesHelper.saveStringValueByKey("password", null);
        sharedPreferencesHelper.saveStringValueByKey("acc_name", "");
        sharedPreferencesHelper.saveBooleanValueByKey("acc_subscribe_end_was_shown", false);

        // The account identifiers and mail are kept in database settings rather than in
        // preferences, so they are reset through dictionaryDbHelper.
        dictionaryDbHelper.set("APP_ID", "");
        dictionaryDbHelper.set("APP_SECRET", "");
        dictionaryDbHelper.set("mail", "");

        ClearDBHelper.clearStaticData();

        // There are eleven sync marks, seven for loading and four for uploading, and each one is
        // set to null separately.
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
        // NEW_TASK together with CLEAR_TASK removes the old task's activities, so back cannot
        // return to the signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        FragmentActivity activity = requireActivity();
        // Only a BaseSupportActivity has needEndSession turned off and its session extras copied
        // into the intent. Any other host starts MainActivity with the bare intent.
        if (activity instanceof BaseSupportActivity) {
            ((BaseSupportActivity) activity).needEndSession = false;
            intent = ((BaseSupportActivity) activity).addSessionExtras(intent);
        }
        // finishAffinity closes this activity and those below it with the same affinity. The new
        // task is then started from startActivity on the next line.
        activity.finishAffinity();
        startActivity(intent);
    }
}
