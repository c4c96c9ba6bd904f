/*
 * Binds a list of Sinemalar objects to list rows, one row per cinema showing its salon name,
 * address and distance in kilometres. getView reuses a recycled row when the list passes one,
 * inflates sinemalar_list_item otherwise, and fills three text views from the item at that
 * position. fragmentTransaction swaps the fragment in the activity's container, with animations
 * and a back-stack entry.
 */
package com.dravedor.sinematrix.adapter;

import android.content.Context;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravedor.sinematrix.DTO.Sinemalar;
import com.dravedor.sinematrix.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SinemalarAdapter extends ArrayAdapter<Sinemalar> {

    /**
     * Replaced by the caller's list in the constructor, so getCount and getView read the same list
     * that the ArrayAdapter superclass holds.
     */
    List<Sinemalar> sinemalarList=new ArrayList<>();
    private static LayoutInflater inflater=null;
    FragmentActivity contextActivty;
    private FragmentActivity context;
    /**
     * Holds the row view from the latest getView call and is overwritten on each call.
     */
    View column;


    public SinemalarAdapter(FragmentActivity activity, List<Sinemalar> sinemalarList ) {
        super(activity, R.layout.activity_main,sinemalarList);
        contextActivty=activity;
        context=activity;
        this.sinemalarList=sinemalarList;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return sinemalarList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null convertView means there is no recycled row to reuse. Inflating with the parent
        // but attachToRoot false gives the row the parent's layout params without adding the row
        // to the parent yet.
        if (convertView==null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            column = inflater.inflate(R.layout.sinemalar_list_item, parent,false);

        }else{
            column=convertView;

        }

        Location cinemaLocation =new Location("CinemaLocation");

        // stored as "latitude,longitude"
        String location=sinemalarList.get(position).getLocation();

        // For "41.0,29.0" this gives ["41.0", "29.0"]. A string with no comma throws an index
        // exception at get(1), and a non-numeric part makes parseDouble throw
        // NumberFormatException.
        List<String> coordinates = Arrays.asList(location.split(","));

        String longitude =coordinates.get(1);
        String latitude =coordinates.get(0);


        cinemaLocation.setLatitude(Double.parseDouble(latitude));
        cinemaLocation.setLongitude(Double.parseDouble(longitude));


        TextView sinemaNameTextView =(TextView)column.findViewById(R.id.sinemalarListItemSinemaNameTextView);
        TextView adresTextView =(TextView)column.findViewById(R.id.sinamalarAdressTextView);
        TextView distanceTextView=(TextView)column.findViewById(R.id.textView9);

        sinemaNameTextView.setText(sinemalarList.get(position).getSalonName());

        adresTextView.setText(sinemalarList.get(position).getAdres());


        // Shows at most one decimal place and drops a zero fraction: a distance of 3.14159 prints
        // "3.1 km", and 5.0 prints "5 km".
        DecimalFormat decFormat = new DecimalFormat("##########.#");

        distanceTextView.setText(decFormat.format(sinemalarList.get(position).getDistance()) + " km");



        return column;

    }

    public void fragmentTransaction(Fragment fragment){

            FragmentManager fragmentManager =context.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            // The back-stack entry lets Back undo the replace. The animations are set before
            // replace so that they apply to it.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(R.id.fragmentContainer, fragment);
            fragmentTransaction.commit();


    }



}
