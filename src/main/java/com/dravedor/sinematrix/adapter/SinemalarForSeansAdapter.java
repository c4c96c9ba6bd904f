/*
 * Lists cinemas that screen one chosen movie, one row per cinema showing its salon name, that
 * movie's session hours and its distance in kilometres. The chosen movie is read from the static
 * SinemalarForSeans.movieId each time a row is built, so it must be set before the list is shown.
 * The constructor also asks AllLocationService for a network-provider location and keeps it in
 * currentLocation. fragmentTransaction swaps the activity's fragment container, with animation and
 * a back-stack entry.
 */
package com.dravedor.sinematrix.adapter;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravedor.sinematrix.DTO.Movies;
import com.dravedor.sinematrix.DTO.Sinemalar;
import com.dravedor.sinematrix.R;
import com.dravedor.sinematrix.Utilities.AllLocationService;
import com.dravedor.sinematrix.fragment.SinemalarForSeans;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

    public class SinemalarForSeansAdapter extends ArrayAdapter<Sinemalar> {

        List<Sinemalar> sinemalarList=new ArrayList<>();
        private static LayoutInflater inflater=null;
        FragmentActivity contextActivty;
        private FragmentActivity context;
        View column;
        /**
         * Replaced in the constructor by the result of getCurrentLocation, which can be null.
         */
        Location currentLocation=new Location("CurrentLocation");
        AllLocationService appAllLocationService;
        String myLocationLat;
        String myLocationLong;


        public SinemalarForSeansAdapter(FragmentActivity activity, List<Sinemalar> sinemalarList ) {
            super(activity, R.layout.activity_main,sinemalarList);
            contextActivty=activity;
            context=activity;
            this.sinemalarList=sinemalarList;
            // The service is created before getCurrentLocation runs, because that method reads it.
            appAllLocationService =new AllLocationService(activity);
            currentLocation=getCurrentLocation();

            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }

        /**
         * Returns whatever the service gives for the network provider, null included, and also
         * stores it in currentLocation.
         */
        public Location getCurrentLocation() {


            currentLocation = appAllLocationService
                    .getLocation(LocationManager.NETWORK_PROVIDER);

            // network provider


            // if location found
            if (currentLocation != null) {



                currentLocation.setLatitude(currentLocation.getLatitude());
                currentLocation.setLongitude(currentLocation.getLongitude());
            }

            return currentLocation;
        }

        @Override
        public int getCount() {
            return sinemalarList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Reuses the recycled row when the list passes one. Otherwise it inflates
            // sinemalar_list_item against the parent without attaching it.
            if (convertView==null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                column = inflater.inflate(R.layout.sinemalar_list_item, parent,false);
            }else{
                column=convertView;
            }


            TextView sinemaNameTextView =(TextView)column.findViewById(R.id.sinemalarListItemSinemaNameTextView);
            TextView adresTextView =(TextView)column.findViewById(R.id.sinamalarAdressTextView);
            TextView distanceTextView=(TextView)column.findViewById(R.id.textView9);

            sinemaNameTextView.setText(sinemalarList.get(position).getSalonName());

            List<Movies> moviesList=sinemalarList.get(position).getMoviesList();

            String hours = null;

            // show the session hours of the selected movie in the address field
            for (Movies movie : moviesList) {
                if (movie.getIdMovie().equals(SinemalarForSeans.movieId)) {
                    hours=movie.getHours();
                }
            }

            adresTextView.setText(hours);


            // Shows at most one decimal and drops a zero fraction: 2.56 prints "2.6 km", and 4.0
            // prints "4 km".
            DecimalFormat decFormat = new DecimalFormat("##########.#");
            distanceTextView.setText(decFormat.format(sinemalarList.get(position).getDistance()) + " km");



            return column;

        }

        public void fragmentTransaction(Fragment fragment){

            FragmentManager fragmentManager =context.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            // Back undoes this replace because of the back-stack entry.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(R.id.fragmentContainer, fragment);
            fragmentTransaction.commit();


        }



    }
