package com.alsavia.ui.common.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button coloured like the branding: a normal and a pressed colour, and an icon that may be none.
 */
public class AppFloatingActionButton extends FloatingActionButton {

    private int colorNormal;
    private int colorPressed;

    public AppFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateTint();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateTint();
    }

    public void setIconDrawable(Drawable icon) {
        setImageDrawable(icon);
    }

    private void updateTint() {
        setBackgroundTintList(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{colorPressed, colorNormal}));
    }
}
