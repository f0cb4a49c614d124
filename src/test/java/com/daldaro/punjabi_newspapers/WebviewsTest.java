/*
 * Opens Webviews with the intent produced by clicking the "Ajj Di Awaaz" button on a real home
 * screen, then checks the page through Robolectric's ShadowWebView, which records loaded URLs,
 * history, back, forward and reload counts and the installed web clients. Tests call those clients
 * and menu items directly and read the counts and activity title to see how the activity reacted.
 * Lifecycle and image saving are checked the same way, through the activity controller, a
 * hand-built context menu and the shadow download manager.
 */
package com.daldaro.punjabi_newspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.daldaro.punjabi_newspapers.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WebviewsTest {
    /**
     * Must equal the address the home button sends, since the first load and the history entries
     * are compared with it.
     */
    private static final String PAPER = "https://ajdiawaaz.in/";

    private ActivityController<Webviews> controller;
    private Webviews activity;
    private WebView webView;
    private ShadowWebView page;

    /** Opens Webviews with the intent that a tap on a newspaper's button sends. */
    @Before
    public void openPaperFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ArrayList<View> buttons = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the words, ignoring case; the
        // first match is clicked.
        home.findViewById(R.id.frame).findViewsWithText(buttons, "Ajj Di Awaaz", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        controller = Robolectric.buildActivity(Webviews.class, shadowOf(home).getNextStartedActivity()).setup();
        activity = controller.get();
        idle();
        webView = activity.findViewById(R.id.webView);
        page = shadowOf(webView);
    }

    @Test
    public void readingAPage() {
        assertEquals(PAPER, page.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        View progress = activity.findViewById(R.id.frameLayout);
        // At 40 the progress frame shows, the bar holds 40 and the title is prefixed with
        // "Loading...".
        page.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, ((ProgressBar) activity.findViewById(R.id.progressBarHor)).getProgress());
        assertEquals("Loading..." + webView.getTitle(), activity.getTitle().toString());
        // Reaching 100 hides the frame and leaves the bare page title.
        page.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(webView.getTitle(), activity.getTitle().toString());

        // Returning true means the activity loads the link itself, so it becomes the last loaded
        // URL and the progress frame shows again.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, PAPER + "news"));
        assertEquals(PAPER + "news", page.getLastLoadedUrl());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // With two history entries the first back key walks back once and is consumed; the second
        // finds no earlier entry, so the goBack count stays at 1.
        page.pushEntryToHistory(PAPER);
        page.pushEntryToHistory(PAPER + "news");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(PAPER, webView.getTitle());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("no history is left to walk back", 1, page.getGoBackInvocations());

        // The back menu item counts on top of the key press, giving 2; forward and refresh are
        // counted separately.
        Toolbar actionBar = activity.findViewById(R.id.action_bar);
        assertTrue(actionBar.getMenu().performIdentifierAction(R.id.right_arrow, 0));
        assertEquals(1, page.getGoForwardInvocations());
        assertTrue(actionBar.getMenu().performIdentifierAction(R.id.back, 0));
        assertEquals(2, page.getGoBackInvocations());
        assertTrue(actionBar.getMenu().performIdentifierAction(R.id.referesh, 0));
        assertEquals(1, page.getReloadInvocations());

        // Up starts MainActivity with the slide directions reversed from those used to open a
        // paper.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertEquals(R.anim.slide_to_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_to_left, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void theWebViewFollowsTheActivity() {
        page.pushEntryToHistory(PAPER);
        // Pausing and resuming the activity must be passed on to the WebView, and destroy must
        // reach it too.
        controller.pause();
        assertTrue(page.wasOnPauseCalled());
        controller.resume();
        assertTrue(page.wasOnResumeCalled());
        page.pushEntryToHistory(PAPER + "news");
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // The saved bundle holds the WebView history under ShadowWebView's key, oldest entry
        // first.
        assertEquals(PAPER, state.getStringArrayList("ShadowWebView.History").get(0));
        controller.pause().stop().destroy();
        assertTrue(page.wasDestroyCalled());

        // Rebuilt from that bundle, the activity must show the restored page with its back history
        // instead of reloading the intent's address.
        controller = Robolectric.buildActivity(Webviews.class, activity.getIntent()).setup(state);
        WebView turned = controller.get().findViewById(R.id.webView);
        assertEquals("a rotation keeps the page that was read", PAPER + "news", turned.getUrl());
        assertTrue(turned.canGoBack());

        // Without an intent there is no address, so nothing is loaded.
        Webviews empty = Robolectric.buildActivity(Webviews.class).setup().get();
        assertNull(shadowOf((WebView) empty.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void savingAnImage() {
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        // A plain link adds no items, so the menu size is zero.
        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, PAPER + "news"));
        assertEquals("a plain link offers nothing", 0, longPress().size());

        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, PAPER + "photo.jpg"));
        ContextMenu menu = longPress();
        assertEquals("Save - Download Image", menu.getItem(0).getTitle().toString());
        // An absolute web image address enqueues one request and shows the success toast.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("Image Downloaded Successfully.", ShadowToast.getTextOfLatestToast());

        // A relative address enqueues nothing, so the request count stays 1 and the error toast
        // replaces the success text.
        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, "photo.jpg"));
        menu = longPress();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("Sorry.. Something Went Wrong.", ShadowToast.getTextOfLatestToast());

        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "file:///sdcard/photo.jpg"));
        menu = longPress();
        // Clearing toasts first makes sure the error text read next comes from this file address
        // and not from the previous attempt.
        ShadowToast.reset();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("Sorry.. Something Went Wrong.", ShadowToast.getTextOfLatestToast());
    }

    /** Builds the context menu as the framework does on a long press of the registered WebView. */
    private ContextMenu longPress() {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        webView.createContextMenu(menu);
        return menu;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
