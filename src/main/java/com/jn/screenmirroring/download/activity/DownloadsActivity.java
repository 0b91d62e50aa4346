package com.jn.screenmirroring.download.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;

import d4.FacebookFragment;
import d4.InstagramFragment;
import d4.MitronFragment;
import d4.RoposoFragment;
import d4.SharechatFragment;
import d4.TwitterFragment;
import d4.WhatsappFragment;

import utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

import dialog.BaseActivity;

public class DownloadsActivity extends BaseActivity {

    private RelativeLayout tabContainer;
    private RelativeLayout topLayout, topLayoutInner;
    private DownloadsActivity activity;
    private ImageView backButton;
    private TextView titleView;
    private TabLayout tabs;
    private ViewPager viewPager;
    private int startPosition = 0;


    private void initViews() {
        tabContainer = findViewById(R.id.RLTab);
        topLayout = findViewById(R.id.RLTop);
        topLayoutInner = findViewById(R.id.RLTopLayout);
        titleView = findViewById(R.id.TVTitle);
        backButton = findViewById(R.id.imBack);
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        activity = this;
        initViews();
        startPosition = getIntent().getExtras().getInt("pos", 0);
        setupTabs();
        if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getAdTypeValue() != null && AdManager.getAdConfig().getAdTypeValue().trim().length() > 0) {
            if (AdManager.getAdConfig().getAdTypeValue() != null && AdManager.getAdConfig().getAdTypeValue().trim().equals("1")) {
                AdManager.showNativeAdIfEnabled(this, NativeAdSize.MEDIUM.name());
            } else {
                AdManager.showNativeBannerAdIfEnabled(this, NativeAdSize.MEDIUM.name());
            }
        } else {
            AdManager.showNativeBannerAdIfEnabled(this, NativeAdSize.MEDIUM.name());
        }
    }

    public static class TabsAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabsAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        TabsAdapter adapter = new TabsAdapter(activity.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(new InstagramFragment(), "Instagram");
        adapter.addFragment(new FacebookFragment(), "Facebook");
        adapter.addFragment(new WhatsappFragment(), "Whatsapp");
        adapter.addFragment(new SharechatFragment(), "Sharechat");
        adapter.addFragment(new MitronFragment(AppConstants.downloadPath), "Mitron");
        adapter.addFragment(new TwitterFragment(), "Twitter");
        adapter.addFragment(new RoposoFragment(), "Roposo");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(4);

    }

    @Override
    public void onBackPressed() {
        BackButtonAdHelper.onBackPressed(this);
    }

    public void setupTabs() {
        AppConstants.initialize();
        setupViewPager(viewPager);
        tabs.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(startPosition);






        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadsActivity.this.onBackPressed();
            }
        });
        for (int i = 0; i < tabs.getTabCount(); i++) {
            LayoutInflater inflater =  LayoutInflater.from(DownloadsActivity.this);
            View view = inflater.inflate(R.layout.custom_tab, null);
            tabs.getTabAt(i).setCustomView(view);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
    }


}
