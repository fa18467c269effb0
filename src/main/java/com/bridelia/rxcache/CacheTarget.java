/*
 * Chooses which tiers RxCache.save writes: memory only, disk only, or both.
 */
package com.bridelia.rxcache;

/**
 * 缓存位置
 */
public enum CacheTarget {
    Memory, Disk, MemoryAndDisk
}
