/*
 * A pager adapter that shows one image per URL in imageList. instantiateItem inflates each page,
 * adds it to the ViewPager and loads its image through both a MyNetworkTask download and
 * UrlImageViewHelper. Tapping a page calls openImageDialog, which builds a dialog with a second
 * pager (ImageAdapterForPop) and a CirclePageIndicator over the same list, opened at the tapped
 * page. imageUrl, width2, adapter and mIndicator are overwritten on each call, so they describe
 * the most recent page or dialog.
 */
package com.dravedor.sinematrix.adapter;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dravedor.sinematrix.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class CustomSliderAdapter extends PagerAdapter {

    /**
     * Rebound to a new dialog's indicator each time openImageDialog runs.
     */
    private CirclePageIndicator mIndicator;
    FragmentActivity context;
    List<String> imageList;
    Bitmap bitmapScaled = null;
    Bitmap bitmapSet = null;
    Bitmap bitmapSet2 = null;
    /**
     * URL of the page most recently instantiated. The click listener uses position rather than
     * this field, so each page opens the dialog at its own index.
     */
    String imageUrl;
    /**
     * 90% of the container width, truncated by the int cast. For example, 1080 gives 972 and 1079
     * gives 971.
     */
    int width2;
    PagerAdapter adapter;

    public CustomSliderAdapter(FragmentActivity context, List<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    /**
     * Must add the page to the container and return it as the key. isViewFromObject compares that
     * key with the view.
     */
    public Object instantiateItem(ViewGroup container, final int position) {
        // inflate the view containing the image
        View viewItem = context.getLayoutInflater().inflate(R.layout.image_item, container, false);

        ImageView imageView = (ImageView) viewItem.findViewById(R.id.slidingImageVIew);

        imageUrl = imageList.get(position);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImageDialog(imageList, position);
            }
        });

        ViewPager viewPager = (ViewPager) container;
        viewPager.addView(viewItem);

        // A malformed URL only skips the background download. UrlImageViewHelper is still given
        // the same string.
        try {
            URL onLineURL = new URL(imageUrl);
            new MyNetworkTask(imageView).execute(onLineURL);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // Both loaders target the same ImageView.
        UrlImageViewHelper.setUrlDrawable(imageView, imageUrl);
        width2 = (int) (container.getWidth() * 0.90);
        return viewItem;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Decodes a bitmap off the main thread. On an IOException it returns null, and the view keeps
     * what it shows.
     */
    private class MyNetworkTask extends AsyncTask<URL, Void, Bitmap> {
        ImageView tIV;

        public MyNetworkTask(ImageView iv) {
            tIV = iv;
        }

        @Override
        protected Bitmap doInBackground(URL... params) {
            Bitmap networkBitmap = null;
            URL networkUrl = params[0];
            // try-with-resources closes the connection's stream whether decoding succeeds or
            // throws.
            try (InputStream in = networkUrl.openConnection().getInputStream()) {
                networkBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return networkBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // decodeStream also returns null when the bytes are not a decodable image, and in that
            // case the view is left unchanged too.
            if (result != null) tIV.setImageBitmap(result);
        }
    }

    /**
     * Opens a dialog with its own pager and indicator over the full URL list, positioned at
     * currentItem.
     */
    public void openImageDialog(List<String> imageUrl, int currentItem) {
        // get custom view
        View galleryView = LayoutInflater.from(context).inflate(R.layout.pop_by_galery, null);

        // Height in pixels, used below to choose the dialog's vertical offset.
        Display display = context.getWindowManager().getDefaultDisplay();
        int Displayheight = display.getHeight();
        mIndicator = (CirclePageIndicator) galleryView.findViewById(R.id.indicator);
        final ViewPager pager = (ViewPager) galleryView.findViewById(R.id.viewPager2);
        adapter = new ImageAdapterForPop(context, imageUrl);

        pager.setAdapter(adapter);
        // Set after setAdapter so the index is checked against the new adapter's count.
        pager.setCurrentItem(currentItem);

        // Must follow pager.setAdapter, because the indicator reads the pager's adapter when it is
        // bound.
        mIndicator.setViewPager(pager);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setView(galleryView);
        ImageButton closeButton = (ImageButton) galleryView.findViewById(R.id.closeArrayButton);

        final AlertDialog alertDialog = dialog.create();
        // Window features must be requested before the dialog is shown.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP;


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        wmlp.gravity = Gravity.CENTER_VERTICAL;
        // Displays shorter than 800px get a 50px offset, and others get 250px. For example, height
        // 720 gives y = 50, while 800 and 1920 both give y = 250.
        if (Displayheight < 800) {
            wmlp.x = 0; // x position
            wmlp.y = 50; // y position
        } else {
            wmlp.x = 0; // x position
            wmlp.y = 250; // y position
        }

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.whiteTransparetn);
        alertDialog.show();
    }

}
