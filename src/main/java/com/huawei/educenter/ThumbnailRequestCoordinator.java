/*
 * Merges a thumbnail request and a full request into one Glide Request that a parent coordinator
 * treats as a single unit, while also acting as the coordinator both child requests report to. Two
 * status fields, read and written only while holding the caller-supplied lock, record progress;
 * isRunning, isComplete and isCleared look only at fullStatus. setRequests must be called before
 * begin, clear, pause or isAnyResourceSet, since these call both children without null checks.
 * Each permission query first asks the parent, if there is one, and then applies local rules.
 */
package com.huawei.educenter;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator;

/**
 * Coordinates two associated requests and tracks the status of each of them.
 */
public class ThumbnailRequestCoordinator implements RequestCoordinator, Request {
    private final RequestCoordinator parent;

    /**
     * Monitor for every status read and write; the caller supplies it, so the caller decides what
     * else synchronizes on it.
     */
    private final Object lock;

    /**
     * Volatile because isEquivalentTo reads both request fields without taking the lock.
     */
    private volatile Request thumbnailRequest;

    private volatile Request fullRequest;

    private RequestStatus fullStatus = RequestStatus.CLEARED;

    private RequestStatus thumbnailStatus = RequestStatus.CLEARED;

    /**
     * True only while begin runs; clear resets it, so a clear made on the same thread from inside
     * a child's begin (the monitor is reentrant) prevents the second child from starting.
     */
    private boolean isInBegin;

    public ThumbnailRequestCoordinator(Object lock, RequestCoordinator parent) {
        this.lock = lock;
        this.parent = parent;
    }

    public void setRequests(Request thumbnailRequest, Request fullRequest) {
        this.thumbnailRequest = thumbnailRequest;
        this.fullRequest = fullRequest;
    }

    @Override
    public void begin() {
        synchronized (lock) {
            isInBegin = true;
            try {
                if (fullStatus != RequestStatus.SUCCESS && thumbnailStatus != RequestStatus.RUNNING) {
                    thumbnailStatus = RequestStatus.RUNNING;
                    fullRequest.begin();
                }
                if (isInBegin && fullStatus != RequestStatus.RUNNING) {
                    fullStatus = RequestStatus.RUNNING;
                    thumbnailRequest.begin();
                }
            } finally {
                // The finally block resets the flag even if a child's begin throws.
                isInBegin = false;
            }
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            isInBegin = false;
            fullStatus = RequestStatus.CLEARED;
            thumbnailStatus = RequestStatus.CLEARED;
            fullRequest.clear();
            thumbnailRequest.clear();
        }
    }

    @Override
    public void pause() {
        synchronized (lock) {
            // Only parts whose status is not complete are paused; finished parts keep their
            // status.
            if (!thumbnailStatus.isComplete()) {
                thumbnailStatus = RequestStatus.PAUSED;
                fullRequest.pause();
            }
            if (!fullStatus.isComplete()) {
                fullStatus = RequestStatus.PAUSED;
                thumbnailRequest.pause();
            }
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (lock) {
            return fullStatus == RequestStatus.RUNNING;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return fullStatus == RequestStatus.SUCCESS;
        }
    }

    @Override
    public boolean isCleared() {
        synchronized (lock) {
            return fullStatus == RequestStatus.CLEARED;
        }
    }

    @Override
    public boolean isEquivalentTo(Request other) {
        // Any other Request type is never equivalent; a null child on one side matches only a null
        // child on the other.
        if (other instanceof ThumbnailRequestCoordinator) {
            ThumbnailRequestCoordinator coordinator = (ThumbnailRequestCoordinator) other;
            return (thumbnailRequest == null ? coordinator.thumbnailRequest == null
                : thumbnailRequest.isEquivalentTo(coordinator.thumbnailRequest)) && (fullRequest == null
                ? coordinator.fullRequest == null : fullRequest.isEquivalentTo(coordinator.fullRequest));
        }
        return false;
    }

    @Override
    public boolean isAnyResourceSet() {
        // True as soon as either child has set a resource.
        synchronized (lock) {
            //受缩略图和全部请求影响
            return fullRequest.isAnyResourceSet() || thumbnailRequest.isAnyResourceSet();
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        synchronized (lock) {
            //更新全部请求和缩略图请求状态
            if (request.equals(fullRequest)) {
                thumbnailStatus = RequestStatus.SUCCESS;
                return;
            }

            fullStatus = RequestStatus.SUCCESS;
            // The parent is given this coordinator rather than the child, so it sees one combined
            // request.
            if (parent != null) {
                parent.onRequestSuccess(this);
            }
            if (!thumbnailStatus.isComplete()) {
                fullRequest.clear();
            }
        }
    }

    @Override
    public void onRequestFailed(Request request) {
        synchronized (lock) {
            //要么是缩略图结束，要么是全部结束
            if (!request.equals(thumbnailRequest)) {
                thumbnailStatus = RequestStatus.FAILED;
                return;
            }
            fullStatus = RequestStatus.FAILED;
            if (parent != null) {
                parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public boolean canSetImage(Request request) {
        synchronized (lock) {
            //有父类的话，看是否由父类下发
            return parentCanSetImage() && (request.equals(thumbnailRequest)
                //请求的是否是缩略图资源或者全部请求无成功
                || fullStatus != RequestStatus.SUCCESS);
        }
    }

    /**
     * With no parent, nothing above this coordinator restricts it.
     */
    private boolean parentCanSetImage() {
        return parent == null || parent.canSetImage(this);
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        synchronized (lock) {
            //有父类，看父类是否能通知
            return parentCanNotifyStatusChanged() && request.equals(thumbnailRequest) && !isAnyResourceSet();
        }
    }

    private boolean parentCanNotifyStatusChanged() {
        return parent == null || parent.canNotifyStatusChanged(this);
    }

    @Override
    public boolean canNotifyCleared(Request request) {
        synchronized (lock) {
            //缩略图请求通知清除
            //全部请求不是暂停状态
            return parentCanNotifyCleared() && request.equals(thumbnailRequest) && fullStatus != RequestStatus.PAUSED;
        }
    }

    private boolean parentCanNotifyCleared() {
        return parent == null || parent.canNotifyCleared(this);
    }

    @Override
    public RequestCoordinator getRoot() {
        synchronized (lock) {
            // Follows parents upward, so the top-most coordinator is returned, or this one when
            // there is no parent.
            return parent != null ? parent.getRoot() : this;
        }
    }
}
