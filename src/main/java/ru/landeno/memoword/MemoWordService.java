package ru.landeno.memoword;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.presenterinterface.SimpleInterface;

public class MemoWordService extends IntentService implements SimpleInterface {
    @Inject
    NewSyncHelper newSyncHelper;

    private final ScheduledExecutorService scheduler =
            Executors.newScheduledThreadPool(1);
    private ScheduledFuture<?> taskHandle;

    /**
     * Injects in the constructor, so the Memoword application instance must already exist when the
     * service is created.
     */
    public MemoWordService() {
        super("MemoWordService");
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(Memoword.getLocaleManager().setLocale(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("Scheduling", "SECONDS START");
        // Runs on the scheduler's single thread, not the IntentService worker, and passes null to
        // AutoSyncQuick.
        final Runnable beeper = new Runnable() {
            public void run() {
                Log.d("Scheduling", "~ every 180 sec.");
                newSyncHelper.AutoSyncQuick(null);
            }
        };
        // quick sync every 600 seconds, stopped after 3600 seconds
        final ScheduledFuture<?> handle = scheduler.scheduleAtFixedRate(beeper, 600L,
                600L, TimeUnit.SECONDS);
        taskHandle = handle;
        scheduler.schedule(new Runnable() {
            public void run() {
                // cancel(true) also interrupts a sync that is running at that moment; the
                // scheduler's thread then ends.
                handle.cancel(true);
                scheduler.shutdown();
            }
        }, 3600L, TimeUnit.SECONDS);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
