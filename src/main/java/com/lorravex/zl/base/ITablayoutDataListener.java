/*
 * Single-callback listener whose onFinish tells the holder that tab data is ready;
 * BaseTabLayoutActivity builds its tabs when it fires.
 */
package com.lorravex.zl.base;

public interface ITablayoutDataListener {
    void onFinish();
}
