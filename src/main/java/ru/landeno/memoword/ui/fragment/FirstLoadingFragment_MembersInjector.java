/*
 * Fills the four injected fields of FirstLoadingFragment from Dagger providers. The constructor,
 * or create, stores one Provider per dependency. injectMembers then calls get on each and writes
 * the result through the matching static inject method, in the order sync helper, new sync helper,
 * database cleaner, preferences. The static methods assign the fragment's fields directly from
 * this package, so those fields cannot be private.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public final class FirstLoadingFragment_MembersInjector
    implements MembersInjector<FirstLoadingFragment>
{
    /**
     * Providers are kept rather than values, so each injectMembers call asks them again for an
     * instance.
     */
    private final Provider<ClearDBHelper> clearDBHelperProvider;

    private final Provider<NewSyncHelper> newSyncHelperProvider;

    private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

    private final Provider<SyncHelper> syncHelperProvider;

    /**
     * Parameters arrive in a different order from the field declarations; each is stored in the
     * field of its own type.
     */
    public FirstLoadingFragment_MembersInjector(
            Provider<SyncHelper> syncHelperProvider,
            Provider<NewSyncHelper> newSyncHelperProvider,
            Provider<ClearDBHelper> clearDBHelperProvider,
            Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider)
    {
        this.syncHelperProvider = syncHelperProvider;
        this.newSyncHelperProvider = newSyncHelperProvider;
        this.clearDBHelperProvider = clearDBHelperProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    }

    /**
     * Static factory that builds an injector from the same arguments, in the same order, as the
     * constructor.
     */
    public static MembersInjector<FirstLoadingFragment> create(
            Provider<SyncHelper> syncHelperProvider,
            Provider<NewSyncHelper> newSyncHelperProvider,
            Provider<ClearDBHelper> clearDBHelperProvider,
            Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider)
    {
        return new FirstLoadingFragment_MembersInjector(
                syncHelperProvider,
                newSyncHelperProvider,
                clearDBHelperProvider,
                sharedPreferencesHelperProvider);
    }

    /**
     * Each static inject method sets one field with no null check, so it can set a single
     * dependency on its own.
     */
    public static void injectClearDBHelper(
            FirstLoadingFragment instance,
            ClearDBHelper clearDBHelper)
    {
        instance.clearDBHelper = clearDBHelper;
    }

    public static void injectNewSyncHelper(
            FirstLoadingFragment instance,
            NewSyncHelper newSyncHelper)
    {
        instance.newSyncHelper = newSyncHelper;
    }

    public static void injectSharedPreferencesHelper(
            FirstLoadingFragment instance,
            SharedPreferencesHelper sharedPreferencesHelper)
    {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public static void injectSyncHelper(
            FirstLoadingFragment instance,
            SyncHelper syncHelper)
    {
        instance.syncHelper = syncHelper;
    }

    /**
     * Reads each provider only at the moment of injection; if a get call throws, the assignments
     * after it do not run.
     */
    @Override
    public void injectMembers(FirstLoadingFragment instance)
    {
        injectSyncHelper(instance, syncHelperProvider.get());
        injectNewSyncHelper(instance, newSyncHelperProvider.get());
        injectClearDBHelper(instance, clearDBHelperProvider.get());
        injectSharedPreferencesHelper(
                instance,
                sharedPreferencesHelperProvider.get());
    }
}
