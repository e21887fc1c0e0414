/*
 * Shows a limit dialog whose message depends on two boolean flags in the arguments. The
 * translation flag wins over the sets flag, and with neither set a general free-mode text is
 * shown. The skip button dismisses the dialog and, for some origin codes read from the arguments,
 * also clears RememberFragment.LastModeType and triggers the activity's back press. The
 * subscriptions button opens ChangeSubscriptionDialog on top. Every dismissal resets the static
 * limitDialogShowing flags of both hearing fragments.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.listeners.OpenNewFragmentInterface;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.fragment.GuessHearingFragment;
import ru.landeno.memoword.ui.fragment.LearnHearingFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.utils.DimensUtils;

public class LimitReachedDialogFragment extends MvpAppCompatDialogFragment {

	public static final String TAG          = "LimitReachedDialogFragment";
	public static final String TRANSLATE_KEY = "is_translate_limit";
	public static final String SETS_LIMIT_KEY = "is_sets_limit";

	@BindView(R.id.parent_layout)    ViewGroup vgParent;
	@BindView(R.id.second_text)      EditText  tvInfo;
	@BindView(R.id.attention_icon)   ImageView ivAttention;
	@BindView(R.id.top_border)       View      topBorder;

	private OpenNewFragmentInterface openNewFragmentInterface;

	/**
	 * Both flags may be true. Then the translation text is chosen, but the sets-specific icon swap
	 * in onCreateView still applies.
	 */
	public static LimitReachedDialogFragment newInstance(boolean isTranslationLimit, boolean isSetsLimit) {

		Bundle bundle = new Bundle();
		bundle.putBoolean(TRANSLATE_KEY, isTranslationLimit);
		bundle.putBoolean(SETS_LIMIT_KEY, isSetsLimit);

		LimitReachedDialogFragment fragment = new LimitReachedDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.limited_subscription_dialog, container, false);
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Views must be bound before resizeDialog and before tvInfo, ivAttention and topBorder are
		// used below.
		ButterKnife.bind(this, view);
		resizeDialog();

		// If the arguments are missing, both flags read false and the general free-mode text is
		// used.
		boolean isTranslationLimit = getArguments() != null && getArguments().getBoolean(TRANSLATE_KEY);
		boolean isSetsLimit = getArguments() != null && getArguments().getBoolean(SETS_LIMIT_KEY);

		// Worked cases: (true, any) gives the translate text, (false, true) gives the sets text,
		// and (false, false) gives the free-mode text.
		int stringResId = isTranslationLimit ? R.string.translate_limitation_dialog_text : isSetsLimit ?
				R.string.sets_limitation_dialog_text : R.string.dear_user_you_use_our_app_in_free_mode_with_the_following_functional_limitations;
		// The string resource is parsed as HTML, so markup in it is rendered as styling and not
		// shown as text.
		tvInfo.setText(Html.fromHtml(getString(stringResId)));

		// Depends only on the sets flag and not on which text was picked.
		if (isSetsLimit) {
			ivAttention.setVisibility(View.VISIBLE);
			topBorder.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * The same 480dp by 850dp cap as the hearing dialog. vgParent is typed as ViewGroup here, but
	 * the cast still requires RelativeLayout.LayoutParams.
	 */
	private void resizeDialog() {
		Configuration configuration = getContext().getResources().getConfiguration();

		int dialogWidth = configuration.screenWidthDp > 480 ?
				(int) DimensUtils.dpToPx(getContext().getResources(), 480) :
				ViewGroup.LayoutParams.MATCH_PARENT;

		int dialogHeight = configuration.screenHeightDp > 850 ?
				(int) DimensUtils.dpToPx(getContext().getResources(), 850) :
				ViewGroup.LayoutParams.MATCH_PARENT;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vgParent.getLayoutParams();
		layoutParams.width = dialogWidth;
		layoutParams.height = dialogHeight;
		vgParent.setLayoutParams(layoutParams);
	}

	@OnClick(R.id.apply_btn)
	public void onSkipClicked() {
		// The origin is an int under "pop_up_origin" with default -1. Missing arguments or a
		// missing key only dismiss the dialog. Codes 0 and 1 dismiss, clear LastModeType and press
		// back, and 2 only dismisses. Any other value does nothing, so the dialog stays open.
		if (getArguments() == null) {
			dismiss();
		} else {
			int whoStarts = getArguments().getInt("pop_up_origin", -1);
			if (whoStarts == -1) {
				dismiss();
				return;
			}
			switch (whoStarts) {
				case 0:
					dismiss();
					RememberFragment.LastModeType = null;
					((BaseActivity) getActivity()).onBackPressed();
					break;
				case 1:
					dismiss();
					RememberFragment.LastModeType = null;
					((BaseActivity) getActivity()).onBackPressed();
					break;
				case 2:
					dismiss();
					break;
			}
		}
	}

	@OnClick(R.id.subscriptions_btn)
	public void onSubscriptionsClicked() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("check_email", true);
		ChangeSubscriptionDialog subscriptionDialog = ChangeSubscriptionDialog.newInstance();
		subscriptionDialog.setArguments(bundle);
		// This is shown through a new transaction of this fragment's manager, and this dialog is
		// not dismissed, so it stays under the new one.
		subscriptionDialog.show(getFragmentManager().beginTransaction(), ChangeSubscriptionDialog.TAG);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs on every dismissal, whether from a button, back or a touch outside, so both static
		// flags always return to false.
		super.onDismiss(dialog);
		LearnHearingFragment.limitDialogShowing = false;
		GuessHearingFragment.limitDialogShowing = false;
	}

	public void setOpenNewFragmentInterface(OpenNewFragmentInterface openNewFragmentInterface) {
		// Calling hashCode means a null listener throws here before the field is assigned.
		Log.d("openListener", "hash() = " + openNewFragmentInterface.hashCode());
		this.openNewFragmentInterface = openNewFragmentInterface;
	}
}
