/*
 * Tells the Moxy presenter framework that MainActivity holds one presenter, in splashPresenter,
 * and supplies a binder that creates a new SplashPresenter and writes it into that package-visible
 * field.
 */
package ru.landeno.memoword;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.SplashPresenter;

public class MainActivity$$PresentersBinder extends PresenterBinder<MainActivity> {
    @Override
    public List<PresenterField<? super MainActivity>> getPresenterFields() {
        List<PresenterField<? super MainActivity>> target = new ArrayList<>(1);
        target.add(new SplashPresenterBinder());
        return target;
    }

    public class SplashPresenterBinder extends PresenterField<MainActivity> {
        public SplashPresenterBinder() {
            super("splashPresenter", null, SplashPresenter.class);
        }

        @Override
        public void bind(MainActivity target, MvpPresenter presenter) {
            // providePresenter below only ever returns a SplashPresenter, which is why this cast
            // holds for presenters it created.
            target.splashPresenter = (SplashPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainActivity delegated) {
            return new SplashPresenter();
        }
    }
}
