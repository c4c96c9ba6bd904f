/*
 * Lists the cinemas showing one movie, sorted by distance, and lets the user switch between three
 * views: nearest cinemas, cinemas in a chosen city, and stored favorites. The movie id and name
 * are static fields set through the setters before the fragment is shown, so every instance shares
 * them. onCreateView filters MainActivity.sinemalarList by movie id and sorts it; the tab handler
 * then swaps the list adapter, with cityFilter narrowing that list by city and
 * generateFavoriteList reading the "favoriteArray" JSON written by SinemalarDetailFragment.
 * Tapping a cinema opens SinemalarDetailFragment through a back-stacked replace transaction.
 */
package com.dravedor.sinematrix.fragment;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravedor.sinematrix.DTO.City;
import com.dravedor.sinematrix.DTO.Movies;
import com.dravedor.sinematrix.DTO.Sinemalar;
import com.dravedor.sinematrix.MainActivity;
import com.dravedor.sinematrix.R;
import com.dravedor.sinematrix.Utilities.DataUtils;
import com.dravedor.sinematrix.Utilities.JsonManager;
import com.dravedor.sinematrix.Utilities.ServiceHandler;
import com.dravedor.sinematrix.adapter.CityAdapter;
import com.dravedor.sinematrix.adapter.SinemalarForSeansAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SinemalarForSeans extends Fragment implements View.OnClickListener{

    SinemalarForSeansAdapter adapter;
    ListView enYakinSinemalarListView;
    JsonManager manager=new JsonManager();
    /**
     * Static, so they keep their values across instances and recreation; onCreateView reads
     * movieId before onActivityCreated runs, so the setter must already have been called.
     */
    public static String movieId,movieName;
    String json;
    Movies movies;
    ImageButton enYakinSinemalar,favoriSinemalar;
    /**
     * Cinemas showing the current movie, nearest first; it is the source for the nearest tab and
     * for cityFilter.
     */
    List<Sinemalar>sinemalarList=new ArrayList<>();
    AlertDialog alertDialog;
    TextView sinemalarTextView,header;
    RelativeLayout sehirSec,backLayout;
    List<Sinemalar>favoriteList;
    SharedPreferences shared;
    Gson gson=new Gson();
    /**
     * Set to true only once favorites are found and never cleared, so later taps on the favorites
     * tab still swap the adapter even if the stored list has become empty.
     */
    boolean isActive=false;

    public SinemalarForSeans() {
        super();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        movieId=getMovieId();
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_sinemalar_for_seans,container,false);
        shared= PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Cleared first so that creating the view again, e.g. on return from the back stack, does
        // not append duplicates.
        sinemalarList.clear();
        for(Sinemalar sinemalar:MainActivity.sinemalarList){
            // Keeps only cinemas whose getMovies() contains the current movie id.
            if(sinemalar.getMovies().contains(movieId)){
                sinemalarList.add(sinemalar);
            }
        }
        Comparator<Sinemalar> compareByDistance=new Comparator<Sinemalar>() {
            @Override
            public int compare(Sinemalar lhs, Sinemalar rhs) {
                // Nearest first; equal distances keep their current order, because
                // Collections.sort is stable.
                return Float.compare(lhs.getDistance(),rhs.getDistance());
            }
        };
        Collections.sort(sinemalarList,compareByDistance);

        Log.e("Sinemalar List Size ", "    "+MainActivity.sinemalarList.size());
        enYakinSinemalarListView=(ListView)view.findViewById(R.id.enYakinSinemalarListView);
        adapter=new SinemalarForSeansAdapter(getActivity(),sinemalarList);
        enYakinSinemalarListView.setAdapter(adapter);
        enYakinSinemalar=(ImageButton)view.findViewById(R.id.enYakinSinemalarButton);
        sinemalarTextView=(TextView)view.findViewById(R.id.textView3);
        sehirSec=(RelativeLayout)view.findViewById(R.id.sehirSecButton);
        backLayout=(RelativeLayout)view.findViewById(R.id.backLayout);
        header=(TextView)view.findViewById(R.id.textView2);
        favoriSinemalar=(ImageButton)view.findViewById(R.id.favoriSinemalarimButton);
        enYakinSinemalar.setOnClickListener(this);
        sehirSec.setOnClickListener(this);
        favoriSinemalar.setOnClickListener(this);
        header.setText(movieName);
        enYakinSinemalarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Sinemalar sinemalar=(Sinemalar)parent.getAdapter().getItem(position);
                SinemalarDetailFragment detailFragment=new SinemalarDetailFragment();
                detailFragment.setSinemalar(sinemalar);
                fragmentTransaction(detailFragment);
            }
        });
        backLayout.setOnClickListener(this);
        // The label starts on this city, matching the default that openCityDialog applies.
        sinemalarTextView.setText("İstanbul(Avrupa)");
        return view;
    }
    /**
     * Applies the default city filter at once, then shows a dismissable dialog of cities parsed
     * from the "sehirlerJson" preference; picking one refilters the list and updates the label.
     */
    public void openCityDialog(){
        cityFilter("İstanbul(Avrupa)");
        View newPop= LayoutInflater.from(getActivity()).inflate(R.layout.pop_by_list_filter,null);
        AlertDialog.Builder dialog=new AlertDialog.Builder(getActivity());
        dialog.setView(newPop);
        ListView listView=(ListView)newPop.findViewById(R.id.listView2);
        alertDialog=dialog.create();
        alertDialog.setCanceledOnTouchOutside(true);
        String json=shared.getString("sehirlerJson","");
        List<City>cityList= DataUtils.cityList(json);
        CityAdapter adapter=new CityAdapter(getActivity(),cityList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City city=(City)parent.getAdapter().getItem(position);
                cityFilter(city.getCityname());
                sinemalarTextView.setText(city.getCityname());
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Replaces the container content with the given fragment and adds the step to the back stack,
     * so pressing back returns here; the custom animations are set before replace so they apply to
     * it.
     */
    public void fragmentTransaction(Fragment fragment){
        FragmentManager manager=getActivity().getSupportFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter,R.anim.exit,R.anim.pop_enter,R.anim.pop_exit);
        transaction.addToBackStack(null);
        transaction.replace(R.id.fragmentContainer,fragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        if(viewId==R.id.enYakinSinemalarButton){
            // The nearest tab rebuilds the adapter from the full sorted list, undoing any city or
            // favorites view.
            generateToBackground(1);
            adapter=new SinemalarForSeansAdapter(getActivity(),sinemalarList);
            enYakinSinemalarListView.setAdapter(adapter);
        }else if(viewId==R.id.sehirSecButton){
            generateToBackground(2);
            openCityDialog();
        }else if(viewId==R.id.favoriSinemalarimButton){
            generateToBackground(3);
            generateFavoriteList();
        }else if(v==backLayout){
            FragmentManager fm=getActivity().getSupportFragmentManager();
            fm.popBackStack();
        }
    }
    /**
     * Highlights one of the three tab buttons and resets the other two: 1 is nearest, 2 is city, 3
     * is favorites; any other code changes nothing.
     */
    public void generateToBackground(int kode){
        if(kode==1){
            enYakinSinemalar.setBackground(getResources().getDrawable(R.drawable.yakin_sinema_aktif));
            sehirSec.setBackground(getResources().getDrawable(R.drawable.sehir_sec));
            favoriSinemalar.setBackground(getResources().getDrawable(R.drawable.favori_sinemalarim));
        }else if(kode==2) {
            enYakinSinemalar.setBackground(getResources().getDrawable(R.drawable.yakin_sinema));
            sehirSec.setBackground(getResources().getDrawable(R.drawable.sehir_sec_aktif));
            favoriSinemalar.setBackground(getResources().getDrawable(R.drawable.favori_sinemalarim));
        }else if(kode==3){
            enYakinSinemalar.setBackground(getResources().getDrawable(R.drawable.yakin_sinema));
            sehirSec.setBackground(getResources().getDrawable(R.drawable.sehir_sec));
            favoriSinemalar.setBackground(getResources().getDrawable(R.drawable.favori_sinemalarim_aktif));
        }
    }
    /**
     * Builds a new list from sinemalarList, so it keeps distance order and the movie filter; an
     * unmatched city shows an empty list.
     */
    public void cityFilter(String sehir){
        List<Sinemalar>sinemalars=new ArrayList<>();
        for(Sinemalar sinemalar:sinemalarList){
           sehir=sehir.toLowerCase();
            String sehirObjectName=sinemalar.getSalonSehri();
            // The match is on the whole name and ignores case, e.g. "Ankara" matches a salon city
            // "ANKARA" but not "Ankara Merkez".
            if(sehirObjectName.toLowerCase().equals((sehir))){
                sinemalars.add(sinemalar);
                Log.e("Eklenen sehir"," "+sinemalar.getSalonSehri());
            }
        }
        adapter=new SinemalarForSeansAdapter(getActivity(),sinemalars);
        enYakinSinemalarListView.setAdapter(adapter);
    }
    /**
     * Shows every stored favorite whether or not it shows the current movie; if nothing is stored
     * and no favorites were shown before, the adapter is built but the list keeps its previous
     * contents.
     */
    public void generateFavoriteList(){
        if(shared.getString("favoriteArray","")!=""){
            String favoriteString=shared.getString("favoriteArray","");
            Type type=new TypeToken<ArrayList<Sinemalar>>(){}.getType();
            favoriteList=gson.fromJson(favoriteString,type);
            if(favoriteList.size()>0)isActive=true;
        }
        adapter=new SinemalarForSeansAdapter(getActivity(),favoriteList);
        if(isActive) enYakinSinemalarListView.setAdapter(adapter);
    }


    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        SinemalarForSeans.movieId = movieId;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        SinemalarForSeans.movieName = movieName;
    }

    /**
     * Fetches one movie in the background: params[0] is passed to ServiceHandler.makeServiceCall,
     * parsed by JsonManager into the outer movies field, and the task reports whether parsing
     * produced a non-null result.
     */
    public class GetMovieDetails extends AsyncTask<String,Void,Boolean>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            ServiceHandler sh=new ServiceHandler();
            String moviewJson=sh.makeServiceCall(params[0],1);
            JsonManager manager=new JsonManager();
            movies=manager.singleMoviesParser2(moviewJson);
            // Runs on the worker thread, so the outer movies field is written off the UI thread;
            // onPostExecute sees it only after this returns.
            return movies!=null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if(aBoolean){

            }
        }
    }
}
