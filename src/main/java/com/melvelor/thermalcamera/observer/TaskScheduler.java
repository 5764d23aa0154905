/*
 * Polls on the main looper while the activity is resumed. ON_RESUME runs a pass at once, and each
 * pass reposts itself every 500 ms; ON_PAUSE removes the pending post. Each pass copies and clears
 * tasks under its lock, marks each task REFRESH and sets it on taskInfoChanged one at a time.
 */
package com.melvelor.thermalcamera.observer;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.PrepareActivity;

import enums.StatusEnum;

import media.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes the queued media tasks on taskInfoChanged while the activity is resumed, each with the
 * refresh status. Code that touches tasks locks it.
 */
public final class TaskScheduler implements LifecycleEventObserver, Runnable {

    public static final long POLL_MILLIS = 500L;

    public final List<MediaItem> tasks = new ArrayList<>();
    public final MutableLiveData<MediaItem> taskInfoChanged = new MutableLiveData<>();
    /**
     * The main looper keeps setValue on the main thread, which LiveData requires.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TaskScheduler(PrepareActivity activity) {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            run();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        try {
            List<MediaItem> taken;
            synchronized (tasks) {
                // Publishing happens outside the lock, so threads adding tasks wait only for the
                // copy.
                taken = new ArrayList<>(tasks);
                tasks.clear();
            }
            for (MediaItem task : taken) {
                task.state = StatusEnum.REFRESH;
                taskInfoChanged.setValue(task);
            }
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
        // Removing before posting leaves at most one post pending, so a resume while a post is
        // queued does not start a second loop.
        handler.removeCallbacks(this);
        handler.postDelayed(this, POLL_MILLIS);
    }
}
