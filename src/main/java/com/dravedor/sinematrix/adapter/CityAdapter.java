/*
 * Adapts a list of City objects to rows, each showing the city's name in a list_item_city layout.
 */
package com.dravedor.sinematrix.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravedor.sinematrix.DTO.City;
import com.dravedor.sinematrix.R;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends ArrayAdapter<City> {
    List<City> stringList = new ArrayList<>();
    View column;
    String language;
    int checkPostion;
    int index;
    SharedPreferences shared;
    private FragmentActivity context;

    public CityAdapter(FragmentActivity context, List<City> stringList) {
        // getView inflates its own row layout instead of the one passed here.
        super(context, R.layout.fragment_sinemalar, stringList);
        this.context = context;
        // Keeps the same list reference given to super, so ArrayAdapter's count and stringList.get
        // index the same items.
        this.stringList = stringList;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and does not reuse convertView. column holds only the
        // most recent row.
        column = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_city, parent, false);

        TextView text = (TextView) column.findViewById(R.id.cityNameTextView);
        text.setText(stringList.get(position).getCityname());

        return column;
    }

}
