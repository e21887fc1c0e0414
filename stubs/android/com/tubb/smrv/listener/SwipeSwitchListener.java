/*
 * Replacement for an outside library (com.tubb.smrv, SwipeMenu) that can't be had here. It holds
 * only the members this project uses.
 */
package com.tubb.smrv.listener;

import com.tubb.smrv.SwipeMenuLayout;

/**
 * Told when a swipe menu has fully opened or closed. The begin menu is the left one, the end menu
 * the right one.
 */
public interface SwipeSwitchListener {

    void beginMenuClosed(SwipeMenuLayout swipeMenuLayout);

    void beginMenuOpened(SwipeMenuLayout swipeMenuLayout);

    void endMenuClosed(SwipeMenuLayout swipeMenuLayout);

    void endMenuOpened(SwipeMenuLayout swipeMenuLayout);
}
