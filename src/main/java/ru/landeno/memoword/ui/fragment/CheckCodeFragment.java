/*
 * Shows a dialog in which the user enters a code tied to an email address, and reports the outcome
 * back through view callbacks. Clicks go through onClick. The enter button sends the trimmed code
 * and the stored email to CheckCodePresenter, the revalidate row asks RevalidatePresenter to check
 * the email, the contact row opens a mail app, and the close button dismisses. Presenters answer
 * through the PasswordActivityInterface methods, and success either changes the email in
 * AccountFragment or opens the subscription dialog before closing.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import moxy.MvpAppCompatDialogFragment;
import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.CustomEditText;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.interfaces.ShowDialogListener;
import ru.landeno.memoword.presenter.CheckCodePresenter;
import ru.landeno.memoword.presenter.RevalidatePresenter;
import ru.landeno.memoword.presenterinterface.PasswordActivityInterface;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChangeSubscriptionDialog;
import ru.landeno.memoword.utils.DimensUtils;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public class CheckCodeFragment extends MvpAppCompatDialogFragment implements PasswordActivityInterface, View.OnClickListener
{

    /**
     * Kept only in this field and not in the arguments, so onSaveInstanceState and onCreate carry
     * it across recreation.
     */
    private String email;

    /**
     * A fragment the system recreates through its no-argument constructor loses this field, so the
     * value must come back from the saved state.
     */
    public static CheckCodeFragment newInstance(String email)
    {
        CheckCodeFragment f = new CheckCodeFragment();
        f.email = email;
        return f;
    }

    /**
     * Filled by Moxy through CheckCodeFragment$$PresentersBinder, not by this class.
     */
    @InjectPresenter
    RevalidatePresenter revalidatePresenter;
    @InjectPresenter
    CheckCodePresenter checkCodePresenter;
    @BindView(R.id.email_check_code_editText)
    CustomEditText chckEdit;
    @BindView(R.id.email_revalidate)
    LinearLayout revalidateCheck;
    @BindView(R.id.contact_us)
    LinearLayout contactUs;
    @BindView(R.id.email_check_enter_button)
    LinearLayout enterButton;
    @BindView(R.id.close_btn)
    ImageView closeButton;
    @BindView(R.id.parent_layout)
    LinearLayout vgParent;

    /**
     * Set by the Dagger inject call in onCreate; getConfig reads the user id from it, so that call
     * must come first.
     */
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Only set through setShowDialogListener; success dereferences it when the arguments ask for
     * the subscription dialog.
     */
    private ShowDialogListener showDialogListener;

    @Override
    public int show(FragmentTransaction fragmentTransaction, String s) {
        return super.show(fragmentTransaction, s);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The null check keeps an email given through newInstance over the saved one; after
        // recreation the field is null and the saved string is used.
        if (savedInstanceState != null && email == null)
            email = savedInstanceState.getString("check_code_email");
        Memoword.getInstance().getmAppComponent().inject(this);
        // Must run in onCreate, before the dialog window is built, for the style to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("check_code_email", email);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.check_code_dialog, container, false);
        // Binding must come before resizeDialog, which reads vgParent.
        ButterKnife.bind(this, view);
        resizeDialog();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        revalidateCheck.setOnClickListener(this);
        contactUs.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Caps the dialog at 480 dp wide and 850 dp high and otherwise fills the parent in that
     * direction. On a 411 × 891 dp screen the width is MATCH_PARENT and the height is 850 dp
     * converted to pixels. The cast needs vgParent to sit inside a RelativeLayout.
     */
    private void resizeDialog()
    {
        Configuration configuration = getContext().getResources().getConfiguration();

        int width = configuration.screenWidthDp > 480 ?
                (int) DimensUtils.dpToPx(getContext().getResources(), 480) : LinearLayout.LayoutParams.MATCH_PARENT;
        int height = configuration.screenHeightDp > 850 ?
                (int) DimensUtils.dpToPx(getContext().getResources(), 850) : LinearLayout.LayoutParams.MATCH_PARENT;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vgParent.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        vgParent.setLayoutParams(layoutParams);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.contact_us:
                Intent mailClient = new Intent(Intent.ACTION_SENDTO);
                mailClient.setType("text/plain");
                mailClient.setData(Uri.parse("mailto:"));
                mailClient.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@vendor.example"});
                mailClient.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.mail_subject));
                // The body starts with two blank lines, then the config label and the lines from
                // getConfig.
                mailClient.putExtra(Intent.EXTRA_TEXT, "\n\n" + getResources().getString(R.string.mail_config) + getConfig());
                // The mail app starts only if some activity can take the intent; otherwise the
                // click does nothing.
                if (mailClient.resolveActivity(getActivity().getPackageManager()) != null)
                {
                    startActivity(mailClient);
                }

                break;
            case R.id.email_check_enter_button:
                // Blank or whitespace-only input is ignored without any message.
                if (!chckEdit.getText().toString().trim().equals(""))
                    checkCodePresenter.checkCode(chckEdit.getText().toString().trim(), email);
                break;
            case R.id.email_revalidate:
                revalidatePresenter.checkLoginEmail(email);
        }
    }

    /**
     * Builds four newline-joined lines: brand and device, Android release, the stored user id and
     * the app version.
     */
    public String getConfig() {

        String phoneModel = "Phone: " + Build.BRAND + " " + Build.DEVICE;
        String androidVersion = "Android " + Build.VERSION.RELEASE;
        String userId = "user id: " + sharedPreferencesHelper.getLongValueByKey("user_id");
        String appVersion = "app version: 7.7.2";

        return phoneModel + "\n" + androidVersion + "\n" + userId + "\n" + appVersion;
    }

    @Override
    public void showMessage(final int id)
    {
        Log.d("Message", "CheckCodeFragment: " + id);
        // Posting to the UI thread lets this be called from any thread, but the fragment must
        // still be attached, since getActivity() is dereferenced.
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // id must be a string resource, because getString resolves it.
                Toast.makeText(getContext(), getString(id), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showMessage(final String message)
    {
        Log.d("Message", "CheckCodeFragment: " + message);
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * newInstance sets no arguments, so normally the last branch runs: it changes the email and
     * ignores any exception. With arguments, a false open_subscription_dialog changes the email
     * and true opens ChangeSubscriptionDialog through the listener. In every case the dialog then
     * dismisses.
     */
    @Override
    public void success()
    {
        if (getArguments() != null)
            if (!getArguments().getBoolean("open_subscription_dialog", false))
                AccountFragment.changeEmail(email);
            else
                showDialogListener.showSubscriptionDialog(ChangeSubscriptionDialog.newInstance());
        else try {
            AccountFragment.changeEmail(email);
        } catch (Exception e) {

        }
        dismiss();
    }

    @Override
    public void denied()
    {
        // Only logs; the user sees no feedback on a denied code.
        Log.d("Warning", "Something wrong");
    }

    public void setShowDialogListener(ShowDialogListener showDialogListener)
    {
        this.showDialogListener = showDialogListener;
    }
}
