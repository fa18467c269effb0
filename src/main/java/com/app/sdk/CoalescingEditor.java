/*
 * Buffers edits meant for a target Editor and merges a run of adjacent edits of the same kind into
 * one pending call. The pending call is forwarded when an edit of another kind or a non-adjacent
 * edit arrives, when retain is called, or when flushPending is called. The last pending edit
 * reaches the target only through flushPending, so callers need to call it when they finish.
 */
package com.app.sdk;

import androidx.annotation.NonNull;

public class CoalescingEditor implements Editor {
    private static final int KIND_NONE = 0;
    private static final int KIND_INSERT = 1;
    private static final int KIND_DELETE = 2;
    private static final int KIND_REPLACE = 3;
    public int pendingKind = KIND_NONE;
    public int pendingOffset = -1;
    public int pendingLength = -1;
    public Object pendingValue = null;

    public final Editor target;

    public CoalescingEditor(@NonNull Editor target) {
        this.target = target;
    }

    @Override
    public void delete(int offset, int length) {
        // Merges when the pending delete starts inside [offset, offset+length], as with repeated
        // backspace. For example, pending (5,1) followed by delete(4,1) becomes (4,2).
        if (pendingKind == KIND_DELETE && pendingOffset >= offset && pendingOffset <= offset + length) {
            pendingLength += length;
            pendingOffset = offset;
            return;
        }
        flushPending();
        pendingOffset = offset;
        pendingLength = length;
        pendingKind = KIND_DELETE;
    }

    @Override
    public void retain(int offset, int length) {
        flushPending();
        target.retain(offset, length);
    }

    @Override
    public void replace(int offset, int length, Object value) {
        // Merges only same-kind replaces whose ranges touch or overlap and whose value is the same
        // object by reference, keeping the union of the ranges. For example, pending (2,3) plus
        // replace(4,4) gives start 2 and length max(8,5)-2 = 6.
        if (pendingKind == KIND_REPLACE && offset <= pendingOffset + pendingLength && offset + length >= pendingOffset && pendingValue == value) {
            int previousEnd = pendingOffset + pendingLength;
            pendingOffset = Math.min(offset, pendingOffset);
            pendingLength = Math.max(offset + length, previousEnd) - pendingOffset;
            return;
        }
        flushPending();
        pendingOffset = offset;
        pendingLength = length;
        pendingValue = value;
        pendingKind = KIND_REPLACE;
    }

    @Override
    public void insert(int offset, int length) {
        // Merges an insert that lands inside or at the end of the pending range; the length grows
        // and the start stays put. For example, pending (3,2) followed by insert(5,1) becomes
        // (3,3).
        if (pendingKind == KIND_INSERT && offset >= pendingOffset && offset <= pendingOffset + pendingLength) {
            pendingLength += length;
            pendingOffset = Math.min(offset, pendingOffset);
            return;
        }
        flushPending();
        pendingOffset = offset;
        pendingLength = length;
        pendingKind = KIND_INSERT;
    }

    public void flushPending() {
        // Nothing is sent when nothing is pending. After a flush the old offset and length stay in
        // the fields, but they are ignored until a new kind is set.
        if (pendingKind == KIND_NONE) return;

        switch (pendingKind) {
            case KIND_DELETE:
                target.delete(pendingOffset, pendingLength);
                break;
            case KIND_REPLACE:
                target.replace(pendingOffset, pendingLength, pendingValue);
                break;
            case KIND_INSERT:
                target.insert(pendingOffset, pendingLength);
                break;
        }

        pendingValue = null;
        pendingKind = KIND_NONE;
    }

}
