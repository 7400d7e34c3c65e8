/*
 * Shows the packages of one order. onCreate wires the toolbar, asks a presenter for the packages
 * of the order id passed in the intent, and attaches an adapter over the dataItems list. Results
 * return through the BaseView callbacks: onResponse appends to that same list and refreshes the
 * adapter, while the loading and failure callbacks drive Constant's loading display and a toast. A
 * connectivity monitor started in onCreate toggles the no-internet banner and is stopped in
 * onDestroy.
 */
package com.pelrotra.delivery_android.screen.package_infor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidstudy.networkmanager.Monitor;
import com.androidstudy.networkmanager.Tovuti;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.entity.task.DataItem;
import com.pelrotra.delivery_android.screen.home.entity.task.PackageResponse;
import com.pelrotra.delivery_android.screen.package_infor.adatper.PackageAdapter;
import com.pelrotra.delivery_android.screen.package_infor.mvp.PackagePresenterImp;
import com.pelrotra.delivery_android.util.BaseView;
import com.pelrotra.delivery_android.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class PackageActivity extends AppCompatActivity implements BaseView {
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.btn_done)
    TextView btnDone;
    @BindView(R.id.toolbar_left)
    ImageView toolBarLeft;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Intent extra key that holds the order id; getStringExtra yields null when the caller did not
     * set it.
     */
    private static final String ORDER_ID = "ORDER_ID";
    /**
     * The adapter shares this list by reference, so rows appear by adding to it here and then
     * notifying the adapter.
     */
    private List<DataItem> dataItems = new ArrayList<>();
    private PackageAdapter adapter;
    private Tovuti tovuti;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        // Binding comes after setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        title.setText(getResources().getString(R.string.package_infor));
        toolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageActivity.this.finish();
            }
        });
        // The done button gets no click handler on this screen; INVISIBLE, unlike GONE, keeps its
        // space in the toolbar.
        btnDone.setVisibility(View.INVISIBLE);

        PackagePresenterImp packagePresenterImp = new PackagePresenterImp(this);
        packagePresenterImp.getPackage(getIntent().getStringExtra(ORDER_ID));
        adapter = new PackageAdapter(dataItems,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        //init no internet
        tovuti = Tovuti.from(this).monitor(new Monitor.ConnectivityListener() {
            @Override
            public void onConnectivityChanged(int connectionType, boolean isConnected, boolean isFast) {
                if (isConnected) {
                    noInternet.setVisibility(View.GONE);
                } else {
                    noInternet.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the connectivity monitoring begun in onCreate, so the listener stops touching this
        // activity's views.
        tovuti.stop();
    }

    @Override
    public <E> void onResponse(E data) {
        // The cast is unchecked, so any other payload type throws ClassCastException.
        PackageResponse packageResponse = (PackageResponse) data;
        // An empty list leaves the rows untouched; a non-empty one is appended after any earlier
        // rows instead of replacing them.
        if (packageResponse.getData().size() != 0){
            dataItems.addAll(packageResponse.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onLoading() {
        Constant.showLoading(this);
    }

    @Override
    public void onHideLoading() {
        Constant.hideLoading();
    }

    @Override
    public void onFail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
