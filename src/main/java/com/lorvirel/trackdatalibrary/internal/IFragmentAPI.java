/*
 * Contract for switching on Fragment page-view tracking and narrowing it by Fragment class,
 * through an allow list, an ignore list and removal from the ignore list.
 */
package com.lorvirel.trackdatalibrary.internal;

import java.util.List;

/**
 * Fragment 页面浏览的自动追踪设置
 */
public interface IFragmentAPI {

    /**
     * 开启 Fragment 页面浏览的自动追踪
     */
    void trackFragmentAppViewScreen();

    /**
     * @return 是否已开启 Fragment 页面浏览的自动追踪
     */
    boolean isTrackFragmentAppViewScreenEnabled();

    /**
     * 只追踪指定的 Fragment
     */
    void enableAutoTrackFragment(Class<?> fragment);

    void enableAutoTrackFragments(List<Class<?>> fragmentsList);

    /**
     * @return 指定的 Fragment 是否自动追踪页面浏览
     */
    boolean isFragmentAutoTrackAppViewScreen(Class<?> fragment);

    /**
     * Adds classes to the ignore list; the resumeIgnored methods take them back off it.
     */
    void ignoreAutoTrackFragments(List<Class<?>> fragmentList);

    void ignoreAutoTrackFragment(Class<?> fragment);

    void resumeIgnoredAutoTrackFragments(List<Class<?>> fragmentList);

    void resumeIgnoredAutoTrackFragment(Class<?> fragment);
}
