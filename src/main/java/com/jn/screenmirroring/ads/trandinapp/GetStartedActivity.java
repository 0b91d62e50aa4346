package com.jn.screenmirroring.ads.trandinapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.activity.MainActivity;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;
import com.jn.screenmirroring.ads.notification.DataFlairService;

import dialog.BaseActivity;
import a4.TrendingAdapter;

public class GetStartedActivity extends BaseActivity {

    private LinearLayout adsLayout;
    private RecyclerView recyclerView;
    private TextView btnStartApp;
    TrendingAdapter adapter;

    private void initViews() {
        adsLayout = findViewById(R.id.adsLayout);
        recyclerView = findViewById(R.id.recyclerView);
        btnStartApp = findViewById(R.id.btnStartApp);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_started_activity);
        initViews();
        AdManager.showNativeBannerAdIfEnabled(this, NativeAdSize.BIG.name());
        if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getAdTypeValue() != null && AdManager.getAdConfig().getAdTypeValue().trim().length() > 0) {
            if (AdManager.getAdConfig().getAdTypeValue() != null && AdManager.getAdConfig().getAdTypeValue().trim().equals("1")) {
                AdManager.showNativeAdIfEnabled(this, NativeAdSize.BIG.name());
            }
        }
        setupRecycler();
        btnStartApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GetStartedActivity.this, MainActivity.class);
                intent.putExtra(AdManager.FINISH_ACTIVITY_EXTRA, true);
                AdManager.showFullscreenOrNavigate(GetStartedActivity.this,intent);
            }
        });
        if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getProvider() != null && AdManager.getAdConfig().getProvider().length() > 0) {
            if (AdManager.getAdConfig().getProvider().equals("1")) {
                Intent intent= new Intent(this,DataFlairService.class);
                startService(intent);
            }
        }
    }


    public void setupRecycler() {
        if (AdManager.adConfig != null && AdManager.adConfig.getBackupAdList() != null && AdManager.adConfig.getBackupAdList().length() > 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            adapter = new TrendingAdapter(this);
            recyclerView.setAdapter(adapter);
            adapter.setItems(AdManager.adConfig.getBackupAdList());
        }
    }
}
