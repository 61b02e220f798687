package com.MelreRo;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.MelreRo.fragments.HomeFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.data.WordDatabase;
import app.data.WordEntry;
import app.filter.FilterDatabase;
import app.history.HistoryAdapter;
import app.listeners.DialogDismissListener;
import app.listeners.MainActivityClickListener;
import app.zenlelio.AdvancedFragment;
import app.zenlelio.HistoryFragment;
import app.zenlelio.SearchFragment;
import app.zenlelio.WebViewFragment;
import app.zenlelio.WizardFragment;
import app.zenlelio.ZenleLioFragment;

import kotlin.jvm.internal.Ref;

import unnamed.DialogActionListener;
import unnamed.RatingClickListener;

/**
 * The one activity: a toolbar, a sidebar and the screen fragments in nav_host_fragment. It holds
 * the preferences ("sharedPrefs"), the dialogs and the state that the screens share.
 */
public class MainActivity extends AppCompatActivity
{
    /** Timer state of the Yu-Gi-Oh! screen; a pending stop ends the running countdown. */
    public boolean timerPaused;
    public boolean timerStopPending;
    /** Milliseconds left when the timer was paused. */
    public long timerMillisLeft;
    /** The timer text, mm:ss. */
    public String timerText = "";
    /**
     * Set when a shake opens the search dialog; further shakes are ignored while it is true.
     */
    public boolean shakeScanActive;
    /**
     * True after a first back press on the home screen; a second press while it is still set
     * finishes the activity.
     */
    public boolean backPressedOnce;
    /**
     * The same two-press rule for leaving the search screen once its WebView has no history left.
     */
    public boolean quitPending;
    /**
     * Created in onCreate; saveSearchWord checks it for duplicates and inserts rows into word_tb.
     */
    public WordDatabase historyDb;

    /** Region label to domain suffix, in the order the region spinners list them. */
    public final LinkedHashMap<String, String> ebayRegionLinks = new LinkedHashMap<>();
    public final LinkedHashMap<String, String> amazonRegionLinks = new LinkedHashMap<>();
    public final LinkedHashMap<String, String> googleRegionLinks = new LinkedHashMap<>();

    /**
     * The eBay, Amazon and Google suffixes of the United Kingdom row, in the comma-separated form
     * that getRegionLinks splits and the region dialog saves.
     */
    private static final String DEFAULT_REGION_LINKS = ".uk,.co.uk,.co.uk";
    /**
     * Matched by index with WEBSITE_LABELS; each name plus "_enabled" is the preference key for
     * that site.
     */
    private static final String[] WEBSITES = {"trollandtoad", "chaoscards", "magicmadhouse",
            "tcgplayer", "koolkingdom", "amazon", "google"};
    private static final int[] WEBSITE_LABELS = {R.string.Troll_and_Toad, R.string.Chaos_Cards,
            R.string.Magic_Madhouse, R.string.TCG_Player, R.string.Kool_Kingdom, R.string.Amazon,
            R.string.Google};
    /**
     * Matched by index with CARDMARKET_LABELS; a game counts as checked when "Name:true" appears
     * anywhere in the CardmarketFilters text.
     */
    private static final String[] CARDMARKET_GAMES = {"YuGiOh", "Magic", "Pokemon", "Vanguard",
            "ForceOfWill", "Dragonball", "WoW", "FinalFantasy", "StarWars", "MLP", "Dragoborne",
            "WeissSchwarz", "Spoils"};
    private static final int[] CARDMARKET_LABELS = {R.string.Cardmarket_Ygo,
            R.string.Cardmarket_Mtg, R.string.Cardmarket_Pokemon, R.string.Cardmarket_vanguard,
            R.string.Cardmarket_fow, R.string.Cardmarket_Dragonball, R.string.Cardmarket_Wow,
            R.string.Cardmarket_fftcg, R.string.Cardmarket_StarWars, R.string.Cardmarket_mlp,
            R.string.Cardmarket_Dragoborne, R.string.Cardmarket_Weiss_Schwarz,
            R.string.Cardmarket_Spoils};

