/*
 * Tells the Moxy framework how to supply a SettingsFragment's presenter. getPresenterFields
 * returns one field descriptor. The framework calls providePresenter to build a new
 * SettingsPresenter and bind to write it into the fragment's settingsPresenter field.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.SettingsPresenter;

public class SettingsFragment$$PresentersBinder extends PresenterBinder<SettingsFragment> {
    @Override
    public List<PresenterField<? super SettingsFragment>> getPresenterFields() {
        // The list is sized for the single presenter field this fragment declares.
        List<PresenterField<? super SettingsFragment>> list = new ArrayList<>(1);
        list.add(new SettingsPresenterBinder());
        return list;
    }

    public class SettingsPresenterBinder extends PresenterField<SettingsFragment> {
        public SettingsPresenterBinder() {
            super("settingsPresenter", null, SettingsPresenter.class);
        }

        @Override
        public void bind(SettingsFragment target, MvpPresenter presenter) {
            target.settingsPresenter = (SettingsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SettingsFragment delegated) {
            // Each call builds a fresh presenter and takes nothing from the fragment.
            return new SettingsPresenter();
        }
    }
}
