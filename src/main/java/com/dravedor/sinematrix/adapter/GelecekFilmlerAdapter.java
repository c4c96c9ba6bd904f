/*
 * An expandable list adapter whose groups are Group objects. Each group's children are the Movies
 * returned by its getMovieses(). getGroupView labels headers according to index, and getChildView
 * fills a movie row with its title, original name, rating, category, date and poster. Tapping a
 * movie row uses fragmentTransaction to put a MoviesDetailFragment for that movie's id into
 * fragmentContainer, on the back stack.
 */
package com.dravedor.sinematrix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravedor.sinematrix.DTO.Group;
import com.dravedor.sinematrix.DTO.Movies;
import com.dravedor.sinematrix.R;
import com.dravedor.sinematrix.fragment.MoviesDetailFragment;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.HashMap;
import java.util.List;

public class GelecekFilmlerAdapter extends BaseExpandableListAdapter {
    List<Group> groupList;
    HashMap<String, List<Movies>> childList;
    FragmentActivity context;
    /**
     * Picks the header format in getGroupView: 1 gives week labels, 3 appends " +", and any other
     * value shows the plain group name.
     */
    int index;

    public GelecekFilmlerAdapter(FragmentActivity context, List<Group> groupList,
                                 HashMap<String, List<Movies>> childList, int index) {
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
        this.index = index;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        Group group = getGroup(groupPosition);
        LayoutInflater inf = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh header view is inflated on each call, and convertView is not reused.
        convertView = inf.inflate(R.layout.movie_gorup_list_item, null);
        TextView item = (TextView) convertView
                .findViewById(R.id.groupTextViewId);
        item.setTypeface(null, Typeface.BOLD);

        if (index == 1) {
            // With index 1, positions 0 and 1 get fixed labels whatever the group's name. Later
            // positions use the name, so a group named "3" shows "3 Hafta Sonra".
            if (groupPosition == 0) {
                item.setText("Gelecek Hafta");
            } else if (groupPosition == 1) {
                item.setText("1 Hafta Sonra ");
            } else {
                item.setText(group.getGroupName() + " Hafta Sonra");
            }
        } else if (index == 3) {
            // For example, a group named "18" shows "18 +".
            item.setText(group.getGroupName() + " +");
        } else {
            item.setText(group.getGroupName());
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        Movies childMovie = getChild(groupPosition, childPosition);

        LayoutInflater inf = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh child row is inflated on each call, so each one gets its own click listener.
        convertView = inf.inflate(R.layout.movie_child_list_item, null);

        RelativeLayout clicableLayout = (RelativeLayout) convertView.findViewById(R.id.clicableLayout);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);

        clicableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the movie up again at click time from the positions captured as finals.
                // This reads the same group list that getChild uses.
                Movies movies = getGroup(groupPosition).getMovieses().get(childPosition);
                MoviesDetailFragment moviesDetailFragment = new MoviesDetailFragment();
                moviesDetailFragment.setMoviesId(movies.getIdMovie());
                fragmentTransaction(moviesDetailFragment);
            }
        });


        TextView nameTextView = (TextView) convertView.findViewById(R.id.moviewNameTextVie);
        TextView originalName = (TextView) convertView.findViewById(R.id.originalNameTextView);
        TextView raiting = (TextView) convertView.findViewById(R.id.raitingTextView);
        TextView tur = (TextView) convertView.findViewById(R.id.turTextView);
        TextView tarih = (TextView) convertView.findViewById(R.id.dateTextView);

        nameTextView.setText(childMovie.getMoviewTitle());
        originalName.setText(childMovie.getOriginalName());
        raiting.setText(childMovie.getRaiting());
        tur.setText("Türü: " + childMovie.getKategory());
        tarih.setText("Tarih: " + childMovie.getRelaseDate());

        UrlImageViewHelper.setUrlDrawable(imageView, childMovie.getAfisUrl());

        return convertView;
    }

    /**
     * Replaces whatever fragment fills fragmentContainer. Because of addToBackStack, Back reverses
     * the replacement with the pop animations. The animations must be set before replace to apply
     * to it.
     */
    public void fragmentTransaction(Fragment fragment) {
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);

        fragmentTransaction.commit();
    }

    @Override
    public Movies getChild(int groupPosition, int childPosition) {

        List<Movies> ch = groupList.get(groupPosition).getMovieses();
        return ch.get(childPosition);

    }

    /**
     * Ids are the positions themselves, for children and (in getGroupId) for groups alike.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Movies> ch = groupList.get(groupPosition).getMovieses();
        return ch.size();
    }

    @Override
    public Group getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

}
