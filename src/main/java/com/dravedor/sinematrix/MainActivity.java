/*
 * Runs the app's main screen: a four-tab FragmentTabHost, a banner ad, and loading of data saved
 * in SharedPreferences. onCreate parses the saved salonlarJson on the main thread and the saved
 * moviesJson on a new thread, placing the results in public static fields. Each tab change turns
 * the tab tag into a position and replaces the fragment in fragmentContainer with one of four
 * instances held in fields. Each resume fetches news through Volley and, once that succeeds,
 * fetches cities, saving each response text back to SharedPreferences.
 */
package com.dravedor.sinematrix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dravedor.sinematrix.DTO.BaseClass;
import com.dravedor.sinematrix.DTO.Group;
import com.dravedor.sinematrix.DTO.Movies;
import com.dravedor.sinematrix.DTO.Sinemalar;
import com.dravedor.sinematrix.Utilities.JsonManager;
import com.dravedor.sinematrix.Utilities.ServiceHandler;
import com.dravedor.sinematrix.fragment.GelecekFilmlerFragment;
import com.dravedor.sinematrix.fragment.SinemaHaberleriFragment;
import com.dravedor.sinematrix.fragment.SinemalarFragment;
import com.dravedor.sinematrix.fragment.VizyondakiFilmlerFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends FragmentActivity implements TabHost.OnTabChangeListener {

    private FragmentTabHost mTabHost;
    SharedPreferences shared;
    Calendar cal = Calendar.getInstance();
    String json;
    /**
     * Static, so their contents are shared with every MainActivity instance and any other class,
     * and they survive activity recreation within the same process.
     */
    public static HashMap<String, List<Movies>> moviesHashList = new HashMap<String, List<Movies>>();
    public static List<Group> groupList = new ArrayList<Group>();

    JsonManager manager = new JsonManager();
    String haberler, sehirler;
    /**
     * One instance per tab, created with the activity and reused by getItem, so each tab switch
     * shows the same fragment object again rather than a new one.
     */
    SinemaHaberleriFragment haberleriFragment = new SinemaHaberleriFragment();
    SinemalarFragment sinemalarFragment = new SinemalarFragment();
    GelecekFilmlerFragment gelecekFilmlerFragment = new GelecekFilmlerFragment();
    VizyondakiFilmlerFragment vizyondakiler = new VizyondakiFilmlerFragment();
    public static HashMap<String, List<Movies>> moviesHashListWord = new HashMap<String, List<Movies>>();
    public static List<Group> groupListWord = new ArrayList<Group>();
    public static HashMap<String, List<Movies>> moviesHashListPoint = new HashMap<String, List<Movies>>();
    public static List<Group> groupListPoint = new ArrayList<Group>();
    public static HashMap<String, List<Movies>> moviesHashListType = new HashMap<String, List<Movies>>();
    public static List<Group> groupListType = new ArrayList<Group>();
    public static HashMap<String, List<Movies>> gelecekmoviesHashList = new HashMap<String, List<Movies>>();
    public static List<Group> gelecekgroupList = new ArrayList<Group>();
    public static HashMap<String, List<Movies>> gelecekmoviesHashListWord = new HashMap<String, List<Movies>>();
    public static List<Group> gelecekgroupListWord = new ArrayList<Group>();
    public static HashMap<String, List<Movies>> gelecekmoviesHashListPoint = new HashMap<String, List<Movies>>();
    public static List<Group> gelecekgroupListPoint = new ArrayList<Group>();
    public static HashMap<String, List<Movies>> gelecekmoviesHashListType = new HashMap<String, List<Movies>>();
    public static List<Group> gelecekgroupListType = new ArrayList<Group>();

    /**
     * Written from the background thread started in onCreate, so it keeps its previous value until
     * that parse finishes.
     */
    public static BaseClass baseClassStatic;
    /**
     * The tags are the strings "0" to "3" because onTabChanged passes them to Integer.parseInt and
     * getItem switches on the result.
     */
    private static final String TAB_1_TAG = "0";
    private static final String TAB_2_TAG = "1";
    private static final String TAB_3_TAG = "2";
    private static final String TAB_4_TAG = "3";
    AdView adView;

    Display display;
    int Displayheight;

    BaseClass baseClass;
    List<Movies> movieList;
    List<Movies> futureMoviewList;
    /**
     * Static, and replaced on each onCreate with the list parsed from the saved salonlarJson text.
     */
    public static List<Sinemalar> sinemalarList;
    /**
     * Position of the last tab handled by getItem, kept as a string; it is null before the first
     * tab change.
     */
    String currentFragmentTag = null;

    SharedPreferences sharedPreferences;
    /**
     * The one queue for the news and cities requests, from onCreate until onDestroy stops it.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        queue = Volley.newRequestQueue(getApplicationContext());
        // An empty string is passed on when nothing has been saved yet; this parse runs on the
        // main thread before the tabs are built.
        String jsons = shared.getString("salonlarJson", "");
        sinemalarList = manager.sinemalarList(jsons, MainActivity.this);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                initView();
            }
        };
        // onCreate runs on the UI thread, where runOnUiThread runs the Runnable at once, so
        // initView has already set mTabHost when the next line uses it.
        runOnUiThread(r);
        mTabHost.getTabWidget().setCurrentTab(0);

        // Registered after the widget selects index 0, so that first selection never reaches
        // onTabChanged.
        mTabHost.setOnTabChangedListener(this);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                json = shared.getString("moviesJson", "");
                baseClassStatic = manager.moviewListNew(json, MainActivity.this);
            }
        };
        // The saved movies text is parsed on a plain thread that is neither joined nor tracked, so
        // onCreate returns without waiting for it.
        Thread t = new Thread(runnable);
        t.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so each return to the foreground fetches news
        // and then cities again.
        GetHaberlerVolley();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Volley queue created in onCreate, ending its dispatcher threads.
        queue.stop();
    }

    @Override
    public void onTabChanged(String tabId) {
        Log.e("OnTabCganged", "    " + System.currentTimeMillis());
        // The tag is the tab position as text, so tag "2" becomes 2 and shows sinemalarFragment; a
        // non-numeric tag would throw NumberFormatException.
        getItem(Integer.parseInt(tabId));
    }

    /**
     * Records position in currentFragmentTag, replaces the shown fragment with the matching field
     * instance and always returns null. A position outside 0 to 3 still updates currentFragmentTag
     * but changes no fragment.
     */
    public Fragment getItem(int position) {
        Log.e("getItem", "    " + System.currentTimeMillis());
        currentFragmentTag = position + "";
        switch (position) {
            case 0:
                fragmentTransaction(vizyondakiler);
                break;
            case 1:
                fragmentTransaction(gelecekFilmlerFragment);
                break;
            case 2:
                fragmentTransaction(sinemalarFragment);
                break;
            case 3:
                fragmentTransaction(haberleriFragment);
                break;

            default:
                break;
        }
        return null;
    }

    /**
     * Assigns mTabHost, so it must run before anything uses that field. Tabs are added in
     * TAB_1_TAG to TAB_4_TAG order, which fixes the child indexes 0 to 3 used for the backgrounds
     * below and matches the positions in getItem.
     */
    private void initView() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        mTabHost.addTab(setIndicator(this, mTabHost.newTabSpec(TAB_1_TAG), ""),
                VizyondakiFilmlerFragment.class, null);
        mTabHost.addTab(setIndicator(this, mTabHost.newTabSpec(TAB_2_TAG), ""),
                GelecekFilmlerFragment.class, null);
        mTabHost.addTab(setIndicator(this, mTabHost.newTabSpec(TAB_3_TAG), ""),
                SinemalarFragment.class, null);
        mTabHost
                .addTab(setIndicator(this, mTabHost.newTabSpec(TAB_4_TAG), ""),
                        SinemaHaberleriFragment.class, null);
        mTabHost.getTabWidget().getChildAt(0)
                .setBackgroundResource(R.drawable.vizyondakiler_tab);
        mTabHost.getTabWidget().getChildAt(1)
                .setBackgroundResource(R.drawable.gelecek_filmler_tab);
        mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.sinemalar_tab);
        mTabHost.getTabWidget().getChildAt(3).setBackgroundResource(R.drawable.haberler_tab);
    }

    /**
     * Replaces whatever is in fragmentContainer with the given fragment, animated and pushed on
     * the back stack. executePendingTransactions makes the swap happen before this method returns
     * instead of on a later main-thread pass.
     */
    public void fragmentTransaction(Fragment fragment) {
        Log.e("fragmentTransaction GIrdi", "        " + new Date());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        ft.addToBackStack(null);
        ft.replace(R.id.fragmentContainer, fragment);
        ft.commit();
        getSupportFragmentManager().executePendingTransactions();
        Log.e("fragmentTransaction", "        " + new Date());
    }


    /**
     * Fetches the given URL on a background thread and saves the text under sehirlerJson once
     * done; doInBackground always returns false and nothing reads that result.
     */
    public class GetSehirler extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(params[0], 1);
            sehirler = jsonStr;
            return false;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            SharedPreferences.Editor editor = shared.edit();
            // Concatenating a null response gives the text "null", which is then what gets stored.
            editor.putString("sehirlerJson", "" + sehirler);
            editor.commit();
            Log.w("3 Bitti diger methodda ", " ");
        }

    }

    /**
     * Wraps a newly inflated tab_view_layout as the tab's indicator; the title argument is not
     * applied, so the tabs look alike until initView sets their backgrounds.
     */
    public TabHost.TabSpec setIndicator(Context ctx, TabHost.TabSpec spec,
                                        String title) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.tab_view_layout,
                null);
        ImageView iv = (ImageView) v.findViewById(R.id.tabIcon);
        return spec.setIndicator(v);
    }

    /**
     * Four matches the tabs added in initView and the cases handled in getItem.
     */
    public int getCount() {
        return 4;
    }

    @Override
    public void onBackPressed() {
        // Back button does nothing on this screen
    }

    /**
     * Follows the same fetch-and-save steps as GetSehirler for haberlerJson, then starts
     * GetSehirler on completion, so cities are fetched only after news finishes.
     */
    public class GetHaberler extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(params[0], 1);
            haberler = jsonStr;
            return false;


        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("haberlerJson", "" + haberler);
            editor.commit();
            String url = "http://203.0.113.42/ftp/Sinematrix/Json/cities.php";
            new GetSehirler().execute(url);
            Log.w("2 Bitti diger methodda ", " ");
        }

    }

    /**
     * On success it saves news and then requests cities. On error nothing is saved, cities are
     * not requested, and earlier saved values stay.
     */
    public void GetHaberlerVolley() {
        String url = "http://203.0.113.42/ftp/Sinematrix/Json/haberler.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                ServiceHandler.serverUrl(url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread; commit writes
                        // synchronously, so the news is saved before the cities request is queued.
                        haberler = response;
                        SharedPreferences.Editor editor = shared.edit();
                        editor.putString("haberlerJson", "" + haberler);
                        editor.commit();
                        GetSehirlerListVolley();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // A 100000 ms timeout with 0 retries means a single attempt that may wait up to 100
        // seconds; the backoff multiplier has no effect without retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Fetches cities and saves the response under sehirlerJson, keeping the value saved earlier if
     * the request fails. In this class it is called only from the success path of
     * GetHaberlerVolley.
     */
    public void GetSehirlerListVolley() {
        String url = "http://203.0.113.42/ftp/Sinematrix/Json/cities.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                ServiceHandler.serverUrl(url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        SharedPreferences.Editor editor = shared.edit();
                        sehirler = response;
                        editor.putString("sehirlerJson", "" + sehirler);
                        editor.commit();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Uses the same single-attempt, 100-second policy as the news request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
}
