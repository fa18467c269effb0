/*
 * Wraps one platform AccessibilityRecord and exposes its getters and setters as deprecated
 * instance methods that forward to it. The static Compat helpers check the running API level
 * first. Below that level they return 0 or do nothing, so callers never reach a method the
 * platform lacks. Instances come from the constructor, obtain or obtainCopy, and the wrapped
 * record belongs to this object until recycle hands it back. equals and hashCode use the wrapped
 * record, so two wrappers around equal records count as the same key.
 */
package com.app.sdk;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.view.accessibility.AccessibilityRecord;

import androidx.annotation.NonNull;

import java.util.List;

public class AccessibilityRecordCompat {
    /**
     * The wrapped record that every instance method reads or changes, so two wrappers around one
     * record see each other's changes. It is null only when the constructor was given null; equals
     * and hashCode allow for that, but the forwarding methods then throw NullPointerException.
     */
    private final AccessibilityRecord record;

    @Deprecated
    public AccessibilityRecordCompat(Object record) {
        // The argument is cast here, so anything other than an AccessibilityRecord or null fails
        // at construction with ClassCastException rather than on first use.
        this.record = (AccessibilityRecord) record;
    }

    /**
     * Maximum horizontal scroll arrived with API level 15, so on older levels 0 is returned
     * instead of calling a method the platform does not have.
     */
    public static int getMaxScrollXCompat(AccessibilityRecord record) {
        if (Build.VERSION.SDK_INT >= 15) {
            return record.getMaxScrollX();
        }
        return 0;
    }

    /**
     * Same guard as the X variant: 0 below API level 15.
     */
    public static int getMaxScrollYCompat(AccessibilityRecord record) {
        if (Build.VERSION.SDK_INT >= 15) {
            return record.getMaxScrollY();
        }
        return 0;
    }

    @Deprecated
    public static AccessibilityRecordCompat obtain() {
        // The record comes from the platform pool through AccessibilityRecord.obtain; pair it with
        // recycle when done.
        return new AccessibilityRecordCompat(AccessibilityRecord.obtain());
    }

    @Deprecated
    public static AccessibilityRecordCompat obtainCopy(AccessibilityRecordCompat info) {
        // Copies the record wrapped by info into a newly obtained one, so later changes to either
        // wrapper do not reach the other; a null info throws NullPointerException.
        return new AccessibilityRecordCompat(AccessibilityRecord.obtain(info.record));
    }

    /**
     * Below API level 15 the value is dropped silently, so a later getMaxScrollYCompat returns 0
     * rather than what was set.
     */
    public static void setMaxScrollYCompat(AccessibilityRecord record, int maxScrollY) {
        if (Build.VERSION.SDK_INT >= 15) {
            record.setMaxScrollY(maxScrollY);
        }
    }

    public static void setMaxScrollXCompat(AccessibilityRecord record, int maxScrollX) {
        if (Build.VERSION.SDK_INT >= 15) {
            record.setMaxScrollX(maxScrollX);
        }
    }

    /**
     * Virtual descendant sources need API level 16; on older levels the record's source is left
     * unchanged, not set to root alone.
     */
    public static void setSourceCompat(@NonNull AccessibilityRecord record, View root, int virtualDescendantId) {
        if (Build.VERSION.SDK_INT >= 16) {
            record.setSource(root, virtualDescendantId);
        }
    }

    @Deprecated
    public int getMaxScrollX() {
        return getMaxScrollXCompat(record);
    }

    @Deprecated
    public int getAddedCount() {
        return record.getAddedCount();
    }

    @Deprecated
    public CharSequence getBeforeText() {
        return record.getBeforeText();
    }

    @Deprecated
    public CharSequence getClassName() {
        return record.getClassName();
    }

    @Deprecated
    public CharSequence getContentDescription() {
        return record.getContentDescription();
    }

    @Deprecated
    public int getFromIndex() {
        return record.getFromIndex();
    }

    @Deprecated
    public int getCurrentItemIndex() {
        return record.getCurrentItemIndex();
    }

    @Deprecated
    public Object getRecord() {
        // Returns the wrapped record itself as Object, so callers cast it back to
        // AccessibilityRecord, and changes made through it show in this wrapper.
        return record;
    }

    @Deprecated
    public int getItemCount() {
        return record.getItemCount();
    }

    @Deprecated
    public int getMaxScrollY() {
        return getMaxScrollYCompat(record);
    }

    @Deprecated
    public int getRemovedCount() {
        return record.getRemovedCount();
    }

    @Deprecated
    public Parcelable getParcelableData() {
        return record.getParcelableData();
    }

