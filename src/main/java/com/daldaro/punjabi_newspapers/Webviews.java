/*
 * Shows one web page, whose address the launching activity passes as the "NewsUrl" string extra,
 * in a WebView with JavaScript on. While a page loads, a horizontal progress bar inside a frame is
 * shown, and the toolbar title changes. Link taps stay inside the same WebView. The back key and
 * the toolbar's back, forward and refresh items move through or reload its history. A long press
 * on an image offers a download through DownloadManager. The WebView's history goes into the
 * instance-state bundle, and the WebView follows the activity's pause, resume and destroy.
 */
package com.daldaro.punjabi_newspapers;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.daldaro.punjabi_newspapers.activity.MainActivity;
import com.startapp.sdk.adsbase.StartAppSDK;

public class  Webviews extends AppCompatActivity {
    FrameLayout frameLayout;
    ProgressBar progressBar;
    private Menu optionsMenu;
    private WebView webView;
    private ActionBar actionBar;

    ProgressDialog PD;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);


        frameLayout = findViewById(R.id.frameLayout);

        progressBar = findViewById(R.id.progressBarHor);
        // WebChromeClient reports progress from 0 to 100, so a maximum of 100 lets each reported
        // value go straight into setProgress.
        progressBar.setMax(100);
        // Null when the activity was started with no extras; the load further down checks for that
        // case and then loads nothing.
        Bundle extras = getIntent().getExtras();



            actionBar = getSupportActionBar();
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);

            //webview object
            webView = findViewById(R.id.webView);


            //setting HelpClient class to webview
            webView.setWebViewClient(new HelpClient());

            // Each progress report shows the frame and sets the bar. For example, at 40 the bar
            // sits at 40 of 100 and the title reads "Loading..." followed by the page title so
            // far. At 100 the frame is hidden again and the title becomes the plain page title.
            webView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    frameLayout.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                    setTitle("Loading..." + view.getTitle());
                    if (progress == 100) {
                        frameLayout.setVisibility(View.GONE);
                        setTitle(view.getTitle());
                    }
                    super.onProgressChanged(view, progress);
                }

            });

            webView.getSettings().setJavaScriptEnabled(true);
            webView.setVerticalScrollBarEnabled(true);


            // After a recreation the saved page history comes back; the address loads only when
            // there is none.
            if (extras != null && (savedInstanceState == null || webView.restoreState(savedInstanceState) == null)) {
                // The value is cast to String because MainActivity puts each address with
                // putExtra(String, String); any other type stored under this key would throw
                // ClassCastException here.
                webView.loadUrl((String) extras.get("NewsUrl"));
            }

        progressBar.setProgress(0);
        // Without this registration, a long press on the WebView never reaches
        // onCreateContextMenu.
        registerForContextMenu(webView);

        }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Read once while the menu is built and kept final, so the click listener below uses this
        // same result rather than whatever the WebView reports later.
        final WebView.HitTestResult webViewHitTestResult = webView.getHitTestResult();
        // Only a plain image or an image inside a link gets a menu entry; for any other long press
        // no items are added.
        if (webViewHitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                webViewHitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

            menu.setHeaderTitle("Download Image From Below");

            menu.add(Menu.NONE, 1, Menu.NONE, "Save - Download Image").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    String DownloadImageURL = webViewHitTestResult.getExtra();
                    // Only an http or https address goes to DownloadManager, which takes no other
                    // scheme; anything else gets the error toast.
                    if(URLUtil.isNetworkUrl(DownloadImageURL)){
                        DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(DownloadImageURL));
                        // Lets the media scanner index the saved file, and the system notification
                        // stays visible after the download completes.
                        mRequest.allowScanningByMediaScanner();
                        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        DownloadManager mDownloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
                        mDownloadManager.enqueue(mRequest);
                        Toast.makeText(Webviews.this, "Image Downloaded Successfully.", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(Webviews.this, "Sorry.. Something Went Wrong.", Toast.LENGTH_LONG).show();
                    }

                    // Returning false leaves the click unconsumed, so the menu system goes on with
                    // its default handling of the item.
                    return false;
                }
            });
        }
    }



    private class HelpClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this WebView, and returning true tells the WebView the load
            // was already handled. The frame is shown here so the bar appears before the first
            // progress report arrives.
            view.loadUrl(url);
            frameLayout.setVisibility(View.VISIBLE);
            return true;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history while there is any; on the first page it falls through
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_arrow:
                next();
                return true;

            case R.id.back:
                back();
                return true;

            case android.R.id.home:
                // Starts MainActivity rather than finishing this one; overridePendingTransition
                // must follow startActivity directly to apply to that switch.
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.slide_to_right, R.anim.slide_to_left);
                return true;

            case R.id.referesh:
                refresh();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void back() {
        webView.goBack();
    }

    public void next() {
        webView.goForward();
    }

    public void refresh() {
        webView.reload();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding the lifecycle lets the WebView pause and resume its own work together with
        // the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    protected void onSaveInstanceState(Bundle outState) {
        // Stores the WebView's page history in the same bundle as the activity state; onCreate
        // restores it.
        webView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    protected void onDestroy() {
        // Destroyed before super.onDestroy; webView is null afterwards, so no other method here
        // may run after this point.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

}
