/*
 * Drives MainActivity under Robolectric and checks it only by effects: the fragment held in
 * R.id.frame, the action bar title, checked drawer items, started intents and shown dialogs. Each
 * test gets a freshly set-up activity with the main looper drained, and the helpers look views up
 * on the current activity field, so after a recreate that field must be read again. Drawer and
 * toolbar items are fired through performIdentifierAction, and looper idling follows so fragment
 * transactions and dialog clicks take effect before asserting.
 */
package com.daldaro.punjabi_newspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.daldaro.punjabi_newspapers.activity.MainActivity;
import com.daldaro.punjabi_newspapers.fragment.EnglishNews;
import com.daldaro.punjabi_newspapers.fragment.HomeFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Compared exactly with the shared text, so a change in the app's package id or share text
     * fails both share checks.
     */
    private static final String STORE_ADDRESS = "https://play.google.com/store/apps/details?id=com.daldaro.punjabi_newspapers";

    /**
     * Kept so a test can recreate the activity; the new instance comes from get afterwards.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @Test
    public void homeScreenShowsTitleDrawerHeaderAndNewspapers() {
        // Index 0 of the titles array is the home list's title; the header text, background
        // drawable and checked home item show the drawer was filled during setup.
        assertEquals(activity.getResources().getStringArray(R.array.nav_item_activity_titles)[0], title());
        assertTrue(shown() instanceof HomeFragment);
        View header = navigation().getHeaderView(0);
        assertEquals(activity.getString(R.string.app_name), ((TextView) header.findViewById(R.id.name)).getText().toString());
        assertEquals("Read Daily News", ((TextView) header.findViewById(R.id.website)).getText().toString());
        assertEquals(R.drawable.red, shadowOf(((ImageView) header.findViewById(R.id.img_header_bg)).getDrawable()).getCreatedFromResId());
        assertTrue(navigation().getMenu().findItem(R.id.nav_home).isChecked());
    }

    /**
     * Finds handlers by reflection: public methods declared on MainActivity with exactly one View
     * parameter, the shape layout onClick handlers need. It then clicks every button of both
     * lists; equal counts and no repeated address mean one button per method, each opening a
     * different paper.
     */
    @Test
    public void everySiteMethodHasOneButtonThatOpensItsPaper() {
        Set<String> siteMethods = new HashSet<>();
        for (Method method : MainActivity.class.getDeclaredMethods()) {
            if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0] == View.class) {
                siteMethods.add(method.getName());
            }
        }
        List<String> addresses = clickEveryButton();
        selectDrawerItem(R.id.nav_english_news);
        addresses.addAll(clickEveryButton());

        // Any new public method taking one View, even one no button uses, raises this count and
        // breaks the equality that follows.
        assertEquals(34, siteMethods.size());
        assertEquals(siteMethods.size(), addresses.size());
        assertEquals(addresses.size(), new HashSet<>(addresses).size());
        // Buttons are collected depth first, so this is the first button in the home layout.
        assertEquals("https://ajdiawaaz.in/", addresses.get(0));
        // Only the last click's pending transition is visible here, so this checks the slide
        // animations of the final button.
        assertEquals(R.anim.slide_to_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_to_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    /**
     * Leaving the English list with back must go straight to home with no exit dialog, and the
     * rate item must reappear in the toolbar menu once home is shown again.
     */
    @Test
    public void englishNewsFromTheDrawerAndBackToHome() {
        String[] titles = activity.getResources().getStringArray(R.array.nav_item_activity_titles);
        selectDrawerItem(R.id.nav_english_news);
        assertTrue(shown() instanceof EnglishNews);
        assertEquals(titles[1], title());
        assertTrue(navigation().getMenu().getItem(1).isChecked());
        assertNull("the rate menu shows on home only", toolbar().getMenu().findItem(R.id.rate));

        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof HomeFragment);
        assertEquals(titles[0], title());
        assertNull("back to home asks nothing", ShadowDialog.getLatestDialog());
        assertNotNull(toolbar().getMenu().findItem(R.id.rate));

        selectDrawerItem(R.id.nav_english_news);
        selectDrawerItem(R.id.nav_home);
        assertTrue(shown() instanceof HomeFragment);
        assertEquals(titles[0], title());
    }

    /**
     * assertSame proves reselecting the shown list does not replace its fragment; after recreate
     * the fragment manager must restore the English list from saved state rather than fall back to
     * home.
     */
    @Test
    public void choosingTheShownListAgainKeepsItAndRecreationRestoresIt() {
        Fragment home = shown();
        selectDrawerItem(R.id.nav_home);
        assertSame(home, shown());

        selectDrawerItem(R.id.nav_english_news);
        controller.recreate();
        activity = controller.get();
        idle();
        assertTrue(shown() instanceof EnglishNews);
    }

    /**
     * Both paths must start the same chooser, and sharing from the drawer must leave the home list
     * in place.
     */
    @Test
    public void shareFromTheDrawerAndTheToolbar() {
        selectDrawerItem(R.id.share_it);
        assertSharedStoreAddress();
        assertTrue(shown() instanceof HomeFragment);

        toolbar().getMenu().performIdentifierAction(R.id.share, 0);
        assertSharedStoreAddress();
    }

    /**
     * getNextStartedActivity consumes intents, so after the positive button's market intent is
     * taken, null later shows the negative button started nothing.
     */
    @Test
    public void rateFromTheDrawerAndTheToolbar() {
        selectDrawerItem(R.id.menu_rate_it);
        AlertDialog rate = latestDialog();
        assertEquals("Do you want to Rate this App?", message(rate));
        press(rate, DialogInterface.BUTTON_POSITIVE);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.daldaro.punjabi_newspapers", market.getDataString());

        toolbar().getMenu().performIdentifierAction(R.id.rate, 0);
        rate = latestDialog();
        assertTrue(rate.isShowing());
        press(rate, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(rate.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Covers the three back cases: exit dialog declined, drawer open, exit confirmed.
     */
    @Test
    public void backOnHomeAsksBeforeExiting() {
        activity.onBackPressed();
        AlertDialog exit = latestDialog();
        assertEquals("Do you want to Exit?", message(exit));
        press(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation changes the drawer state at once, so back sees it open without
        // idling.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The latest dialog is still the declined one, proving this back press closed the drawer
        // and opened no dialog.
        assertSame("back with the drawer open asks nothing", exit, ShadowDialog.getLatestDialog());
        drawer.closeDrawer(GravityCompat.START, false);

        activity.onBackPressed();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /**
     * Each click must start Webviews; a click that starts nothing leaves a null intent and fails
     * with NullPointerException.
     */
    private List<String> clickEveryButton() {
        List<Button> buttons = new ArrayList<>();
        collectButtons(shown().requireView(), buttons);
        List<String> addresses = new ArrayList<>();
        for (Button button : buttons) {
            assertTrue(button.performClick());
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(Webviews.class.getName(), open.getComponent().getClassName());
            addresses.add(open.getStringExtra("NewsUrl"));
        }
        return addresses;
    }

    /**
     * Recursion stops at a Button, so views inside a Button subclass are not searched; views that
     * are neither Button nor ViewGroup are skipped.
     */
    private static void collectButtons(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }

    /**
     * Consuming the chooser intent makes a second call see only the next share, so the drawer and
     * toolbar checks cannot pass on one intent.
     */
    private void assertSharedStoreAddress() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(STORE_ADDRESS, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private void selectDrawerItem(int id) {
        // A false result means no listener handled the item, which fails before the looper runs.
        assertTrue(navigation().getMenu().performIdentifierAction(id, 0));
        idle();
    }

    private static AlertDialog latestDialog() {
        // The cast fails if the app shows a framework AlertDialog rather than the AppCompat one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Idling lets posted dismissal and listener work finish before the caller checks showing state
     * or started intents.
     */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    private NavigationView navigation() {
        return activity.findViewById(R.id.nav_view);
    }

    private Toolbar toolbar() {
        return activity.findViewById(R.id.toolbar);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
