/*
 * Second intro page, with the same shape as the first. onCreate injects Logger and UIUtils,
 * onCreateView inflates intro_2 and binds the only_you_need TextView, and the presenter's
 * changeBackGroundColorOfPartOfText call highlights a range of that text. The remaining
 * IntroInterface methods are empty, so presenter calls to them have no visible effect on this
 * page.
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
import ru.landeno.memoword.presenter.intro.IntroPresenterTwo;
import ru.landeno.memoword.presenterinterface.intro.IntroInterface;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.UIUtils;

public class IntroFragmentTwo extends BaseSupportFragment implements IntroInterface {

    @Inject
    Logger logger;
    @InjectPresenter
    IntroPresenterTwo presenter;
    @Inject
    UIUtils uiUtils;
    @BindView(R.id.only_you_need)
    TextView colorText;
    /**
     * Set only through newInstance and setViewPager and kept in a plain field, so it is not
     * restored if the system recreates the fragment.
     */
    private ViewPager viewPager;

    public static IntroFragmentTwo newInstance(ViewPager viewPager) {
        IntroFragmentTwo introTwo = new IntroFragmentTwo();
        introTwo.setViewPager(viewPager);
        return introTwo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before any presenter callback uses uiUtils.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.intro_2, container, false);
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void changeBackGroundColorOfPartOfText(int startIndex, int finishIndex) {
        // Needs both the injected uiUtils and the bound colorText, so it works only after onCreate
        // and onCreateView. The colours are read from resources on every call.
        uiUtils.highlightTextPart(colorText, startIndex, finishIndex, getResources().getColor(R.color.orange_txt_back), getResources().getColor(R.color.white));

    }

    @Override
    public void changeArrowColor() {

    }

    @Override
    public void showBaseActivity() {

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
