/*
 * Home screen that routes taps to the app's other screens, mostly through
 * AdManager.showFullscreenOrNavigate, and shapes its layout from the remote AdConfig. onCreate
 * binds the buttons, then uses config fields to show or hide the gift, download and main buttons,
 * to offer a rating prompt and to pick a native ad format. The media button needs storage access:
 * on API 33 and above it asks for the three READ_MEDIA permissions, and below that for read and
 * write external storage. Results are passed to EasyPermissions, which calls back into the
 * PermissionCallbacks methods and the annotated openMediaWithPermissions. Back opens either the
 * trending-apps screen or the exit dialog.
 */
package com.jn.screenmirroring.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdConfig;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;
import com.jn.screenmirroring.ads.trandinapp.TreadingAppActivity;
import com.jn.screenmirroring.mixvidmusic.activity.Vidmusic_Activity;
import com.jn.screenmirroring.videoplayer.activity.Mirror_VideoalbumActivity;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import dialog.BaseActivity;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks , View.OnClickListener{

    private ImageView mainButton;
    private ImageView downloadButton;
    private ImageView shareButton;
    private ImageView giftButton;
    private ImageView mirrorButton;
    private ImageView settingButton;
    private ImageView privacyButton;
    private ImageView rateButton;
    private ImageView mediaButton;
    /**
     * Set in onCreate and returned by getInstance; null before the first onCreate.
     */
    private static MainActivity instance;
    /**
     * Used below API 33, where the external storage permissions gate media access.
     */
    private String[] storagePermissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    // Indicates permission to read photos, video, and audio from the device.
    private String[] mediaPermissions = new String[] {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
    };
    /**
     * Each permanently denied callback appends its whole list, so repeated denials can leave
     * duplicate entries.
     */
    List<String> deniedPermissions = new ArrayList<>();

    public static MainActivity getInstance() {
        return instance;
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // The settings dialog is shown only when at least one denied permission was permanently
        // denied, because a normal request can no longer bring up the system prompt for it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            deniedPermissions.addAll(list);

            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Only request code 16061 reopens the task here; grants for 947 reach
        // openMediaWithPermissions through its AfterPermissionGranted annotation.
        if (requestCode == 16061) {
            openMediaWithPermissions();
        }
    }
    @AfterPermissionGranted(947)
    public void openMediaWithPermissions() {

        // After a grant, EasyPermissions calls this method again, the check now passes, and the
        // first branch navigates.
        if (hasRequiredPermissions()) {
            Intent intent = new Intent(MainActivity.this, Vidmusic_Activity.class);
            AdManager.showFullscreenOrNavigate(MainActivity.this, intent);
        } else {
            // The set requested here must match the set hasRequiredPermissions checks on the same
            // API level, or a grant would not satisfy the check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, mediaPermissions, 947);
            }else {
                ActivityCompat.requestPermissions(this, storagePermissions, 947);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A non-empty backup ad list sends back to the trending-apps screen instead of the exit
        // dialog; a null config or a null list falls through to the dialog.
        AdConfig adConfig = AdManager.getAdConfig();
        if (adConfig != null &&
                adConfig.getBackupAdList() != null &&
                adConfig.getBackupAdList().length() > 0) {
            safedkStartActivity(this, new Intent(MainActivity.this, TreadingAppActivity.class));
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View view) {
        // Download, media, mirror and settings go through the ad-aware navigation, while privacy
        // starts its activity directly with no fullscreen-ad step. The main and gift buttons are
        // not handled here.
        switch (view.getId()) {
            case R.id.imgdownload:
                Intent intent=new Intent(MainActivity.this, com.jn.screenmirroring.download.activity.MainActivity.class);
                AdManager.showFullscreenOrNavigate(MainActivity.this, intent);
                break;
            case R.id.imgmedia:
                openMediaWithPermissions();
                break;
            case R.id.imgmirror:
                Intent mirrorIntent = new Intent(MainActivity.this, ConnectionemodeActivity.class);
                AdManager.showFullscreenOrNavigate(MainActivity.this, mirrorIntent);
                break;
            case R.id.imgsetting:
                // The imgsetting button opens the video album screen.
                Intent albumIntent = new Intent(MainActivity.this, Mirror_VideoalbumActivity.class);
                AdManager.showFullscreenOrNavigate(MainActivity.this, albumIntent);
                break;
            case R.id.imgprivacy:
                // Handle privacy button click
                safedkStartActivity(this, new Intent(MainActivity.this, PrivacyActivity.class));
                break;
            case R.id.imgrateus:
                // Handle rate button click
                rateApp();
                break;
            case R.id.imgshare:
                // Handle share button click
                shareApp();
                break;
            default:
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // From here on, getInstance returns this activity.
        instance = this;

        BaseActivity.applyStatusBarColor(this, getResources().getColor(R.color.white));
        // initViews must run before the visibility checks below, because they use downloadButton
        // and mainButton.
        initViews();

        // Show trending apps
        AdManager.showTrendingAppFromList(this);

        // Initialize UI components
        giftButton = findViewById(R.id.btnGift);

        // The gift button shows only when adSeq is exactly "1". INVISIBLE rather than GONE keeps
        // its space in the layout.
        if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getAdSeq() != null) {
            if (AdManager.getAdConfig().getAdSeq().equals("1")) {
                giftButton.setVisibility(View.VISIBLE);
            } else {
                giftButton.setVisibility(View.INVISIBLE);
            }
        } else {
            giftButton.setVisibility(View.INVISIBLE);
        }

        // Show download button based on config
        if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getLastAdId() != null) {
            // "1" shows the download button; any other value or a missing config removes it from
            // the layout with GONE.
            downloadButton.setVisibility(AdManager.getAdConfig().getLastAdId().equals("1") ? View.VISIBLE : View.GONE);
        } else {
            downloadButton.setVisibility(View.GONE);
        }

        // Initialize rate us dialog
        if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getVersion() != null) {
            // A version of "1" or "2" hands the rating prompt to AdManager to decide; other values
            // skip it.
            if (AdManager.getAdConfig().getVersion().equals("1") || AdManager.getAdConfig().getVersion().equals("2")) {
                AdManager.showRateDialogIfNeeded(this);
            }
        }

        // Handle native ad display
        if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getNativeId() != null && !AdManager.getAdConfig().getNativeId().equals("0")) {
            // A native ad needs a native id other than "0" and a back press count above 0. In that
            // case mainButton is hidden and a big native ad is requested; otherwise mainButton
            // stays visible and no native ad is requested here.
            if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getBackPressCount() > 0) {
                mainButton.setVisibility(View.GONE);

                if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getAdTypeValue() != null
                        && AdManager.getAdConfig().getAdTypeValue().trim().length() > 0) {
                    // Ad type "1" picks a full native ad; "0", any other value, a blank or a null
                    // value all use a native banner. For example, " 1 " trims to "1" and gets the
                    // full native ad.
                    if (AdManager.getAdConfig().getAdTypeValue().trim().equals("0")) {
                        AdManager.showNativeBannerAdIfEnabled(this, NativeAdSize.BIG.name());
                    } else if (AdManager.getAdConfig().getAdTypeValue().trim().equals("1")) {
                        AdManager.showNativeAdIfEnabled(this, NativeAdSize.BIG.name());
                    } else {
                        AdManager.showNativeBannerAdIfEnabled(this, NativeAdSize.BIG.name());
                    }
                } else {
                    AdManager.showNativeBannerAdIfEnabled(this, NativeAdSize.BIG.name());
                }
            } else {
                mainButton.setVisibility(View.VISIBLE);
            }
        } else {
            mainButton.setVisibility(View.VISIBLE);
        }

        // Gift button click listener
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, TreadingAppActivity.class);
                // Marks this launch as coming from the gift button; the back-press launch of the
                // same screen sends no extra.
                intent.putExtra(AdManager.FROM_GIFT_EXTRA, true);
                AdManager.showFullscreenOrNavigate(MainActivity.this, intent);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions gets the result forwarded below, and it is the only route to
        // onPermissionsGranted, onPermissionsDenied and the AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to the permission helper
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The main and gift buttons get no listener here; gift gets its own anonymous listener in
     * onCreate.
     */
    public void initViews() {
        mediaButton = findViewById(R.id.imgmedia);
        mainButton = findViewById(R.id.imgmain);
        downloadButton = findViewById(R.id.imgdownload);
        shareButton = findViewById(R.id.imgshare);
        mirrorButton = findViewById(R.id.imgmirror);
        settingButton = findViewById(R.id.imgsetting);
        privacyButton = findViewById(R.id.imgprivacy);
        rateButton = findViewById(R.id.imgrateus);
        // Set click listeners
        mediaButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        mirrorButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        // The download button is registered even when config hides it, but a GONE view receives no
        // taps.
        downloadButton.setOnClickListener(this);
    }


    /**
     * Checks the same API-dependent set that openMediaWithPermissions requests; every permission
     * listed must be held.
     */
    public boolean hasRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return EasyPermissions.hasPermissions(this, mediaPermissions);
        } else {
            return EasyPermissions.hasPermissions(this, storagePermissions);
        }
    }

    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns without starting anything; the log line above still runs.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
