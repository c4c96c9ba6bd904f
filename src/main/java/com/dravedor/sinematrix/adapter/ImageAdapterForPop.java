/*
 * Pages the pop-up gallery: for each position it inflates image_item, adds that view to the
 * ViewPager and has UrlImageViewHelper load the image at the URL from the same position into it.
 */
package com.dravedor.sinematrix.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravedor.sinematrix.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.List;

/**
 * Pager of the pop-up gallery: one image per URL, without the tap that opens the pop-up.
 */
public class ImageAdapterForPop extends CustomSliderAdapter {

    public ImageAdapterForPop(FragmentActivity context, List<String> imageList) {
        super(context, imageList);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, because the next lines add the view to the pager themselves.
        View viewItem = context.getLayoutInflater().inflate(R.layout.image_item, container, false);
        ImageView imageView = (ImageView) viewItem.findViewById(R.id.slidingImageVIew);
        ((ViewPager) container).addView(viewItem);
        // position comes from the pager and must be below imageList's size, or get throws.
        UrlImageViewHelper.setUrlDrawable(imageView, imageList.get(position));
        // The inflated page view itself is returned as the key object for this position.
        return viewItem;
    }
}
