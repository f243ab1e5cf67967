/*
 * Shows a full-screen dialog with a swipeable pager of images, a "n of total" counter and each
 * image's description. The caller must put a serializable ArrayList of ImageModal under "images"
 * and an int under "position" into the arguments before the dialog is shown. onCreate applies the
 * full-screen theme. onCreateView builds the pager adapter over that list and jumps to the start
 * page, and the page listener refreshes the counter and title on each selection.
 */
package com.draralin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.draralin.R;
import com.draralin.model.ImageModal;

import java.util.ArrayList;

public class SlideshowDialogFragment extends DialogFragment {
    private String TAG = SlideshowDialogFragment.class.getSimpleName();
    private ArrayList<ImageModal> images;
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private TextView lblCount, lblTitle, lblDate;
    private int selectedPosition = 0;

    public static SlideshowDialogFragment newInstance() {
        SlideshowDialogFragment fragment = new SlideshowDialogFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_slideshow_dialog, container, false);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        lblCount = (TextView) v.findViewById(R.id.lbl_count);
        lblTitle = (TextView) v.findViewById(R.id.title);
        // newInstance sets no arguments, so the caller's bundle is the only source of the list.
        images = (ArrayList<ImageModal>) getArguments().getSerializable("images");
        // getInt returns 0 if "position" is absent, so the pager then opens on the first image.
        selectedPosition = getArguments().getInt("position");
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        // The listener is added before the jump, so moving to a different page also fires
        // onPageSelected. setCurrentItem then shows the start page's info directly as well.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        setCurrentItem(selectedPosition);
        return v;
    }

    private void setCurrentItem(int position) {
        // Passing false jumps straight to the page without the scroll animation.
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(selectedPosition);
    }

    //	page change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            displayMetaInfo(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private void displayMetaInfo(int position) {
        // For example, position 0 in a list of 5 images shows "1 of 5".
        lblCount.setText((position + 1) + " of " + images.size());
        ImageModal image = images.get(position);
        lblTitle.setText(image.getImageDescription());

    }

    //	adapter
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);
            ImageView imageViewPreview = (ImageView) view.findViewById(R.id.image_preview);
            ImageModal image = images.get(position);
            // Only pages with a non-null photo are added to the container, but the inflated view
            // is returned in either case.
            if(image.getPhoto() != null) {
                // A fixed query string is appended to the photo URL. The 0.5f thumbnail is a
                // half-size load of the same image, shown while the full one loads, and
                // DiskCacheStrategy.ALL caches both.
                Glide.with(getActivity()).load(image.getPhoto() + "?sv=2019-02-02&ss=b&srt=sco&sp=rwdlac&se=2030-03-02T03:03:04Z&st=2020-03-01T19:03:04Z&spr=https&sig=YOUR_SAS_SIGNATURE").thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageViewPreview);
                container.addView(view);
            }
            return view;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as the key, so an identity check is
            // enough.
            return view == ((View) object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the View that instantiateItem returned for this position.
            container.removeView((View)object);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the full-screen no-title theme applies
        // to it.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
}
