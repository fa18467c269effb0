/*
 * Accumulates payment record pages into one list that can grow at both ends. initDataList takes a
 * received page (its dataList and page counters) and either appends it below or inserts it above
 * the existing items in list. It keeps current and total page numbers for each direction, and
 * isLastPage reads the bottom pair.
 */
package com.lorravex.zl.model.data.payment;

import com.bridelia.utils.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentRecordDataVO implements Serializable{
	public static final String DIRECTION_TOP = "a";
	public static final String DIRECTION_BOTTOM = "b";
	public static final int DEFAULT_PAGE_SIZE = 20;
	public int bottomCurrentPage = 1;
	public int topCurrentPage = 0;
	public int topTotalPage = 0;
	public int bottomTotalPage = 0;

	private List<PaymentRecordItemVO> dataList;
	private List<PaymentRecordItemVO> list;
	
	private int currentPage;
	private int pageCount;
	private int totalCount;
	private int totalPage;

	public List<PaymentRecordItemVO> getDataList() {
		return dataList;
	}
	public void setDataList(List<PaymentRecordItemVO> dataList) {
		this.dataList = dataList;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	/**
	 * Any direction other than DIRECTION_TOP, null included, takes the bottom path.
	 */
	public void initDataList(PaymentRecordDataVO data, String direction){
		currentPage = data.getCurrentPage();
		if(DIRECTION_TOP.equals(direction)){
			topTotalPage = data.getTotalPage();
			topCurrentPage = data.getCurrentPage();
			addListToTop(data);
		}else{
			bottomTotalPage = data.getTotalPage();
			bottomCurrentPage = data.getCurrentPage();
			// A bottom page numbered 1 or lower starts over: the top counters reset and the page's
			// own list object becomes list.
			if(bottomCurrentPage <= 1){
				topCurrentPage = 0;
				topTotalPage = 0;
				list = data.getDataList();
			}else{
				list.addAll(data.getDataList());
			}
		}
	}

	/**
	 * Inserting each item at index 0 puts the page above the existing items in reverse order: [x,
	 * y, z] over [a] gives [z, y, x, a].
	 */
	private void addListToTop(PaymentRecordDataVO data) {
		List<PaymentRecordItemVO> pageList = data.getDataList();
		if(ListUtil.isEmpty(pageList)){
			return;
		}
		for (int i = 0; i < pageList.size(); i++) {
			list.add(0, pageList.get(i));
		}
	}
	
	/**
	 * This is true before any load (1 >= 0), false after bottom page 2 of 3, and true again after
	 * page 3 of 3.
	 */
	public boolean isLastPage(){
		return bottomCurrentPage >= bottomTotalPage;
	}

	/**
	 * Swaps a null or empty list for a new ArrayList, so callers never get null.
	 */
	public List<PaymentRecordItemVO> getList() {
		if(ListUtil.isEmpty(list)){
			list = new ArrayList<>();
		}
		return list;
	}
}
