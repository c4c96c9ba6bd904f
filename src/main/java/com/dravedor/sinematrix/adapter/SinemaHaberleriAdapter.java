/*
 * An ArrayAdapter over CinemaDaily news items. Each row shows the item's image, title and body,
 * and reuses a recycled row when one is given. Tapping a row's click layout puts a
 * HaberlerDetailFragment for that item into fragmentContainer, with back-stack and custom
 * animations.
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

import com.dravedor.sinematrix.DTO.CinemaDaily;
import com.dravedor.sinematrix.R;
import com.dravedor.sinematrix.fragment.HaberlerDetailFragment;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;
import java.util.List;

public class SinemaHaberleriAdapter extends ArrayAdapter<CinemaDaily> {

    /**
     * Static, so every instance shares it. It is reassigned in the constructor and again on each
     * fresh inflation.
     */
    private static LayoutInflater inflater = null;
    List<CinemaDaily> haberlerList = new ArrayList<>();
    View column;
    FragmentActivity contextActivty;
    private FragmentActivity context;

    public SinemaHaberleriAdapter(FragmentActivity context,  List<CinemaDaily> haberlerList) {

        // getView is overridden, so rows come from sinema_haberleri_list_item rather than this
        // layout.
        super(context, R.layout.activity_main, haberlerList);

        this.contextActivty=context;
        this.context=context;
        this.haberlerList = haberlerList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // haberlerList is the same list given to super, so getItem(position) in the click handler
        // matches this count.
        return haberlerList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates a row only when no recycled view is offered. Otherwise the recycled row is
        // rebound below.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            column = inflater.inflate(R.layout.sinema_haberleri_list_item, parent, false);
        } else {
            column = convertView;
        }

        ImageView imageView = (ImageView) column.findViewById(R.id.imageView);

        RelativeLayout relativeLayout = (RelativeLayout) column.findViewById(R.id.click);
        // Raises the click layout above its siblings in the parent, so it is drawn on top and
        // receives touches first.
        relativeLayout.bringToFront();

        // Set again on every bind, so a recycled row opens the item at its current position, not
        // the one it first showed.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CinemaDaily daily = getItem(position);
                HaberlerDetailFragment haberler = new HaberlerDetailFragment();
                haberler.setDaily(daily);
                fragmentTransaction(haberler);
            }
        });

        // Each bind reloads the image for the current position, replacing what a recycled row
        // showed before.
        UrlImageViewHelper.setUrlDrawable(imageView, haberlerList.get(position).getImageUrl());
        TextView title = (TextView) column.findViewById(R.id.title);
        TextView body = (TextView) column.findViewById(R.id.body);


        title.setText(haberlerList.get(position).getTitle());
        body.setText(haberlerList.get(position).getBody());

        return column;
    }

    /**
     * Same transaction as in GelecekFilmlerAdapter. The new fragment replaces the contents of
     * fragmentContainer, and Back restores them with the pop animations.
     */
    public void fragmentTransaction(Fragment fragment) {
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);

        fragmentTransaction.commit();
    }
}
