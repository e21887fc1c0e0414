/*
 * Shows a fixed informational dialog that the user can only close. onCreate runs injection from
 * the application component and picks a title-less transparent style, and onCreateView inflates
 * the layout and binds views through ButterKnife, which fills vgParent. It then caps the root's
 * size to the screen. The apply button's click is routed to onCloseClicked, which dismisses the
 * dialog.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.utils.DimensUtils;

public class HearingIsComingDialogFragment extends MvpAppCompatDialogFragment {

	public static final String TAG = "HearingIsComingDialogFragment";

	@BindView(R.id.parent_layout) RelativeLayout vgParent;

	public static HearingIsComingDialogFragment newInstance() {
		return new HearingIsComingDialogFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Memoword.getInstance().getmAppComponent().inject(this);

		// setStyle only takes effect if called before the dialog window is created, which is why
		// it sits in onCreate rather than onCreateView.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hearing_unavailable, container, false);
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Binding has to come before resizeDialog, because resizeDialog reads vgParent; in the
		// other order vgParent is still null and the call throws.
		ButterKnife.bind(this, view);
		resizeDialog();
		return view;
	}

	/**
	 * Caps the root at 480dp wide and 850dp tall, and lets it fill the parent on smaller screens.
	 * For example, screenWidthDp 600 gives width dpToPx(480), while 360 or exactly 480 gives
	 * MATCH_PARENT.
	 */
	private void resizeDialog() {
		Configuration configuration = getContext().getResources().getConfiguration();

		int dialogWidth = configuration.screenWidthDp > 480 ?
				(int) DimensUtils.dpToPx(getContext().getResources(), 480) :
				ViewGroup.LayoutParams.MATCH_PARENT;

		int dialogHeight = configuration.screenHeightDp > 850 ?
				(int) DimensUtils.dpToPx(getContext().getResources(), 850) :
				ViewGroup.LayoutParams.MATCH_PARENT;

		// The cast holds only while vgParent's parent produces RelativeLayout.LayoutParams; any
		// other params type throws ClassCastException.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vgParent.getLayoutParams();
		layoutParams.width = dialogWidth;
		layoutParams.height = dialogHeight;
		// The params are set again so the view requests a new layout with the changed size.
		vgParent.setLayoutParams(layoutParams);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	@OnClick(R.id.apply_btn)
	public void onCloseClicked() {
		dismiss();
	}
}
