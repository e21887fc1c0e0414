/*
 * Replacement for an outside library (com.tubb.smrv, SwipeMenu) that can't be had here. It holds
 * only the members this project uses.
 */
package com.tubb.smrv.listener;

import com.tubb.smrv.SwipeMenuLayout;

/**
 * A SwipeSwitchListener that ignores every event; override the ones wanted.
 */
public class SimpleSwipeSwitchListener implements SwipeSwitchListener {

    @Override
    public void beginMenuClosed(SwipeMenuLayout swipeMenuLayout) {
    }

    @Override
    public void beginMenuOpened(SwipeMenuLayout swipeMenuLayout) {
    }

    @Override
    public void endMenuClosed(SwipeMenuLayout swipeMenuLayout) {
    }

    @Override
    public void endMenuOpened(SwipeMenuLayout swipeMenuLayout) {
    }
}
