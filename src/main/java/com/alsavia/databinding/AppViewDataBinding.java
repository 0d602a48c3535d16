package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * The base of the app's binding classes. They are written by hand in the shape the data-binding compiler gives
 * (static inflate / bind, public final view fields looked up once, getRoot(), a getter and setter per layout
 * variable); the layouts hold no binding expressions, so there is nothing to execute. MainMenuFragBinding is one.
 */
public abstract class AppViewDataBinding extends ViewDataBinding {

    protected AppViewDataBinding(View root) {
        super((Object) null, root, 0);
    }

    /** Inflates the layout the way generated inflate(inflater, parent, attachToParent) does: the layout's root. */
    protected static View inflateRoot(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return root;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
