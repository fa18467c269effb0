/*
 * Orders DynamicData newest first by comparing releaseTime text, puts null elements last, and,
 * when topFirst is set, puts top items ahead.
 */
package com.ralreno.oncon.app.dynamic;

import com.ralreno.core.util.StringUtils;

import java.util.Comparator;

/**
 * 按照发布时间降序排序，最新发布的在前; topFirst为true时置顶的在前
 * 
 */
public class SortDynamicByReleaseTime implements Comparator<DynamicData> {
   
    /** 置顶的在最前面 */
    private boolean topFirst = false;
    
    public SortDynamicByReleaseTime(){
        this(false);
    }
    
    public SortDynamicByReleaseTime(boolean topFirst){
        this.topFirst = topFirst;
    }
    
    @Override
    public int compare(DynamicData lhs, DynamicData rhs) {
        if (lhs == null) {
            return rhs == null ? 0 : 1;
        }
        if (rhs == null) {
            return -1;
        }
        
        // With topFirst, a top item beats a non-top one; two top items use the newest-first rule,
        // and two non-top items fall through to it.
        if(topFirst){
            if (lhs.isTop){
                if(rhs.isTop){
                    return StringUtils.repNull(rhs.releaseTime).compareTo(
                        StringUtils.repNull(lhs.releaseTime));
                }else{
                    return -1;
                }
            }else if(rhs.isTop){
                return 1;
            }
        }
        
        // rhs is compared to lhs to reverse the order: for releaseTime "5" and "9" the result is
        // positive, so the "9" item comes first.
        return StringUtils.repNull(rhs.releaseTime).compareTo(
            StringUtils.repNull(lhs.releaseTime));
    }
    
}
