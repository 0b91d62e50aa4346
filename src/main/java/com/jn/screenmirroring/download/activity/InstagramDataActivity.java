/*
 * Activity that turns a post link into a download and, once logged in, lists users. A link can be
 * typed, pasted from the clipboard, or arrive in the "CopyIntent" extra. It is checked, stripped
 * of its query and sent through SessionManager. The JSON reply is parsed into InstaData, and one
 * display resource URL goes to AppConstants.startDownload. When the PrefsHelper logged-in flag is
 * set, it also requests a user list into a horizontal RecyclerView. Login goes through
 * LoginDataActivity with request code 100. The three observers are fields reused across requests,
 * and setContentView, findViews and setupListeners must run in that order because each step needs
 * views found by the one before.
 */
package com.jn.screenmirroring.download.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;
import com.jn.screenmirroring.howtoactivity.InstahowActivity;

import callback.InstaCallback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import model.StoriesResult;
import model.UserListResult;

import gallery.UserListAdapter;

import api.SessionManager;

import utils.AppConstants;
import utils.PrefsHelper;

import com.google.gson.reflect.TypeToken;

import response.InstaData;

import users.UserModel;

import io.reactivex.observers.DisposableObserver;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;

import dialog.BaseActivity;

/**
 * Passes itself to UserListAdapter both as the Context and as the InstaCallback, so adapter events
 * come back to this activity.
 */
public class InstagramDataActivity extends BaseActivity implements InstaCallback {
    /**
     * Points at this instance and is reassigned in onCreate and onResume. The anonymous listeners
     * and observers use it where they need a Context or callback.
     */
    private InstagramDataActivity activity;
    UserListAdapter userAdapter;
    private ClipboardManager clipboardManager;
    private RecyclerView storiesList;
    private RecyclerView userList;

    private EditText urlInput;
    private ImageView backButton;
    private ImageView infoButton;
    private ImageView instaDownloadImage;
    private LinearLayout howToLayout;
    private RelativeLayout topLayout;
    private LinearLayout mainLayout;

