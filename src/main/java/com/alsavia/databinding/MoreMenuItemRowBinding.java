/*
 * Backs one row of a more menu: a clickable layout, an icon, a title, a value and a separator.
 * Each of the four properties pairs a stored field with its view, and every setter writes the
 * field and then pushes the value straight into the view. Only clickableLayout is public, so the
 * other views change only through the setters.
 */
package com.alsavia.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavia.R;

/** Binding of layout more_menu_item_row: the variables show at once in their views. */
public class MoreMenuItemRowBinding extends AppViewDataBinding {

    public final LinearLayout clickableLayout;
    private final View separatorView;
    private final ImageView iconImageView;
    private final TextView titleTextView;
    private final TextView valueTextView;
    /**
     * These values start as null and false, and the getters report that until a setter runs, even
     * if the layout gives its views defaults.
     */
    private String buttonTitle;
    private String buttonValue;
    private Drawable buttonIcon;
    private boolean displaySeparator;

    private MoreMenuItemRowBinding(View root) {
        super(root);
        clickableLayout = root.findViewById(R.id.clickableLayout);
        separatorView = root.findViewById(R.id.separatorView);
        iconImageView = root.findViewById(R.id.iconImageView);
        titleTextView = root.findViewById(R.id.titleTextView);
        valueTextView = root.findViewById(R.id.valueTextView);
    }

    public static MoreMenuItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.more_menu_item_row, parent, attachToParent));
    }

    public static MoreMenuItemRowBinding bind(View view) {
        return new MoreMenuItemRowBinding(view);
    }

    public String getButtonTitle() { return buttonTitle; }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
        titleTextView.setText(buttonTitle);
    }

    public String getButtonValue() { return buttonValue; }

    public void setButtonValue(String buttonValue) {
        this.buttonValue = buttonValue;
        valueTextView.setText(buttonValue);
    }

    public Drawable getButtonIcon() { return buttonIcon; }

    public void setButtonIcon(Drawable buttonIcon) {
        this.buttonIcon = buttonIcon;
        iconImageView.setImageDrawable(buttonIcon);
    }

    public boolean getDisplaySeparator() { return displaySeparator; }

    public void setDisplaySeparator(boolean displaySeparator) {
        this.displaySeparator = displaySeparator;
        // true shows the separator, and false uses GONE, so the hidden separator also gives up its
        // space in the layout instead of leaving a blank gap.
        separatorView.setVisibility(displaySeparator ? View.VISIBLE : View.GONE);
    }
}
