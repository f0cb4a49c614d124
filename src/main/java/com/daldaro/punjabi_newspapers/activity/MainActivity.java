/*
 * Main screen of the app, with a navigation drawer that swaps one of two fragments into the
 * content frame and sets the toolbar title from a string array. The static navItemIndex and
 * CURRENT_TAG form the shared selection state. The drawer listener and the back key set them
 * first, then loadHomeFragment reads them to check the menu item, set the title and build and tag
 * the fragment. The drawer and options menu also offer a share chooser and a rating dialog, and
 * back on the home fragment asks before exiting. The long run of View-taking methods at the end
 * each open Webviews with one fixed address.
 */
package com.daldaro.punjabi_newspapers.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.daldaro.punjabi_newspapers.R;
import com.daldaro.punjabi_newspapers.Webviews;
import com.daldaro.punjabi_newspapers.fragment.EnglishNews;
import com.daldaro.punjabi_newspapers.fragment.HomeFragment;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;

    /**
     * Static, so the value outlives this activity instance and is still set after a recreation in
     * the same process. It always changes together with navItemIndex, and loadHomeFragment uses it
     * both to look up and to tag the fragment.
     */
    public static String CURRENT_TAG = "home";
    /**
     * Position of the selected item. It must be a valid index into both activityTitles and the
     * navigation menu's items; the code here only ever sets it to 0 or 1.
     */
    public static int navItemIndex = 0;

    String imageUri = "drawable://2131230848";
    // navigation header background image
    // and profile image
    private static final int urlProfileImg = R.drawable.ic_home_black_24dp;
    Uri urlNavHeaderBg = Uri.parse("android.resource://appPackageNames/" + "drawable/blue_wave");
    // tags used to attach the fragments
    private static final String TAG_HOME = "home";
    private static final String TAG_NOTIFICATIONS = "notifications";
    private static final String TAG_MOVIES = "movies";
    private static final String TAG_SETTINGS = "settings";
    /**
     * Tag paired with navItemIndex 1; the drawer listener sets both together, so a lookup by tag
     * finds the fragment built for that index.
     */
    private static final String Online_Newspapers = "online";
    // toolbar titles respected to selected nav menu item
    private String[] activityTitles;

    // flag to load home fragment when user presses back key
    private boolean shouldLoadHomeFragOnBackPress = true;
    /**
     * Created in onCreate on the main thread, so posted runnables run later on that same thread's
     * message queue.
     */
    private Handler mHandler;

    // widgets
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private View navHeader;
    private ImageView imgNavHeaderBg, imgProfile;
    private TextView txtName, txtWebsite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        mHandler = new Handler();

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // Navigation view header
        navHeader = navigationView.getHeaderView(0);

        txtName = navHeader.findViewById(R.id.name);
        txtWebsite = navHeader.findViewById(R.id.website);
        imgNavHeaderBg = navHeader.findViewById(R.id.img_header_bg);

        // load toolbar titles from string resources
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);

        // load nav menu header data
        loadNavHeader();

        // initializing navigation menu
        setUpNavigationView();


        // On first creation the selection is reset to home and its fragment is added. After a
        // recreation the fragment manager brings back the fragments itself, so only the title is
        // set again from the static index.
        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOME;
            loadHomeFragment();
        } else {
            setToolbarTitle();
        }

    }

    /***
     * Load navigation menu header information
     * like app name, website text and background image
     */
    private void loadNavHeader() {
        String appName = MainActivity.this.getString(R.string.app_name);
        txtName.setText(appName);
        txtWebsite.setText("Read Daily News");
        imgNavHeaderBg.setImageResource(R.drawable.red);
    }

    /***
     * Loads the fragment that user
     * selected from navigation menu
     */
    private void loadHomeFragment() {
        // selecting appropriate nav menu item
        selectNavMenu();

        // set toolbar title
        setToolbarTitle();

        // if user select the current navigation menu again, don't do anything
        // just close the navigation drawer
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            drawer.closeDrawers();
            return;
        }

        // the fragment is loaded through a runnable with cross fade effect
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                Fragment fragment = getHomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                // Unlike commit(), this does not throw when the activity's state has already been
                // saved; in that case the swap may be lost on recreation.
                fragmentTransaction.commitAllowingStateLoss();
            }
        };

        // add the runnable to the message queue
        mHandler.post(mPendingRunnable);


        //Closing drawer on item click
        drawer.closeDrawers();

        // refresh toolbar menu
        invalidateOptionsMenu();
    }

    private Fragment getHomeFragment() {
        // Maps the index to a new fragment instance; every value other than 1 gives HomeFragment.
        switch (navItemIndex) {
            case 0:
                return new HomeFragment();
            case 1:
                return new EnglishNews();
            default:
                return new HomeFragment();
        }
    }

    private void setToolbarTitle() {
        // Throws ArrayIndexOutOfBoundsException if navItemIndex is not below the length of the
        // title array.
        getSupportActionBar().setTitle(activityTitles[navItemIndex]);
    }

    private void selectNavMenu() {
        // getItem picks the item by position, so the menu's item order must match the index values
        // used here.
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }

    private void setUpNavigationView() {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        navItemIndex = 0;
                        CURRENT_TAG = TAG_HOME;
                        break;
                    case R.id.nav_english_news:
                        navItemIndex = 1;
                        CURRENT_TAG = Online_Newspapers;
                        break;
                    case R.id.share_it:
                        ShareButton();
                        drawer.closeDrawers();
                        return true;
                    case R.id.menu_rate_it:
                        RateAlert();
                        drawer.closeDrawers();
                        return true;
                    default:
                        navItemIndex = 0;
                }

                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);

                loadHomeFragment();

                return true;
            }
        });


        //Creating the actionbarToggle for the drawer layout
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            //Called when a drawer has settled in a completely closed state
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            //Called when a drawer has settled in a completely open state.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);

        //sync the hamburger icon with the drawer state
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {

        // Back is handled in a fixed order. An open drawer is closed first. Next, a section other
        // than home returns to home. Only on home, with the drawer shut, does the exit prompt
        // appear.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
            return;
        }

        // This code loads home fragment when back key is pressed
        // when user is in other fragment than home
        if (shouldLoadHomeFragOnBackPress) {
            // checking if user is on other navigation menu
            // rather than home
            if (navItemIndex != 0) {
                // Index and tag are reset together before loading, so the fragment lookup and the
                // new fragment's tag both use the home tag.
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOME;
                loadHomeFragment();
                return;
            }
        }

        // The dialog is not cancelable, so only its two buttons close it. "Yes" calls
        // finishAffinity, which finishes this activity and the ones below it in the task that
        // share its affinity.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to Exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        finishAffinity();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();

        // Runs right after the exit dialog is shown, on every back press that reaches the prompt,
        // whatever the user then picks.
        StartAppAd.onBackPressed(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // show menu only when home fragment is selected
        if (navItemIndex == 0) {
            getMenuInflater().inflate(R.menu.rate, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only rate returns true directly. Share and home break out and fall through to the base
        // class, whose result is returned; home starts a new MainActivity on top of this one.
        switch (item.getItemId()) {
            case R.id.rate:
                RateAlert();
                return true;

            case R.id.share:
                ShareButton();
                break;

            case android.R.id.home:
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                break;

        }

        return super.onOptionsItemSelected(item);
    }


    public void ShareButton() {
        final String appName = this.getString(R.string.app_name);
        // The app's store page address is sent as the shared text, with the app name as the
        // subject.
        final String storePageUrl = "https://play.google.com/store/apps/details?id=com.daldaro.punjabi_newspapers";

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        shareIntent.putExtra(Intent.EXTRA_TEXT, storePageUrl);

        startActivity(Intent.createChooser(shareIntent, "Share via"));

    }

    /**
     * Builds a themed dialog whose positive button opens the app's store listing through an
     * ACTION_VIEW intent. The Cancel listener is empty, and the button still dismisses the dialog.
     */
    public void RateAlert() {
        final String appName = this.getString(R.string.app_name);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(appName);

        builder.setMessage("Do you want to Rate this App?");
        builder.setPositiveButton("Rate it", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.daldaro.punjabi_newspapers"));
                // If no installed app handles this address scheme, startActivity throws
                // ActivityNotFoundException.
                startActivity(intent);
            }

        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
            }
        });
        final AlertDialog dialog = builder.create();

        dialog.show();

        // getWindow is used after show(), and this sets the shown dialog's window background to
        // the platform orange colour resource.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.holo_orange_dark);

    }


    public void ajdiawaaz(View view) {

        // Each launcher below follows the same steps: an explicit intent to Webviews, a fixed
        // address under "NewsUrl", startActivity, and then the slide transition. The View
        // parameter is never read.
        Intent openWeb = new Intent(MainActivity.this, Webviews.class);
        // The key must match the "NewsUrl" that Webviews.onCreate reads; under any other key
        // Webviews finds no address and loads nothing.
        openWeb.putExtra("NewsUrl", "https://ajdiawaaz.in/");
        startActivity(openWeb);
        // The enter and exit animations are in the reverse order of the ones Webviews uses for its
        // up button, so the two switches slide in opposite directions. The call must come right
        // after startActivity to apply.
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);
    }

    public void ajitjalandhar(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://www.ajitjalandhar.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }

    public void ajitweekly(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://www.ajitweekly.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }

    public void charhdikala(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://charhdikala.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }

    public void dailyaashiana(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://www.dailyaashiana.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void dailyhamdard(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://www.dailyhamdard.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    /**
     * Same steps as ajdiawaaz; only the address passed under "NewsUrl" differs.
     */
    public void dailypehredar(View view) {
        Intent openWeb = new Intent(MainActivity.this, Webviews.class);
        openWeb.putExtra("NewsUrl", "https://epaper.dailypehredar.com/");
        startActivity(openWeb);
        overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void dailypunjabtimes(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://www.dailypunjabtimes.com/main/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void f5dariyanews(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://www.5dariyanews.com/punjabi/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void hindustantimes(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://www.hindustantimes.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void jagbani(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://jagbani.punjabkesari.in/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void punjabijagran(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://www.punjabijagran.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void nawanzamana(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            // A plain http address is passed on unchanged; Webviews loads it as given.
            openWeb.putExtra("NewsUrl", "http://nawanzamana.in/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void punjabinewsonline(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://punjabinewsonline.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }


    public void punjabinfoline(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://www.punjabinfoline.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void punjabitribuneonline(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://www.punjabitribuneonline.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void punjabnewsexpress(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://www.punjabnewsexpress.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void punjabnewsline(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            // Same pattern with an http address; the scheme is not rewritten anywhere on the way
            // to Webviews.
            openWeb.putExtra("NewsUrl", "http://punjabnewsline.in/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void punjabpost(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "http://punjabpost.in/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void quamiekta(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "http://www.quamiekta.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void rozanaspokesman(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://www.rozanaspokesman.in/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void stingoperation(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://stingoperation.us/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void timesofindia(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://timesofindia.indiatimes.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void tribuneindia(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://www.tribuneindia.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void sachkahoon(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            // Same steps as the launchers above, with only the address changed.
            openWeb.putExtra("NewsUrl", "http://epaper.sachkahoon.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void skyhawktimes(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "http://skyhawktimes.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void indotimess(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://www.indotimess.com.au/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void deshdoaba(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            // Same pattern again; adding a new outlet means copying this body with its own
            // address.
            openWeb.putExtra("NewsUrl", "http://www.deshdoaba.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void thetimesofpunjab(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "http://www.thetimesofpunjab.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void punjabmailusa(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "http://punjabmailusa.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void yespunjab(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://yespunjab.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void jagran(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "https://www.jagran.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }
    public void punjabstarnews(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "http://punjabstarnews.com/");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }

    public void bb2c(View view) {

            Intent openWeb = new Intent(MainActivity.this, Webviews.class);
            openWeb.putExtra("NewsUrl", "");
            startActivity(openWeb);
            overridePendingTransition(R.anim.slide_to_left, R.anim.slide_to_right);

    }


}
