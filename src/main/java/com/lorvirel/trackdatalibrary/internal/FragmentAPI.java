/*
 * Keeps Fragment page-view tracking settings in memory: one global switch plus two sets of class
 * names, one for Fragments to track and one for Fragments to skip. The list methods call the
 * single-class methods for each element, so null lists and null classes are both ignored. The
 * enable, ignore and resume methods only add or remove names. isFragmentAutoTrackAppViewScreen
 * reads all three pieces of state on each call, so later setting changes take effect on the next
 * check.
 */
package com.lorvirel.trackdatalibrary.internal;

import android.app.Application;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fragment 自动追踪设置的实现：按类名记录指定追踪和忽略的 Fragment
 */
public class FragmentAPI implements IFragmentAPI {
    private final Application mApplication;
    /**
     * Starts false; only trackFragmentAppViewScreen sets it, and nothing in this class turns it
     * back off.
     */
    private boolean mTrackFragmentAppViewScreen;
    /**
     * Holds class names rather than Class objects, so Fragments match by fully qualified name; an
     * empty set means every Fragment passes.
     */
    private final Set<String> mAutoTrackFragments = new HashSet<>();
    private final Set<String> mIgnoredFragments = new HashSet<>();

    public FragmentAPI(Application application) {
        this.mApplication = application;
    }

    @Override
    public void trackFragmentAppViewScreen() {
        mTrackFragmentAppViewScreen = true;
    }

    @Override
    public boolean isTrackFragmentAppViewScreenEnabled() {
        return mTrackFragmentAppViewScreen;
    }

    @Override
    public void enableAutoTrackFragment(Class<?> fragment) {
        if (fragment != null) {
            mAutoTrackFragments.add(fragment.getName());
        }
    }

    @Override
    public void enableAutoTrackFragments(List<Class<?>> fragmentsList) {
        if (fragmentsList != null) {
            for (Class<?> fragment : fragmentsList) {
                enableAutoTrackFragment(fragment);
            }
        }
    }

    /**
     * 未开启追踪或已忽略时为false；指定了追踪列表时只追踪列表中的 Fragment，否则全部追踪
     */
    @Override
    public boolean isFragmentAutoTrackAppViewScreen(Class<?> fragment) {
        if (!mTrackFragmentAppViewScreen || fragment == null) {
            return false;
        }
        String name = fragment.getName();
        // Ignoring wins over the allow set, so a class that is in both sets is not tracked.
        if (mIgnoredFragments.contains(name)) {
            return false;
        }
        // Example: with the allow set empty, any Fragment that is not ignored returns true; after
        // enableAutoTrackFragment(A), only A does.
        return mAutoTrackFragments.isEmpty() || mAutoTrackFragments.contains(name);
    }

    @Override
    public void ignoreAutoTrackFragments(List<Class<?>> fragmentList) {
        if (fragmentList != null) {
            for (Class<?> fragment : fragmentList) {
                ignoreAutoTrackFragment(fragment);
            }
        }
    }

    @Override
    public void ignoreAutoTrackFragment(Class<?> fragment) {
        if (fragment != null) {
            mIgnoredFragments.add(fragment.getName());
        }
    }

    @Override
    public void resumeIgnoredAutoTrackFragments(List<Class<?>> fragmentList) {
        if (fragmentList != null) {
            for (Class<?> fragment : fragmentList) {
                resumeIgnoredAutoTrackFragment(fragment);
            }
        }
    }

    @Override
    public void resumeIgnoredAutoTrackFragment(Class<?> fragment) {
        if (fragment != null) {
            mIgnoredFragments.remove(fragment.getName());
        }
    }
}
