/*
 * String-keyed registry of BaseSupportFragment objects. Callers add a fragment under a tag, look
 * it up, test for it and remove it. Dagger builds it through the @Inject constructor. A separate
 * static instance is reachable through newInstance.
 */
package ru.landeno.memoword.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;

@Singleton
public class CustomBackStack {

    /**
     * Plain HashMap with package-private access; it has no synchronization of its own.
     */
    Map<String, BaseSupportFragment> baseFragmentMap = new HashMap<>();
    private static CustomBackStack customBackStack;

    @Inject
    public CustomBackStack() {}

    /**
     * An instance method that returns a static object, created lazily. That object is separate
     * from any instance Dagger creates.
     */
    public CustomBackStack newInstance() {
        if (customBackStack == null) {
            customBackStack = new CustomBackStack();
        }
        return customBackStack;
    }

    public void addFragment(String key, BaseSupportFragment baseSupportFragment) {
        // The first fragment added under a key is kept. A later add with the same key is ignored
        // until that key is removed.
        if (!baseFragmentMap.containsKey(key)) {
            baseFragmentMap.put(key, baseSupportFragment);
        }
    }

    public void removeFragment(String key) {
        // Goes through the iterator and removes with iter.remove(), so the map is never changed
        // under the loop. A key that is not present leaves the map unchanged.
        Iterator<Map.Entry<String, BaseSupportFragment>> iter = baseFragmentMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, BaseSupportFragment> entry = iter.next();
            if (entry.getKey().equals(key)) {
                iter.remove();
            }
        }
    }

    public BaseSupportFragment getValueByKey(String key) {
        // Returns null when the key has no entry.
        return baseFragmentMap.get(key);
    }

    public boolean containsValue(String key) {
        return baseFragmentMap.containsKey(key);
    }
}
