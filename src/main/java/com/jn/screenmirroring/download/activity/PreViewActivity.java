package com.jn.screenmirroring.download.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.guruapp.screenmirroring.videoplayer.R;

import java.io.File;
import java.util.ArrayList;

import dialog.BaseActivity;
import gallery.PreviewPagerAdapter;

/**
 * Full-screen pages over the saved files ("files" extra), opened at the "position" extra; each page
 * can play, share or delete its file.
 */
public class PreViewActivity extends BaseActivity {

    private ArrayList<File> files;
    private PreviewPagerAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        files = (ArrayList<File>) getIntent().getSerializableExtra("files");
        adapter = new PreviewPagerAdapter(this, files, this);
        ViewPager viewPager = findViewById(R.id.vpPreview);
        viewPager.setAdapter(adapter);
        // Opens the first page when "position" is missing.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        findViewById(R.id.imBack).setOnClickListener(v -> onBackPressed());
    }

    public void deleteItem(int position) {
        // The entry leaves the list whatever delete() returns. The pager is then told to rebuild
        // its pages.
        files.remove(position).delete();
        adapter.notifyDataSetChanged();
        // Closes after the last delete so the pager is not left with no pages.
        if (files.isEmpty()) {
            finish();
        }
    }
}
