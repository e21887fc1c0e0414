/*
 * Binds sixteen views of an AccountFragment's layout to its fields and clears them again. The
 * constructor looks each view up by id in the given root view and casts it to the field's type.
 * unbind nulls the same fields so that the fragment no longer holds the views. One instance serves
 * a single bind and unbind cycle.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zcw.togglebutton.ToggleButton;

import ru.landeno.memoword.CustomEditText;
import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class AccountFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private AccountFragment target;

    public AccountFragment_ViewBinding(AccountFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted field description only feeds that error message. Lookups run in
        // order, so a failure leaves the earlier fields already set.
        target.back_arrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'back_arrow'", LinearLayout.class);
        target.imageCorner = Utils.findRequiredViewAsType(source, R.id.corner_change, "field 'imageCorner'", ImageView.class);
        target.askPasswordWhenAppIsStarting = Utils.findRequiredViewAsType(source, R.id.ask_password_when_app_is_starting, "field 'askPasswordWhenAppIsStarting'", ToggleButton.class);
        target.subscriptionBtn= Utils.findRequiredViewAsType(source, R.id.subscription_btn, "field 'subscriptionBtn'", RelativeLayout.class);
        target.anotherAccountButton = Utils.findRequiredViewAsType(source, R.id.login_another_account, "field 'anotherAccountButton'", RelativeLayout.class);
        target.deleteAccountButton = Utils.findRequiredViewAsType(source, R.id.delete_account, "field 'deleteAccountButton'", RelativeLayout.class);
        target.connectLink = Utils.findRequiredViewAsType(source, R.id.connect_link, "field 'connectLink'", RelativeLayout.class);
        target.changePasswordBtn = Utils.findRequiredViewAsType(source, R.id.change_password_btn, "field 'changePasswordBtn'", LinearLayout.class);
        target.changeNameBtn = Utils.findRequiredViewAsType(source, R.id.change_name_btn, "field 'changeNameBtn'", Button.class);
        target.changePasswordWrapper = Utils.findRequiredViewAsType(source, R.id.change_password_btn_wrapper, "field 'changePasswordWrapper'", RelativeLayout.class);
        target.promoCodeTxt = Utils.findRequiredViewAsType(source, R.id.promo_code_text, "field 'promoCodeTxt'", CustomTextView.class);
        target.promoCodeEt = Utils.findRequiredViewAsType(source, R.id.promo_code_et, "field 'promoCodeEt'", CustomEditText.class);
        target.sendPromoCodeBtn = Utils.findRequiredViewAsType(source, R.id.send_promo_code_btn, "field 'sendPromoCodeBtn'", LinearLayout.class);
        target.promoCodeHolder = Utils.findRequiredViewAsType(source, R.id.promo_code_holder, "field 'promoCodeHolder'", LinearLayout.class);
        target.promoCodeLayout = Utils.findRequiredViewAsType(source, R.id.promo_code_layout, "field 'promoCodeLayout'", LinearLayout.class);
        target.subscriptionEndDateLabel = Utils.findRequiredViewAsType(source, R.id.account_subscription_end_date, "field 'subscriptionEndDateLabel'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        AccountFragment target = this.target;
        // A second unbind throws instead of passing silently, because the first call already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the binding also drops its own reference to the
        // fragment.
        this.target = null;

        target.back_arrow = null;
        target.imageCorner = null;
        target.askPasswordWhenAppIsStarting = null;
        target.subscriptionBtn = null;
        target.anotherAccountButton = null;
        target.deleteAccountButton = null;
        target.connectLink = null;
        target.changePasswordBtn = null;
        target.changeNameBtn = null;
        target.changePasswordWrapper = null;
        target.promoCodeTxt = null;
        target.promoCodeEt = null;
        target.sendPromoCodeBtn = null;
        target.promoCodeHolder = null;
        target.promoCodeLayout = null;
        target.subscriptionEndDateLabel = null;
    }
}