    /**
     * Shows the user list and hides the inline loading bar on each emission. It only logs the
     * first item's username and does not fill any adapter.
     */
    private DisposableObserver<StoriesResult> storiesObserver=new DisposableObserver<StoriesResult>() {
        @Override
        public void onNext(StoriesResult result) {
            userList.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            try {
                // An empty or malformed result throws here, and the catch logs it. The bar is
                // already hidden by the line above.
                Log.e("onNext: ", result.getItems().get(0).getMedia().getUsername());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            loadingBar.setVisibility(View.GONE);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            loadingBar.setVisibility(View.GONE);
        }
    };

    /**
     * Receives the reply from loadUserList and builds a fresh adapter each time, replacing
     * whatever userList showed before.
     */
    private DisposableObserver<UserListResult> userListObserver=new DisposableObserver<UserListResult>() {
        @Override
        public void onNext(UserListResult result) {
            userList.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            try {
                ArrayList<UserModel> list=new ArrayList<>();
                for (int i=0;i<result.getItems().size();i++){
                    // A separate try per item means an entry whose media lookup throws is skipped,
                    // while the remaining entries are still added.
                    try {
                        list.add(result.getItems().get(i).getMedia());
                    }catch (Exception ignored){}
                }
                userAdapter=new UserListAdapter(activity,list,activity);
                userList.setAdapter(userAdapter);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            loadingBar.setVisibility(View.GONE);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            loadingBar.setVisibility(View.GONE);
        }
    };
    private TextView loginText,loginInstagramText,downloadButton,pasteText;
    private RelativeLayout loginInstagramLayout;
    private SwitchMaterial switchMaterial;
    private RelativeLayout openInstagramLayout;
    private LinearLayout downloadLayout;
    private RelativeLayout editTextLayout;
    private ImageView titleImage;
    private ProgressBar loadingBar;
    private TextView appNameText;
    private TextView viewStoriesText;

    SessionManager apiClient;
    /**
     * Receives the reply from fetchPostInfo. The loading dialog opened there is dismissed in every
     * terminal path: onNext, onError and onComplete.
     */
    private DisposableObserver<JsonObject> postInfoObserver=new DisposableObserver<JsonObject>() {
        @Override
        public void onNext(JsonObject json) {
            AppConstants.dismissLoading(activity);
            try {
                Log.e("onNext: ", json.toString());
                // parse the media info response
                InstaData instaData=new Gson().fromJson(json.toString(),new TypeToken<InstaData>(){}.getType());

                // Takes the third entry, index 2, of the display resources list. If there are
                // fewer than three, or any level is null, the catch logs it and no download
                // starts. The file name is "instagram_" plus the current epoch milliseconds plus
                // ".jpg", so repeated downloads get distinct names.
                AppConstants.startDownload(instaData.getData().getShortcode_media().getDisplay_resources().get(2).getSrc(), AppConstants.downloadFolder, activity, "instagram_" + System.currentTimeMillis() + ".jpg");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            AppConstants.dismissLoading(activity);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            AppConstants.dismissLoading(activity);
        }
    };
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_data);
        activity = this;
        context = this;
        // A single SessionManager instance is kept for both the post request and the user list
        // request. Both null-check it before use.
        apiClient=SessionManager.getInstance(this);
        AppConstants.hideKeyboard(activity);

        // findViews must come first, because setupListeners dereferences every view it looks up.
        findViews();
        setupListeners();
        // A native ad is shown only when the ad config exists and its ad type value, trimmed, is
        // exactly "1". A null config, a null value or any other value falls back to the native
        // banner ad.
        if (AdManager.getAdConfig()!=null&&AdManager.getAdConfig().getAdTypeValue()!=null&&AdManager.getAdConfig().getAdTypeValue().trim().length()>0&&AdManager.getAdConfig().getAdTypeValue().trim().equals("1")){
            AdManager.showNativeAdIfEnabled(this, NativeAdSize.SMALL.name());
        }else {
            AdManager.showNativeBannerAdIfEnabled(this,NativeAdSize.SMALL.name());
        }
    }

    private void fetchPostInfo(String postUrl) {
        postUrl=normalizeUrl(postUrl);
        postUrl+="?__a=1";
        try {
            // The network check runs before showLoading, so no dialog is opened when there is no
            // connection.
            if (!new AppConstants(activity).isNetworkConnected()) {
                AppConstants.showToast(activity, getResources().getString(R.string.no_net_conn));
                return;
            }
            if (apiClient!=null){
                AppConstants.showLoading(this);
                // The cookie string is built from two stored PrefsHelper values in the form
                // "ds_user_id=<value>; sessionid=<value>". Logout clears both values to empty
                // strings.
                apiClient.requestInfo(postInfoObserver,postUrl,"ds_user_id="+PrefsHelper.getInstance(activity).getString(PrefsHelper.KEY_DS_USER_ID)+"; sessionid="+PrefsHelper.getInstance(activity).getString(PrefsHelper.KEY_SESSION_ID));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @SuppressLint("WrongConstant")
    private void loadUserList() {
        try {
            if (!new AppConstants(activity).isNetworkConnected()) {
                AppConstants.showToast(activity, getResources().getString(R.string.no_net_conn));
                return;
            }
            if (apiClient!=null){
                loadingBar.setVisibility(View.VISIBLE);
                apiClient.requestUserList(userListObserver,"ds_user_id="+PrefsHelper.getInstance(activity).getString(PrefsHelper.KEY_DS_USER_ID)+"; sessionid="+PrefsHelper.getInstance(activity).getString(PrefsHelper.KEY_SESSION_ID));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reached only after onDownloadClick has checked that the text is non-empty and matches
     * Patterns.WEB_URL.
     */
    private void submitUrl() {
        try {
            AppConstants.hideKeyboard(activity);
            String userUrl = urlInput.getText().toString();
            // new URL throws for text with no scheme or an unknown scheme; the catch below logs it
            // and asks for a valid link.
            URL url = new URL(userUrl);
            String host = url.getHost();
            Log.e("initViews: ", host);
            switch (host) {
                case "instagram.com":
                case "www.instagram.com":
                    // The raw field text is passed on, not the parsed URL, and fetchPostInfo
                    // normalizes it again.
                    fetchPostInfo(urlInput.getText().toString());
                    break;
                default:
                    AppConstants.showToast(activity,getResources().getString(R.string.enter_valid_url));
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            AppConstants.showToast(activity,getResources().getString(R.string.enter_valid_url));
        }
    }

    /**
     * Rebuilds the URI from its scheme, authority, path and fragment, passing null for the query,
     * which removes everything after "?". When parsing fails, it shows the invalid-URL toast and
     * returns an empty string.
     */
    private String normalizeUrl(String urlString) {
        try {
            URI uri = new URI(urlString);
            uri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment());
            return uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
            AppConstants.showToast(activity,getResources().getString(R.string.enter_valid_url));
            return "";
        }
    }

    /**
     * The IDs belong to activity_instagram_data, so this must run after setContentView.
     */
    private void findViews() {
        openInstagramLayout=findViewById(R.id.LLOpenInstagram);
        downloadLayout=findViewById(R.id.RLDownloadLayout);
        editTextLayout=findViewById(R.id.RLEdittextLayout);
        loginInstagramLayout=findViewById(R.id.RLLoginInstagram);
        topLayout=findViewById(R.id.RLTopLayout);
        storiesList=findViewById(R.id.RVStories);
        userList=findViewById(R.id.RVUserList);
        switchMaterial=findViewById(R.id.SwitchLogin);
        titleImage=findViewById(R.id.TVTitle);
        urlInput = findViewById(R.id.et_text);
        backButton = findViewById(R.id.imBack);
        infoButton = findViewById(R.id.imInfo);
        instaDownloadImage = findViewById(R.id.imgdowninsta);
        howToLayout=findViewById(R.id.layoutHowTo);
        mainLayout=findViewById(R.id.lnr_main);
        downloadButton=findViewById(R.id.login_btn1);
        loadingBar=findViewById(R.id.pr_loading_bar);
        appNameText=findViewById(R.id.tvAppName);
        loginText=findViewById(R.id.tvLogin);
        loginInstagramText=findViewById(R.id.tvLoginInstagram);
        pasteText=findViewById(R.id.tv_paste);
        viewStoriesText=findViewById(R.id.tvViewStories);
    }

    private void setupListeners() {
        // The clipboard service is fetched here and fetched again in onResume before
        // checkClipboard reads it.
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
                Intent intent;
                intent = new Intent(InstagramDataActivity.this, InstahowActivity.class);

                AdManager.showFullscreenOrNavigate(InstagramDataActivity.this, intent);
            }
        });
        instaDownloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(InstagramDataActivity.this, DownloadsActivity.class);
                // The "pos" extra of 0 is handed to DownloadsActivity.
                intent.putExtra("pos",0);
                AdManager.showFullscreenOrNavigate(InstagramDataActivity.this, intent);
            }
        });
        downloadButton.setOnClickListener(this::onDownloadClick);
        pasteText.setOnClickListener(this::pasteLinkData);
        openInstagramLayout.setOnClickListener(this::openInstagram);

        // A GridLayoutManager with one span set to horizontal gives a single scrolling row of
        // users.
        LinearLayoutManager usersLayoutManager= new GridLayoutManager(getApplicationContext(),1);
        userList.setLayoutManager(usersLayoutManager);
        userList.setNestedScrollingEnabled(false);
        usersLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The saved login flag decides the starting state. When it is set, the screen switches to
        // stories mode and the user list request starts at once.
        if (PrefsHelper.getInstance(activity).getBoolean(PrefsHelper.KEY_LOGGED_IN)){
            showStoriesMode();
            loadUserList();
            switchMaterial.setChecked(true);
        }
        else {
            switchMaterial.setChecked(false);
        }
        loginInstagramText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is the one onActivityResult checks. loginText below starts the
                // same flow.
                startActivityForResult(new Intent(activity, LoginDataActivity.class),100);
            }
        });
        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(activity, LoginDataActivity.class), 100);
            }
        });
        loginInstagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout only responds while logged in. When logged out, the tap is ignored
                // and login happens through the text views instead.
                if (!PrefsHelper.getInstance(activity).getBoolean(PrefsHelper.KEY_LOGGED_IN)){
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Clears the login flag and every stored credential and session value. The
                        // check below then reads the flag back, and with false just stored, the
                        // views are reset to the logged-out state.
                        PrefsHelper.getInstance(activity).putBoolean(PrefsHelper.KEY_LOGGED_IN,false);
                        PrefsHelper.getInstance(activity).putString(PrefsHelper.KEY_USER_EMAIL,"");
                        PrefsHelper.getInstance(activity).putString(PrefsHelper.KEY_USER_PASSWORD,"");
                        PrefsHelper.getInstance(activity).putString(PrefsHelper.KEY_SESSION_ID,"");
                        PrefsHelper.getInstance(activity).putString(PrefsHelper.KEY_DS_USER_ID,"");
                        if (PrefsHelper.getInstance(activity).getBoolean(PrefsHelper.KEY_LOGGED_IN)){
                            switchMaterial.setChecked(true);
                        }
                        else {
                            switchMaterial.setChecked(false);
                            userList.setVisibility(View.GONE);
                            storiesList.setVisibility(View.GONE);
                            viewStoriesText.setText(activity.getResources().getText(R.string.view_stories));
                            loginText.setVisibility(View.VISIBLE);
                        }
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.setTitle(getResources().getString(R.string.do_u_want_to_download_media_from_pvt));
                alert.show();
            }
        });
        // Stories use a three-column vertical grid.
        LinearLayoutManager storiesLayoutManager= new GridLayoutManager(getApplicationContext(),3);
        storiesList.setLayoutManager(storiesLayoutManager);
        storiesList.setNestedScrollingEnabled(false);
        storiesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    /**
     * Clears the field first, then refills it from one source. When the "CopyIntent" extra is an
     * empty string, the clipboard's first item is used; when the extra is non-empty, it is used
     * instead. In every case the text is accepted only if it contains "instagram.com".
     */
    private void checkClipboard() {
        try {
            urlInput.setText("");
            String sharedUrl = getIntent().getStringExtra("CopyIntent");
            if (sharedUrl.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    //check clip description for mime type
                    boolean mimeText = clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);

                    //For Copied Text Data form Instagram
                    if (mimeText) {
                        // For plain-text clips the method returns here whether or not the text
                        // matched, so coerceToText below is only reached for clips of other MIME
                        // types.
                        ClipData.Item copyData = clipboardManager.getPrimaryClip().getItemAt(0);
                        if (copyData.getText().toString().contains("instagram.com"))
                            urlInput.setText(copyData.getText().toString());
                        return;
                    }
                    //For Copied URI Link from Instagram
                    String link = clipboardManager.getPrimaryClip().getItemAt(0).coerceToText(activity).toString();
                    if (link.contains("instagram.com")) {
                        urlInput.setText(link);
                        return;
                    }
                }
            } else {
                //For Shared Url
                if (sharedUrl.contains("instagram.com")) {
                    urlInput.setText(sharedUrl);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public void showStoriesMode(){
        viewStoriesText.setText(activity.getResources().getString(R.string.stories));
        loginText.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a successful return from the login screen started with code 100 is handled. The
            // outcome is read from the saved PrefsHelper flag, not from the returned Intent.
            if (requestCode == 100 && resultCode == RESULT_OK) {
                data.getStringExtra("key");
                if (PrefsHelper.getInstance(activity).getBoolean(PrefsHelper.KEY_LOGGED_IN)){
                    switchMaterial.setChecked(true);
                    showStoriesMode();
                    loadUserList();
                }
                else {
                    switchMaterial.setChecked(false);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is delegated entirely to BackButtonAdHelper; the superclass method is not
        // called here.
        BackButtonAdHelper.onBackPressed(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The post info and user list observers are disposed here; the stories observer is never
        // subscribed.
        postInfoObserver.dispose();
        // Disposing stops the observers from touching views or showing dialogs after the activity
        // is gone.
        userListObserver.dispose();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes the references and re-runs checkClipboard. Returning from another
        // app therefore replaces the field's text with a newly copied or shared link.
        activity = this;
        context = this;
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        checkClipboard();

    }
    /**
     * Checks run in order. Empty text gives the enter-URL toast, and text failing Patterns.WEB_URL
     * gives the invalid-URL toast. Example: "instagram.com/p/abc" passes WEB_URL but fails in
     * submitUrl's URL parse, so the invalid-URL toast appears there.
     */
    public void onDownloadClick(View view) {
        String uri = urlInput.getText().toString();
        if (uri.equals("")) {
            AppConstants.showToast(activity,getResources().getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(uri).matches()){
            AppConstants.showToast(activity,getResources().getString(R.string.enter_valid_url));
        } else {
            submitUrl();
        }
    }
    public void openInstagram(View view) {
        // The app is opened by its package name through AppConstants.openApp.
        AppConstants.openApp(activity, "com.instagram.android");
    }
    public void pasteLinkData(View view) {
        // The paste action runs the same refill as onResume, including clearing the field when
        // nothing matches.
        checkClipboard();
    }
}
