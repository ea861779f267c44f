/*
 * Tracks Glide requests and starts, pauses, restarts or clears them as a group. The paused flag
 * decides whether newly added or restarted requests begin at once or wait in pendingRequests.
 */
package com.huawei.educenter;

import android.util.Log;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public class RequestTracker {
    /**
     * Weakly held, so a request that nothing else references can drop out; requests also held in
     * pendingRequests stay strongly reachable.
     */
    private final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap<>());
    private final Set<Request> pendingRequests = new HashSet<>();
    private boolean paused;

    public boolean removeRequest(Request request2) {
        if (request2 == null) {
            // A null request counts as removed.
            return true;
        }
        boolean remove = this.requests.remove(request2);
        boolean remove2 = this.pendingRequests.remove(request2);
        if (remove2 || remove) {
            request2.clear();
        }
        return remove2 || remove;
    }

    public void clearRequests() {
        // Iterates a snapshot because removeRequest changes requests during the loop.
        for (Request request2 : Util.getSnapshot(this.requests)) {
            removeRequest(request2);
        }
        this.pendingRequests.clear();
    }

    public void pauseRequests() {
        this.paused = true;
        for (Request request2 : Util.getSnapshot(this.requests)) {
            // Running and finished requests are cleared and kept pending, so resumeRequests can
            // begin them again.
            if (request2.isRunning() || request2.isComplete()) {
                request2.clear();
                this.pendingRequests.add(request2);
            }
        }
    }

    public void pauseRunningRequests() {
        this.paused = true;
        for (Request request2 : Util.getSnapshot(this.requests)) {
            if (request2.isRunning()) {
                request2.pause();
                this.pendingRequests.add(request2);
            }
        }
    }

    public void restartFailedRequests() {
        for (Request request2 : Util.getSnapshot(this.requests)) {
            // A request that is neither complete nor cleared is treated as failed: it is cleared,
            // then restarted now, or kept pending while paused.
            if (!request2.isComplete() && !request2.isCleared()) {
                request2.clear();
                if (!this.paused) {
                    request2.begin();
                } else {
                    this.pendingRequests.add(request2);
                }
            }
        }
    }

    public void resumeRequests() {
        this.paused = false;
        for (Request request2 : Util.getSnapshot(this.requests)) {
            // Skips finished and already running requests.
            if (!request2.isComplete() && !request2.isRunning()) {
                request2.begin();
            }
        }
        this.pendingRequests.clear();
    }

    public void addRequest(Request request2) {
        this.requests.add(request2);
        if (!this.paused) {
            request2.begin();
            return;
        }
        // While paused, the request is cleared and parked instead of started.
        request2.clear();
        if (Log.isLoggable("RequestTracker", Log.VERBOSE)) {
            Log.v("RequestTracker", "Paused, delaying request");
        }
        this.pendingRequests.add(request2);
    }

    @Override // java.lang.Object
    public String toString() {
        return super.toString() + "{numRequests=" + this.requests.size() + ", isPaused=" + this.paused + "}";
    }
}
