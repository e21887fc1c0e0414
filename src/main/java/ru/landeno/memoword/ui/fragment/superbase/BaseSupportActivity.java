/*
 * Base activity that routes fragment navigation, back presses, touch dispatch and lifecycle hooks
 * to a Fragmentation SupportActivityDelegate, and wraps its base context in the app locale. It
 * also keeps a usage session in shared preferences. onStart opens a session unless sessionStarted
 * is already true, and onStop closes it unless needEndSession was cleared. The sessionStarted flag
 * can travel from one activity to the next through intent extras, so that a switch between
 * activities does not open a second session. onResume keeps the stored night-mode flag in step
 * with the current configuration.
 */
package ru.landeno.memoword.ui.fragment.superbase;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import moxy.MvpAppCompatActivity;

import org.parceler.apache.commons.lang.StringUtils;

import ru.landeno.memoword.LocaleManager;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.UserSessionsHelper;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.ui.IntroActivity;
import ru.landeno.memoword.ui.fragment.GuessFragment;
import ru.landeno.memoword.ui.fragment.LearnFragment;
import ru.landeno.memoword.ui.fragment.ListsToDownloadFragment;
import ru.landeno.memoword.ui.fragment.NewRememberingModesFragment;
import ru.landeno.memoword.utils.Const;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

import timber.log.Timber;

public abstract class BaseSupportActivity extends MvpAppCompatActivity implements ISupportActivity {

    /**
     * Filled by BaseSupportActivity_MembersInjector, which writes this package-private field
     * directly. Here it is read only on back press, to drop the download-list entry.
     */
    @Inject
    CustomBackStack customBackStack;
    @Inject
    public SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    public LanguageDBHelper languageDBHelper;

    /**
     * onStart sets this back to true every time. A subclass that sets it to false before onStop
     * keeps the current session open across that stop.
     */
    public boolean needEndSession = true;// flag to determine is it possible that session might end
    /**
     * Set by startSession, cleared by onStop when the session ends, and seeded in onCreate from
     * the extra that addSessionExtras writes.
     */
    private boolean sessionStarted = false;

    private static final String SESSION_STARTED_TAG = "SESSION_STARTED_TAG";

    /**
     * Built during field initialisation with this activity. Every ISupportActivity method below
     * forwards to it.
     */
    public final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Hands the locale-wrapped context to the framework before any resources are loaded, so
        // every string lookup uses the app language rather than the device default.
        super.attachBaseContext(Memoword.getLocaleManager().setLocale(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() returns null for an intent with no extras, so the flag keeps its false
        // default in that case.
        if (getIntent().getExtras() != null) {
            this.sessionStarted = getIntent().getExtras().getBoolean(SESSION_STARTED_TAG, false);
        }
        // The delegate's onCreate runs only after super.onCreate has restored the fragment manager
        // state.
        mDelegate.onCreate(savedInstanceState);
        Log.e("AppTheme", "onCreate, nightMode -> " + AppCompatDelegate.getDefaultNightMode());
    }

    protected void checkAppTheme() {
        // When no subscription type is stored, TRIAL is used, so the stored APP_THEME applies.
        SubscriptionType type = (SubscriptionType) sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);

        int value = -1;

        // A LIMITED subscription always gets MODE_NIGHT_NO, whatever theme is stored. Any other
        // type reads APP_THEME, where the default -1 equals
        // AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM.
        if (type == SubscriptionType.LIMITED) {
            value = AppCompatDelegate.MODE_NIGHT_NO;
        } else {
            value = sharedPreferencesHelper.getIntValueByKey("APP_THEME", -1);
        }

        applyAppTheme(value);
    }

    public void applyAppTheme(int value) {
        Log.e("AppTheme", "applyAppTheme -> " + value);

        // Returns early when the requested mode is already the default, so setDefaultNightMode is
        // called only on a real change and the configuration is not reapplied for nothing.
        if (AppCompatDelegate.getDefaultNightMode() == value) {
            return;
        }
        Log.e("AppTheme", "applyAppTheme, changeNightMode -> " + value);
        AppCompatDelegate.setDefaultNightMode(value);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDelegate.onPostCreate(savedInstanceState);
    }

