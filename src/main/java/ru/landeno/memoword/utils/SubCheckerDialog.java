/*
 * Builds the app's custom-styled AlertDialogs. Each builder creates an empty AlertDialog, makes
 * its window background transparent, inflates a layout with no parent, sets it as the dialog's
 * view and attaches an OwnShowListener, then fills in texts and icons and wires the button clicks.
 * The private builders return an unshown dialog to public wrappers, get* methods hand the dialog
 * back for the caller to show, and show* methods call show() themselves and then
 * UIUtils.setDialogFullWidth. In the listener-driven builders a click only passes the dialog on
 * and leaves dismissing to the listener. Close icons and the buttons of the info, voice-warning
 * and update dialogs dismiss the dialog themselves.
 */
package ru.landeno.memoword.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.model.responsemodel.AppVersionResponseModel;

@SuppressWarnings("SameParameterValue")
public class SubCheckerDialog {
    /**
     * Builds a single-button dialog from dialog_sub_date_exp with the given title and button
     * label. The OK button only forwards the dialog to listener.onClick and never dismisses it, so
     * showSimpleTextDialog passes Dialog::dismiss to make the button close it. The caller must
     * call show() on the result.
     */
    private static AlertDialog getDialog(Context context, String title, String text, final DialogClickListener listener) {
        AlertDialog ad = new AlertDialog.Builder(context).create();

        // getWindow() can return null, so the transparent background is set only when a window
        // exists. It keeps the default dialog background from drawing behind the inflated layout.
        if(ad.getWindow() != null)
            ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The view is inflated with a null parent because it is handed to setView afterwards, and
        // the lint suppression covers that. The root's layout_* attributes are therefore not
        // applied at inflate time.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_sub_date_exp, null);
        ad.setView(view);

        // OwnShowListener is given the dialog it belongs to and runs when the dialog is shown;
        // each builder attaches one before returning.
        ad.setOnShowListener(new OwnShowListener(ad));

        ((CustomTextView)view.findViewById(R.id.d_title)).setText(title);
        ((CustomTextView)view.findViewById(R.id.d_btn_text)).setText(text);
        ((AppCompatImageView) view.findViewById(R.id.d_close_sub)).setOnClickListener(view1 -> ad.dismiss());
        LinearLayout okBtn = view.findViewById(R.id.d_sub_ok_btn);
        // The click leaves dismissing to the listener, which receives this same dialog instance.
        okBtn.setOnClickListener(view12 -> listener.onClick(ad));

        return ad;
    }

    /**
     * Builds a two-button dialog from dialog_custom_coosen with a title, a subtitle and both
     * button labels. Each click forwards the dialog to the matching DialogTwoClickers method
     * without dismissing it. Callers reach it through getDialogWithChoose.
     */
    private static AlertDialog getDialogWithTwoBtn(Context context, String title, String secTitle, String firstBtnTxt,
                                                   String secondBtnTxt, int firstBtnIcon, int secondBtnIcon,
                                                   final DialogTwoClickers listener) {
        AlertDialog ad = new AlertDialog.Builder(context).create();

        if(ad.getWindow() != null)
            ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_coosen, null);
        ad.setView(view);

        ad.setOnShowListener(new OwnShowListener(ad));

        ((CustomTextView)view.findViewById(R.id.d_title)).setText(title);
        ((CustomTextView)view.findViewById(R.id.d_sec_title)).setText(secTitle);

        ((AppCompatImageView) view.findViewById(R.id.d_close_sub)).setOnClickListener(view1 -> ad.dismiss());

        ((CustomTextView)view.findViewById(R.id.d_first_btn_text)).setText(firstBtnTxt);
        ((CustomTextView)view.findViewById(R.id.d_second_btn_text)).setText(secondBtnTxt);

        LinearLayout firstBtn = view.findViewById(R.id.d_first_btn);
        firstBtn.setOnClickListener(view12 -> listener.onClickFirst(ad));
        LinearLayout secondBtn = view.findViewById(R.id.d_second_btn);
        secondBtn.setOnClickListener(view12 -> listener.onClickSecond(ad));

        // 0 is never a valid resource id, so an icon of 0 keeps whatever image the layout
        // declares. For example, firstBtnIcon 0 with a real secondBtnIcon changes only the second
        // image.
        if (firstBtnIcon != 0)
            ((AppCompatImageView)view.findViewById(R.id.d_first_btn_img)).setImageDrawable(ContextCompat.getDrawable(context, firstBtnIcon));
        if (secondBtnIcon != 0)
            ((AppCompatImageView)view.findViewById(R.id.d_second_btn_img)).setImageDrawable(ContextCompat.getDrawable(context, secondBtnIcon));

