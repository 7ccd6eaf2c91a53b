package com.android.btgame.app;

import android.app.Activity;

import java.util.Stack;

/**
 * The open game-detail screens. Only SoftDetailActivity adds itself, so openAppDetail closes the
 * previous detail screen and never the screen it was called from.
 */
public class ActivityStack {

    private static ActivityStack instance;
    private Stack<Activity> activities;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /** Null until the first detail screen is added. */
    public Stack<Activity> getActivities() {
        return activities;
    }

    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activities != null) {
            // Removes the first matching entry; a screen not in the stack is ignored.
            activities.remove(activity);
        }
    }

    public Activity currentActivity() {
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        // The detail screen added last, or null when none is open.
        return activities.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            removeActivity(activity);
            activity.finish();
        }
    }

    public void finishAllActivity() {
        if (activities != null) {
            while (!activities.isEmpty()) {
                // pop empties the stack as it finishes each screen, so a later removeActivity from
                // onDestroy finds nothing.
                activities.pop().finish();
            }
        }
    }
}
