/*
 * Lists cinemas in one ListView that three header buttons switch between: the shared cinema list
 * sorted by ascending distance, that list filtered to one city chosen from a dialog, and a
 * favorites list read as JSON from default SharedPreferences. onCreateView wires the buttons and
 * starts SortByDistance. Its background sort reorders the list this fragment shares with
 * MainActivity, and its adapter is installed on the UI thread. Each view choice builds a new
 * SinemalarAdapter and swaps it into the ListView, while generateToBackground marks which button
 * is active. Tapping a row opens SinemalarDetailFragment for that cinema through a back-stacked
 * replace transaction.
 */
package com.dravedor.sinematrix.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import com.dravedor.sinematrix.DTO.Sinemalar;
import com.dravedor.sinematrix.MainActivity;
import com.dravedor.sinematrix.R;
import com.dravedor.sinematrix.Utilities.DataUtils;
import com.dravedor.sinematrix.Utilities.JsonManager;
import com.dravedor.sinematrix.adapter.CityAdapter;
import com.dravedor.sinematrix.adapter.SinemalarAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SinemalarFragment extends Fragment implements View.OnClickListener {
    TextView sinemalarTextView;
    ListView enYakinSinemalarListView;
    JsonManager manager = new JsonManager();
    String json;
    /**
     * Replaced in onCreateView by MainActivity's list, so this initial empty list is only seen
     * before the view exists.
     */
    List<Sinemalar> sinemalarList = new ArrayList<Sinemalar>();
    ImageButton enYakinSinemalar;
    SharedPreferences shared;
    SinemalarAdapter adapter;
    AlertDialog alertDialog;
    RelativeLayout sehirSec;
    ImageButton favoriSinemalar;
    Gson gson = new Gson();
    /**
     * Stays null until generateFavoriteList parses a non-empty favoriteArray preference.
     */
    List<Sinemalar> favoriteList;
    /**
     * Set true once a parsed favorites list has at least one entry, and never cleared in this
     * class. It gates whether the favorites adapter is attached.
     */
    boolean isActive = false;
    /**
     * Created and shown in SortByDistance.onPreExecute, dismissed in its onPostExecute.
     */
    ProgressDialog progressBar;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sinemalar, container, false);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Takes the activity's list by reference, not a copy, so the sort in SortByDistance also
        // reorders MainActivity.sinemalarList.
        sinemalarList = MainActivity.sinemalarList;
        enYakinSinemalarListView = (ListView) view.findViewById(R.id.enYakinSinemalarListView);
        enYakinSinemalar = (ImageButton) view.findViewById(R.id.enYakinSinemalarButton);
        sinemalarTextView = (TextView) view.findViewById(R.id.textView3);
        sehirSec = (RelativeLayout) view.findViewById(R.id.sehirSecButton);
        favoriSinemalar = (ImageButton) view.findViewById(R.id.favoriSinemalarimButton);
        enYakinSinemalar.setOnClickListener(this);
        sehirSec.setOnClickListener(this);
        favoriSinemalar.setOnClickListener(this);

        enYakinSinemalarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from whichever adapter is attached, so the tapped cinema matches
                // the list currently shown, whether sorted, city-filtered or favorites.
                Sinemalar sinemalar = (Sinemalar) parent.getAdapter().getItem(position);
                SinemalarDetailFragment detailFragment = new SinemalarDetailFragment();
                detailFragment.setSinemalar(sinemalar);
                fragmentTransaction(detailFragment);
            }
        });
        // Sorting runs on every view creation. The header label starts as the default city name
        // while the list shows the distance-sorted cinemas once the task finishes.
        new SortByDistance().execute("");
        sinemalarTextView.setText("İstanbul(Avrupa)");
        return view;
    }

    public void openCityDialog() {
        // Before the dialog appears, the list is reset to the default city, so closing the dialog
        // by touching outside leaves that city shown.
        cityFilter("İstanbul(Avrupa)");
        View newPop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_by_list_filter, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(newPop);
        ListView listView = (ListView) newPop.findViewById(R.id.listView2);
        alertDialog = dialog.create();
        // City data is read from the sehirlerJson preference, with an empty string when the key is
        // absent.
        String json = shared.getString("sehirlerJson", "");
        alertDialog.setCanceledOnTouchOutside(true);
        List<City> cityList = DataUtils.cityList(json);
        CityAdapter adapter = new CityAdapter(getActivity(), cityList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City city = (City) parent.getAdapter().getItem(position);
                // Filtering uses the tapped city's name, and the same name becomes the header
                // label before the dialog closes.
                cityFilter(city.getCityname());
                sinemalarTextView.setText(city.getCityname());
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Replaces whatever is in fragmentContainer with the given fragment. addToBackStack lets Back
     * return to this list, and the four animations cover both the forward and the pop transitions.
     */
    public void fragmentTransaction(Fragment fragment) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.addToBackStack(null);
        transaction.replace(R.id.fragmentContainer, fragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows the whole list in its current order, with no city filter. The order is by
            // distance once SortByDistance has run.
            case R.id.enYakinSinemalarButton:
                generateToBackground(1);
                adapter = new SinemalarAdapter(getActivity(), sinemalarList);
                enYakinSinemalarListView.setAdapter(adapter);
                break;

            case R.id.sehirSecButton:
                generateToBackground(2);
                openCityDialog();
                break;

            case R.id.favoriSinemalarimButton:
                generateToBackground(3);
                generateFavoriteList();
                break;
        }
    }

    /**
     * Highlights one of the three buttons and resets the other two: 1 is nearest, 2 city choice, 3
     * favorites. Any other value changes nothing.
     */
    public void generateToBackground(int kode) {
        if (kode == 1) {
            enYakinSinemalar.setBackgroundResource(R.drawable.yakin_sinema_aktif);
            sehirSec.setBackgroundResource(R.drawable.sehir_sec);
            favoriSinemalar.setBackgroundResource(R.drawable.favori_sinemalarim);
        } else if (kode == 2) {
            enYakinSinemalar.setBackgroundResource(R.drawable.yakin_sinema);
            sehirSec.setBackgroundResource(R.drawable.sehir_sec_aktif);
            favoriSinemalar.setBackgroundResource(R.drawable.favori_sinemalarim);
        } else if (kode == 3) {
            enYakinSinemalar.setBackgroundResource(R.drawable.yakin_sinema);
            sehirSec.setBackgroundResource(R.drawable.sehir_sec);
            favoriSinemalar.setBackgroundResource(R.drawable.favori_sinemalarim_aktif);
        }
    }

    /**
     * Builds a fresh list of the cinemas whose getSalonSehri equals s ignoring case, and shows it.
     * The shared list itself is not changed. A name that matches no cinema leaves the ListView
     * empty.
     */
    public void cityFilter(String s) {
        List<Sinemalar> list = new ArrayList<Sinemalar>();
        for (Sinemalar sinemalar : sinemalarList) {
            s = s.toLowerCase();
            String cityName = sinemalar.getSalonSehri();
            if (cityName.toLowerCase().equals(s)) {
                list.add(sinemalar);
                Log.e("Eklenen sehir", " " + sinemalar.getSalonSehri());

            }
        }
        adapter = new SinemalarAdapter(getActivity(), list);
        enYakinSinemalarListView.setAdapter(adapter);
    }

    /**
     * Attaches the favorites adapter only when isActive is true. While isActive is still false, an
     * empty preference or one that parses to an empty list leaves the ListView with its current
     * adapter.
     */
    public void generateFavoriteList() {
        if (shared.getString("favoriteArray", "") != "") {
            String favoriteString = shared.getString("favoriteArray", "");
            // The anonymous TypeToken subclass keeps the generic ArrayList<Sinemalar> type, so
            // Gson builds Sinemalar objects rather than untyped maps.
            Type type = new TypeToken<ArrayList<Sinemalar>>() {
            }.getType();
            favoriteList = gson.fromJson(favoriteString, type);
            if (favoriteList.size() > 0) {
                isActive = true;
            }
        }

        adapter = new SinemalarAdapter(getActivity(), favoriteList);
        if (isActive)
            enYakinSinemalarListView.setAdapter(adapter);
    }

    /**
     * Sorts the shared list off the UI thread while a progress dialog is up. Only onPostExecute
     * touches the ListView.
     */
    public class SortByDistance extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            progressBar = new ProgressDialog(getActivity());
            progressBar.setMessage("Lütfen Bekleyiniz");
            progressBar.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Comparator<Sinemalar> comparator = new Comparator<Sinemalar>() {
                @Override
                public int compare(Sinemalar lhs, Sinemalar rhs) {
                    // Ascending by distance, nearest first: distances 3.2, 0.5 and 1.8 come out as
                    // 0.5, 1.8, 3.2. Collections.sort is stable, so equal distances keep their
                    // earlier order.
                    return Float.compare(lhs.getDistance(), rhs.getDistance());
                }
            };
            Collections.sort(sinemalarList, comparator);
            // The adapter is built here but attached in onPostExecute on the UI thread.
            adapter = new SinemalarAdapter(getActivity(), sinemalarList);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            enYakinSinemalarListView.setAdapter(adapter);
            progressBar.dismiss();
        }
    }

}
