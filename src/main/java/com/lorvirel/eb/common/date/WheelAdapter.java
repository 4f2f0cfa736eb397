package com.lorvirel.eb.common.date;

/**
 * Text-based item source. getItem may return null for an index, and callers must allow for it.
 */
public interface WheelAdapter {
    /** Wheel items count */
    int getItemsCount();

    /**
     * Returns formatted item
     * @param index the item index
     * @return the formatted item or null
     */
    String getItem(int index);

    /**
     * Returns max length of item
     * @return the max length
     */
    int getMaximumLength();
}