    private boolean canChangeAppTheme() {
        // Uses the same key and TRIAL default as checkAppTheme, so the two agree: only LIMITED
        // blocks a theme change.
        return (SubscriptionType) sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL) != SubscriptionType.LIMITED;
    }

    public boolean isNightModeActive() {
        // Masking uiMode keeps only the night bits. UI_MODE_NIGHT_UNDEFINED, like any value other
        // than YES, ends up at the final false.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO: {
                return false;
            }
            case Configuration.UI_MODE_NIGHT_YES: {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Default 0 means light. The stored flag is 1 for night and 0 for light, matching what
        // startSession writes.
        int sessionNightModeStart = sharedPreferencesHelper.getIntValueByKey(Const.SharedPreferencesKeys.SESSION_IS_NIGHT_MODE, 0);
        boolean isNightMode = isNightModeActive();
        // Writes only when the flag and the current mode differ. For example, a session begun in
        // light mode stores 0; after the system turns dark, isNightMode is true and 0 becomes 1.
        // Nothing is written if the mode has not changed.
        if (isNightMode && sessionNightModeStart == 0)
        {
            Timber.d("onResume() -> changed to night mode");
            sharedPreferencesHelper.saveIntValueByKey(Const.SharedPreferencesKeys.SESSION_IS_NIGHT_MODE, 1);
        }
        else if (!isNightMode && sessionNightModeStart == 1)
        {
            Timber.d("onResume() -> changed to light mode");
            sharedPreferencesHelper.saveIntValueByKey(Const.SharedPreferencesKeys.SESSION_IS_NIGHT_MODE, 0);
        }
    }

    protected void startSession() {
        // Does nothing while a session is active, which covers both a repeated onStart and an
        // activity launched with the flag passed on.
        if (!sessionStarted) {
            LocaleManager localeManager = new LocaleManager(this);
            String language = localeManager.getLanguage();

            LanguageModel languageModel = languageDBHelper.getLanguageByIso(language);

            int languageId;
            // When the locale's ISO code has no row in the language table, language id 4 is stored
            // instead.
            if (languageModel == null) {   // fallback language id
                languageId = 4;
            } else {
                languageId = languageModel.getLanguageId();
            }
            // The language id and the night flag are saved before createNewSession, which is given
            // the same preferences helper.
            sharedPreferencesHelper.saveIntValueByKey(Const.SharedPreferencesKeys.SESSION_APP_LANGUAGE_ID, languageId);

            int nightMode = 0;
            if (isNightModeActive()) {
                nightMode = 1;
            }

            sharedPreferencesHelper.saveIntValueByKey(Const.SharedPreferencesKeys.SESSION_IS_NIGHT_MODE, nightMode);
            UserSessionsHelper.createNewSession(sharedPreferencesHelper);

            // Stays true until onStop ends the session. The next onStart therefore opens a new
            // session only after a real end.
            this.sessionStarted = true;
        }
    }

    /**
     * Copies the current flag into the intent and returns that same intent, so a call can be
     * chained into startActivity. The started activity reads the flag in onCreate.
     */
    public Intent addSessionExtras(Intent intent) {
        intent.putExtra(SESSION_STARTED_TAG, sessionStarted);
        return intent;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the session first, then re-arms needEndSession, so a false value set during the
        // previous visible period does not carry over to this one.
        startSession();
        needEndSession = true;
    }

    @Override
    protected void onStop() {
        // When a subclass has cleared needEndSession, the session is not ended and sessionStarted
        // stays true.
        if (needEndSession) {
            UserSessionsHelper.endCurrentSession(sharedPreferencesHelper);
            sessionStarted = false;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down before super.onDestroy. Any exception thrown by the framework
        // teardown is printed, not rethrown.
        mDelegate.onDestroy();
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate sees each touch first. Because || short-circuits, super.dispatchTouchEvent
        // runs only when the delegate returns false.
        return mDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    /**
     * 不建议复写该方法,请使用 {@link #onBackPressedSupport} 代替
     */
    @Override
    final public void onBackPressed() {
        Log.d("onBackPressedSupport", "clicked onBackPressed");
        try {
            // The last entry of getFragments() is treated as the top fragment. An empty list makes
            // get(-1) throw; the catch below takes that, and back handling falls through to the
            // delegate.
            Fragment fragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1);
            if (fragment instanceof ListsToDownloadFragment) {
                // Leaving the download list also removes its CustomBackStack entry. Back handling
                // then continues to the checks below and the delegate.
                customBackStack.removeFragment(Const.FragmentTag.DOWNLOAD_LIST_FRAGMENT);
            }
            if (fragment instanceof NewRememberingModesFragment) {
                // When this fragment is first in the list, position - 1 is -1. The get then
                // throws, which is caught, and the delegate handles the back press.
                int position = getSupportFragmentManager().getFragments().indexOf(fragment);
                String tag = "";
                // Takes the tag from the fragment just below when it is a LearnFragment or a
                // GuessFragment. Any other type leaves the tag empty.
                if (getSupportFragmentManager().getFragments().get(position - 1) instanceof LearnFragment) {
                    LearnFragment fragment2 = (LearnFragment) getSupportFragmentManager().getFragments().get(position - 1);
                    tag = fragment2.getTag();
                }
                if (getSupportFragmentManager().getFragments().get(position - 1) instanceof GuessFragment) {
                    GuessFragment fragment2 = (GuessFragment) getSupportFragmentManager().getFragments().get(position - 1);
                    tag = fragment2.getTag();
                }
                if (!StringUtils.isEmpty(tag)) {
                    // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE. It pops the tagged entry
                    // and everything above it, so the back press returns past the learning screen
                    // in one step.
                    getSupportFragmentManager().popBackStack(tag, 1);
                    return;
                }
            }
            // On IntroActivity the back press is swallowed. It reaches the delegate only if an
            // earlier step threw.
            if (this instanceof IntroActivity) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached for every case that did not return above, including a caught exception.
        mDelegate.onBackPressed();
    }

    @Override
    public void onBackPressedSupport() {
        mDelegate.onBackPressedSupport();
    }

    /**
     * 获取设置的全局动画 copy
     *
     * @return FragmentAnimator
     */
    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mDelegate.getFragmentAnimator();
    }

    /**
     * 设置Fragment内的全局动画
     */
    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    /**
     * 构建Fragment转场动画
     *
     * @return FragmentAnimator对象
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }

    @Override
    public void post(Runnable runnable) {
        mDelegate.post(runnable);
    }

    /**
     * 加载根Fragment, 即Activity内的第一个Fragment
     *
     * @param containerId 容器id
     * @param toFragment  目标Fragment
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mDelegate.loadRootFragment(containerId, toFragment);
    }

    /**
     * The start and startWithPopTo wrappers, and pop, catch and print any exception from the
     * delegate. The popTo overloads let exceptions reach the caller.
     */
    public void start(ISupportFragment toFragment) {
        try {
            mDelegate.start(toFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动目标Fragment
     *
     * @param toFragment
     * @param launchMode 启动模式
     */
    public void start(final ISupportFragment toFragment, int launchMode) {
        try {
            mDelegate.start(toFragment, launchMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动目标Fragment，并将targetFragmentClass以上的Fragment出栈
     *
     * @param toFragment
     * @param targetFragmentClass  用于判断是否出栈的目标Fragment
     * @param includeTargetFragment 是否 包括上面判断的 targetFragmentClass，true则出栈
     */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        try {
            mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回上一个Fragment, 回退栈顶Fragment
     */
    public void pop() {
        try {
            mDelegate.pop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 出栈到目标fragment
     *
     * @param targetFragmentClass   目标fragment
     * @param includeTargetFragment 是否包含该fragment
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    /**
     * 获取栈顶的fragment
     */
    public ISupportFragment getTopFragment() {
        // Looks up the top fragment in this activity's own fragment manager, not in any child
        // manager.
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    /**
     * 获取栈内的fragment对象
     */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Result type follows the requested class.
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }
}