    @Deprecated
    public int getScrollX() {
        return record.getScrollX();
    }

    @Deprecated
    public int getScrollY() {
        return record.getScrollY();
    }

    @Deprecated
    public List<CharSequence> getText() {
        return record.getText();
    }

    @Deprecated
    public AccessibilityNodeInfoCompat getSource() {
        // The platform source node goes through AccessibilityNodeInfoCompat.wrap, so callers get
        // the androidx wrapper, not the raw AccessibilityNodeInfo.
        return AccessibilityNodeInfoCompat.wrap(record.getSource());
    }

    @Deprecated
    public int getToIndex() {
        return record.getToIndex();
    }

    @Deprecated
    public boolean isPassword() {
        return record.isPassword();
    }

    @Deprecated
    public boolean isChecked() {
        return record.isChecked();
    }

    @Deprecated
    public int getWindowId() {
        return record.getWindowId();
    }

    @Deprecated
    public boolean isEnabled() {
        return record.isEnabled();
    }

    @Deprecated
    public boolean isFullScreen() {
        return record.isFullScreen();
    }

    @Deprecated
    public boolean isScrollable() {
        return record.isScrollable();
    }

    @Deprecated
    public void setAddedCount(int addedCount) {
        record.setAddedCount(addedCount);
    }

    @Deprecated
    public void recycle() {
        // Returns the record to the platform pool; this wrapper keeps its reference, so none of
        // its methods should be called afterwards.
        record.recycle();
    }

    @Deprecated
    public void setBeforeText(CharSequence beforeText) {
        record.setBeforeText(beforeText);
    }

    @Deprecated
    public void setChecked(boolean isChecked) {
        record.setChecked(isChecked);
    }

    @Deprecated
    public void setEnabled(boolean isEnabled) {
        record.setEnabled(isEnabled);
    }

    @Deprecated
    public void setClassName(CharSequence className) {
        record.setClassName(className);
    }

    @Deprecated
    public void setContentDescription(CharSequence contentDescription) {
        record.setContentDescription(contentDescription);
    }

    @Deprecated
    public void setCurrentItemIndex(int currentItemIndex) {
        record.setCurrentItemIndex(currentItemIndex);
    }

    @Deprecated
    public void setFromIndex(int fromIndex) {
        record.setFromIndex(fromIndex);
    }

    @Deprecated
    public void setFullScreen(boolean isFullScreen) {
        record.setFullScreen(isFullScreen);
    }

    @Deprecated
    public void setMaxScrollX(int maxScrollX) {
        setMaxScrollXCompat(record, maxScrollX);
    }

    @Deprecated
    public void setItemCount(int itemCount) {
        record.setItemCount(itemCount);
    }

    @Deprecated
    public void setMaxScrollY(int maxScrollY) {
        setMaxScrollYCompat(record, maxScrollY);
    }

    @Deprecated
    public void setScrollX(int scrollX) {
        record.setScrollX(scrollX);
    }

    @Deprecated
    public void setPassword(boolean isPassword) {
        record.setPassword(isPassword);
    }

    @Deprecated
    public void setParcelableData(Parcelable parcelableData) {
        record.setParcelableData(parcelableData);
    }

    @Deprecated
    public void setRemovedCount(int removedCount) {
        record.setRemovedCount(removedCount);
    }

    @Deprecated
    public void setScrollY(int scrollY) {
        record.setScrollY(scrollY);
    }

    @Deprecated
    public void setSource(View root) {
        // No API level check here, unlike setSourceWithId, which goes through setSourceCompat.
        record.setSource(root);
    }

    @Deprecated
    public void setSourceWithId(View root, int virtualDescendantId) {
        setSourceCompat(record, root, virtualDescendantId);
    }

    @Deprecated
    public void setToIndex(int toIndex) {
        record.setToIndex(toIndex);
    }

    @Override
    @Deprecated
    public boolean equals(Object o) {
        // Two wrappers are equal when they wrap equal records or both wrap null; the test is
        // AccessibilityRecord.equals, and hashCode below follows the same rule so hashed
        // collections stay consistent.
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccessibilityRecordCompat)) {
            return false;
        }
        AccessibilityRecordCompat other = (AccessibilityRecordCompat) o;
        if (record == null) {
            if (other.record != null) {
                return false;
            }
        } else if (!record.equals(other.record)) {
            return false;
        }
        return true;
    }

    @Override
    @Deprecated
    public int hashCode() {
        return record == null ? 0 : record.hashCode();
    }

    @Deprecated
    public void setScrollable(boolean scrollable) {
        record.setScrollable(scrollable);
    }
}
