/*
 * Builds the news tab by reading the news JSON from default shared preferences, parsing it with
 * JsonManager into news items and giving them to the ListView's adapter; rows then open the detail
 * page.
 */
package com.dravedor.sinematrix.fragment;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dravedor.sinematrix.R;
import com.dravedor.sinematrix.Utilities.JsonManager;
import com.dravedor.sinematrix.adapter.SinemaHaberleriAdapter;

/**
 * News tab: the news saved under "haberlerJson" by MainActivity. A row opens HaberlerDetailFragment.
 */
public class SinemaHaberleriFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sinema_haberleri, container, false);
        // The key is missing until MainActivity has stored the news, and then the empty string is
        // what goes to the parser.
        String json = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("haberlerJson", "");
        ListView listView = (ListView) view.findViewById(R.id.haberlerListView);
        // Preferences are read only here, so news stored after this view is built appears only
        // when the tab's view is created again.
        listView.setAdapter(new SinemaHaberleriAdapter(getActivity(), new JsonManager().haberlerListesi(json)));
        return view;
    }
}
