package com.torsatec.gasoline.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The open activities, in the order they were created. BaseActivity pushes itself in onCreate and
 * removes itself in onDestroy.
 */
public class ActivityStackManager {
    private static final ActivityStackManager manager = new ActivityStackManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStackManager getManager() {
        return manager;
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity except those of class cls. */
    public void removeActivityExceptOne(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /** Whether the newest open activity is of class cls. */
    public boolean isLiveTop(Class<?> cls) {
        return !activities.isEmpty() && activities.peek().getClass() == cls;
    }
}
