/*
 * Tells the Moxy presenter framework how to fill the writePresenter field of WriteFragment. Its
 * one field binder creates the presenter through the fragment's own provideLearnPresenter method
 * and stores it back into the fragment.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.WritePresenter;

/**
 * Returns a list with a single entry, because WriteFragment declares exactly one injected
 * presenter.
 */
public class WriteFragment$$PresentersBinder extends PresenterBinder<WriteFragment> {
    public class WritePresenterBinder extends PresenterField<WriteFragment> {
        public WritePresenterBinder() {
            // Registers the tag "writePresenter" with the presenter class, so the framework can
            // find and create this presenter for the fragment.
            super("writePresenter", null, WritePresenter.class);
        }

        @Override
        public void bind(WriteFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below only ever returns a WritePresenter.
            target.writePresenter = (WritePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(WriteFragment target) {
            // Hands creation back to the fragment, so any change to how the presenter is built
            // belongs in provideLearnPresenter.
            return target.provideLearnPresenter();
        }
    }
    
    @Override
    public List<PresenterField<? super WriteFragment>> getPresenterFields() {
        List<PresenterField<? super WriteFragment>> result = new ArrayList<PresenterField<? super WriteFragment>>(1);
        result.add(new WritePresenterBinder());
        
        return result;
    }
}
