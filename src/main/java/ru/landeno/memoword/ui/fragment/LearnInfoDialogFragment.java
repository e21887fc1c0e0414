/*
 * Shows a small dismissible dialog that explains one feature, chosen by a type key passed in the
 * fragment arguments. newInstance stores the key. onCreate injects the preferences helper and sets
 * a title-less transparent style. onCreateView inflates the layout, binds the views and makes both
 * buttons dismiss the dialog. onViewCreated uses the key twice: setTitle uses it to pick the title
 * string, and it is the preferences key for the body text, which is then turned into clickable
 * HTML.
 */
package ru.landeno.memoword.ui.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.UIUtils;

public class LearnInfoDialogFragment extends MvpAppCompatDialogFragment {

    private static final String INFO_TYPE_ARG = "info_type";

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.close_btn)
    ImageView closeBtn;

    @BindView(R.id.ok_btn)
    View okBtn;

    @BindView(R.id.title)
    TextView title;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * The key passed here selects the title in setTitle, and the body text is read from
     * preferences under this same key.
     */
    public static LearnInfoDialogFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(INFO_TYPE_ARG, type);
        LearnInfoDialogFragment fragment = new LearnInfoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before the view exists, because onViewCreated reads
        // sharedPreferencesHelper.
        Memoword.getInstance().getmAppComponent().inject(this);
        // This style is set before onCreateDialog runs, so the getTheme() call there already
        // returns the transparent style.
        setStyle(STYLE_NO_TITLE, R.style.TransparentWindow);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(requireActivity(), getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_learn_info, container, false);
        ButterKnife.bind(this, view);

        // getDialog() is non-null here because onCreateDialog has already built the dialog before
        // onCreateView is called.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        closeBtn.setOnClickListener(v -> dismiss());
        okBtn.setOnClickListener(v -> dismiss());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without the argument, the title and body keep whatever the layout declares.
        if (getArguments() != null && getArguments().containsKey(INFO_TYPE_ARG)) {
            String infoType = getArguments().getString(INFO_TYPE_ARG);
            setTitle(infoType);
            // A key with no stored text yields an empty string, so the dialog shows an empty body
            // instead of failing.
            String infoDescription = sharedPreferencesHelper.getStringValueByKey(infoType, "");
            Log.d("LearnInfoDialogFragment", String.format("%s, textString=%s", infoType, infoDescription));
            // HTML parsing treats raw line breaks as spaces, so each newline is first replaced
            // with a line-break tag; for example, "a", a newline and "b" become a<br>b, which
            // renders on two lines.
            infoDescription = infoDescription.replaceAll("\n", "<br>");
            infoDescription = UIUtils.convertLinksToHtml(infoDescription);
            Spanned htmlSpanned;
            // The overload that takes flags exists only from API 24, so older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                htmlSpanned = Html.fromHtml(infoDescription, Html.FROM_HTML_MODE_LEGACY);
            } else {
                htmlSpanned = Html.fromHtml(infoDescription);
            }
            tvDescription.setText(htmlSpanned);
            // Without LinkMovementMethod the link spans are still drawn, but tapping them does
            // nothing.
            tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void setTitle(String infoType) {
         // Matching is exact and case-sensitive: "Card_info" sets the toolbar_memoword string, but
         // "Card_Info" falls through to the default case and leaves the title empty.
         switch (infoType) {
             case "OnMove_info":
                 title.setText(R.string.listen_settings_dialog_autoplay);
                 break;
             case "Upload_info":
                 title.setText(R.string.toolbar_lists_to_download);
                 break;
             case "Learn_Info":
                 title.setText(R.string.info_learn);
                 break;
             case "Memo_modes":
                 title.setText(R.string.info_memo_modes);
                 break;
             case "Sets_info":
                 title.setText(R.string.toolbar_lists);
                 break;
             case "ChooseByEar_Info":
                 title.setText(R.string.info_choose_hearing);
                 break;
             case "Choose_Info":
                 title.setText(R.string.info_choose);
                 break;
             case "Write_Info":
                 title.setText(R.string.info_write_mode);
                 break;
             case "Card_info":
                 title.setText(R.string.toolbar_memoword);
                 break;
             case "LearnByEar_Info":
                 title.setText(R.string.info_learn_hearing);
                 break;
             default:
                 title.setText("");
                 break;
         }
    }
}
