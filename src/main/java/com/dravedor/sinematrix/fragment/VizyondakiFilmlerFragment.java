/*
 * Shows the movies from MainActivity's shared BaseClass in an ExpandableListView, grouped one of
 * four ways picked by header buttons: by date, alphabetically, by score or by category. Each
 * grouping asks DataUtils for a map of group key to movies plus a matching group list, both built
 * from getOldMoview. These are stored in MainActivity static fields, so later picks reuse them
 * while both are non-empty. Only the date grouping runs in the GroupByDate AsyncTask behind a
 * progress dialog, and it is also the grouping shown when the view is created. After an adapter is
 * installed, openExpand expands every group, and generateToBackground marks the chosen button.
 */
package com.dravedor.sinematrix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.dravedor.sinematrix.adapter.VizyondakiFilmlerAdapter;

import java.util.HashMap;
import java.util.List;

public class VizyondakiFilmlerFragment extends Fragment implements View.OnClickListener {
    public VizyondakiFilmlerFragment() {
        // Required empty public constructor
    }

    VizyondakiFilmlerAdapter adapter;
    /**
     * Starts as a new BaseClass, then onCreateView points it at MainActivity.baseClassStatic.
     * Every grouping reads its movies from here.
     */
    BaseClass baseClass = new BaseClass();
    JsonManager manager = new JsonManager();
    ExpandableListView expandableListView;
    BaseClass baseClass2;
    String json;
    /**
     * Instance used for the grouping methods. The key lists come from DataUtils static methods
     * instead.
     */
    DataUtils dataUtils = new DataUtils();
    SharedPreferences sharedPreferences;
    /**
     * Created in GroupByDate.onPreExecute and dismissed in its onPostExecute.
     */
    ProgressDialog progressBar;
    ImageButton shortByDate, shortByWord, shortByPoint, shortByType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        baseClass = getBaseClass();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vizyondaki_filmler, container, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // onCreateView runs on the UI thread, so runOnUiThread runs this at once rather than
        // posting it. That way baseClass is set before startAction below reads it.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                baseClass = MainActivity.baseClassStatic;
            }
        };
        getActivity().runOnUiThread(runnable);
        shortByDate = (ImageButton) view.findViewById(R.id.shortByDate);
        shortByWord = (ImageButton) view.findViewById(R.id.shortByWords);
        shortByPoint = (ImageButton) view.findViewById(R.id.shortByPoint);
        shortByType = (ImageButton) view.findViewById(R.id.shortByType);
        shortByDate.setOnClickListener(this);
        shortByWord.setOnClickListener(this);
        shortByPoint.setOnClickListener(this);
        shortByType.setOnClickListener(this);
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        // Likewise runs at once, so the date grouping task is started before the view is returned.
        Runnable runnable1 = new Runnable() {
            @Override
            public void run() {
                startAction();
            }
        };
        getActivity().runOnUiThread(runnable1);
        expandableListView.setGroupIndicator(null);
        return view;
    }

    /**
     * Hands generateToDate to the UI thread, where AsyncTask.execute and its onPreExecute dialog
     * must run. Called from the UI thread, it runs immediately.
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-highlights the date button each time the fragment starts, matching the date grouping
        // set up in onCreateView.
        generateToBackground(1);
    }

    @Override
    public void onClick(View v) {
        // Each case builds its grouping and highlights its button. Only the date case goes through
        // an AsyncTask, so its list appears after that task finishes.
        switch (v.getId()) {
            case R.id.shortByDate:
                generateToBackground(1);
                generateToDate();
                break;
            case R.id.shortByWords:
                generateToWords();
                generateToBackground(2);
                break;
            case R.id.shortByPoint:
                generateToPoint();
                generateToBackground(3);
                break;
            case R.id.shortByType:
                generateToType();
                generateToBackground(4);
                break;

        }
    }

    public BaseClass getBaseClass() {
        return baseClass;
    }

    public void setBaseClass(BaseClass baseClass) {
        this.baseClass = baseClass;
    }

    /**
     * The date grouping goes through GroupByDate with a progress dialog. The other orderings are
     * built directly on the calling thread.
     */
    public void generateToDate() {
        new GroupByDate().execute("");
    }

    public void generateToWords() {
        // Cached groups are reused only when both the map and the group list are non-empty.
        // Otherwise both are rebuilt from the letter list and written back to MainActivity, so
        // later calls and other instances of this fragment reuse them.
        if (MainActivity.moviesHashListWord.size() > 0 && MainActivity.groupListWord.size() > 0) {
            // The last argument is a mode value passed to VizyondakiFilmlerAdapter: the name and
            // category groupings pass 0, score passes 3 and date passes 1.
            adapter = new VizyondakiFilmlerAdapter(getActivity(), MainActivity.groupListWord, MainActivity.moviesHashListWord, 0);
        } else {
            HashMap<String, List<Movies>> moviesHashList = dataUtils.alfabetikSiralama(baseClass.getOldMoview(), DataUtils.harfListesi());
            List<Group> groupList = dataUtils.alfabetikSiralamaGroup(baseClass.getOldMoview(), DataUtils.harfListesi());
            MainActivity.moviesHashListWord = moviesHashList;
            MainActivity.groupListWord = groupList;
            adapter = new VizyondakiFilmlerAdapter(getActivity(), groupList, moviesHashList, 0);
        }
        // Attaching the adapter and expanding groups is UI work, so it goes through runOnUiThread.
        // From onClick it runs at once.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                expandableListView.setAdapter(adapter);
                openExpand();
            }
        };
        getActivity().runOnUiThread(runnable);
    }

    public void generateToPoint() {
        // Same cache-or-build rule as generateToWords, using the score list from
        // DataUtils.puanListesi.
        if (MainActivity.moviesHashListPoint.size() > 0 && MainActivity.groupListPoint.size() > 0) {
            adapter = new VizyondakiFilmlerAdapter(getActivity(), MainActivity.groupListPoint, MainActivity.moviesHashListPoint, 3);
        } else {
            HashMap<String, List<Movies>> moviesHashList = dataUtils.puanaGoreSiralama(baseClass.getOldMoview(), DataUtils.puanListesi());
            List<Group> groupList = dataUtils.puanSiralama(baseClass.getOldMoview(), DataUtils.puanListesi());
            MainActivity.groupListPoint = groupList;
            MainActivity.moviesHashListPoint = moviesHashList;
            adapter = new VizyondakiFilmlerAdapter(getActivity(), groupList, moviesHashList, 3);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                expandableListView.setAdapter(adapter);
                openExpand();
            }
        };
        getActivity().runOnUiThread(runnable);
    }

    public void generateToType() {
        // Same cache-or-build rule, using the category list from DataUtils.kategoryListesi.
        if (MainActivity.moviesHashListType.size() > 0 && MainActivity.groupListType.size() > 0) {
            adapter = new VizyondakiFilmlerAdapter(getActivity(), MainActivity.groupListType, MainActivity.moviesHashListType, 0);
        } else {
            HashMap<String, List<Movies>> moviesHashList = dataUtils.kategoriyeGoreSiralama(baseClass.getOldMoview(), DataUtils.kategoryListesi());
            List<Group> groupList = dataUtils.kategorySiralama(baseClass.getOldMoview(), DataUtils.kategoryListesi());
            MainActivity.groupListType = groupList;
            MainActivity.moviesHashListType = moviesHashList;
            adapter = new VizyondakiFilmlerAdapter(getActivity(), groupList, moviesHashList, 0);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                expandableListView.setAdapter(adapter);
                openExpand();
            }
        };
        getActivity().runOnUiThread(runnable);
    }

    /**
     * Expands each group of the adapter field, so it must run after that adapter has been set on
     * the list. With zero groups it does nothing.
     */
    public void openExpand() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Marks one of four buttons active and the rest passive: 1 date, 2 name, 3 score, 4 category.
     * Values outside 1 to 4 leave every button as it was.
     */
    public void generateToBackground(int kode) {
        if (kode == 1) {
            shortByDate.setBackgroundResource(R.drawable.date_button_active);
            shortByWord.setBackgroundResource(R.drawable.isim_button_passive);
            shortByPoint.setBackgroundResource(R.drawable.puan_button_passive);
            shortByType.setBackgroundResource(R.drawable.tur_button_pasive);
        } else if (kode == 2) {
            shortByDate.setBackgroundResource(R.drawable.date_button_passive);
            shortByWord.setBackgroundResource(R.drawable.isim_button_active);
            shortByPoint.setBackgroundResource(R.drawable.puan_button_passive);
            shortByType.setBackgroundResource(R.drawable.tur_button_pasive);
        } else if (kode == 3) {
            shortByDate.setBackgroundResource(R.drawable.date_button_passive);
            shortByWord.setBackgroundResource(R.drawable.isim_button_passive);
            shortByPoint.setBackgroundResource(R.drawable.puan_button_active);
            shortByType.setBackgroundResource(R.drawable.tur_button_pasive);
        } else if (kode == 4) {
            shortByDate.setBackgroundResource(R.drawable.date_button_passive);
            shortByWord.setBackgroundResource(R.drawable.isim_button_passive);
            shortByPoint.setBackgroundResource(R.drawable.puan_button_passive);
            shortByType.setBackgroundResource(R.drawable.tur_button_active);
        }
    }

    /**
     * Builds or reuses the date grouping in doInBackground while a progress dialog is shown. In
     * onPostExecute on the UI thread, it then attaches the adapter, expands all groups and closes
     * the dialog.
     */
    public class GroupByDate extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            progressBar = new ProgressDialog(getActivity());
            progressBar.setMessage("Lütfen Bekleyiniz");
            progressBar.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Uses the cached date grouping when both the map and the group list are non-empty.
            // Otherwise it builds both from the movies and the date list and stores them in
            // MainActivity.
            if (MainActivity.moviesHashList.size() > 0 && MainActivity.groupList.size() > 0) {
                adapter = new VizyondakiFilmlerAdapter(getActivity(), MainActivity.groupList, MainActivity.moviesHashList, 1);
            } else {
                HashMap<String, List<Movies>> moviesHashList = dataUtils.tariheGoreSiralama(baseClass.getOldMoview(), DataUtils.tarihListesi());
                List<Group> groupList = dataUtils.tarihSiralama(baseClass.getOldMoview(), DataUtils.tarihListesi());
                MainActivity.groupList = groupList;
                MainActivity.moviesHashList = moviesHashList;
                adapter = new VizyondakiFilmlerAdapter(getActivity(), groupList, moviesHashList, 1);
            }
            // Always true; onPostExecute does not branch on the result.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so the adapter made in the background is attached here before
            // openExpand, which reads the same field.
            expandableListView.setAdapter(adapter);
            openExpand();
            progressBar.dismiss();
        }
    }
}
