/*
 * Shows a non-cancelable dialog that offers either subscription details or use of the free
 * version. onCreateView binds the views and calls init, which turns the end of the info text into
 * a link that behaves like the subscribe button. The free-version button forwards to the
 * presenter's registration check. Other overrides show toasts, a loader and a success animation,
 * start a purchase with this fragment as the SyncCompleteListener, or restart the app.
 * syncComplete starts BaseActivity in a cleared task.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;

import moxy.MvpAppCompatDialogFragment;
import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.billing.InAppBillingResources;
import ru.landeno.memoword.helpers.listeners.SyncCompleteListener;
import ru.landeno.memoword.presenter.FreeSubscriptionDialogPresenter;
import ru.landeno.memoword.presenterinterface.FreeSubscriptionDialogInterface;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.fragment.FreeVersionFragment;
import ru.landeno.memoword.ui.fragment.LoadingFragment;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity;
import ru.landeno.memoword.utils.OwnShowListener;

public class FreeSubscriptionDialogFragment extends MvpAppCompatDialogFragment implements FreeSubscriptionDialogInterface, SyncCompleteListener {

    public static final String TAG = "FreeSubscriptionDlgFr";

    public static FreeSubscriptionDialogFragment newInstance() {
        return new FreeSubscriptionDialogFragment();
    }

    @InjectPresenter
    FreeSubscriptionDialogPresenter freeSubscriptionDialogPresenter;

    @BindView(R.id.info_text_1)
    CustomTextView tvInfo;

    /**
     * Holds the loader most recently shown by showLoader so dismissLoader can close it. It is null
     * until a fragment manager was available for showLoader.
     */
    private LoadingFragment loader;

    /**
     * Set only in processFreeSubscription, just before apiPurchase receives it.
     */
    private String productId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
        // Back presses and taps outside do not close the dialog, so it goes away only through
        // dismiss calls in this class.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_free_subscription, container, false);
        ButterKnife.bind(this, v);
        init();

        return v;
    }

    public void init() {
        // The resource is parsed as HTML first, and the spans below use positions in the parsed
        // plain text.
        SpannableString spanString = new SpannableString(Html.fromHtml(getString(R.string.thank_you_for_your_choice_you_can_use_the_app_for_free_with_the_functional_limitations)));

        // Tapping the link span runs the same method as the subscribe button.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                onSubsriptionsClicked();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The default underline is turned off and the link colour from super is kept. The
                // UnderlineSpan added below supplies the underline.
                ds.setUnderlineText(false);
            }
        };

        // Finds the link phrase, a separate string resource, inside the rendered text. -1 means
        // the two resources do not line up.
        int linkStartIndex = spanString.toString().indexOf(getString(R.string.thank_you_for_your_choice_you_can_use_the_app_for_free_with_the_functional_limitations_link_text));
        if (linkStartIndex == -1)
            linkStartIndex = spanString.length() - 30;
        // The end index, length minus 1, is exclusive, so the last character (index 119 of 120) is
        // left outside both spans.
        spanString.setSpan(span, linkStartIndex, spanString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new UnderlineSpan(), linkStartIndex, spanString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInfo.setText(spanString);
        // LinkMovementMethod sends taps to the ClickableSpan. Without it the span would not react.
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the selection background from showing when the link is
        // pressed.
        tvInfo.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.subscribe_button)
    public void onSubsriptionsClicked() {
        // The dialog is dismissed first. FreeVersionFragment then receives open_about_screen set
        // to true and is shown through the hosting BaseActivity.
        dismiss();
        FreeVersionFragment freeVersionFragment = new FreeVersionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("open_about_screen", true);
        freeVersionFragment.setArguments(bundle);
        Log.d("test5", "hash = " + freeVersionFragment.hashCode());
        ((BaseActivity) getActivity()).showFragmentFromFragment(freeVersionFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showDialog(MvpAppCompatDialogFragment newDialog, String TAG) {
        // A dialog that is already added is left alone, so repeated calls do not show the same
        // instance twice.
        if (!newDialog.isAdded())
            newDialog.show(getFragmentManager().beginTransaction(), TAG);
    }

    @OnClick(R.id.free_version_button)
    public void onFreeVersionClicked() {
        // The registration check happens in the presenter, and this handler only forwards the tap.
        freeSubscriptionDialogPresenter.checkIfRegistered();
    }

    @Override
    public void showMessage(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(int stringId) {
        Toast.makeText(getActivity(), getResources().getString(stringId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoader() {
        LoadingFragment newFragment = LoadingFragment.newInstance();
        // With no fragment manager, nothing is shown and loader keeps its previous value.
        if (getFragmentManager() != null) {
            newFragment.show(getFragmentManager().beginTransaction(), "loading");
            loader = newFragment;
        }
    }

    @Override
    public void dismissLoader() {
        // Any exception from dismiss is printed and swallowed, so the dialog keeps working even if
        // closing the loader fails.
        try {
            if (loader != null) {
                loader.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startNewActivity() {
        // Does nothing once the fragment is detached. finishAffinity closes this activity and
        // those below it in the task, then MainActivity is started with the session extras.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent = addSessionExtras(intent);
            getActivity().finishAffinity();
            startActivity(intent);
        }
    }

    private Intent addSessionExtras(Intent intent) {
        // requireActivity throws if the fragment is not attached.
        FragmentActivity activity = requireActivity();

        // For a BaseSupportActivity, needEndSession is cleared and that activity's
        // addSessionExtras supplies the returned intent. For any other activity the intent is
        // returned as given.
        if (activity instanceof BaseSupportActivity) {
            ((BaseSupportActivity) activity).needEndSession = false;
            intent = ((BaseSupportActivity) activity).addSessionExtras(intent);
        }

        return intent;
    }

    @Override
    public void processFreeSubscription() {
        // Without a connection only a toast is shown, and productId keeps its earlier value.
        if (freeSubscriptionDialogPresenter.checkInternetConnection()) {
            Date date = new Date();
            // Takes the entry at index 2 of the shared subscription id list, so that list must
            // hold at least three ids or get throws.
            productId = InAppBillingResources.arrayListSubscriptionOfProductIds.get(2);
            // The current time goes with the id, and this fragment is passed as the
            // SyncCompleteListener.
            freeSubscriptionDialogPresenter.apiPurchase(productId, date, this);
        } else {
            showMessage(R.string.internet_unable);
        }
    }

    @Override
    public void showArrow() {
        // A bare AlertDialog with a transparent window hosts the arrow_success layout. Its image
        // drawable must be Animatable, or the cast below throws.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View arrowView = inflater.inflate(R.layout.arrow_success, null);
        dialog.setView(arrowView);
        dialog.setOnShowListener(new OwnShowListener(dialog));
        ImageView imageView = arrowView.findViewById(R.id.imageView);
        dialog.show();
        ((Animatable) imageView.getDrawable()).start();
        // Total time and interval are both 1000 ms, so onTick does nothing and onFinish dismisses
        // the arrow dialog after one second.
        new CountDownTimer(1000L, 1000L) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                dialog.dismiss();
            }
        }.start();
    }

    @Override
    public void syncComplete() {
        // The loader is closed before the restart intent is sent.
        dismissLoader();
        Intent intent = new Intent(getContext(), BaseActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes the existing task's activities, so
        // BaseActivity becomes the root of the cleared task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(addSessionExtras(intent));
    }
}
