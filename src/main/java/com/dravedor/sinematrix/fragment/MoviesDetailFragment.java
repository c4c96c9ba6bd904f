/*
 * Shows details for one film whose id is given through setMoviesId. A progress dialog appears on
 * attach, then onCreateView binds the views and starts GetMovieDetails. That task downloads JSON
 * for the id with ServiceHandler and parses it with JsonManager into the movies field. On success,
 * and only while the fragment is still added, onPostExecute fills the gallery pager, page
 * indicator, text fields and poster; the dialog is dismissed either way. Taps play the trailer in
 * VideoPlayerActivity, share a fixed link, open SinemalarForSeans for showtimes, or pop the back
 * stack.
 */
package com.dravedor.sinematrix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravedor.sinematrix.DTO.Movies;
import com.dravedor.sinematrix.R;
import com.dravedor.sinematrix.Utilities.JsonManager;
import com.dravedor.sinematrix.Utilities.ServiceHandler;
import com.dravedor.sinematrix.activity.VideoPlayerActivity;
import com.dravedor.sinematrix.adapter.CustomSliderAdapter;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.net.URL;

public class MoviesDetailFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {


    ViewPager viewPager;
    RelativeLayout fragmanLayout;
    RelativeLayout seanslarLayout;
    ImageButton backButton;
    ImageView afisImage;
    RelativeLayout videoViewLayout;
    RelativeLayout socialLayout;
    TextView tur;
    TextView vizyonTarihi;
    TextView yonetmen;
    TextView oyuncular;
    TextView konu;
    TextView raitinHeader;
    TextView headerTextView;
    /**
     * Film id, used as the movieId query value of the detail request and handed to the showtimes
     * fragment.
     */
    String moviesId;
    ProgressDialog progressBar;

    // Slide Layout Dots ImageView
    ImageView _btn1;
    ImageView _btn2;
    ImageView _btn3;
    Bitmap circle;
    Bitmap activeCircle;


    private boolean canStart = false;
    PagerAdapter adapter;

    private CirclePageIndicator mIndicator;
    /**
     * Starts as an empty Movies, so onClick can call its getters before the download finishes;
     * GetMovieDetails replaces it with the parsed result.
     */
    Movies movies = new Movies();

