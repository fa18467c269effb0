/*
 * Caches items in fixed-size blocks held in a SparseArray keyed by each block's start position, so
 * blocks stay sorted by start. A position is mapped to its block by rounding it down to a multiple
 * of blockSize. The last block used is kept in currentBlock so that runs of nearby reads skip the
 * search. Adding, removing and clearing blocks keep currentBlock from pointing at a block that is
 * no longer stored.
 */
package com.app.sdk;

import android.util.SparseArray;

import java.lang.reflect.Array;

/**
 * 块的缓存
 */
public class BlockCache<T> {
  /**
   * 缓冲块的大小
   */
  public final int blockSize;

  private final SparseArray<Block<T>> blocks = new SparseArray<>(10);

  /**
   * Last block read or swapped in; null before any hit, after clear, or after its block was
   * removed.
   */
  public Block<T> currentBlock;

  public BlockCache(int blockSize) {
    this.blockSize = blockSize;
  }

  /**
   * 按块 Start 添加. 如果先前存在旧块, 则替换并返回旧的块.
   */
  public Block<T> addBlock(Block<T> block) {
    int idx = blocks.indexOfKey(block.start);
    if (idx < 0) {
      blocks.put(block.start, block);
      return null;
    } else {
      Block<T> previous = blocks.valueAt(idx);
      blocks.setValueAt(idx, block);
      // Moves the read shortcut to the stored block so it does not keep the replaced one.
      if (currentBlock == previous) {
        currentBlock = block;
      }
      return previous;
    }
  }

  /**
   * 删除所有块的内容.
   */
  public void clear() {
    blocks.clear();
    currentBlock = null;
  }

  /**
   * The index is a position in key order, from 0 to size()-1, not a block start.
   */
  public Block<T> getBlockAt(int idx) {
    return blocks.valueAt(idx);
  }

  /**
   * 按照位置获取缓存中的项目. 如果未找到相应的块, 则返回 null.
   */
  public T getItem(int position) {
    if (currentBlock == null || !currentBlock.covers(position)) {
      // Rounds down to the block start, e.g. blockSize 20 and position 47 give 47 - 7 = 40.
      int blockStart = position - (position % blockSize);
      int idx = blocks.indexOfKey(blockStart);
      if (idx < 0) {
        return null;
      }
      currentBlock = blocks.valueAt(idx);
    }
    return currentBlock.getItem(position);
  }

  /**
   * 返回缓存中的块数.
   */
  public int size() {
    return blocks.size();
  }

  /**
   * 删除指定起始索引的块并返回.
   */
  public Block<T> removeBlock(int start) {
    Block<T> block = blocks.get(start);
    // Dropping the shortcut stops getItem from serving items of a removed block.
    if (currentBlock == block) {
      currentBlock = null;
    }
    blocks.delete(start);
    return block;
  }

  /**
   * 一次缓存块.
   */
  public static class Block<T> {
    /**
     * 此块的起始位置.
     */
    public int start;
    /**
     * 块中包含的数据.
     */
    public final T[] items;
    /**
     * 块中找到的项目数.
     */
    public int length;

    public Block<T> next;

    /**
     * Array.newInstance creates an array of the given runtime class, since a generic T[] cannot be
     * created directly.
     */
    public Block(Class<T> clazz, int size) {
      this.items = (T[]) Array.newInstance(clazz, size);
    }

    public boolean covers(int position) {
      // Only the first length slots count, e.g. start 40 and length 15 cover positions 40 to 54.
      return start <= position && position < start + length;
    }

    public T getItem(int position) {
      return items[position - start];
    }
  }
}
