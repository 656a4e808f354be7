/*
 * Keeps one process-wide holder of the Application and a record of live activities, so other code
 * can reach the foreground Activity. init must run first, as FYApplication.onCreate does: it
 * stores the Application, registers the inner tracker for lifecycle callbacks and resets
 * StartupSession. Until then, getApplication and getTopActivity throw IllegalArgumentException.
 * getTopActivity reads the tracker's list, whose last entry is the activity with the latest
 * create, start or resume event. When the list is empty, it falls back to reflection over the
 * framework's ActivityThread.
 */
package com.brivania.core.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brivania.core.config.StartupSession;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.Map;

public class AppContext {

    private AppContext() {
        tracker = new ActivityTracker();
    }

    /**
     * Creates the instance lazily on first call; the instance exists before init, so getting it
     * does not mean the Application is set.
     */
    public static AppContext getInstance() {
        if (null == instance) {
            instance = new AppContext();
        }

        return instance;
    }

    private ActivityTracker tracker;

    public Application getApplication() {
        if (null == instance.application) {
            throw new IllegalArgumentException("FYApplication not init");
        }
        return instance.application;
    }

    public void init(Application application) {
        if (null == application) {
            throw new IllegalArgumentException("application null");
        }
        this.application = application;
        // Registration only delivers events that happen after init; activities that were already
        // alive are picked up by the reflection fallback in getTopActivity.
        this.application.registerActivityLifecycleCallbacks(tracker);
        StartupSession.getInstance().reset();
    }


    public Activity getTopActivity() {
        if (null == instance.application) {
            throw new IllegalArgumentException("FYApplication not init");
        }
        return instance.tracker.getTopActivity();
    }

    public String getModuleName() {
        return "FYCore";
    }

    /**
     * Keeps activities with the newest create, start or resume event at the end of the list. Pause
     * and stop leave the order unchanged, so a paused activity stays last until another activity
     * gets an event or it is destroyed.
     */
    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        /**
         * Moves an already-listed activity to the end, or does nothing if it is already last, so
         * each activity appears at most once; e.g. list [A, B] plus an event for A gives [B, A].
         */
        private void addActivity(Activity activity) {
            if (activities.contains(activity)) {
                Activity last = activities.getLast();
                if (last.equals(activity)) {
                    return;
                } else {
                    activities.remove(activity);
                }
            }

            activities.addLast(activity);
        }

        /**
         * Reads ActivityThread's private mActivities map and returns the activity of the first
         * record whose paused flag is false. Returns null if the map is null, if no record is
         * unpaused, or if a reflective step throws one of the caught exceptions.
         */
        private Activity findActivityFromThread() {
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
                Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
                activitiesField.setAccessible(true);
                Map activities = (Map) activitiesField.get(activityThread);
                if (activities == null) {
                    return null;
                }
                for (Object activityRecord : activities.values()) {
                    Class activityRecordClass = activityRecord.getClass();
                    Field pausedField = activityRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(activityRecord)) {
                        Field activityField = activityRecordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        return (Activity) activityField.get(activityRecord);
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            return null;
        }

        Activity getTopActivity() {

            if (!activities.isEmpty()) {
                Activity top = activities.getLast();
                if (top != null) {
                    return top;
                }
            }

            // no tracked activity
            Activity topActivity = findActivityFromThread();
            // A found activity is added, so later calls answer from the list without reflection.
            if (null != topActivity) {
                addActivity(topActivity);
            }
            return topActivity;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            addActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            addActivity(activity);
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

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removal keeps destroyed activities from being returned as top.
            activities.remove(activity);
        }

        final LinkedList<Activity> activities = new LinkedList<>();
    }


    private static AppContext instance;

    private Application application;

}
