/*
 * Treats a form as complete when every watched TextView holds at least one character, and shows
 * that through the main view's enabled state and alpha. The Builder gathers the inputs and the
 * main view. build attaches one helper as the TextWatcher of each input and applies the state
 * once. It also registers Application lifecycle callbacks, so destroying the building activity
 * detaches the watcher and unregisters them. Only afterTextChanged does work.
 */
package com.jaldetor.cloudsealandroid.module.common.view.define;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a main view (e.g. a submit button) only while every watched input has text.
 * <pre>
 * InputTextHelper.with(activity).addView(etName).addView(etPassword).setMain(btnSubmit).build();
 * </pre>
 */
public class InputTextHelper implements TextWatcher {

    /**
     * This is the Builder's own list, not a copy, so removeViews clearing it also empties the
     * Builder's list.
     */
    private final List<TextView> mViews;
    private final View mMainView;

    private InputTextHelper(List<TextView> views, View mainView) {
        this.mViews = views;
        this.mMainView = mainView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** Re-checks the inputs and enables or disables the main view. */
    public void notifyChanged() {
        // Whitespace counts as text, so an input holding one space passes. With no inputs the loop
        // does not run and the main view is enabled.
        boolean enabled = true;
        for (TextView view : mViews) {
            if (view.getText().toString().isEmpty()) {
                enabled = false;
                break;
            }
        }
        // setMain must be called before build; the main view is used here without a null check.
        mMainView.setEnabled(enabled);
        // A disabled main view is also dimmed so the state is visible.
        mMainView.setAlpha(enabled ? 1f : 0.5f);
    }

    /** Stops watching the inputs. */
    public void removeViews() {
        for (TextView view : mViews) {
            view.removeTextChangedListener(this);
        }
        // After clearing, any later notifyChanged enables the main view, because no inputs are
        // left to check.
        mViews.clear();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private final Activity mActivity;
        private final List<TextView> mViews = new ArrayList<>();
        private View mMainView;

        private Builder(Activity activity) {
            this.mActivity = activity;
        }

        public Builder addView(TextView view) {
            mViews.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        /**
         * Starts watching and sets the main view's state for the current texts. Watching stops
         * when the activity is destroyed.
         */
        public InputTextHelper build() {
            InputTextHelper helper = new InputTextHelper(mViews, mMainView);
            for (TextView view : mViews) {
                view.addTextChangedListener(helper);
            }
            // Sets the initial state, so a form that starts empty shows a dimmed, disabled main
            // view before any typing.
            helper.notifyChanged();
            final Application application = mActivity.getApplication();
            // Hooked on the Application because a plain Activity offers no destruction listener.
            // The identity check matches only the activity given to with, so other screens being
            // destroyed are ignored.
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity == mActivity) {
                        helper.removeViews();
                        // Unregistering here means the Application stops referencing the callback,
                        // and through it the helper and the activity, once that activity is gone.
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            });
            return helper;
        }
    }
}
