/*
 * Holds a collection of fragments, child registries keyed by string, and ManagerHolder entries
 * keyed by string. The constructor stores the references it is given, and the getters return those
 * same references. Any of the three may be null.
 */
package com.app.sdk;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Collection;
import java.util.Map;

@Deprecated
public class FragmentRegistry {
    @Nullable
    private final Collection<Fragment> fragments;
    @Nullable
    private final Map<String, FragmentRegistry> childFragments;
    @Nullable
    private final Map<String, ManagerHolder> managersByKey;

    public FragmentRegistry(@Nullable Collection<Fragment> fragments,
                     @Nullable Map<String, FragmentRegistry> childFragments,
                     @Nullable Map<String, ManagerHolder> managersByKey) {
        this.fragments = fragments;
        this.childFragments = childFragments;
        this.managersByKey = managersByKey;
    }

    @Nullable
    public Map<String, FragmentRegistry> getChildFragments() {
        return childFragments;
    }

    @Nullable
    public Collection<Fragment> getFragments() {
        return fragments;
    }

    @Nullable
    public Map<String, ManagerHolder> getManagersByKey() {
        return managersByKey;
    }

    public boolean containsFragment(Fragment fragment) {
        // A null collection is treated as holding nothing, so the lookup returns false instead of
        // throwing.
        if (null == fragments)
            return false;

        return fragments.contains(fragment);
    }
}
