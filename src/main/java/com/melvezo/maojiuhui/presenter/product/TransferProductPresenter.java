package com.melvezo.maojiuhui.presenter.product;

import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.product.TransferProductVO;
import com.melvezo.maojiuhui.model.service.ProductService;

import java.util.List;

/**
 * The listed transfers of one type ("1" original warehouse, "2" certified), sorted by the server
 * on the chosen field: "productYear" or "transferPrice", "desc" or "asc".
 */
public class TransferProductPresenter extends RxPresenter<BaseRefreshContract.View>
        implements BaseRefreshContract.RefreshPresenter<BaseRefreshContract.View> {
    public static final String SORT_FIELD_YEAR = "productYear";
    public static final String SORT_FIELD_PRICE = "transferPrice";
    public static final String ORDER_DESC = "desc";
    public static final String ORDER_ASC = "asc";

    private final int type;
    private String sortField = "";
    private String sortOrder = "";

    public TransferProductPresenter(String type) {
        int t = 1;
        try {
            t = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            // an absent or unknown type lists the original-warehouse wines
        }
        this.type = t;
    }

    public String getSortField() {
        return sortField;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    /** A second tap on the same field turns its order round; another field starts descending. */
    public void sort(String field) {
        sortOrder = field.equals(sortField) && ORDER_DESC.equals(sortOrder) ? ORDER_ASC : ORDER_DESC;
        sortField = field;
        loadListData(0, 0, false, true);
    }

    @Override
    public void loadListData(int pageIndex, int pageSize, boolean isMore, boolean isRefresh) {
        addSubscribe(retrofitHelper.createHttpService(ProductService.class)
                .getTransferProductList(type, sortField, sortOrder)
                .subscribe(new BaseRefreshSubscriber<TransferProductVO, TransferProductVO.TransferProductItemVO>(view) {
                    @Override
                    public List<TransferProductVO.TransferProductItemVO> getDataList(TransferProductVO result) {
                        return result.getDataList();
                    }
                }));
    }
}
