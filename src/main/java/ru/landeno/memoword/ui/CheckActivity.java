/*
 * Screen where the user confirms an email address by typing a code. onResume reads the email from
 * the launching intent and, for a revalidate request, asks RevalidatePresenter to check the login
 * email once per address. The enter button sends the trimmed code and that email to
 * CheckCodePresenter. The presenters report back through showMessage, success and denied: success
 * swaps in FirstLoadingFragment, and denied shows an info dialog. onCreate also records a country
 * code in the shared static localeStr.
 */
package ru.landeno.memoword.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.os.ConfigurationCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.presenter.CheckCodePresenter;
import ru.landeno.memoword.presenter.RevalidatePresenter;
import ru.landeno.memoword.presenterinterface.PasswordActivityInterface;
import ru.landeno.memoword.ui.fragment.FirstLoadingFragment;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity;
import ru.landeno.memoword.utils.SubCheckerDialog;

public class CheckActivity extends BaseSupportActivity implements PasswordActivityInterface {

	@InjectPresenter
	CheckCodePresenter checkCodePresenter;
	@InjectPresenter
	RevalidatePresenter revalidatePresenter;
	@BindView(R.id.email_text)
	TextView emailText;
	@BindView(R.id.check_code_editText)
	EditText codeEdit;
	@BindView(R.id.text_recheck)
	TextView textRecheck;
	@BindView(R.id.text_check_spam)
	LinearLayout textCheckSpam;
	@BindView(R.id.imageView)
	ImageView imageRecheck;
	@BindView(R.id.check_enter_button)
	AppCompatButton checkButton;
	/**
	 * Starts empty rather than null, so the listeners pass the presenters a string even before
	 * onResume has read the intent.
	 */
	private String email = "";
	/**
	 * The last address a revalidation was requested for. It stops repeated onResume calls from
	 * requesting again for the same address.
	 */
	private String emailAwaitingConfirmation = null;
    /**
     * Static, so the value written by the latest onCreate is visible to every instance and to
     * other classes.
     */
    public static String localeStr;

	View.OnClickListener revalidateCode = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			textCheckSpam.setVisibility(View.VISIBLE);
			revalidatePresenter.checkLoginEmail(email);
		}
	};
	View.OnClickListener enterButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			checkCodePresenter.checkCode(codeEdit.getText().toString().trim(), email);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check);
		ButterKnife.bind(this);
		Memoword.getInstance().getmAppComponent().inject(this);
		checkAppTheme();
		checkButton.setOnClickListener(enterButton);
		textRecheck.setOnClickListener(revalidateCode);
		imageRecheck.setOnClickListener(revalidateCode);
		localeStr = getUserCountry();
		// Falls back to the country of the first system locale, which can be an empty string when
		// that locale has no country.
		if(localeStr == null){
            localeStr = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getCountry();
        }
	}

    /**
     * Prefers the SIM's country, then the network's on phones that are not CDMA. A value is used
     * only if it has exactly two letters, and it is upper-cased with Locale.US, so "ru" becomes
     * "RU" whatever the device locale. Any exception, or no usable value, returns null.
     */
    public String getUserCountry() {
        try {
            final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toUpperCase(Locale.US);
            }
            else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // network country is not used on CDMA phones
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toUpperCase(Locale.US);
                }
            }
        }
        catch (Exception e) { }
        return null;
    }

	@Override
	protected void onResume() {
		super.onResume();

		try {
			Intent intent = getIntent();
			String emailRecheck = intent.getStringExtra("revalidate");
			String mailPasParam = intent.getStringExtra("mail");

			// A missing extra makes getStringExtra return null and equals throw, and the catch
			// below then leaves email unchanged. So the mail branch runs only when revalidate is
			// present and empty, and a non-empty revalidate takes priority over mail.
			if(!emailRecheck.equals("")) {
				// For example, the first resume with revalidate a@b asks the presenter and stores
				// a@b, and a later resume with the same extra skips the request.
				if (emailAwaitingConfirmation == null || !emailAwaitingConfirmation.equals(emailRecheck)) {
					emailAwaitingConfirmation = emailRecheck;
					email = emailRecheck;
					revalidatePresenter.checkLoginEmail(email);
					emailText.setText(email);
				}
			} else if(!mailPasParam.equals("")){
				email = mailPasParam;
				emailText.setText(mailPasParam);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showMessage(final int message) {
		// runOnUiThread lets presenters call this from any thread, since a Toast has to be shown
		// on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(CheckActivity.this, getString(message), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void showMessage(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
                Log.d("errorLog","CheckActivity " + message);
				Toast.makeText(CheckActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void success() {
		needEndSession = false;
		// Replayed to a recreated activity: the loading screen kept there goes on with its sync.
		if (getSupportFragmentManager().findFragmentById(R.id.container_check) instanceof FirstLoadingFragment) {
			return;
		}
		FirstLoadingFragment fragment = FirstLoadingFragment.newInstance();
		// addToBackStack lets back navigation return from the loading fragment to the code screen.
		getSupportFragmentManager().beginTransaction()
			.replace(R.id.container_check, fragment)
			.addToBackStack(null)
			.commit();
	}

	@Override
	public void denied() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// After the dialog is built, its text is aligned to the start edge.
				SubCheckerDialog.setInfoDialogTextAlignment(SubCheckerDialog.showInfoDialogWithTwoTexts(CheckActivity.this, null,
					R.string.dialog_check_unsuccessful_1, 0, R.drawable.ic_sad_new), Gravity.START);
			}
		});
	}

	@Override
	public void onBackPressedSupport() {
		super.onBackPressedSupport();
	}
}
