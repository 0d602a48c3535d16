package com.alsavia.ui.common;

import android.os.Bundle;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import com.alsavia.databinding.ActivityBindings;

import com.alsavia.firebase.analytics.ScreenViewLogger;

/**
 * The base of the app's activities: each shows its layout, and the screens shown in it are reported to analytics.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    private String currentScreenName = "";
    private ViewDataBinding rootBinding;

    /**
     * The layout the activity shows; 0 for an activity that sets its content itself.
     */
    protected int getActivityLayout() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivityLayout() != 0) {
            View root = getLayoutInflater().inflate(getActivityLayout(), null);
            rootBinding = ActivityBindings.bind(getActivityLayout(), root);
            setContentView(root);
        }
    }

    public String getCurrentScreenName() {
        return currentScreenName;
    }

    /**
     * Called by the screen being shown; it is logged unless it is the screen logged last.
     */
    public void setCurrentScreenName(String screenName) {
        currentScreenName = screenName;
        if (ScreenViewLogger.INSTANCE.isScreenMustBeTracked(screenName)) {
            ScreenViewLogger.INSTANCE.logScreenName(this, screenName);
        }
    }

    /** The binding of the activity's layout, null when the layout has none. */
    public ViewDataBinding getRootBinding() {
        return rootBinding;
    }

    public void setToolbarTitle(String title) {
        setTitle(title);
    }
}
