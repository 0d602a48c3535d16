package com.alsavia.ui.common.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * A floating action button coloured like the branding: a normal and a pressed colour, an icon that may be none, and
 * the word of its layout's text.
 */
public class AppFloatingActionButton extends ExtendedFloatingActionButton {

    private int colorNormal;
    private int colorPressed;

    public AppFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateTint();
    }

    public int getColorNormal() {
        return colorNormal;
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateTint();
    }

    public int getColorPressed() {
        return colorPressed;
    }

    public void setIconDrawable(Drawable icon) {
        setIcon(icon);
    }

    private void updateTint() {
        setBackgroundTintList(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{colorPressed, colorNormal}));
    }
}
