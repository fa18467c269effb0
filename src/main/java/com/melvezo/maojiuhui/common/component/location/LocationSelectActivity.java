/*
 * Multi-level area picker that first fetches the top-level list with superId "0". Each tap appends
 * the area to selected, and until selected holds dataType areas, it fetches that area's children
 * into the same list. When the last level is tapped, every registered SelectedLocationObserver
 * receives a copy of the chosen areas and the screen closes. The loading flag blocks taps while a
 * fetch is in flight.
 */
package com.melvezo.maojiuhui.common.component.location;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.view.DefaultTitleBar;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.AreaVO;
import com.melvezo.maojiuhui.model.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, then a city, then a district ("dataType" levels, 3 by default) from the
 * area lists of the server, and tells the registered observers the chosen areas.
 */
public class LocationSelectActivity extends SimpleActivity implements LocationSelectAdapter.OnItemClickListener {
    /**
     * Static, so registrations outlive any one screen; an observer that is never removed stays
     * referenced here.
     */
    private static final List<SelectedLocationObserver> OBSERVERS = new ArrayList<>();

    private final List<AreaVO> selected = new ArrayList<>();
    private LocationSelectAdapter adapter;
    private int dataType;
    private boolean loading;

    public static void addSelectedLocationChangeObserver(SelectedLocationObserver observer) {
        if (!OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    public static void removeSelectedLocationChangeObserver(SelectedLocationObserver observer) {
        OBSERVERS.remove(observer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_select;
    }

    @Override
    protected void initEventAndData() {
        dataType = getIntent().getIntExtra("dataType", 3);
        DefaultTitleBar bar = (DefaultTitleBar) findViewById(R.id.bar_location);
        bar.setTitle("选择地区");
        bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_location);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocationSelectAdapter(this);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
        loadAreas("0");
    }

    private void loadAreas(String superId) {
        loading = true;
        addSubscribe(RetrofitHelper.sharedInstance().createHttpService(UserService.class).getArea(superId)
                .subscribe(new BaseSubscriber<HttpStatus<ArrayList<AreaVO>>>() {
                    @Override
                    public void onNext(HttpStatus<ArrayList<AreaVO>> status) {
                        if (status != null && status.getData() != null) {
                            // The second argument is how many levels are already chosen: 0 for the
                            // top list, 1 after one tap, and so on. A response with no data leaves
                            // the current list on screen.
                            adapter.setDataList(status.getData(), selected.size());
                        }
                    }

                    @Override
                    public void onFinish() {
                        loading = false;
                    }
                }));
    }

    @Override
    public void onItemClick(View view, AreaVO current, int position) {
        // Drops taps until the current fetch finishes, so a quick double tap cannot add two areas
        // of one level.
        if (loading) {
            return;
        }
        selected.add(current);
        // With dataType 3, the first tap gives size 1 and cities load; the second gives 2 and
        // districts load; the third gives 3 and falls through to notify.
        if (selected.size() < dataType) {
            loadAreas(String.valueOf(current.getId()));
            return;
        }
        // Iterates over a copy so an observer may remove itself inside the callback, and each
        // observer gets its own list.
        for (SelectedLocationObserver observer : new ArrayList<>(OBSERVERS)) {
            observer.setSelectedLocation(new ArrayList<>(selected));
        }
        finish();
    }

    @Override
    public void onItemLongClick(View view, AreaVO current, int position) {
    }
}
