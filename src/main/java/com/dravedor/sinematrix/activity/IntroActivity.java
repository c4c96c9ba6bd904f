/*
 * Shows a splash screen that loops a bundled intro video while it fetches two JSON documents from
 * the server in turn, stores them in the default shared preferences and then opens MainActivity.
 * onCreate queues the movie-list request. That request's success starts the theatre-list request,
 * and the theatre success calls gotoMain. Both requests share the time field, so a failed call
 * doubles the timeout for whichever request is sent next. The completion listener either leaves
 * for the main screen or replays the video, depending on canStart. GetList and GetSalonlar run the
 * same two-step fetch-and-store chain with ServiceHandler on AsyncTask threads.
 */
package com.dravedor.sinematrix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dravedor.sinematrix.MainActivity;
import com.dravedor.sinematrix.R;
import com.dravedor.sinematrix.Utilities.ServiceHandler;

import java.util.Calendar;

public class IntroActivity extends Activity {
    private static final String TAG = "IntroActivity";

    int secondsDelayed = 1;

    SharedPreferences shared;
    /**
     * Raw response bodies. The movie and theatre bodies are copied into shared preferences as they
     * arrive.
     */
    String moviewJson, salonlar, haberler;
    Calendar calendar;
    /**
     * Timeout in ms for the Volley requests. It starts at 5000 and is set to 5000 again once the
     * movie list arrives.
     */
    int time = 5000;
    /**
     * The one queue for this screen's requests; onDestroy cancels them and stops it.
     */
    RequestQueue queue;

    /**
     * Read only when the video ends. If true, the screen leaves for MainActivity, and if false,
     * the video replays from the start.
     */
    private boolean canStart = false;
    /**
     * Playback offset in milliseconds, restored from saved state and 0 on a fresh start.
     * onPrepared seeks to it.
     */
    private int mPosition;
    private VideoView mVideoView;
    /**
     * Bundle key that onSaveInstanceState writes and onCreate reads back.
     */
    public static final String VIDEO_POSITION = "videoPosition";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
        calendar = Calendar.getInstance();

        queue = Volley.newRequestQueue(getApplicationContext());
        getlistvolley();
        // Assigned after the fetch is queued. The Volley listeners that use it run on a later
        // main-thread turn, after onCreate has returned.
        shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Shows the package version with a "v" prefix. For example, versionName "1.2" displays
            // "v1.2".
            tvVersion.setText("v" + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }

        mVideoView = (VideoView) findViewById(R.id.videoView_intro);
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt(VIDEO_POSITION, 0);
        }
        mVideoView.requestFocus();

        mVideoView.setKeepScreenOn(true);
        // android.resource URI that points at the raw intro clip by its resource id.
        String path = "android.resource://" + getPackageName() + "/" + R.raw.intro;

        mVideoView.setVideoURI(Uri.parse(path));
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Calling mp.start() on the completed player plays the clip again from the
                // beginning.
                if (canStart) gotoMain();
                else
                    mp.start();
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Resumes a recreated screen at the saved offset instead of at 0.
                mVideoView.seekTo(mPosition);
                mVideoView.start();
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current offset so the next onCreate can seek back to it.
        if (mVideoView != null) outState.putInt(VIDEO_POSITION, mVideoView.getCurrentPosition());
    }

    /**
     * A screen recreated on rotation starts its own fetch, so this one's requests are dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A filter that returns true matches every request still in the queue.
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        queue.stop();
    }

    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes the intro from the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    /**
     * Fetches the movie list, commits it under "moviesJson", then starts the theatre fetch. Errors
     * retry without limit.
     */
    public void getlistvolley() {
        String url = "http://203.0.113.10/ftp/Sinematrix/Json/moviesAndroid.php";
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, ServiceHandler.serverUrl(url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        moviewJson = response;
                        SharedPreferences.Editor editor = shared.edit();
                        // commit writes synchronously, so the value is saved before the theatre
                        // fetch starts.
                        editor.putString("moviesJson", "" + moviewJson);
                        editor.commit();
                        getsalonlistvolley();
                        // The reset comes after the theatre request has been built, so that
                        // request keeps any doubled timeout. For example, after two movie failures
                        // (5000 → 10000 → 20000), the theatre request gets 20000, and time is then
                        // reset to 5000 for its retries.
                        time = 5000;
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The timeout doubles on every failure, e.g. 5000, 10000, 20000.
                time = 2 * time;
                getlistvolley();
            }
        });
        // Zero Volley retries send every failure straight to onErrorResponse. That listener
        // re-issues the call with the doubled time, so the backoff multiplier has no effect here.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                time,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequest);
    }

    /**
     * Fetches the theatre list, commits it under "salonlarJson" and then opens the main screen. It
     * does not wait for the intro video to finish.
     */
    public void getsalonlistvolley() {
        String url = "http://203.0.113.10/ftp/Sinematrix/Json/theatresAndroid.php";
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, ServiceHandler.serverUrl(url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        SharedPreferences.Editor editor = shared.edit();
                        salonlar = response;

                        editor.putString("salonlarJson", "" + salonlar);
                        editor.commit();
                        gotoMain();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Doubles the same shared timeout, continuing from its current value, and retries
                // without limit.
                time = 2 * time;
                getsalonlistvolley();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                time,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequest);
    }

    /**
     * Fetches urls[0] through ServiceHandler on a worker thread. onPostExecute then runs on the
     * main thread, stores the body under "moviesJson" and starts GetSalonlar. The Boolean result
     * is always false and is not read.
     */
    public class GetList extends AsyncTask<String, Void, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            moviewJson = sh.makeServiceCall(urls[0], 1);

            Log.e("DOinBackGround", "Alinan Datalar " + moviewJson);

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            SharedPreferences.Editor editor = shared.edit();
            editor.putString("moviesJson", "" + moviewJson);
            editor.commit();
            String url = "http://203.0.113.10/ftp/Sinematrix/Json/theatresAndroid.php";
            new GetSalonlar().execute(url);

        }
    }

    /**
     * Theatre counterpart of GetList. It stores the body under "salonlarJson" and then calls
     * gotoMain.
     */
    public class GetSalonlar extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            salonlar = sh.makeServiceCall(urls[0], 1);
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("salonlarJson", "" + salonlar);
            editor.commit();
            Log.w("4 Bitti diger methodda ", " ");

            gotoMain();
        }
    }

}