    Button click;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        moviesId =getMoviesId();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_movies_detail,container,false);

        //Element
        viewPager = (ViewPager)view.findViewById(R.id.viewPager);
        fragmanLayout = (RelativeLayout) view.findViewById(R.id.fragmanlayout);
        seanslarLayout = (RelativeLayout) view.findViewById(R.id.seanslarLayout);
        videoViewLayout = (RelativeLayout) view.findViewById(R.id.videoViewLayout);
        socialLayout = (RelativeLayout) view.findViewById(R.id.socialButton);
        afisImage = (ImageView)view.findViewById(R.id.filmAfis);
        backButton =(ImageButton)view.findViewById(R.id.imageButton2);
        tur = (TextView)view.findViewById(R.id.turtextViewOnDetail);
        vizyonTarihi =(TextView)view.findViewById(R.id.vizyonDateTextView);
        yonetmen = (TextView)view.findViewById(R.id.yonetmentextView);
        oyuncular = (TextView)view.findViewById(R.id.oyunculartextView);
        konu = (TextView)view.findViewById(R.id.konusuTextView);
        raitinHeader = (TextView)view.findViewById(R.id.raitingHeader);
        headerTextView = (TextView)view.findViewById(R.id.moviewHeaderName);

        // The film id is appended directly as the movieId query value of the request URL.
        String url = "http://203.0.113.10/ftp/Sinematrix/Json/moviesAndroid.php?movieId="+moviesId;
        new GetMovieDetails().execute(url);




        // Both dot bitmaps are decoded once here and reused by setButtonBack on every call.
        circle = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.circle);
        activeCircle =  BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.actvive_circle);


        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);


        //Listener
        seanslarLayout.setOnClickListener(this);
        fragmanLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        socialLayout.setOnClickListener(this);

        click = (Button)view.findViewById(R.id.button);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {

        // Dispatches on view id, except for the showtimes area, which is matched by reference to
        // seanslarLayout.
        int viewID = v.getId();
        if(viewID == R.id.fragmanlayout){
            // Until the film is loaded there is no trailer to play.
            if (movies.getTrailerMovies() == null) return;
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra("videoUrl",movies.getTrailerMovies());
            startActivity(intent);
        }

        else if (viewID == R.id.imageButton2){
            FragmentManager fm =getActivity().getSupportFragmentManager();
            fm.popBackStack();

        }else if (viewID == R.id.filmAfis){

        }else if (viewID ==R.id.socialButton){

            // Plain-text ACTION_SEND with a fixed link, wrapped in a chooser titled "Sinematrix"
            // so the user picks the app to share with.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "http://www.moviesite.example");
            startActivity(Intent.createChooser(shareIntent, "Sinematrix"));

        }else if (v == seanslarLayout){

            // The showtimes screen gets the film id and the film's original name from the loaded
            // details.
            SinemalarForSeans detailFragment = new SinemalarForSeans();
            detailFragment.setMovieId(moviesId);
            detailFragment.setMovieName(movies.getOriginalName());
            fragmentTransaction(detailFragment);
        }
    }


    /**
     * Replaces the content of fragmentContainer and adds the change to the back stack, so
     * popBackStack in the new fragment comes back here. The custom animations are set before
     * replace because they apply only to operations added after them.
     */
    public void fragmentTransaction(Fragment fragment)
    {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.addToBackStack(null);
        transaction.replace(R.id.fragmentContainer,fragment );
        transaction.commit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        setButtonBack(position);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public String getMoviesId() {
        return moviesId;
    }

    public void setMoviesId(String moviesId) {
        this.moviesId = moviesId;
    }





    public class GetMovieDetails extends AsyncTask<String,Void,Boolean>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread; params[0] is the detail URL built in onCreateView.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            // URL ten çektiğimiz JSON Burada
            ServiceHandler sh = new ServiceHandler();
            String moviewJson = sh.makeServiceCall(params[0], 1);


            // Json Parser
            JsonManager manager = new JsonManager();
            // Replaces the movies field with the parsed result. When the download or the parse
            // fails it has no title, and nothing is filled in onPostExecute.
            movies  = manager.singleMoviesParser2(moviewJson);

            // Success is judged only by a non-null title on the parsed film.
            return movies.getMoviewTitle()!=null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The dialog shown in onAttach stays until the download ends.
            progressBar.dismiss();

            // On failure, or once the screen has been left, the views keep their layout defaults.
            if (aBoolean && isAdded()){


            // The gallery pager gets its adapter before the indicator is attached, because
            // CirclePageIndicator.setViewPager needs a pager that already has an adapter.
            adapter = new CustomSliderAdapter(getActivity(),movies.getGaleryArray());
            viewPager.setAdapter(adapter);
            mIndicator.setViewPager(viewPager);

            tur.setText(movies.getKategory());
            vizyonTarihi.setText(movies.getRelaseDate());
            yonetmen.setText(movies.getYonetmen());
            oyuncular.setText(movies.getOyuncular());
            konu.setText(movies.getOzetBilgi());
            raitinHeader.setText(movies.getRaiting());
            headerTextView.setText(movies.getMoviewTitle());


            // Uses the application context; fit() scales the poster to the ImageView's measured
            // size.
            Picasso.with(getActivity().getApplicationContext()).load(movies.getAfisUrl()).fit().into(afisImage);

            }



        }
    }



    /**
     * Positions 0, 1 and 2 highlight _btn1, _btn2 and _btn3 respectively and reset the other two;
     * any other position changes nothing.
     */
    public void setButtonBack(int position){
        if(position==0){


            _btn3.setImageBitmap(circle);
            _btn2.setImageBitmap(circle);
            _btn1.setImageBitmap(activeCircle);

        }else if(position ==1){

            _btn3.setImageBitmap(circle);
            _btn2.setImageBitmap(activeCircle);
            _btn1.setImageBitmap(circle);

        }else if (position ==2){

            _btn3.setImageBitmap(activeCircle);
            _btn2.setImageBitmap(circle);
            _btn1.setImageBitmap(circle);

        }
    }


    /**
     * Downloads one bitmap from a URL off the UI thread and sets it on the ImageView given to the
     * constructor.
     */
    private class MyNetworkTask extends AsyncTask<URL,Void,Bitmap>
    {
        ImageView tIV;
        public MyNetworkTask(ImageView iv)
        {
            tIV=iv;

        }
        @Override
        protected Bitmap doInBackground(URL... params) {
            Bitmap networkBitmap =null;
            URL networkUrl = params[0];

            try {
                // On an IOException the stack trace is printed and null is returned, so
                // onPostExecute sets a null bitmap on the view.
                networkBitmap = BitmapFactory.decodeStream(networkUrl.openConnection().getInputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }

            return networkBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            tIV.setImageBitmap(result);
        }



    }

    /**
     * The wait dialog is shown here, before onCreateView starts the download, and is closed in
     * GetMovieDetails.onPostExecute; after super.onAttach, getActivity() already returns the
     * attached activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        progressBar = new ProgressDialog(getActivity());
        progressBar.setMessage("Lütfen Bekleyiniz");
        progressBar.show();

    }
}
