/*
 * Shows one cinema's name, address, phone and movie list, and lets the user call it, open it on a
 * map, go back, or toggle it as a favorite. The cinema is set with setSinemalar before the
 * fragment is added, and survives recreation as Gson JSON in the saved state. Favorites live in
 * the default SharedPreferences under "favoriteArray" as a JSON array of cinemas, matched by salon
 * name. onResume loads that array into favoriteList and sets isAddedFavorite; taps then add or
 * remove the current cinema and write the whole list back. onResume and onClick rely on the
 * preferences and icon view that onCreateView binds.
 */
package com.dravedor.sinematrix.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravedor.sinematrix.DTO.Movies;
import com.dravedor.sinematrix.DTO.Sinemalar;
import com.dravedor.sinematrix.R;
import com.dravedor.sinematrix.adapter.SinemalarDetailAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SinemalarDetailFragment extends Fragment implements View.OnClickListener{


    TextView sinamalarDetailSalonNameTExt;
    /**
     * Starts as an empty cinema, so if setSinemalar was never called, onCreate with no saved state
     * reads back this empty object rather than null.
     */
    Sinemalar sinemalar=new Sinemalar();
    SinemalarDetailAdapter adapter;
    ListView moviewList;
    TextView adressText,phoneText;
    ImageButton backImageButton;
    RelativeLayout callLayout,backLayout,mapLayout;
    ImageView addToFavorite;
    FragmentManager fm;
    SharedPreferences shared;
    String favoriteArrayStringFromShared;
    /**
     * In-memory copy of the stored favorites, replaced in onResume, then changed by
     * addToFavoriteMethod and deleteToFavorite, which re-serialize it in full.
     */
    List<Sinemalar>favoriteList=new ArrayList<>();
    List<Movies>filteredList=new ArrayList<>();
    Gson gson=new Gson();
    /**
     * True when the current cinema's salon name is in favoriteList; it picks both the favorite
     * icon and whether a tap adds or deletes.
     */
    boolean isAddedFavorite;

    public SinemalarDetailFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cinema comes from setSinemalar, called before the fragment is added, or from the
        // state saved below when the fragment is recreated.
        sinemalar=savedInstanceState==null?getSinemalar():gson.fromJson(savedInstanceState.getString("sinemalar"),Sinemalar.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "sinemalar" key that onCreate reads, so a recreated fragment shows
        // the same cinema without setSinemalar being called again.
        outState.putString("sinemalar",gson.toJson(sinemalar));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_sinemalar_detail,container,false);
        sinamalarDetailSalonNameTExt=(TextView)view.findViewById(R.id.sinamalarDetailSalonNameTExt);
        adressText=(TextView)view.findViewById(R.id.adresTextOnDetailPage);
        phoneText=(TextView)view.findViewById(R.id.phoneTextOnDetailpage);
        backImageButton=(ImageButton)view.findViewById(R.id.backButtonSinemalar);
        addToFavorite=(ImageView)view.findViewById(R.id.addtoFavoriteButton);
        // Bound here rather than in onCreate, so onResume and the favorite methods depend on the
        // view having been created first.
        shared= PreferenceManager.getDefaultSharedPreferences(getActivity());
        adapter=new SinemalarDetailAdapter(getActivity(),sinemalar.getMoviesList());
        moviewList=(ListView)view.findViewById(R.id.sinemalarDetailListview);
        callLayout=(RelativeLayout)view.findViewById(R.id.callLayout);
        backLayout=(RelativeLayout)view.findViewById(R.id.backLayout);
        mapLayout=(RelativeLayout)view.findViewById(R.id.mapLayout);

        adressText.setText(sinemalar.getAdres());
        addToFavorite.setOnClickListener(this);
        phoneText.setText(sinemalar.getTelefon());
        sinamalarDetailSalonNameTExt.setText(sinemalar.getSalonName());
        moviewList.setAdapter(adapter);
        callLayout.setOnClickListener(this);
        backImageButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        mapLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty default means nothing has been stored yet, so that case is handled by the else
        // branch as "not a favorite".
        if(shared.getString("favoriteArray","")!=""){
            favoriteArrayStringFromShared=shared.getString("favoriteArray","");
            Type type=new TypeToken<ArrayList<Sinemalar>>(){}.getType();
            favoriteList=gson.fromJson(favoriteArrayStringFromShared,type);
            // Cinemas count as equal only by salon name; the first match is enough, so the loop
            // stops there.
            for(Sinemalar s:favoriteList){
                if(s.getSalonName().equals(sinemalar.getSalonName())){
                    isAddedFavorite=true;
                    break;
                }
            }
            if (isAddedFavorite) {
                addToFavorite.setImageResource(R.drawable.favori_eksili);
            } else {
                addToFavorite.setImageResource(R.drawable.favori );
            }
            // An empty stored array overrides the earlier choice and always shows the plain icon.
            if (favoriteList.size() == 0) {
                isAddedFavorite=false;
                addToFavorite.setImageResource(R.drawable.favori);
            }

            Log.e("Seinemalar Fragment On Resume ","Shareddan ALinan Liste Uzunlugu "+favoriteList.size());
        }else {
            isAddedFavorite=false;
            addToFavorite.setImageResource(R.drawable.favori);
        }
    }

    @Override
    public void onClick(View v) {
        int viewID=v.getId();
        if(viewID==R.id.callLayout){
            // ACTION_CALL places the call directly, which requires the CALL_PHONE permission; a 0
            // is put before the stored number, e.g. telefon "2121234567" gives tel:02121234567.
            Intent call=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"0"+sinemalar.getTelefon()));
            startActivity(call);
        }else if(viewID==R.id.backButtonSinemalar){
            fm=getActivity().getSupportFragmentManager();
            fm.popBackStack();
        }else if (viewID==R.id.addtoFavoriteButton){
            // The add branch sets the flag here, while deleteToFavorite clears it itself after a
            // match.
            if(isAddedFavorite==false) {
                addToFavoriteMethod(sinemalar);
                isAddedFavorite=true;
                addToFavorite.setImageResource(R.drawable.favori_eksili);
            }else {
                deleteToFavorite(sinemalar);
                addToFavorite.setImageResource(R.drawable.favori);
            }
        }else if(v==backLayout){
            FragmentManager fm=getActivity().getSupportFragmentManager();
            fm.popBackStack();
        }else if(viewID==R.id.mapLayout){
            String title=sinemalar.getSalonName();
            String uriBegin = "geo:" + sinemalar.getLocation();
            String query = sinemalar.getLocation() + "(" + title + ")";
            String encodedQuery = Uri.encode(query);
            // With location "41.0,29.0" and title "Salon", the result is
            // geo:41.0,29.0?q=41.0%2C29.0(Salon), because Uri.encode escapes the comma but leaves
            // the parentheses.
            String uriString = uriBegin + "?q=" + encodedQuery;
            Uri uri = Uri.parse(uriString);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
    /**
     * Adds the cinema to favoriteList, persists the list as JSON under "favoriteArray" with a
     * synchronous commit, and updates the icon; any exception is only logged.
     */
    public void addToFavoriteMethod(Sinemalar sinema){
        try {
            if(favoriteList.size()>0){
                    // The cinema is added as soon as the first stored entry with a different salon
                    // name is found.
                    for(Sinemalar p:favoriteList){
                        if(!p.getSalonName().equals(sinema.getSalonName())){
                            favoriteList.add(sinema);
                            String jsonAsString=gson.toJson(favoriteList);
                            SharedPreferences.Editor editor=shared.edit();
                            editor.putString("favoriteArray",jsonAsString);
                            editor.commit();
                            addToFavorite.setImageResource(R.drawable.favori_eksili);
                            // Leaving the loop right after add stops the for-each iterator from
                            // advancing over the changed list, which would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
            }else{
                // With no stored favorites, the cinema becomes the only entry of a one-element
                // array.
                favoriteList.add(sinema);
                String jsonAsString=gson.toJson(favoriteList);
                SharedPreferences.Editor editor=shared.edit();
                editor.putString("favoriteArray",jsonAsString);
                editor.commit();
                addToFavorite.setImageResource(R.drawable.favori);
            }
        }catch(Exception e){
            Log.e("ProductItemPage ","Alinan Hata "+e.getStackTrace().toString());
        }

    }

    /**
     * Removes every favorite whose salon name matches, rewriting the stored JSON and resetting the
     * icon and flag after each removal; exceptions are only logged.
     */
    public void deleteToFavorite(Sinemalar sinema){
        try {
            for (int i = 0; i < favoriteList.size(); i++) {
                Sinemalar favorite = favoriteList.get(i);
                if (favorite.getSalonName().equals(sinema.getSalonName())) {
                    // Stepping i back keeps the next element from being skipped: with [A, B] both
                    // matching, removing A at 0 sets i to -1, and the loop increment brings it to
                    // 0, where B now sits.
                    favoriteList.remove(i--);
                    Log.e("silindikten sonra  ", "Product Sonuc " +  favoriteList.size());
                    String jsonAsString = gson.toJson(favoriteList);
                    SharedPreferences.Editor editor = shared.edit();
                    editor.putString("favoriteArray", jsonAsString);
                    editor.commit();
                    isAddedFavorite=false;
                    addToFavorite.setImageResource(R.drawable.favori);
                }
            }
        }catch(Exception e){
            Log.e("ProductItemPage ","Alinan Hata "+e.getStackTrace().toString());
        }
    }

    public Sinemalar getSinemalar() {
        return sinemalar;
    }

    /**
     * Must be called on a new instance before it is committed, since onCreate reads this field
     * when there is no saved state.
     */
    public void setSinemalar(Sinemalar sinemalar) {
        this.sinemalar = sinemalar;
    }




}
