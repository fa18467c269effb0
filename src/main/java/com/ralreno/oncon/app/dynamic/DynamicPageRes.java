package com.ralreno.oncon.app.dynamic;

import java.util.ArrayList;

/**
 * 包含动态分页查询结果中列表的真实动态个数和 需要的数据
 * 
 */
public class DynamicPageRes {
    /** 动态列表 */
    public  ArrayList<DynamicData> list ;

    /** 动态列表中的真实个数 */
    public int total;
    
}
