/*
 * Exposes the view tour layout: a skip button, an OK button, a ViewPager and a scrolling page
 * indicator from an external library. inflate builds the layout and passes it to bind, and the
 * private constructor then finds the four views by id once.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.viewpager.widget.ViewPager;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import com.alsavia.R;

/** Binding of layout view_tour_main. */
public class ViewTourMainBinding extends AppViewDataBinding {

    public final Button skipButton;
    public final Button okViewTourButton;
    public final ViewPager viewTourViewPager;
    public final ScrollingPagerIndicator pageIndicator;

    private ViewTourMainBinding(View root) {
        super(root);
        skipButton = root.findViewById(R.id.skipButton);
        okViewTourButton = root.findViewById(R.id.okViewTourButton);
        viewTourViewPager = root.findViewById(R.id.viewTourViewPager);
        pageIndicator = root.findViewById(R.id.pageIndicator);
    }

    public static ViewTourMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.view_tour_main, parent, attachToParent));
    }

    public static ViewTourMainBinding bind(View view) {
        return new ViewTourMainBinding(view);
    }
}
