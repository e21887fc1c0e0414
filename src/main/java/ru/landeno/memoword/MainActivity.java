/*
 * Splash screen that shows a progress bar while SplashPresenter drives startup, then hands off to
 * the next screen. The presenter pushes progress through setmProgress; when the bar reports
 * reaching its max of 100, onProgressChange calls splashPresenter.mStart(). The SplashInterface
 * callbacks open login, the main screen or the fifth intro page. Each of those goes through
 * showActivity, which clears needEndSession, starts the target as a fresh task and adds session
 * extras.
 */
package ru.landeno.memoword;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;

import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.presenter.SplashPresenter;
import ru.landeno.memoword.presenterinterface.SplashInterface;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.IntroActivity;
import ru.landeno.memoword.ui.LoginActivity;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity;

public class MainActivity extends BaseSupportActivity implements SplashInterface, OnProgressBarListener {
    private NumberProgressBar bnp;
    @InjectPresenter
    SplashPresenter splashPresenter;
    @BindView(R.id.logo_iv)
    public View logoIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Fills the inherited back stack, preferences and language database fields before the
        // inherited checkAppTheme and startSession run.
        Memoword.getInstance().getmAppComponent().inject(this);
        checkAppTheme();
        startSession();

        bnp = (NumberProgressBar) findViewById(R.id.progressBar1);
        bnp.setMax(100);
        bnp.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
        bnp.setReachedBarColor(ContextCompat.getColor(this, R.color.on_open_loader_progress));
        bnp.setUnreachedBarColor(ContextCompat.getColor(this, R.color.on_open_loader_progress_unreached));
        bnp.setOnProgressBarListener(this);
    }

    @Override
    public void showLoginActivity() {
        Log.d("MainActivity", "showLoginActivity");
        showActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void showBaseActivity() {
        Intent intentNew = new Intent(this, BaseActivity.class);
        // showActivity sets these same flags again, so they are overwritten with identical values.
        intentNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        showActivity(intentNew);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("MainActivity", "onNewIntent Base activity, extras = " + intent.getBooleanExtra("NOTIFICATION", false));
    }

    @Override
    public void startService() {
    }

    @Override
    public void showFifthIntro() {
        Intent intent = new Intent(this, IntroActivity.class);
        intent.putExtra("ONLY_FIFTH", true);
        showActivity(intent);
    }

    private void showActivity(Intent intent) {
        // needEndSession is an inherited flag cleared before every hand-off; NEW_TASK with
        // CLEAR_TASK makes the target the root of a fresh task, so back navigation no longer
        // reaches this splash screen.
        needEndSession = false;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(addSessionExtras(intent));
    }

    @Override
    public void showInternetConnectinMessage(@StringRes int messageId) {
        Log.d("errorLog", "CreateLangProfileFragment " + getResources().getString(messageId));
    }

    @Override
    public void onProgressChange(int current, int max) {
        // Example: progress 100 of max 100 starts the presenter, while 99 of 100 does nothing.
        if (current == max) {
            splashPresenter.mStart();
        }
    }

    @Override
    public void setmProgress(int progress, boolean show) {
        if (show) {
            bnp.setProgress(progress);
            // Incrementing by zero leaves the value unchanged but makes the bar notify its
            // listener, so onProgressChange can start the presenter; the show=false branch sets
            // the value without that notification.
            bnp.incrementProgressBy(0);
        } else {
            bnp.setProgress(progress);
        }

    }
}