        return ad;
    }

    /**
     * Variant with an HTML title, a header icon and buttons that can each be removed. Callers
     * reach it through getDialogWithChooseOptionalBtns.
     */
    private static AlertDialog getDialogWithTwoOptionalBtn(Context context, String title,
                                                           String firstBtnTxt,
                                                           String secondBtnTxt,
                                                           int firstBtnIcon, int secondBtnIcon,
                                                           boolean firstBtnVisible,
                                                           boolean secondBtnVisible,
                                                           final DialogTwoClickers listener, int iconRes) {
        AlertDialog ad = new AlertDialog.Builder(context).create();

        if(ad.getWindow() != null)
            ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_coosen_single_msg, null);
        ad.setView(view);

        ad.setOnShowListener(new OwnShowListener(ad));

        ((EditText)view.findViewById(R.id.d_title)).setText(Html.fromHtml(title));
        // The title above is parsed as HTML into an EditText, so markup renders as styled text.
        // Unlike the button icons, iconRes is applied with no zero check.
        ImageView icon = view.findViewById(R.id.info_dialog_icon);
        icon.setImageResource(iconRes);

        ((AppCompatImageView) view.findViewById(R.id.d_close_sub)).setOnClickListener(view1 -> ad.dismiss());

        LinearLayout firstBtn = view.findViewById(R.id.d_first_btn);
        // A visible button gets its listener, label and optional icon. A hidden one is set to GONE
        // so it takes no space, and its text, icon and click handler are never set. With
        // firstBtnVisible false and secondBtnVisible true, only the second button remains on
        // screen.
        if (firstBtnVisible) {
            firstBtn.setOnClickListener(view12 -> listener.onClickFirst(ad));
            ((CustomTextView) view.findViewById(R.id.d_first_btn_text)).setText(firstBtnTxt);
            if (firstBtnIcon != 0)
                ((AppCompatImageView) view.findViewById(R.id.d_first_btn_img)).setImageDrawable(ContextCompat.getDrawable(context, firstBtnIcon));
        } else {
            firstBtn.setVisibility(View.GONE);
        }

        LinearLayout secondBtn = view.findViewById(R.id.d_second_btn);
        if (secondBtnVisible) {
            secondBtn.setOnClickListener(view12 -> listener.onClickSecond(ad));
            ((CustomTextView) view.findViewById(R.id.d_second_btn_text)).setText(secondBtnTxt);
            if (secondBtnIcon != 0)
                ((AppCompatImageView) view.findViewById(R.id.d_second_btn_img)).setImageDrawable(ContextCompat.getDrawable(context, secondBtnIcon));
        } else {
            secondBtn.setVisibility(View.GONE);
        }

        return ad;
    }

    /**
     * Vertical two-button variant that takes string resource ids instead of strings;
     * showSameLangDialog uses it. Clicks forward the dialog to the listener without dismissing it.
     */
    private static AlertDialog getDialogWithTwoVerticalBtn(Context context, int title, int secTitle,
                                                           @SuppressWarnings("SameParameterValue") int firstBtnTxt,
                                                           int secondBtnTxt, int firstBtnIcon, int secondBtnIcon,
                                                           final DialogTwoClickers listener) {
        AlertDialog ad = new AlertDialog.Builder(context).create();

        if(ad.getWindow() != null)
            ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_coosen_vertical, null);
        ad.setView(view);

        ad.setOnShowListener(new OwnShowListener(ad));

        ((CustomTextView)view.findViewById(R.id.d_title)).setText(title);
        ((CustomTextView)view.findViewById(R.id.d_sec_title)).setText(secTitle);

        ((AppCompatImageView) view.findViewById(R.id.d_close_sub)).setOnClickListener(view1 -> ad.dismiss());

        ((CustomTextView)view.findViewById(R.id.d_first_btn_text)).setText(firstBtnTxt);
        ((CustomTextView)view.findViewById(R.id.d_second_btn_text)).setText(secondBtnTxt);

        LinearLayout firstBtn = view.findViewById(R.id.d_first_btn);
        firstBtn.setOnClickListener(view12 -> listener.onClickFirst(ad));
        LinearLayout secondBtn = view.findViewById(R.id.d_second_btn);
        secondBtn.setOnClickListener(view12 -> listener.onClickSecond(ad));

        AppCompatImageView firstBtnImg = view.findViewById(R.id.d_first_btn_img);
        // Here an icon id of 0 hides the image view entirely rather than keeping the layout's
        // default. Because showSameLangDialog passes 0 for both icons, it shows text-only buttons.
        if (firstBtnIcon != 0)
            firstBtnImg.setImageDrawable(ContextCompat.getDrawable(context, firstBtnIcon));
        else
            firstBtnImg.setVisibility(View.GONE);
        AppCompatImageView secondBtnImg = view.findViewById(R.id.d_second_btn_img);
        if (secondBtnIcon != 0)
            secondBtnImg.setImageDrawable(ContextCompat.getDrawable(context, secondBtnIcon));
        else
            secondBtnImg.setVisibility(View.GONE);

        return ad;
    }

    /**
     * Shows the vertical dialog built from the dialog_pronunciations_body_same_error strings right
     * away. The listener decides what each button does and has to dismiss the dialog itself.
     */
    public static void showSameLangDialog(Context context, DialogTwoClickers listener) {
        AlertDialog alertDialog = getDialogWithTwoVerticalBtn(context,
                R.string.dialog_pronunciations_body_same_error,
                R.string.dialog_pronunciations_body_same_error_2,
                R.string.dialog_pronunciations_body_same_error_btn_yes,
                R.string.dialog_pronunciations_body_same_error_btn_no,
                0, 0, listener);
        alertDialog.show();
    }


    /**
     * Public overload with no title or text arguments. It reads both from the sub_timeout_dialog
     * string resources and inflates dialog_sub_date_exp_new, and otherwise matches the private
     * single-button builder. The returned dialog is not shown yet, and its OK button does not
     * dismiss it.
     */
    public static AlertDialog getDialog(Context context, final DialogClickListener listener) {
        String title = context.getString(R.string.sub_timeout_dialog_txt);
        String text = context.getString(R.string.sub_timeout_dialog_btn_txt);
        AlertDialog ad = new AlertDialog.Builder(context).create();

        if(ad.getWindow() != null)
            ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_sub_date_exp_new, null);
        ad.setView(view);

        ad.setOnShowListener(new OwnShowListener(ad));

        ((CustomTextView)view.findViewById(R.id.d_title)).setText(title);
        ((CustomTextView)view.findViewById(R.id.d_btn_text)).setText(text);
        ((AppCompatImageView) view.findViewById(R.id.d_close_sub)).setOnClickListener(view1 -> ad.dismiss());
        LinearLayout okBtn = view.findViewById(R.id.d_sub_ok_btn);
        okBtn.setOnClickListener(view12 -> listener.onClick(ad));

        return ad;
    }

    /**
     * Показывает диалог при первом нажатии на соответствующую кнопку.
     *
     * @param isWriteList - true - текст для write list, false - текст для learn list
     */
    public static AlertDialog getDialogFirstUpdateClick(Context context, final Runnable onOkClick, boolean isWriteList) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_yes_no_two_texts, null);
        dialog.setView(view);

        dialog.setOnShowListener(new OwnShowListener(dialog));

        CustomTextView text1 = view.findViewById(R.id.text1);
        CustomTextView text2 = view.findViewById(R.id.text2);
        ImageView img = view.findViewById(R.id.info_dialog_icon);

        LinearLayout yesBtn = view.findViewById(R.id.yes_btn);
        LinearLayout noBtn = view.findViewById(R.id.no_btn);

        // Yes runs onOkClick before dismissing, so the callback runs while the dialog is still
        // showing. No only dismisses.
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOkClick.run();
                dialog.dismiss();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        img.setImageResource(R.drawable.ic_exclamation);
        // Only the first line depends on isWriteList: true picks update_write_list_first_time_1
        // and false picks update_learn_list_first_time_1. The second line is
        // update_learn_list_first_time_2 in both cases.
        text1.setText(isWriteList ? R.string.update_write_list_first_time_1 : R.string.update_learn_list_first_time_1);
        text2.setText(R.string.update_learn_list_first_time_2);

        // The dialog is shown here, and full-width sizing is applied only after show(). The caller
        // gets back an already visible dialog.
        dialog.show();

        UIUtils.setDialogFullWidth(context, dialog);
        return dialog;
    }

    public static void showSimpleTextDialog(Context context, String title, String text) {
        // Dialog::dismiss fits DialogClickListener, so the OK button simply closes the dialog.
        AlertDialog alertDialog = getDialog(context, title, text, Dialog::dismiss);
        alertDialog.show();
    }

    /**
     * Thin wrapper over getDialogWithTwoBtn. Its parameter order puts both icon ids before
     * secondBtnTxt, and it reorders the arguments into the private builder's order.
     */
    public static AlertDialog getDialogWithChoose(Context context, String title, String secTitle,
                                                  String firstBtnTxt, int firstBtnIcon, int secondBtnIcon,
                                                  String secondBtnTxt,
                                                  DialogTwoClickers listener) {
        return getDialogWithTwoBtn(context, title, secTitle, firstBtnTxt, secondBtnTxt,
                firstBtnIcon, secondBtnIcon, listener);
    }

    /**
     * Thin wrapper over getDialogWithTwoOptionalBtn that takes each icon next to its label and
     * forwards the arguments in the builder's order.
     */
    public static AlertDialog getDialogWithChooseOptionalBtns(Context context,
                                                              String title,
                                                              String firstBtnTxt, int firstBtnIcon,
                                                              String secondBtnTxt, int secondBtnIcon,
                                                              boolean firstBtnVisible,
                                                              boolean secondBtnVisible,
                                                              DialogTwoClickers listener, int iconRes) {
        return getDialogWithTwoOptionalBtn(context, title, firstBtnTxt, secondBtnTxt,
                firstBtnIcon, secondBtnIcon,
                firstBtnVisible, secondBtnVisible,
                listener, iconRes);
    }

    /**
     * Uses the six-argument overload so this dialog gets the exclamation icon and its own
     * OK-button label instead of the defaults.
     */
    public static void showDialogOnFirstTranslate(Context context, DialogInterface.OnDismissListener onDismissListener) {
        showInfoDialogWithTwoTexts(context,
                onDismissListener,
                R.string.dialog_on_first_translate_body_1,
                R.string.dialog_on_first_translate_body_2,
                R.drawable.ic_exclamation, R.string.dialog_on_first_translate_btn);
    }

    /**
     * Passes a null dismiss listener, so nothing is notified when this dialog closes.
     */
    public static void showDialogOnTextFieldsEmpty(Context context) {
        showInfoDialogWithTwoTexts(context,
                null,
                R.string.dialog_on_fill_card_text_body_1,
                R.string.dialog_on_fill_card_text_body_2);
    }

    public static void showDialogChoosePartOfSpeechInfo(Context context, DialogInterface.OnDismissListener onDismissListener) {
        showInfoDialogWithTwoTexts(context,
                onDismissListener,
                R.string.dialog_info_part_of_speech_body_1,
                R.string.dialog_info_part_of_speech_body_2);
    }

    public static void showDialogMicInfo(Context context, DialogInterface.OnDismissListener onDismissListener) {
        showInfoDialogWithTwoTexts(context,
                onDismissListener,
                R.string.dialog_info_mic_body_1,
                R.string.dialog_info_mic_body_2);
    }

    public static void showDialogTTSInfo(Context context, DialogInterface.OnDismissListener onDismissListener) {
        showInfoDialogWithTwoTexts(context,
                onDismissListener,
                R.string.dialog_info_tts_body_1,
                R.string.dialog_info_tts_body_2);
    }

    public static void showDialogTTSInfoDetails(Context context, DialogInterface.OnDismissListener onDismissListener) {
        showInfoDialogWithTwoTexts(context,
                onDismissListener,
                R.string.dialog_info_tts_details_body_1,
                R.string.dialog_info_tts_details_body_2);
    }

    public static void showDialogOnFirstNote(Context context, DialogInterface.OnDismissListener onDismissListener) {
        showInfoDialogWithTwoTexts(context,
                onDismissListener,
                R.string.dialog_on_first_note_body_1,
                R.string.dialog_on_first_note_body_2);
    }

    /**
     * Shortest overload: it fills in the yellow info icon, and the next overload adds btnTextId
     * -1.
     */
    public static void showInfoDialogWithTwoTexts(Context context,
                                                  DialogInterface.OnDismissListener onDismissListener,
                                                  int textId1, int textId2) {
        showInfoDialogWithTwoTexts(context, onDismissListener, textId1, textId2, R.drawable.ic_info_yellow);
    }

    public static View showInfoDialogWithTwoTexts(Context context,
                                                  DialogInterface.OnDismissListener onDismissListener,
                                                  int textId1, int textId2, int imgId) {
        // -1 fails the btnTextId > 0 test below, so the OK button keeps its layout text and caps
        // setting.
        return showInfoDialogWithTwoTexts(context, onDismissListener, textId1, textId2, imgId, -1);
    }

    /**
     * Full info dialog with two text lines, an icon and an OK button that dismisses the dialog and
     * so triggers onDismissListener. Any id of 0 or below hides the matching text or icon; for
     * example, textId2 0 leaves only the first line. It returns the inflated view so callers can
     * adjust it afterwards, as setInfoDialogTextAlignment does.
     */
    public static View showInfoDialogWithTwoTexts(Context context,
                                                  DialogInterface.OnDismissListener onDismissListener,
                                                  int textId1, int textId2, int imgId, int btnTextId) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_info_two_texts, null);
        dialog.setView(view);

        dialog.setOnShowListener(new OwnShowListener(dialog));

        CustomTextView text1 = view.findViewById(R.id.info_text_1);
        CustomTextView text2 = view.findViewById(R.id.info_text_2);
        CustomTextView btnText = view.findViewById(R.id.ok_btn_txt);

        if (btnTextId > 0) {
            // A custom label is shown exactly as given rather than upper-cased, while the default
            // label is left untouched.
            btnText.setAllCaps(false);
            btnText.setText(btnTextId);
        }

        ImageView img = view.findViewById(R.id.info_dialog_icon);

        if (textId1 > 0)
            text1.setText(textId1);
        else
            text1.setVisibility(View.GONE);
        if (textId2 > 0)
            text2.setText(textId2);
        else
            text2.setVisibility(View.GONE);

        if (imgId > 0)
            img.setImageResource(imgId);
        else
            img.setVisibility(View.GONE);

        LinearLayout okBtn = view.findViewById(R.id.oks_button);
        okBtn.setOnClickListener(v -> dialog.dismiss());
        // Any dismissal, including the one from the OK button, reaches this listener; passing null
        // leaves none set.
        dialog.setOnDismissListener(onDismissListener);

        // show() comes before setDialogFullWidth, the same order the other show* methods use.
        dialog.show();

        UIUtils.setDialogFullWidth(context, dialog);
        return view;
    }

    public static void showInfoDialogWithTwoTextsSpanned(Context context,
                                                         DialogInterface.OnDismissListener onDismissListener,
                                                         Spanned text1, Spanned text2) {
        // Passes 0 for both resource ids, so the Spanned texts are used, and a null Spanned then
        // hides its line.
        showInfoDialogWithTwoTextsSpanned(context, onDismissListener, 0, text1, 0, text2, R.drawable.ic_info_yellow);
    }

    /**
     * Like showInfoDialogWithTwoTexts, except each line can come from a resource id or a Spanned,
     * and there is no custom button label.
     */
    public static View showInfoDialogWithTwoTextsSpanned(Context context,
                                                         DialogInterface.OnDismissListener onDismissListener,
                                                         int resIdText1, Spanned text1,
                                                         int resIdText2, Spanned text2, int imgId) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_info_two_texts, null);
        dialog.setView(view);

        dialog.setOnShowListener(new OwnShowListener(dialog));

        CustomTextView text1View = view.findViewById(R.id.info_text_1);
        CustomTextView text2View = view.findViewById(R.id.info_text_2);
        ImageView img = view.findViewById(R.id.info_dialog_icon);

        // Each line is chosen in this order: a positive resource id wins, otherwise a non-null
        // Spanned, otherwise the line is hidden. So a positive resIdText1 together with a non-null
        // text1 shows only the resource text.
        if (resIdText1 > 0)
            text1View.setText(resIdText1);
        else if (text1 != null)
            text1View.setText(text1);
        else
            text1View.setVisibility(View.GONE);

        if (resIdText2 > 0)
            text2View.setText(resIdText2);
        else if (text2 != null)
            text2View.setText(text2);
        else
            text2View.setVisibility(View.GONE);

        if (imgId > 0)
            img.setImageResource(imgId);
        else
            img.setVisibility(View.GONE);

        LinearLayout okBtn = view.findViewById(R.id.oks_button);
        okBtn.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(onDismissListener);

        dialog.show();

        UIUtils.setDialogFullWidth(context, dialog);
        return view;
    }

    /**
     * Both texts are switched to gravity-based alignment from API 17 on. The alignment argument is
     * applied as gravity on every version.
     */
    public static void setInfoDialogTextAlignment(View view, int alignment) {
        CustomTextView text1 = view.findViewById(R.id.info_text_1);
        CustomTextView text2 = view.findViewById(R.id.info_text_2);

        // alignment goes to setGravity, so it must be a Gravity value such as Gravity.CENTER, not
        // a TEXT_ALIGNMENT constant. setTextAlignment only exists from API 17, which is why the
        // older branch sets gravity alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            text1.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            text2.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            text1.setGravity(alignment);
            text2.setGravity(alignment);
        } else {
            text1.setGravity(alignment);
            text2.setGravity(alignment);
        }
    }

    /**
     * Callbacks for the voice warning dialog; each one is invoked after the dialog has already
     * been dismissed.
     */
    public interface VoiceWarningListener {
        void onOkClick();

        void onGoToSettings();
    }

    /**
     * Shows dialog_info_voice_warning with an OK button and a settings button, then returns the
     * inflated view for further changes.
     */
    public static View showVoiceWarningDialog(Context context, final VoiceWarningListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_info_voice_warning, null);
        dialog.setView(view);

        dialog.setOnShowListener(new OwnShowListener(dialog));

        CustomTextView text1 = view.findViewById(R.id.info_text_1);
        CustomTextView text2 = view.findViewById(R.id.info_text_2);
        CustomTextView btnText = view.findViewById(R.id.ok_btn_txt);

        ImageView img = view.findViewById(R.id.info_dialog_icon);

        LinearLayout okBtn = view.findViewById(R.id.oks_button);
        View settingsBtn = view.findViewById(R.id.btn_settings);

        // Each handler dismisses first and then calls its listener method, so the dialog is
        // already closing when the listener runs.
        okBtn.setOnClickListener(view1 -> {
            dialog.dismiss();
            listener.onOkClick();
        });
        settingsBtn.setOnClickListener(view12 -> {
            dialog.dismiss();
            listener.onGoToSettings();
        });

        dialog.show();

        UIUtils.setDialogFullWidth(context, dialog);
        return view;
    }

    /**
     * Fills the version name, description and priority text from the update model, lets
     * UIUtils.showUpdateIcon choose the icon, and returns the inflated view.
     */
    public static View showUpdateAvailableDialog(Context context, AppVersionResponseModel update) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_available, null);
        dialog.setView(view);

        dialog.setOnShowListener(new OwnShowListener(dialog));

        ImageView updateIcon = view.findViewById(R.id.update_icon);
        View closeBtn = view.findViewById(R.id.close_btn);
        CustomTextView tvVersionNumber = view.findViewById(R.id.tv_version_number);
        CustomTextView tvUpdateDescription = view.findViewById(R.id.tv_update_description);
        CustomTextView tvPriority = view.findViewById(R.id.tv_update_priority);

        UIUtils.showUpdateIcon(update, updateIcon);

        tvVersionNumber.setText(update.getVersionName());
        tvUpdateDescription.setText(update.getDescription());
        tvPriority.setText(update.getPriorityDescription());

        view.findViewById(R.id.confirm_btn).setOnClickListener((view1) -> {
            dialog.dismiss();
            final String appPackageName = context.getPackageName();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });
        // Close only dismisses; no dismiss listener is set on this dialog.
        closeBtn.setOnClickListener(view12 -> dialog.dismiss());

        dialog.show();

        UIUtils.setDialogFullWidth(context, dialog);
        return view;
    }

    /**
     * Builds an unshown dialog from dialog_card_already_added with three choices. None of the
     * buttons dismisses it, so each listener method receives the dialog and must close it itself.
     */
    public static AlertDialog getAlreadyAddedCardDialog(Context context, final AlreadyAddedCardListener listener) {
        AlertDialog ad = new AlertDialog.Builder(context).create();
        if(ad.getWindow() != null)
            ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dialog_card_already_added, null);
        ad.setView(view);
        ad.setOnShowListener(new OwnShowListener(ad));

        LinearLayout deleteOld = view.findViewById(R.id.delete_old_btn);
        deleteOld.setOnClickListener(v -> listener.onDeleteOldCartClick(ad));

        LinearLayout saveBoth = view.findViewById(R.id.save_both_btn);
        saveBoth.setOnClickListener(v -> listener.onSaveBothCardsClick(ad));

        LinearLayout clearThis = view.findViewById(R.id.clear_this_btn);
        clearThis.setOnClickListener(v -> listener.onClearThisCardClick(ad));

        return ad;
    }
}
