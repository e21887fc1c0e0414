/*
 * Last intro page. When created, it injects its dependencies and writes three launch flags to
 * shared preferences. Its view sends taps on either yes_button or the whole layout to
 * presenter.onYesTap. The presenter then drives the IntroInterface callbacks: showBaseActivity
 * starts BaseActivity as a fresh task with session extras, and changeBackGroundColorOfPartOfText
 * highlights part of the last_texts view. The activity is read once in onCreate and kept for that
 * later launch.
 */
package ru.landeno.memoword.ui.fragment.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;

import retrofit2.Retrofit;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.presenter.intro.IntroPresenterThree;
import ru.landeno.memoword.presenterinterface.intro.IntroInterface;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.UIUtils;

public class IntroFragmentThree extends BaseSupportFragment implements IntroInterface {

    @Inject
    Retrofit retrofit;
    @Inject
    Logger logger;
    @Inject
    UIUtils uiUtils;
    @InjectPresenter
    IntroPresenterThree presenter;
    @BindView(R.id.yes_button)
    AppCompatButton yes_button;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.last_texts)
    TextView colorText;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Captured in onCreate and used by showBaseActivity, so that launch depends on onCreate having
     * run while the fragment was attached.
     */
    FragmentActivity activity;

    public static IntroFragmentThree newInstance() {

        return new IntroFragmentThree();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the preference writes below, which use
        // sharedPreferencesHelper.
        Memoword.getInstance().getmAppComponent().inject(this);
        activity = getActivity();
        // These flags are written each time this fragment is created, before any tap:
        // is_first_launch and is_create_profile become true and loading becomes false.
        sharedPreferencesHelper.saveBooleanValueByKey("is_first_launch", true);
        sharedPreferencesHelper.saveBooleanValueByKey("is_create_profile", true);
        sharedPreferencesHelper.saveBooleanValueByKey("loading", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.intro_3, container, false);
        ButterKnife.bind(this, view);

        // Listeners are set only after ButterKnife.bind, because yes_button and layout are null
        // until then.
        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onYesTap();
            }
        });

        // A tap anywhere on the layout has the same effect as the yes button.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onYesTap();
            }
        });
        return view;
    }

    @Override
    public void showBaseActivity() {
        Intent intent = new Intent(activity, BaseActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the activities already in the task, so pressing
        // back from BaseActivity does not return to the intro.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // addSessionExtras comes from BaseSupportFragment; the Intent it returns is the one that
        // gets started.
        activity.startActivity(addSessionExtras(intent));
    }

    @Override
    public void changeBackGroundColorOfPartOfText(int startIndex, int finishIndex) {
        // Highlights the range startIndex to finishIndex of the last_texts view with the
        // orange_txt_back and white colours; this needs onCreateView to have bound colorText.
        uiUtils.highlightTextPart(colorText, startIndex, finishIndex, getResources().getColor(R.color.orange_txt_back), getResources().getColor(R.color.white));
    }

    @Override
    public void changeArrowColor() {

    }

    @Override
    public void showTextWithIconOnBottomView() {

    }

    @Override
    public void showTextWithIconOnBottomView(int value) {

    }
}
