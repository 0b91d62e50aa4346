/*
 * Downloads a ShareChat video from a link that the user types, pastes, receives through the launch
 * intent's "CopyIntent" extra, or has on the clipboard when the screen resumes. A tap on the
 * download button checks that the text is non-empty and looks like a web URL, then startFetch
 * checks the host and runs FetchVideoTask. That task fetches and parses the page with Jsoup on a
 * background thread. onPostExecute pulls the video address from a meta tag, hands it to
 * AppConstants.startDownload under a timestamped name, and clears the input. The activity field,
 * the clipboard manager and urlInput are shared by every step, and views must be bound before
 * listeners are attached.
 */
package com.jn.screenmirroring.download.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;
import com.jn.screenmirroring.howtoactivity.SharechathowActivity;

import api.SessionManager;

import dialog.BaseActivity;

import utils.AppConstants;

import java.io.IOException;
import java.net.URL;

import org.jsoup.Jsoup;

import org.jsoup.nodes.Document;

public class ShareChatDataActivity extends BaseActivity {

    /**
     * Used as the Context for toasts, the loading dialog and the download, including from the
     * inner task; it is reassigned in onResume.
     */
    ShareChatDataActivity activity;
    SessionManager apiClient;
    private ClipboardManager clipboardManager;
    private LinearLayout mainLayout, downloadLayout;
    private RelativeLayout openAppLayout, editTextLayout, topLayout;
    private EditText urlInput;
    private ImageView appIcon, backButton, infoButton, downloadsButton;
    private TextView downloadButton, appNameView, pasteButton;
    /**
     * Filled by FetchVideoTask and reset to empty once a download has been started.
     */
    private String videoUrl;

