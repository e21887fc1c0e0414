/*
 * One page of a five-step intro, chosen by a position number from 0 to 4. newInstance stores the
 * position both in a field and in the arguments. onCreate reloads it from the arguments,
 * onCreateView inflates new_intro and binds three views, and onViewCreated fills the text for that
 * position. Page 0 renders its string as HTML, pages 1 to 3 set plain strings, page 4 also swaps
 * the logo for the wizard image, and any other value leaves the text empty.
 */
package ru.landeno.memoword.ui.fragment.intro;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.landeno.memoword.R;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;

public class NewIntroFragment extends BaseSupportFragment {

    @BindView(R.id.new_intro_txt)
    EditText newIntroTxt;
    /**
     * Defaults to 0, so a fragment built without newInstance or arguments shows the first page.
     */
    private int thisIntroPosition = 0;
    private static final String ARG_POSITION = "intro_position";
    @BindView(R.id.memo_logo)
    ImageView memoLogo;
    @BindView(R.id.wizard_img)
    ImageView wizardImg;

    public void setThisIntroPosition(int thisIntroPosition) {
        this.thisIntroPosition = thisIntroPosition;
    }

    /**
     * The position is also stored in arguments, so it survives if the system recreates the
     * fragment.
     */
    public static NewIntroFragment newInstance(int position) {
        NewIntroFragment newIntroFragmentPage = new NewIntroFragment();
        newIntroFragmentPage.setThisIntroPosition(position);
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        newIntroFragmentPage.setArguments(args);
        return newIntroFragmentPage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the fallback when the key is absent. For example,
            // newInstance(3) stores 3 in both places; after the system recreates the fragment the
            // field starts at 0, and the arguments restore it to 3.
            thisIntroPosition = getArguments().getInt(ARG_POSITION, thisIntroPosition);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_intro, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs after onCreateView has called ButterKnife.bind, so the bound views
        // are set by the time the text is filled.
        setIntroText();
    }

    private void setIntroText() {
        switch (thisIntroPosition)
        {
            case 0:
                // Html.fromHtml turns the markup in new_intro_1 into styled text; the other pages
                // pass the resource id straight to setText.
                newIntroTxt.setText(Html.fromHtml(getString(R.string.new_intro_1)));
                break;

            case 1:
                newIntroTxt.setText(R.string.new_intro_2);
                break;

            case 2:
                newIntroTxt.setText(R.string.new_intro_3);
                break;

            case 3:
                newIntroTxt.setText(R.string.new_intro_4);
                break;

            case 4:
                // Only this branch changes visibility, so positions 0 to 3 keep whatever
                // visibility the layout gives both images.
                memoLogo.setVisibility(View.GONE);
                wizardImg.setVisibility(View.VISIBLE);
                newIntroTxt.setText(R.string.new_intro_5);
                break;

            // A position outside 0 to 4, such as 5 or -1, ends here and shows an empty text field.
            default: newIntroTxt.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
