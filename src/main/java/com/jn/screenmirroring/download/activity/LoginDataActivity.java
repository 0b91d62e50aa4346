package com.jn.screenmirroring.download.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.guruapp.screenmirroring.videoplayer.R;

import dialog.BaseActivity;
import utils.PrefsHelper;

/**
 * Instagram's own sign-in page. Once a page of the signed-in session has loaded, its "sessionid" and
 * "ds_user_id" cookies are stored and RESULT_OK is returned.
 */
public class LoginDataActivity extends BaseActivity {

    private static final String LOGIN_URL = "https://www.instagram.com/accounts/login/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_data);
        findViewById(R.id.imBack).setOnClickListener(v -> onBackPressed());
        WebView webView = findViewById(R.id.loginWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished page, the sign-in page included. The cookies alone decide
                // when sign-in is done.
                saveSession(CookieManager.getInstance().getCookie(url));
            }
        });
        webView.loadUrl(LOGIN_URL);
    }

    private void saveSession(String cookies) {
        if (cookies == null) {
            return;
        }
        String sessionId = "";
        String userId = "";
        // Cookie string form "a=1; b=2". Each part is trimmed and split at the first '=' only, so
        // a value containing '=' stays whole.
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("sessionid")) {
                sessionId = pair[1];
            } else if (pair.length == 2 && pair[0].equals("ds_user_id")) {
                userId = pair[1];
            }
        }
        // Both cookies are required. A page that has only one of them leaves the prefs untouched
        // and keeps the screen open.
        if (sessionId.isEmpty() || userId.isEmpty()) {
            return;
        }
        PrefsHelper prefs = PrefsHelper.getInstance(this);
        prefs.putString(PrefsHelper.KEY_SESSION_ID, sessionId);
        prefs.putString(PrefsHelper.KEY_DS_USER_ID, userId);
        prefs.putBoolean(PrefsHelper.KEY_LOGGED_IN, true);
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
