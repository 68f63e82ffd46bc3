/*
 * Keeps every open activity in creation order in one process-wide stack, so code can ask whether
 * an activity of a given class is open or finish them all at once. Callers add and remove
 * activities themselves.
 */
package com.telnora.activity.base2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The open activities, in the order they were created.
 */
public class ActivityStack {

    private static ActivityStack instance;
    private final Stack<Activity> activities = new Stack<>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Nothing stops the same activity from being added twice, and remove drops only one
        // occurrence.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Whether an activity of the given simple class name is open.
     */
    public boolean hasActivity(String simpleName) {
        for (Activity activity : activities) {
            // Only simple names are compared, so same-named classes in different packages both
            // match.
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    public void finishAllActivity() {
        // A copy is iterated so that a removeActivity triggered by finish cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
