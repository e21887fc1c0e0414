/*
 * Connects the fragment's annotated fields and click handlers to views in its inflated layout, and
 * undoes that on unbind. The constructor looks up each id in the source view and writes the
 * matching field. It fails if a required view is missing or has the wrong type. Two views get
 * debounced click listeners, one calling showDialogLanguageChange and one calling back. They are
 * kept in viewSource and viewSource1 so that unbind can remove those listeners.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class UpdatesAndLanguageFragment_ViewBinding implements Unbinder {
    private UpdatesAndLanguageFragment target;
    private View viewSource;
    private View viewSource1;

    @UiThread
    public UpdatesAndLanguageFragment_ViewBinding(final UpdatesAndLanguageFragment target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error thrown when the id is absent or the type does
        // not match, naming the field that could not be bound.
        target.ivUpdateIcon = Utils.findRequiredViewAsType(source, R.id.update_icon, "field 'ivUpdateIcon'", ImageView.class);
        target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", CustomTextView.class);
        target.tvUpdateAvailable = Utils.findRequiredViewAsType(source, R.id.tv_update_available, "field 'tvUpdateAvailable'", CustomTextView.class);
        target.holderUpdate = Utils.findRequiredView(source, R.id.holder_update, "field 'holderUpdate'");
        target.currentLanguageText = Utils.findRequiredViewAsType(source, R.id.language_lbl, "field 'currentLanguageText'", CustomTextView.class);

        view = Utils.findRequiredView(source, R.id.change_language_btn, "field 'changeLangbtn' and method 'showDialogLanguageChange'");
        target.changeLangbtn = view;
        viewSource = view;
        // DebouncingOnClickListener drops taps that arrive before the previous one has been
        // handled, so a quick double tap does not open two language dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialogLanguageChange();
            }
        });

        target.lockDarkThemeIv = Utils.findRequiredViewAsType(source, R.id.lock_dark_theme_image_view, "field 'lockDarkThemeIv'", ImageView.class);
        target.setAlwaysDarkThemeCheckBtn = Utils.findRequiredViewAsType(source, R.id.set_always_dark_theme_check_btn, "field 'setAlwaysDarkThemeCheckBtn'", ImageView.class);
        target.setAlwaysLightThemeCheckBtn = Utils.findRequiredViewAsType(source, R.id.set_always_light_theme_check_btn, "field 'setAlwaysLightThemeCheckBtn'", ImageView.class);
        target.setDeviceConfigThemeCheckBtn = Utils.findRequiredViewAsType(source, R.id.set_device_config_theme_check_btn, "field 'setDeviceConfigThemeCheckBtn'", ImageView.class);

        // The back arrow has no field, only a handler, so it is looked up just to attach the
        // listener.
        view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
        viewSource1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override public void unbind() {
        UpdatesAndLanguageFragment target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUpdateIcon = null;
        target.tvCurrentVersion = null;
        target.tvUpdateAvailable = null;
        target.holderUpdate = null;
        target.currentLanguageText = null;
        target.changeLangbtn = null;
        target.lockDarkThemeIv = null;
        target.setAlwaysDarkThemeCheckBtn = null;
        target.setAlwaysLightThemeCheckBtn = null;
        target.setDeviceConfigThemeCheckBtn = null;

        // Removing the listeners stops their anonymous classes from keeping a reference to the
        // fragment after unbinding.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