    /* check that the entered url is a sharechat link and start fetching it */
    private void startFetch() {
        try {
            AppConstants.initialize();
            // Patterns.WEB_URL also accepts text without a scheme, such as "sharechat.com/x", but
            // new URL throws for it, so that input reaches the catch below and shows the valid-URL
            // toast.
            URL url = new URL(urlInput.getText().toString());
            // Any host whose name merely contains "sharechat" passes this check; a malformed URL
            // throws, is logged and asks for a valid link.
            if (url.getHost().contains("sharechat")) {
                AppConstants.showLoading(activity);
                // The text is read again and passed as the task's only argument, which
                // doInBackground reads as url[0].
                new FetchVideoTask().execute(urlInput.getText().toString());
            } else {
                AppConstants.showToast(activity, getResources().getString(R.string.enter_url));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppConstants.showToast(activity, getResources().getString(R.string.enter_valid_url));
        }
    }
    /**
     * Must run before setupListeners, which attaches click handlers to these fields.
     */
    private void bindViews() {
        openAppLayout = findViewById(R.id.LLOpenApp);
        downloadLayout = findViewById(R.id.RLDownloadLayout);
        editTextLayout = findViewById(R.id.RLEdittextLayout);
        topLayout = findViewById(R.id.RLTopLayout);
        urlInput = findViewById(R.id.et_text);
        appIcon = findViewById(R.id.imAppIcon);
        backButton = findViewById(R.id.imBack);
        infoButton = findViewById(R.id.imInfo);
        downloadsButton = findViewById(R.id.imgdowninsta);
        mainLayout = findViewById(R.id.lnr_main);
        downloadButton = findViewById(R.id.login_btn1);
        appNameView = findViewById(R.id.tvAppName);
        pasteButton = findViewById(R.id.tv_paste);
    }

    /* fill the input from the launch intent or, if that is empty, from the clipboard */
    private void pasteClipboardUrl() {
        try {
            // The input is cleared first, so it stays empty when neither source holds a ShareChat
            // link.
            urlInput.setText("");
            // If the intent has no such extra, sharedUrl is null and the equals call throws; the
            // catch below swallows that, so the clipboard is not read on that path.
            String sharedUrl = getIntent().getStringExtra("CopyIntent");
            // An empty extra means the clipboard is used instead.
            if (sharedUrl.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    // Only the first clip item is read; plain text is used as is, and any other
                    // MIME type is converted with coerceToText before the same "sharechat" check.
                    if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        ClipData.Item clipboardItem = clipboardManager.getPrimaryClip().getItemAt(0);
                        if (clipboardItem.getText().toString().contains("sharechat")) {
                            urlInput.setText(clipboardItem.getText().toString());
                        }
                    } else if (clipboardManager.getPrimaryClip().getItemAt(0).coerceToText(activity).toString().contains("sharechat")) {
                        urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).coerceToText(activity).toString());
                    }
                }
            } else {
                // Text that is shared in but lacks "sharechat" is ignored, and the input stays
                // empty.
                if (sharedUrl.contains("sharechat")) {
                    urlInput.setText(sharedUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* setup interactions */
    private void setupListeners() {
        // onResume fetches the clipboard service again after this, so the value set there is the
        // one pasteClipboardUrl uses.
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent infoIntent = new Intent(ShareChatDataActivity.this, SharechathowActivity.class);
                AdManager.showFullscreenOrNavigate(ShareChatDataActivity.this, infoIntent);
            }
        });
        downloadsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent downloadsIntent = new Intent(ShareChatDataActivity.this, DownloadsActivity.class);
                downloadsIntent.putExtra("pos", 3);
                AdManager.showFullscreenOrNavigate(ShareChatDataActivity.this, downloadsIntent);
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDownloadClick(view);
            }
        });
        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pasteLinkData(view);
            }
        });
        openAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openShareChatApp(view);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so closing the screen is left to
        // BackButtonAdHelper.
        BackButtonAdHelper.onBackPressed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_layout);
        activity = this;
        apiClient = SessionManager.getInstance(this);
        AppConstants.initialize();
        bindViews();
        setupListeners();
        appIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_sharechat_down));
        appNameView.setText(getResources().getString(R.string.sharechat_app_name));
        // This is true only when the ad type value trims to exactly "1": " 1 " selects the native
        // ad, while "2" or a null config selects the native banner.
        boolean isAdmobAds = AdManager.getAdConfig() != null && AdManager.getAdConfig().getAdTypeValue() != null && AdManager.getAdConfig().getAdTypeValue().trim().length() > 0 && AdManager.getAdConfig().getAdTypeValue().trim().equals("1");
        if (isAdmobAds) {
            AdManager.showNativeAdIfEnabled(this, NativeAdSize.SMALL.name());
        } else {
            AdManager.showNativeBannerAdIfEnabled(this, NativeAdSize.SMALL.name());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = this;
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // This runs on every resume, so coming back from the ShareChat app with a copied link
        // refills the input, and it also replaces anything the user had typed.
        pasteClipboardUrl();
    }

    public void onDownloadClick(View view) {
        String input = urlInput.getText().toString();
        // Checks run in order: empty text gives the enter-URL toast, text that does not match
        // WEB_URL gives the valid-URL toast, and only text that passes both is fetched.
        if (input.equals("")) {
            AppConstants.showToast(activity, getResources().getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(input).matches()) {
            AppConstants.showToast(activity, getResources().getString(R.string.enter_valid_url));
        } else {
            startFetch();
        }
    }

    /**
     * As an inner class it reads the outer activity, urlInput and videoUrl, so its results act on
     * this screen.
     */
    public class FetchVideoTask extends AsyncTask<String, Void, Document> {
        Document document;

        FetchVideoTask() {
        }

        @Override
        public Document doInBackground(String... url) {
            try {
                // Performs an HTTP GET and parses the HTML off the main thread; on IOException the
                // field is still null, so null is returned.
                document = Jsoup.connect(url[0]).get();
                return document;
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("ContentValues", "doInBackground: Error");
                return document;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Document document) {
            // The loading dialog is dismissed before the result is inspected, so it closes on
            // success and on failure.
            AppConstants.dismissLoading(activity);
            try {
                // The link comes from the og:video:secure_url meta tag; a missing tag makes
                // first() return null, and a failed fetch leaves the document null; both end in
                // the NullPointerException caught below, which says no video was found.
                videoUrl = document.select("meta[property=\"og:video:secure_url\"]").first().attr("content");
                Log.e("onPostExecute: ", videoUrl);
                // An empty content attribute ends here silently: no toast, and the input is kept.
                if (videoUrl.equals(""))
                    return;
                try {
                    // The file name is "sharechat_" plus the current milliseconds plus ".mp4". If
                    // this call throws, the error is only printed and the input is not cleared.
                    AppConstants.startDownload(videoUrl, AppConstants.downloadFolder, activity, "sharechat_" + System.currentTimeMillis() + ".mp4");
                    videoUrl = "";
                    urlInput.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                AppConstants.showToast(activity, getResources().getString(R.string.dl_no_video));
            }
        }
    }

    public void openShareChatApp(View view) {
        // Launches the ShareChat app by its package name through AppConstants.openApp.
        AppConstants.openApp(activity, "in.mohalla.sharechat");
    }

    public void pasteLinkData(View view) {
        // The paste button reuses the resume routine, so a ShareChat link in the launch intent is
        // reloaded in preference to the clipboard.
        pasteClipboardUrl();
    }
}
