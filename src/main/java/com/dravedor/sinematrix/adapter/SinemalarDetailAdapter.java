/*
 * Feeds a list of Movies into rows of movie_child_list_item, each showing the title, original
 * name, rating, category, session hours and a poster loaded from a URL. getView builds a new row
 * on every call, fills it from moviesList at that position and attaches a click handler to the
 * row's clickable layout. A tap opens MoviesDetailFragment for that movie's id through
 * fragmentTransaction, which replaces the activity's fragment container and pushes the change onto
 * the back stack.
 */
package com.dravedor.sinematrix.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravedor.sinematrix.DTO.Movies;
import com.dravedor.sinematrix.R;
import com.dravedor.sinematrix.fragment.MoviesDetailFragment;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;
import java.util.List;

public class SinemalarDetailAdapter extends ArrayAdapter<Movies> {

    /**
     * Set to the caller's list in the constructor. The same list goes to the ArrayAdapter
     * superclass, so getItem and moviesList.get return the same element for a position.
     */
    List<Movies> moviesList=new ArrayList<>();
    private static LayoutInflater inflater=null;
    FragmentActivity contextActivty;
    private FragmentActivity context;
    View column;

    public SinemalarDetailAdapter(FragmentActivity activity, List<Movies> moviesList ) {
        super(activity, R.layout.activity_main,moviesList);
        contextActivty=activity;
        context=activity;
        this.moviesList=moviesList;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return moviesList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A fresh row is inflated on each call and convertView is not reused, so no view state
        // carries over from another position.
        View column = null;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout params declared on the row's root are not applied.
            column = inflater.inflate(R.layout.movie_child_list_item, null);



        ImageView filmImageView =(ImageView)column.findViewById(R.id.imageView);
        RelativeLayout layoutButton=(RelativeLayout)column.findViewById(R.id.clicableLayout);





        // position is captured per row. getItem reads the ArrayAdapter's list, the same list as
        // moviesList, so the movie is looked up when the tap happens.
        layoutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Movies onClickMovies=getItem(position);
                MoviesDetailFragment moviesDetailFragment=new MoviesDetailFragment();
                // The movie id is handed to the fragment before the fragment is committed into the
                // container.
                moviesDetailFragment.setMoviesId(onClickMovies.getIdMovie());
                fragmentTransaction(moviesDetailFragment);

            }
        });



        TextView moviewNameTextVie=(TextView)column.findViewById(R.id.moviewNameTextVie);
        TextView originalNameTextView=(TextView)column.findViewById(R.id.originalNameTextView);
        TextView raiting=(TextView)column.findViewById(R.id.raitingTextView);
        TextView tur=(TextView)column.findViewById(R.id.turTextView);
        TextView tarihTextView=(TextView)column.findViewById(R.id.dateTextView);

        moviewNameTextVie.setText(moviesList.get(position).getMoviewTitle());
        originalNameTextView.setText(moviesList.get(position).getOriginalName());
        // Rating, category and hours are passed as text. The category gets the "Türü: " prefix,
        // and the date view shows the hours rather than a release date.
        raiting.setText(moviesList.get(position).getRaiting());
        tur.setText("Türü: "+moviesList.get(position).getKategory());
        tarihTextView.setText(moviesList.get(position).getHours());


        // UrlImageViewHelper loads the image at the movie's poster URL into the view.
        UrlImageViewHelper.setUrlDrawable(filmImageView, moviesList.get(position).getAfisUrl());


        return column;

    }

    public void fragmentTransaction(Fragment fragment){

        FragmentManager fragmentManager =context.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.addToBackStack(null);
        // replace removes whatever fragments are in fragmentContainer and adds this one.
        // addToBackStack before commit lets Back bring the previous fragment back.
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        fragmentTransaction.commit();


    }



}
