package com.jn.screenmirroring.ads.trandinapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;

import dialog.BaseActivity;
import a4.TrendingAdapter;

public class TreadingAppActivity extends BaseActivity {

    private ImageView btnClose,btnBack;
    private RecyclerView recyclerView;
    private LinearLayout adsLayout;
    TrendingAdapter adapter;


    private void initViews() {
        btnClose = findViewById(R.id.btnClose);
        btnBack = findViewById(R.id.btnBack);
        recyclerView = findViewById(R.id.recyclerView);
        adsLayout = findViewById(R.id.adsLayout);
        if (getIntent().getBooleanExtra(AdManager.FROM_GIFT_EXTRA, false)) {
            btnClose.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trading_activity);
        initViews();
        setupRecycler();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        AdManager.showNativeBannerAdIfEnabled(this, NativeAdSize.BIG.name());
    }

    public void setupRecycler() {

            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            adapter = new TrendingAdapter(this);
            recyclerView.setAdapter(adapter);
            if (getIntent().getBooleanExtra(AdManager.FROM_GIFT_EXTRA, false)) {
                adapter.setItems(AdManager.adConfig.getAdList());
            }  else {
                adapter.setItems(AdManager.adConfig.getBackupAdList());
            }
    }
}
