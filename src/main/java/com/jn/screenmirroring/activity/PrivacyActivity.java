/*
 * Shows the privacy policy page bundled in the app's assets in a WebView, with a back icon that
 * runs the standard back behavior. onCreate binds the views before calling setupWebView, because
 * setupWebView uses the webView field.
 */
package com.jn.screenmirroring.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.guruapp.screenmirroring.videoplayer.R;

import dialog.BaseActivity;

public class PrivacyActivity extends BaseActivity{

    private WebView webView;
    private ImageView backButton;


    /**
     * Setup WebView with necessary settings
     */
    private void setupWebView() {
        webView.setBackgroundColor(Color.WHITE);
        // With focus turned off, the page cannot take key focus.
        webView.setFocusableInTouchMode(false);
        webView.setFocusable(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setBuiltInZoomControls(true);

        WebSettings settings = webView.getSettings();
        // The font size comes from an integer resource, so it can vary by resource qualifiers.
        settings.setDefaultFontSize(getResources().getInteger(R.integer.font_size));
        settings.setJavaScriptEnabled(true);
        // SINGLE_COLUMN lays the page content out in a column that fits the view's width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Load default HTML content
        webView.loadUrl("file:///android_asset/privacyPolicy.html");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);

        // Initialize WebView
        webView = findViewById(R.id.webView);

        // Setup back button
        backButton = findViewById(R.id.imgback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Load HTML content
        setupWebView();

    }
}
