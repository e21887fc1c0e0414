/*
 * Shows a borderless dialog saying that the subscription has ended, with an end date placed in
 * tvInfo. onCreate sets the window style and injects sharedPreferencesHelper. onCreateView
 * inflates the layout, binds the views and calls init, which asks the presenter to display the
 * date. displayEndDate renders the date string it receives. Each time the view is created, a
 * preference flag records that the dialog was shown. The details button notifies an optional
 * CloseSubscriptionDialog listener, dismisses the dialog, and opens FreeVersionFragment with
 * open_about_screen set.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import moxy.MvpAppCompatDialogFragment;
import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.listeners.CloseSubscriptionDialog;
import ru.landeno.memoword.presenter.EndSubscriptionDialogPresenter;
import ru.landeno.memoword.presenterinterface.EndSubscriptionDialogInterface;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.fragment.FreeVersionFragment;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public class EndSubscriptionDialog extends MvpAppCompatDialogFragment implements EndSubscriptionDialogInterface {

    @InjectPresenter
    EndSubscriptionDialogPresenter endSubscriptionDialogPresenter;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    public static final String TAG = "EndSubscriptionDialog";

    public static EndSubscriptionDialog newInstance() {
        return new EndSubscriptionDialog();
    }

    @BindView(R.id.info_text_1)
    TextView tvInfo;

    @BindView(R.id.details_button)
    ViewGroup vgDetails;

    /**
     * May stay null, because the details button notifies it only when it has been set, whether
     * through the setter or directly.
     */
    public CloseSubscriptionDialog closeDialogInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
        // Injection happens here, before onViewCreated, which is the first place
        // sharedPreferencesHelper is used.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_end_of_subscriptions, container, false);
        // Binding must come before init, because init reads vgDetails, which is null until it is
        // bound.
        ButterKnife.bind(this, v);
        init();

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // True is written under acc_subscribe_end_was_shown every time a view is created,
        // including after the fragment is recreated.
        sharedPreferencesHelper.saveBooleanValueByKey("acc_subscribe_end_was_shown", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void init() {
        endSubscriptionDialogPresenter.displayDate();
        vgDetails.setOnClickListener(v -> {
            // With no listener set, the tap only dismisses the dialog and navigates.
            if (closeDialogInterface != null)
                closeDialogInterface.closeDialog();
            dismiss();
            FreeVersionFragment freeVersionFragment = new FreeVersionFragment();
            Bundle bundle = new Bundle();
            // This is the same open_about_screen argument that FreeSubscriptionDialogFragment
            // passes when it opens FreeVersionFragment.
            bundle.putBoolean("open_about_screen", true);
            freeVersionFragment.setArguments(bundle);
            ((BaseActivity) getActivity()).showFragmentFromFragment(freeVersionFragment);
        });
    }

    /**
     * Both the close button and the OK button are routed to this one handler.
     */
    @OnClick({R.id.close_btn, R.id.oks_button})
    public void onCloseClicked() {
        dismiss();
    }

    @Override
    public void displayEndDate(String endDate) {
        // The font is loaded from assets on every call. requireContext throws if the fragment is
        // no longer attached.
        tvInfo.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), "fonts/FiraSans-Regular.ttf"));
        // endDate fills the string resource's format argument, and the result is parsed as HTML so
        // markup in the resource shows as styled text.
        tvInfo.setText(Html.fromHtml(getString(R.string.end_of_subscription_dialog_text, endDate)));
    }

    public void setCloseDialogInterface(CloseSubscriptionDialog closeDialogInterface) {
        this.closeDialogInterface = closeDialogInterface;
    }
}
