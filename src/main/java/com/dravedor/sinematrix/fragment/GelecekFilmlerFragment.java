/*
 * Shows upcoming films in an expandable list grouped one of four ways (by date, by name, by rating
 * or by genre), chosen with four image buttons. When the view is created, it reads a JSON string
 * stored under "moviesJson" in the default shared preferences and parses it with JsonManager. It
 * then builds the date grouping in an AsyncTask behind a progress dialog. Each grouping is made by
 * DataUtils from baseClass.getOldMoview() as a group list plus a map of movie lists, and is stored
 * in static fields on MainActivity; later requests reuse those lists when both are non-empty.
 * After a new adapter is set, every group is expanded, and the tapped button gets its active
 * drawable while the other three get passive ones.
 */
package com.dravedor.sinematrix.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import com.dravedor.sinematrix.DTO.BaseClass;
import com.dravedor.sinematrix.DTO.Group;
import com.dravedor.sinematrix.DTO.Movies;
import com.dravedor.sinematrix.MainActivity;
import com.dravedor.sinematrix.R;
import com.dravedor.sinematrix.Utilities.DataUtils;
import com.dravedor.sinematrix.Utilities.JsonManager;
import com.dravedor.sinematrix.adapter.GelecekFilmlerAdapter;

import java.util.HashMap;
import java.util.List;

public class GelecekFilmlerFragment extends Fragment implements View.OnClickListener{



     /**
      * Parsed movie data that every grouping reads; onCreateView replaces it with the result of
      * parsing the stored JSON.
      */
     BaseClass baseClass = null;
     ExpandableListView expandableListView;

    JsonManager manager = new JsonManager();

    GelecekFilmlerAdapter adapter;
    ImageButton shortByDate;
    ImageButton shortByWord;
    ImageButton shortByPoint;
    ImageButton shortByType;

    /**
     * Created and shown in GroupByDate.onPreExecute and dismissed in its onPostExecute, so each
     * date regrouping gets a fresh dialog.
     */
    ProgressDialog progressBar;

    DataUtils dataUtils = new DataUtils();

    SharedPreferences sharedPreferences;

    /**
     * Raw movie JSON from preferences; getString falls back to an empty string when the key has
     * never been written.
     */
    String json;

