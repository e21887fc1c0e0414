/*
 * First intro page: it inflates layout intro_1, binds the intro_text_five_time text view with
 * ButterKnife, and lets the presenter highlight a span of that text. onCreate injects Logger and
 * UIUtils from the app component. changeBackGroundColorOfPartOfText needs both the injected
 * uiUtils and the bound view, so it works only after onCreate and onCreateView have run. The other
 * IntroInterface callbacks are empty, so presenter calls to them do nothing on this page.
 */
package ru.landeno.memoword.ui.fragment.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.presenter.intro.IntroPresenter;
import ru.landeno.memoword.presenterinterface.intro.IntroInterface;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.UIUtils;

public class IntroFragmentOne extends BaseSupportFragment implements IntroInterface {

    @Inject
    Logger logger;
    @Inject
    UIUtils uiUtils;
    @InjectPresenter
    IntroPresenter presenter;
    @BindView(R.id.intro_text_five_time)
    TextView intro_text_five_time;
    private ViewPager viewPager;

    /**
     * The ViewPager is kept only in a plain field, not in arguments, so it is null if the system
     * recreates the fragment.
     */
    public static IntroFragmentOne newInstance(ViewPager viewPager) {
        IntroFragmentOne introOne = new IntroFragmentOne();
        introOne.setViewPager(viewPager);
        return introOne;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills logger and uiUtils; this must run before any presenter callback that reaches
        // uiUtils.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.intro_1, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void showBaseActivity() {

    }

    @Override
    public void changeBackGroundColorOfPartOfText(int startIndex, int finishIndex) {
         // Colours the range startIndex to finishIndex of intro_text_five_time using the
         // orange_txt_back and white colours, read from resources on each call;
         // UIUtils.highlightTextPart decides how the range and colours are applied.
         uiUtils.highlightTextPart(intro_text_five_time,startIndex,finishIndex, getResources().getColor(R.color.orange_txt_back), getResources().getColor(R.color.white));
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

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
