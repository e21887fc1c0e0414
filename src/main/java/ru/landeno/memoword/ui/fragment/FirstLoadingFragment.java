/*
 * Shows a progress screen while the local database is cleared and a sync runs in the background,
 * then sends the user to the main or intro screen. onViewCreated clears the database and starts
 * AsynkSync only once, guarded by syncStarted, which survives activity recreation because the
 * instance is retained. The background task syncs dictionaries and then the full data, passing
 * this fragment along. onSyncComplete then starts the next activity in a fresh task.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.IntroActivity;
import ru.landeno.memoword.ui.LoginActivity;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public class FirstLoadingFragment extends BaseFragment
{
    /**
     * Runs both sync calls off the main thread; its single parameter is the fragment handed to the
     * full sync.
     */
    private class AsynkSync extends AsyncTask<BaseFragment, Void, Void>
    {
        @Override
        protected Void doInBackground(final BaseFragment... params)
        {

            Log.d("StartSync", "start sync");
            // Dictionaries are synced first, with false as the argument, and the full sync second;
            // params[0] is the fragment passed to execute in onViewCreated.
            newSyncHelper.AutoSyncDictionaries(false);
            newSyncHelper.AutoSyncFull(params[0]);
            return null;
        }
    }

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @Inject
    SyncHelper syncHelper;
    @Inject
    NewSyncHelper newSyncHelper;

    @Inject
    ClearDBHelper clearDBHelper;

    /**
     * Set when the sync is launched and kept across recreation because the instance is retained,
     * so a new view neither clears the database again nor starts a second sync.
     */
    private boolean syncStarted;

    public static FirstLoadingFragment newInstance() {
        return new FirstLoadingFragment();
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Memoword.getInstance().getmAppComponent().inject(this);
        // The running sync reports to this instance, so it is kept when the activity is recreated.
        setRetainInstance(true);
    }

    @Override public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(
                R.layout.loading_dialog,
                container,
                false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!syncStarted)
        {
            syncStarted = true;
            // The clear runs on the calling thread and finishes before the background sync is
            // queued.
            clearDBHelper.clear();
            new AsynkSync().execute(this);
        }

    }

    @Override
    public boolean onBackPressedSupport()
    {
        // Returns true for every back press, reporting it as handled while loading runs.
        return true;
    }

    @Override
    public void onSyncComplete()
    {
        super.onSyncComplete();

        // IS_EXIST picks the target: true opens BaseActivity, otherwise IntroActivity. Both
        // intents combine CLEAR_TASK with NEW_TASK, which removes the activities of the current
        // task, including the one showing this screen, so back cannot return here.
        if (sharedPreferencesHelper.getBooleanValueByKey(LoginActivity.IS_EXIST))
        {

            Intent intent = new Intent(getActivity(), BaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(addSessionExtras(intent));
        }
        else
        {

            Intent intent = new Intent(getActivity(), IntroActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(addSessionExtras(intent));
        }
    }



}
