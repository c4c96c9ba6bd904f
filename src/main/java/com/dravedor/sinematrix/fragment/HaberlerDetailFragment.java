/*
 * Shows one news item: an image loaded from its URL by UrlImageViewHelper, plus its title and body
 * text, taken from a CinemaDaily supplied through setDaily. Tapping the back area pops the
 * fragment back stack.
 */
package com.dravedor.sinematrix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravedor.sinematrix.DTO.CinemaDaily;
import com.dravedor.sinematrix.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

public class HaberlerDetailFragment extends Fragment implements View.OnClickListener {


    /**
     * Starts as an empty CinemaDaily, so the getters in onCreateView have an object to read even
     * when setDaily was never called.
     */
    CinemaDaily daily = new CinemaDaily();
    RelativeLayout backLayout;
    TextView header;
    TextView body ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getDaily returns this same field, so this keeps the item given to setDaily.
        daily = getDaily();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_haberler_detail,container,false);

        ImageView imageView = (ImageView)view.findViewById(R.id.imageView3);
        backLayout = (RelativeLayout)view.findViewById(R.id.backLayout);
        header = (TextView)view.findViewById(R.id.headerText);
        body = (TextView)view.findViewById(R.id.bodyText);

        // The helper fetches the image from the item's URL and sets it on the ImageView.
        UrlImageViewHelper.setUrlDrawable(imageView, daily.getImageUrl());
        header.setText(daily.getTitle());
        body.setText(daily.getBody());

        backLayout.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity with the backLayout field rather than by id.
        if (v==backLayout) {

            FragmentManager fm = getActivity().getSupportFragmentManager();
            // Returns to whatever fragment was on the back stack before this one.
            fm.popBackStack();
        }
    }


    public CinemaDaily getDaily() {
        return daily;
    }

    public void setDaily(CinemaDaily daily) {
        this.daily = daily;
    }

}