    BaseClass baseClass2;





    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getBaseClass returns this same field, so this keeps whatever setBaseClass stored before
        // the fragment was created.
        baseClass = getBaseClass();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_gelecek_filmler,container,false);



        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        json = sharedPreferences.getString("moviesJson","");
         // Parsing needs the Activity as well as the JSON string; the result becomes the source
         // for all four groupings.
         baseClass = manager.moviewListNewGelecek(json,getActivity());


        // Shorting Button
        shortByDate= (ImageButton) view.findViewById(R.id.shortByDate);
        shortByWord = (ImageButton) view.findViewById(R.id.shortByWords);
        shortByPoint = (ImageButton) view.findViewById(R.id.shortByPoint);
        shortByType = (ImageButton)view.findViewById(R.id.shortByType);

        //Listener OnBUttons
        shortByDate.setOnClickListener(this);
        shortByWord.setOnClickListener(this);
        shortByPoint.setOnClickListener(this);
        shortByType.setOnClickListener(this);

        // create epandable list
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);


        while (baseClass == null) {

        }
        // The date grouping is the initial view, so the date button is marked active right after
        // it is started.
        startAction();
        generateToBackground(1);
        // Removes the default expand/collapse arrow; groups are opened by openExpand instead.
        expandableListView.setGroupIndicator(null);

        return view;
    }

    /**
     * Posts the date grouping through runOnUiThread; from onCreateView this already runs on the UI
     * thread, so the runnable runs at once rather than being queued.
     */
    public void startAction() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                generateToDate();
            }
        };
        getActivity().runOnUiThread(runnable);

    }


    /**
     * Maps each button to a grouping and a background code: date 1, name 2, rating 3, genre 4. For
     * date, the list fills later when the task finishes, while the other three fill before this
     * method returns.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shortByDate) {
            generateToBackground(1);
            generateToDate();
        } else if (id == R.id.shortByWords) {
            generateToWords();
            generateToBackground(2);
        } else if (id == R.id.shortByPoint) {
            generateToPoint();
            generateToBackground(3);
        } else if (id == R.id.shortByType) {
            generateToType();
            generateToBackground(4);
        }
    }

    /**
     * Starts a new GroupByDate on every call; the empty string argument is not read by
     * doInBackground.
     */
    public void generateToDate(){
        new GroupByDate().execute("");

    }


    /**
     * If the cached lists are filled, they are reused with the same adapter flag as a fresh build.
     * Otherwise the grouping is built from baseClass and stored on MainActivity, so the next tap
     * skips the rebuild.
     */
    public void generateToWords(){
        if(MainActivity.gelecekgroupListWord.size()>0 && MainActivity.gelecekmoviesHashListWord.size()>0){

            adapter = new GelecekFilmlerAdapter(getActivity(),MainActivity.gelecekgroupListWord,MainActivity.gelecekmoviesHashListWord,0);

        }else {

            // The map and the group list come from two separate DataUtils passes over the same
            // movies and the same letter list.
            HashMap<String ,List<Movies>> moviesHashList = dataUtils.alfabetikSiralama(baseClass.getOldMoview(), DataUtils.harfListesi());
            List<Group> groupList = dataUtils.alfabetikSiralamaGroup(baseClass.getOldMoview(),DataUtils.harfListesi());
            // Kept in static fields, so the lists outlive this fragment and any later instance
            // finds them already built.
            MainActivity.gelecekgroupListWord=groupList;
            MainActivity.gelecekmoviesHashListWord= moviesHashList;


            adapter = new GelecekFilmlerAdapter(getActivity(),groupList,moviesHashList,0);


        }

        // openExpand reads the adapter field, so it has to run after the field is assigned and set
        // on the list.
        expandableListView.setAdapter(adapter);
        openExpand();
    }


    /**
     * Same cache-or-build pattern as the name grouping. Both pass flag 3, so headers read "7 +".
     */
    public void generateToPoint(){
        if(MainActivity.gelecekgroupListPoint.size()>0 && MainActivity.gelecekmoviesHashListPoint.size()>0 ){

            adapter = new GelecekFilmlerAdapter(getActivity(),MainActivity.gelecekgroupListPoint,MainActivity.gelecekmoviesHashListPoint,3);
        }
        else {

            // Rating grouping uses DataUtils.puanListesi() as the set of buckets for both the map
            // and the group list.
            HashMap<String ,List<Movies>> moviesHashList = dataUtils.puanaGoreSiralama(baseClass.getOldMoview(),DataUtils.puanListesi());
            List<Group> groupList=dataUtils.puanSiralama(baseClass.getOldMoview(),DataUtils.puanListesi());
            MainActivity.gelecekgroupListPoint = groupList;
            MainActivity.gelecekmoviesHashListPoint = moviesHashList;

            adapter = new GelecekFilmlerAdapter(getActivity(),groupList,moviesHashList,3);

        }

        expandableListView.setAdapter(adapter);
        openExpand();
    }

    /**
     * Same cache-or-build pattern. Both pass flag 0, so headers show the genre.
     */
    public void generateToType(){
        if (MainActivity.gelecekgroupListType.size()>0 && MainActivity.gelecekmoviesHashListType.size()>0){
            adapter = new GelecekFilmlerAdapter(getActivity(),MainActivity.gelecekgroupListType,MainActivity.gelecekmoviesHashListType,0);
        }else {
            // Genre grouping uses DataUtils.kategoryListesi() as the buckets for both structures.
            HashMap<String ,List<Movies>>  moviesHashList = dataUtils.kategoriyeGoreSiralama(baseClass.getOldMoview(), DataUtils.kategoryListesi());
            List<Group> groupList = dataUtils.kategorySiralama(baseClass.getOldMoview() , DataUtils.kategoryListesi());
            MainActivity.gelecekgroupListType = groupList;
            MainActivity.gelecekmoviesHashListType = moviesHashList;

            adapter = new GelecekFilmlerAdapter(getActivity(),groupList,moviesHashList,0);
        }

        expandableListView.setAdapter(adapter);
        openExpand();
    }

    /**
     * Expands group 0 up to getGroupCount() - 1 of the current adapter; an adapter with no groups
     * expands nothing.
     */
    public void openExpand(){
        for (int i =0 ; i<adapter.getGroupCount() ; i++){
            expandableListView.expandGroup(i);
        }

    }

    // Generate Background
    public void generateToBackground(int kode){

        if(kode==1){
            shortByDate.setBackground(getResources().getDrawable(R.drawable.date_button_active));
            shortByWord.setBackground(getResources().getDrawable(R.drawable.isim_button_passive));
            shortByPoint.setBackground(getResources().getDrawable(R.drawable.puan_button_passive));
            shortByType.setBackground(getResources().getDrawable(R.drawable.tur_button_pasive));

        }else if (kode == 2){
            shortByDate.setBackground(getResources().getDrawable(R.drawable.date_button_passive));
            shortByWord.setBackground(getResources().getDrawable(R.drawable.isim_button_active));
            shortByPoint.setBackground(getResources().getDrawable(R.drawable.puan_button_passive));
            shortByType.setBackground(getResources().getDrawable(R.drawable.tur_button_pasive));

        }else if(kode ==3){
            shortByDate.setBackground(getResources().getDrawable(R.drawable.date_button_passive));
            shortByWord.setBackground(getResources().getDrawable(R.drawable.isim_button_passive));
            shortByPoint.setBackground(getResources().getDrawable(R.drawable.puan_button_active));
            shortByType.setBackground(getResources().getDrawable(R.drawable.tur_button_pasive));

        }else if (kode == 4){
            shortByDate.setBackground(getResources().getDrawable(R.drawable.date_button_passive));
            shortByWord.setBackground(getResources().getDrawable(R.drawable.isim_button_passive));
            shortByPoint.setBackground(getResources().getDrawable(R.drawable.puan_button_passive));
            shortByType.setBackground(getResources().getDrawable(R.drawable.tur_button_active));

        }

    }


    /**
     * Getter and setter for the movie data; setBaseClass is the way to supply data before onCreate
     * reads it back.
     */
    public BaseClass getBaseClass() {
        return baseClass;
    }

    public void setBaseClass(BaseClass baseClass) {
        this.baseClass = baseClass;
    }


    /**
     * Async Task
     */

    public class GroupByDate extends AsyncTask<String,Void,Boolean>{


        /**
         * Runs on the UI thread before doInBackground, so the wait dialog is visible while the
         * grouping is built.
         */
        @Override
        protected void onPreExecute() {
            progressBar= new ProgressDialog(getActivity());
            progressBar.setMessage("Lütfen Bekleyiniz");
            progressBar.show();
            super.onPreExecute();
        }

        /**
         * Only builds the adapter off the UI thread; attaching it to the list is left to
         * onPostExecute, which runs on the UI thread.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            // Reuses the date lists cached on MainActivity only when both the map and the group
            // list are non-empty; otherwise it rebuilds and caches both.
            if (MainActivity.gelecekmoviesHashList.size() >0 && MainActivity.gelecekgroupList.size()>0){

                adapter = new GelecekFilmlerAdapter(getActivity(),MainActivity.gelecekgroupList,MainActivity.gelecekmoviesHashList,1);

            }

            else{
                // Date grouping uses DataUtils.tarihListesi() as buckets, with the upcoming-date
                // variants of the sort methods.
                HashMap<String,List<Movies>> moviesHashList = dataUtils.gelecekTariheGoreSiralama(baseClass.getOldMoview(),DataUtils.tarihListesi());
                List<Group> groupList = dataUtils.gelecekTarihSiralama(baseClass.getOldMoview(),DataUtils.tarihListesi());
                MainActivity.gelecekgroupList = groupList;
                MainActivity.gelecekmoviesHashList = moviesHashList;
                // Flag 1 is passed to the adapter for the date grouping, unlike the 0 or 3 used by
                // the other groupings.
                adapter = new GelecekFilmlerAdapter(getActivity(),groupList,moviesHashList,1);


            }
            // Both branches return true, and onPostExecute does not look at the value.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Sets the adapter built in the background, expands all its groups, then closes the
            // dialog from onPreExecute.
            expandableListView.setAdapter(adapter);
            openExpand();
            progressBar.dismiss();

        }
    }

  }