    /**
     * Holds views that findViewCached has already looked up, keyed by id.
     */
    private final HashMap<Integer, View> viewCache = new HashMap<>();
    /**
     * Runs the delayed flag resets on the main thread, so they touch the same fields the UI code
     * reads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SensorManager sensorManager;

    private final SensorEventListener shakeListener = new SensorEventListener()
    {
        @Override
        public void onSensorChanged(SensorEvent event)
        {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // The length of the acceleration vector minus standard gravity, so a phone at rest
            // gives about zero.
            double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
            int sensitivity = getPrefInt("ShakeToScanSensitivity");
            if (sensitivity == 999) sensitivity = 50;
            // A higher sensitivity asks for a weaker shake: 50 needs 7 m/s² beyond gravity, 100
            // needs 2.
            if (force > (100 - sensitivity) / 10.0 + 2 && !shakeScanActive)
            {
                shakeScanActive = true;
                showSearchDialog();
                // Two seconds later this runnable is posted, so at most one dialog opens per shake
                // burst.
                handler.postDelayed(new app.listeners.ResetFlagRunnable(MainActivity.this), 2000);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {
        }
    };

    public MainActivity()
    {
        // The columns are label, eBay, Amazon and Google suffix. A null Amazon column leaves that
        // region out of amazonRegionLinks, so the Amazon spinner lists only the first six rows.
        // The maps keep this order for the spinners.
        String[][] regions = {
                {"United Kingdom", ".uk", ".co.uk", ".co.uk"},
                {"United States", ".us", ".com", ".com"},
                {"Germany", ".de", ".de", ".de"},
                {"France", ".fr", ".fr", ".fr"},
                {"Italy", ".it", ".it", ".it"},
                {"Spain", ".es", ".es", ".es"},
                {"Austria", ".at", null, ".at"},
                {"Belgium", ".be", null, ".be"},
                {"Switzerland", ".ch", null, ".ch"},
                {"Netherlands", ".nl", null, ".nl"},
                {"Poland", ".pl", null, ".pl"},
                {"Ireland", ".ie", null, ".ie"},
                {"Canada", ".ca", null, ".ca"},
                {"Australia", ".au", null, ".com.au"}};
        for (String[] region : regions)
        {
            ebayRegionLinks.put(region[0], region[1]);
            if (region[2] != null) amazonRegionLinks.put(region[0], region[2]);
            googleRegionLinks.put(region[0], region[3]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        applyTheme(getPrefString("Theme"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        historyDb = new WordDatabase(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        findViewById(R.id.toolbar_title).setOnClickListener(new MainActivityClickListener(this));
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.open_sidebar, R.string.close_sidebar);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(
                this::onSidebarItemSelected);

        // Runs on every creation, so the two default filters come back whenever the filter table
        // is empty.
        convertLegacyFilters();
        if (getPrefBoolean("ScreenTimeout"))
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Only on a fresh start. After a recreation, such as a rotation or a theme change, the
        // fragment manager restores the shown screen, and the launch count is left alone.
        if (savedInstanceState == null)
        {
            // The wizard is shown until WizardWasPlayed is true. An unset key reads false, so a
            // first launch gets the wizard.
            Fragment first = getPrefBoolean("WizardWasPlayed") ? new HomeFragment()
                    : new WizardFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, first).commit();

            // An unset count reads 0, so the first launch stores 1. The rating dialog appears only
            // on the launch that reaches exactly 5, not on any later one.
            int starts = getPrefIntOrZero("StartCount") + 1;
            putPrefInt("StartCount", starts);
            if (!getPrefBoolean("PrivacyPolicyViewed")) showPrivacyDialog();
            if (starts == 5) showRatingDialog();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Registers the listener again only if ShakeToScan is on, so a setting changed elsewhere
        // takes effect on return.
        updateShakeListener();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Stops the sensor while the activity is not in front, so no shake opens a dialog in the
        // background.
        sensorManager.unregisterListener(shakeListener);
    }

    @Override
    public void onBackPressed()
    {
        // The screen now in nav_host_fragment decides what back does.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (current instanceof HomeFragment)
        {
            if (backPressedOnce)
            {
                finish();
                return;
            }
            backPressedOnce = true;
            showToast(getString(R.string.press_back_again), Toast.LENGTH_SHORT);
            // Kind 0 is posted for the home flag, and kind 1 below for the search flag.
            handler.postDelayed(new ResetFlagRunnable(0, this), 2000);
        }
        else if (current instanceof SearchFragment)
        {
            WebView webView = findViewById(R.id.WebView1);
            // Pages visited inside the search WebView are stepped back through first. Only then
            // does the two-press rule lead home.
            if (webView.canGoBack())
            {
                webView.goBack();
            }
            else if (quitPending)
            {
                // Opens the home screen as a new back-stack entry rather than popping the search
                // screen.
                showHomeFragment();
            }
            else
            {
                quitPending = true;
                showToast(getString(R.string.press_back_again_home), Toast.LENGTH_SHORT);
                handler.postDelayed(new ResetFlagRunnable(1, this), 2000);
            }
        }
        else
        {
            // Other screens pop the back stack, undoing the last showScreen.
            super.onBackPressed();
        }
    }

    /**
     * Closes the drawer after every item, including ids that match no branch, and returns true so
     * the item is shown as selected.
     */
    private boolean onSidebarItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.nav_home) showHomeFragment();
        else if (id == R.id.nav_history) openHistory(0);
        else if (id == R.id.nav_tools) showToolsDialog();
        else if (id == R.id.nav_filters) showFiltersFragment();
        else if (id == R.id.nav_settings) showScreen(new AdvancedFragment(), null);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    // ---- Preferences ----

    private SharedPreferences prefs()
    {
        // Each call looks the file up again. Every getter and setter below goes through it, and
        // writes use apply, so they are saved in the background.
        return getSharedPreferences("sharedPrefs", MODE_PRIVATE);
    }

    /** The text "null" when the key is unset. */
    public String getPrefString(String key)
    {
        return prefs().getString(key, "null");
    }

    public void putPrefString(String key, String value)
    {
        prefs().edit().putString(key, value).apply();
    }

    public void putPrefBoolean(String key, boolean value)
    {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getPrefBoolean(String key)
    {
        // An unset key reads false, unlike isWebsiteEnabled, which reads true.
        return prefs().getBoolean(key, false);
    }

    public void putPrefInt(String key, int value)
    {
        prefs().edit().putInt(key, value).apply();
    }

    /** 999 when the key is unset. */
    public int getPrefInt(String key)
    {
        return prefs().getInt(key, 999);
    }

    public int getPrefIntOrZero(String key)
    {
        return prefs().getInt(key, 0);
    }

    public void removePreference(String key)
    {
        prefs().edit().remove(key).apply();
    }

    // ---- Views and messages ----

    /** Looks an id up in the activity's views once, and again when its view has left the screen. */
    public View findViewCached(int id)
    {
        // An id that findViewById cannot resolve is cached as null and looked up again on the next
        // call.
        View view = viewCache.get(id);
        if (view == null || !view.isAttachedToWindow())
        {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void showToast(String text, int duration)
    {
        Toast.makeText(this, text, duration).show();
    }

    public void showSnackbar(String text, int duration)
    {
        // Anchored to the screen container, with a dismiss action that closes this snackbar.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.nav_host_fragment), text, duration);
        snackbar.setAction(R.string.dismiss, new SnackbarDismissListener(snackbar));
        snackbar.show();
    }

    // ---- Navigation ----

    private void showScreen(Fragment fragment, String tag)
    {
        // Every navigation replaces the current screen and adds a back-stack entry with the given
        // tag, so back returns to the screen before it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, fragment, tag).addToBackStack(tag).commit();
    }

    public void showHomeFragment()
    {
        showScreen(new HomeFragment(), null);
    }

    /** Shows the search screen, which searches the stored searchText. */
    public void showSearchFragment()
    {
        showScreen(new SearchFragment(), null);
    }

    public void openHistory(int tab)
    {
        // Written before the screen is created, so the tab index is in preferences when
        // HistoryFragment starts.
        putPrefInt("tabToOpen", tab);
        showScreen(new HistoryFragment(), null);
    }

    public void showFiltersFragment()
    {
        showScreen(new ZenleLioFragment(), null);
    }

    public void openWebUrl(String url)
    {
        // Stored first, so the URL is in preferences before WebViewFragment is created.
        putPrefString("webviewUrl", url);
        showScreen(new WebViewFragment(), null);
    }

    // ---- Dialogs ----

    private AlertDialog.Builder dialogBuilder()
    {
        return new AlertDialog.Builder(this, R.style.DialogTheme);
    }

    public void showSearchDialog()
    {
        View view = getLayoutInflater().inflate(R.layout.dialog_search, null);
        EditText editText = view.findViewById(R.id.et_search);
        ImageView clear = view.findViewById(R.id.iv_search_clear);
        // A mutable holder shared with the clear button's listener, which can read and change it
        // between clicks.
        Ref.ObjectRef<String> cleared = new Ref.ObjectRef<>();
        cleared.element = "";
        clear.setOnClickListener(new UndoEditTextClickListener(editText, cleared, clear));
        AlertDialog dialog = dialogBuilder().setTitle(R.string.search_card).setView(view)
                .setPositiveButton(R.string.search,
                        (d, which) -> searchFor(editText.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, null).create();
        // Gives the keyboard action access to this dialog, which is created before the listener is
        // set.
        editText.setOnEditorActionListener(new DialogEditorActionListener(dialog));
        dialog.show();
    }

    private void searchFor(String text)
    {
        // The text has already been trimmed, so input made only of spaces also gets the "empty"
        // toast and stores nothing.
        if (text.isEmpty())
        {
            showToast(getString(R.string.search_empty), Toast.LENGTH_SHORT);
            return;
        }
        // Stored before the screen is shown, so SearchFragment finds the new text.
        putPrefString("searchText", text);
        showSearchFragment();
    }

    /** Life points, Magic life points and the three banlists: kinds 0 to 4. */
    public void showToolsDialog()
    {
        View view = getLayoutInflater().inflate(R.layout.dialog_tools, null);
        AlertDialog dialog = dialogBuilder().setTitle(R.string.tools).setView(view).create();
        int[] entries = {R.id.tools_ygo, R.id.tools_mtg, R.id.tools_ygo_banlist,
                R.id.tools_mtg_banlist, R.id.tools_pokemon_banlist};
        // The array index is the kind passed to BanlistLinkClickListener, so changing the order of
        // entries changes what each row opens.
        for (int kind = 0; kind < entries.length; kind++)
        {
            view.findViewById(entries[kind]).setOnClickListener(
                    new BanlistLinkClickListener(kind, this, dialog));
        }
        dialog.show();
    }

    /** Game 1 stores ygoPlayerNName, game 2 mtgPlayerNName. An empty name changes nothing. */
    public void showPlayerNameDialog(int player, TextView nameView, int game)
    {
        View view = getLayoutInflater().inflate(R.layout.dialog_player_name, null);
        EditText editText = view.findViewById(R.id.et_player_name);
        editText.setText(nameView.getText());
        // For example, player 2 with game 1 gives "ygoPlayer2Name". Any game other than 1 uses the
        // mtgPlayer keys.
        String key = (game == 1 ? "ygoPlayer" : "mtgPlayer") + player + "Name";
        AlertDialog dialog = dialogBuilder().setTitle(R.string.player_name).setView(view)
                .setPositiveButton(R.string.save, (d, which) -> {
                    String name = editText.getText().toString().trim();
                    // Returning here leaves both the view and the stored name unchanged, though
                    // the dialog still closes.
                    if (name.isEmpty()) return;
                    nameView.setText(name);
                    putPrefString(key, name);
                }).create();
        // Set after create, with a listener that is given the dialog it has to dismiss.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                new DismissDialogOnClickListener(dialog));
        editText.setOnEditorActionListener(new DialogEditorActionListener(dialog));
        dialog.show();
    }

    public void showLifePointsDialog(int player, String name, TextView lifeView)
    {
        View view = getLayoutInflater().inflate(R.layout.dialog_life_points, null);
        TextView amount = view.findViewById(R.id.lpAmount);
        AlertDialog dialog = dialogBuilder().setTitle(name).setView(view).create();
        // In the order of LifePointsAppendListener's kinds: 0, 00 and 000, then 1 to 9.
        int[] keys = {R.id.lpKey0, R.id.lpKey00, R.id.lpKey000, R.id.lpKey1, R.id.lpKey2,
                R.id.lpKey3, R.id.lpKey4, R.id.lpKey5, R.id.lpKey6, R.id.lpKey7, R.id.lpKey8,
                R.id.lpKey9};
        for (int kind = 0; kind < keys.length; kind++)
        {
            View key = view.findViewById(keys[kind]);
            key.setOnClickListener(new LifePointsAppendListener(kind, amount, key));
        }
        // Both the plus and minus buttons share this counter. It reads the same amount view the
        // keys fill and closes this dialog.
        LifePointsCounter counter = new LifePointsCounter(this, name, lifeView, amount, dialog);
        view.findViewById(R.id.lpClear).setOnClickListener(new LifePointsButtonListener(0, amount));
        view.findViewById(R.id.lpClose).setOnClickListener(new LifePointsButtonListener(1, dialog));
        view.findViewById(R.id.lpPlus).setOnClickListener(new LifePointsButtonListener(2, counter));
        view.findViewById(R.id.lpMinus).setOnClickListener(new LifePointsButtonListener(3, counter));
        dialog.show();
    }

    public void showHistoryDialog(HistoryAdapter adapter)
    {
        View view = getLayoutInflater().inflate(R.layout.dialog_history, null);
        ((RecyclerView) view.findViewById(R.id.historyList)).setAdapter(adapter);
        AlertDialog dialog = dialogBuilder().setTitle(R.string.game_log).setView(view).create();
        view.findViewById(R.id.historyClose).setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();
    }

    /** eBay, Amazon and Google regions, and a selector that sets all three at once. */
    public void showRegionSettings()
    {
        View view = getLayoutInflater().inflate(R.layout.dialog_region, null);
        // The saved eBay, Amazon and Google suffixes at indexes 0, 1 and 2, used to preselect each
        // spinner.
        List<String> links = getRegionLinks();
        Spinner ebay = regionSpinner(view, R.id.regionEbay, ebayRegionLinks, links.get(0));
        Spinner amazon = regionSpinner(view, R.id.regionAmazon, amazonRegionLinks, links.get(1));
        Spinner google = regionSpinner(view, R.id.regionGoogle, googleRegionLinks, links.get(2));

        // The region_all entry comes first, followed, in eBay order, by only the regions that all
        // three maps hold.
        List<String> shared = new ArrayList<>();
        shared.add(getString(R.string.region_all));
        for (String label : ebayRegionLinks.keySet())
        {
            if (amazonRegionLinks.containsKey(label) && googleRegionLinks.containsKey(label))
            {
                shared.add(label);
            }
        }
        Spinner all = view.findViewById(R.id.regionAll);
        all.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_dropdown, shared));
        all.setOnItemSelectedListener(new SpinnerSelectionListener(new Ref.BooleanRef(), ebay,
                labelsOf(ebayRegionLinks), all, amazon, labelsOf(amazonRegionLinks), google,
                labelsOf(googleRegionLinks)));

        dialogBuilder().setTitle(R.string.region).setView(view)
                .setPositiveButton(R.string.save, (d, which) -> {
                    // Turns each selected label back into its suffix and joins them in the eBay,
                    // Amazon, Google order that getRegionLinks splits. For example, United
                    // Kingdom, United Kingdom and Germany give ".uk,.co.uk,.de".
                    putPrefString("RegionLinks", ebayRegionLinks.get(ebay.getSelectedItem())
                            + "," + amazonRegionLinks.get(amazon.getSelectedItem())
                            + "," + googleRegionLinks.get(google.getSelectedItem()));
                    // Refreshes the region text on whichever of the two settings screens is
                    // showing; any other screen is left alone.
                    Fragment current = getSupportFragmentManager()
                            .findFragmentById(R.id.nav_host_fragment);
                    if (current instanceof AdvancedFragment)
                    {
                        ((AdvancedFragment) current).updateRegionSummary();
                    }
                    else if (current instanceof ZenleLioFragment)
                    {
                        ((ZenleLioFragment) current).updateRegionDescription();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * A fresh copy of the labels in map order, wrapped in a holder for SpinnerSelectionListener.
     */
    private Ref.ObjectRef<List<String>> labelsOf(LinkedHashMap<String, String> links)
    {
        Ref.ObjectRef<List<String>> labels = new Ref.ObjectRef<>();
        labels.element = new ArrayList<>(links.keySet());
        return labels;
    }

    private Spinner regionSpinner(View view, int id, LinkedHashMap<String, String> links,
            String selected)
    {
        Spinner spinner = view.findViewById(id);
        List<String> labels = new ArrayList<>(links.keySet());
        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_dropdown, labels));
        // Finds the first region whose suffix equals the saved one. A suffix missing from the map
        // gives -1 and falls back to the first region, United Kingdom.
        spinner.setSelection(Math.max(0, new ArrayList<>(links.values()).indexOf(selected)));
        return spinner;
    }

    /** Default, light or dark; the label is stored under Theme and applied at once. */
    public void showThemeDialog()
    {
        View view = getLayoutInflater().inflate(R.layout.dialog_theme, null);
        AlertDialog dialog = dialogBuilder().setTitle(R.string.theme).setView(view).create();
        int[] choices = {R.id.themeDefault, R.id.themeLight, R.id.themeDark};
        String current = getPrefString("Theme");
        // With no stored theme, the default option is checked. Options are matched by their shown
        // text, which is also what gets stored.
        if (current.equals("null")) current = getString(R.string.theme_default);
        for (int id : choices)
        {
            RadioButton choice = view.findViewById(id);
            choice.setChecked(choice.getText().toString().equals(current));
            choice.setOnClickListener(v -> {
                String theme = choice.getText().toString();
                putPrefString("Theme", theme);
                // The settings screen's theme text may not be on screen, so a null lookup is
                // skipped.
                TextView description = findViewById(R.id.theme_desc);
                if (description != null) description.setText(theme);
                dialog.dismiss();
                // Runs last, after the choice is stored and the dialog closed, so the stored label
                // and the applied mode agree.
                applyTheme(theme);
            });
        }
        dialog.show();
    }

    private void applyTheme(String theme)
    {
        int mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        if (theme.equals(getString(R.string.theme_light))) mode = AppCompatDelegate.MODE_NIGHT_NO;
        if (theme.equals(getString(R.string.theme_dark))) mode = AppCompatDelegate.MODE_NIGHT_YES;
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    private void showPrivacyDialog()
    {
        View view = getLayoutInflater().inflate(R.layout.dialog_privacy, null);
        AlertDialog dialog = dialogBuilder().setTitle(R.string.privacy_policy).setView(view).create();
        // Kinds 0 and 1 give the close and read buttons their own actions on the same dialog.
        view.findViewById(R.id.privacyClose).setOnClickListener(
                new PrivacyPolicyClickListener(0, this, dialog));
        view.findViewById(R.id.privacyRead).setOnClickListener(
                new PrivacyPolicyClickListener(1, this, dialog));
        dialog.show();
    }

    private void showRatingDialog()
    {
        View view = getLayoutInflater().inflate(R.layout.dialog_rating, null);
        AlertDialog dialog = dialogBuilder().setView(view).create();
        View good = view.findViewById(R.id.ratingGood);
        View bad = view.findViewById(R.id.ratingBad);
        View text = view.findViewById(R.id.ratingText);
        // Each choice is given both buttons, the prompt text and the bar that answer reveals.
        bad.setOnClickListener(new RatingClickListener(0, good, bad, text,
                view.findViewById(R.id.ratingContactBar)));
        good.setOnClickListener(new RatingClickListener(1, good, bad, text,
                view.findViewById(R.id.ratingRateBar)));
        view.findViewById(R.id.ratingContact).setOnClickListener(
                new DialogActionListener(0, this, dialog));
        view.findViewById(R.id.ratingRate).setOnClickListener(
                new DialogActionListener(1, this, dialog));
        view.findViewById(R.id.ratingClose).setOnClickListener(
                new DismissDialogClickListener(dialog));
        dialog.show();
    }

    // ---- Search data ----

    /** Type 1 is history, 2 saved; empty words and words already stored under the type are skipped. */
    public void saveSearchWord(String text, int type)
    {
        // Pausing history stops only type 1 words; saved words (type 2) are still stored.
        if (text.isEmpty() || (type == 1 && getPrefBoolean("PauseHistory"))) return;
        // Reads every word of this type and compares them one by one. A match anywhere stops the
        // insert, so each text is stored once per type.
        for (WordEntry word : historyDb.getWordsByType(type))
        {
            if (word.text.equals(text)) return;
        }
        ContentValues values = new ContentValues();
        values.put("c_type", type);
        values.put("c_word", text);
        // Writes straight into word_tb, whose c_type and c_word columns getWordsByType reads back.
        historyDb.getWritableDatabase().insert("word_tb", null, values);
    }

    /** Saved filter titles, then the enabled websites, then the checked Cardmarket games. */
    public List<String> getEnabledFilterLabels()
    {
        List<String> labels = new ArrayList<>(new FilterDatabase(this).getTitles());
        for (int i = 0; i < WEBSITES.length; i++)
        {
            if (isWebsiteEnabled(WEBSITES[i] + "_enabled")) labels.add(getString(WEBSITE_LABELS[i]));
        }
        String games = getPrefString("CardmarketFilters");
        // With nothing saved, YuGiOh, Magic and Pokemon count as checked and the other games as
        // unchecked.
        if (games.equals("null")) games = "YuGiOh:true,Magic:true,Pokemon:true,";
        for (int i = 0; i < CARDMARKET_GAMES.length; i++)
        {
            if (games.contains(CARDMARKET_GAMES[i] + ":true"))
            {
                labels.add(getString(CARDMARKET_LABELS[i]));
            }
        }
        return labels;
    }

    public boolean isWebsiteEnabled(String key)
    {
        // An unset key reads true, so every website counts as enabled until it is switched off.
        return prefs().getBoolean(key, true);
    }

    /** The eBay, Amazon and Google domain suffixes chosen in the region dialog. */
    public List<String> getRegionLinks()
    {
        String links = getPrefString("RegionLinks");
        // Always three parts when nothing has been saved. A saved value is split as it stands, and
        // callers read indexes 0 to 2.
        return Arrays.asList((links.equals("null") ? DEFAULT_REGION_LINKS : links).split(","));
    }

    /** Makes sure the two default filters exist while the filter table is empty. */
    public void convertLegacyFilters()
    {
        FilterDatabase filters = new FilterDatabase(this);
        if (filters.getAllFilters().isEmpty()) filters.insertDefaultFilters();
    }

    public void ensureDefaultFilterTexts()
    {
        // Makes the same empty-table check as convertLegacyFilters.
        convertLegacyFilters();
    }

    // ---- Device ----

    public void hideKeyboard()
    {
        View focus = getCurrentFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                (focus != null ? focus : getWindow().getDecorView()).getWindowToken(), 0);
    }

    public void toggleKeyboard()
    {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(
                InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public void toggleShakeToScan()
    {
        // Flips the stored value and then applies it at once, so the sensor starts or stops
        // without waiting for onResume.
        putPrefBoolean("ShakeToScan", !getPrefBoolean("ShakeToScan"));
        updateShakeListener();
    }

    private void updateShakeListener()
    {
        // Unregisters first so the listener is never registered twice. A device without an
        // accelerometer leaves it off whatever the setting says.
        sensorManager.unregisterListener(shakeListener);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (getPrefBoolean("ShakeToScan") && sensor != null)
        {
            sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    // ---- Outside apps ----

    public void openInstagram()
    {
        // Opens the link stored in the instagram_link string resource.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.instagram_link))));
    }

    public void sendFeedbackEmail(String subject)
    {
        // A mailto address limits the chooser to mail apps, and the given subject is filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + getString(R.string.contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(intent);
    }

    public void rateApp()
    {
        // The market URI points to this app's own store page by its package name.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getPackageName())));
    }
}
