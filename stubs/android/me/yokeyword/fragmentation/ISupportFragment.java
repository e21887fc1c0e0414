/*
 * Replacement for an outside library (Fragmentation, me.yokeyword.fragmentation) that can't be had
 * here. It holds only the members this project uses.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * A fragment that takes part in the delegate's navigation. Implementations extend
 * androidx.fragment.app.Fragment.
 */
public interface ISupportFragment {

    /** Launch modes of {@link SupportActivityDelegate#start(ISupportFragment, int)}. */
    int STANDARD = 0;
    /** Not started again when a fragment of the same class is on top. */
    int SINGLETOP = 1;
    /** Pops down to an existing fragment of the same class instead of starting a new one. */
    int SINGLETASK = 2;

    /**
     * Called once per created view, when the fragment is first shown.
     */
    void onLazyInitView(Bundle savedInstanceState);

    /**
     * Returns true when the fragment consumed the back press.
     */
    boolean onBackPressedSupport();
}
