/*
 * Drives an expandable list of movies grouped under headers. Each Group is a header, and the
 * movies returned by its getMovieses are its children. The index passed to the constructor picks
 * how headers are worded, and each child row shows a movie's title, original name, rating,
 * category, release date and a poster loaded with Picasso. Tapping a child's clickable layout
 * opens MoviesDetailFragment for that movie through fragmentTransaction. Counts and items are read
 * from groupList by position, and ids are the positions themselves.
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
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class VizyondakiFilmlerAdapter extends BaseExpandableListAdapter {

    FragmentActivity context;
    List<Group> groupList;
    HashMap<String,List<Movies>> childList;
    /**
     * Selects the header style in getGroupView: 1 gives week-based headings, 3 adds a "+" suffix,
     * and any other value shows the plain group name.
     */
    int index;
    public VizyondakiFilmlerAdapter(FragmentActivity context, List<Group> groupList, HashMap<String, List<Movies>> childList, int index) {
        this.context = context;
        this.groupList = groupList;
        this.childList=childList;
        this.index=index;
    }



    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            Group group=groupList.get(groupPosition);
            // A new header view is inflated on every call, and convertView is not reused.
            LayoutInflater vi=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view=vi.inflate(R.layout.movie_gorup_list_item, null);
            TextView groupNameTextView = (TextView)view.findViewById(R.id.groupTextViewId);
            groupNameTextView.setTypeface(null, Typeface.BOLD);

        // With index 1, group 0 reads "Bu Hafta", group 1 reads "Geçen Hafta", and a later group
        // named "3" reads "3 Hafta Önce". With index 3, a group named "18" reads "18 +".
        if(index==1) {

            if (groupPosition==0){

                groupNameTextView.setText("Bu Hafta");

            } else if(groupPosition==1){

                groupNameTextView.setText("Geçen Hafta");
            }

            else  {
                groupNameTextView.setText(group.getGroupName()+ " Hafta Önce");
            }


        } else if(index==3){

            groupNameTextView.setText(group.getGroupName()+" +");

        }else {
            groupNameTextView.setText(group.getGroupName());
        }




        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Throws an index exception if either position is out of range for groupList or for that
        // group's movie list.
        final Movies childMovie= getChild(groupPosition, childPosition);

        LayoutInflater vi=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.movie_child_list_item, null);
        ImageView filmImageView =(ImageView)view.findViewById(R.id.imageView);
        RelativeLayout layoutButton=(RelativeLayout)view.findViewById(R.id.clicableLayout);


        layoutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The movie is looked up again at tap time from the group's current list, using
                // the positions captured when the row was built.
                Movies onClickMovies=getGroup(groupPosition).getMovieses().get(childPosition);
                MoviesDetailFragment moviesDetailFragment=new MoviesDetailFragment();
                moviesDetailFragment.setMoviesId(onClickMovies.getIdMovie());
                fragmentTransaction(moviesDetailFragment);

            }
        });


        TextView moviewNameTextVie=(TextView)view.findViewById(R.id.moviewNameTextVie);
        TextView originalNameTextView=(TextView)view.findViewById(R.id.originalNameTextView);
        TextView raiting=(TextView)view.findViewById(R.id.raitingTextView);
        TextView tur=(TextView)view.findViewById(R.id.turTextView);
        TextView tarihTextView=(TextView)view.findViewById(R.id.dateTextView);

        moviewNameTextVie.setText(childMovie.getMoviewTitle());
        originalNameTextView.setText(childMovie.getOriginalName());
        raiting.setText(childMovie.getRaiting());
        tur.setText("Türü: "+childMovie.getKategory());
        tarihTextView.setText("Tarih: "+childMovie.getRelaseDate());


            // Picasso loads the poster URL into the image view. fit() sizes the image to the
            // view's measured bounds, so Picasso waits for the view to be laid out before
            // decoding.
            Picasso.with(context)
                    .load(childMovie.getAfisUrl())
                    .fit()
                    .into(filmImageView);



        return view;
    }

    public void fragmentTransaction(Fragment fragment){

        FragmentManager fragmentManager =context.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        // The back-stack entry lets Back restore the fragment that replace removed from
        // fragmentContainer.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        fragmentTransaction.commit();


    }

    @Override
    public Movies getChild(int groupPosition, int childPosition) {
        List<Movies> ch=groupList.get(groupPosition).getMovieses();
        return ch.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just the child positions, so every group's children share the ids 0, 1, 2
        // and so on.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Movies> ch=groupList.get(groupPosition).getMovieses();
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
