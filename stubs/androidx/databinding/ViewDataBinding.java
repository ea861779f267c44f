// Stand-in for the androidx.databinding runtime's ViewDataBinding (not served; only databinding-common
// is): the base of generated-style binding classes. It finds the views by their binding tags, keeps
// the LiveData registrations and runs executeBindings when a rebind is requested.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding implements Observable {
    private static final String BINDING_TAG_PREFIX = "binding_";
    /**
     * Roots are mapped to their bindings in this weak map, whereas the library stores the binding
     * in a tag on the root view itself.
     */
    private static final Map<View, ViewDataBinding> ROOT_BINDINGS = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View root;
    private final LiveDataListener[] liveDataListeners;
    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();
    private LifecycleOwner lifecycleOwner;
    private boolean rebindPending;
    private final Runnable rebindTask = this::executePendingBindings;
    private final LifecycleEventObserver startObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.liveDataListeners = new LiveDataListener[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    static ViewDataBinding getBinding(View root) {
        return root == null ? null : ROOT_BINDINGS.get(root);
    }

    protected void setRootTag(View view) {
        ROOT_BINDINGS.put(view, this);
    }

    /**
     * Runs the pending bindings now when called on the main thread with the owner at least started;
     * otherwise once on the main thread, or when the owner starts.
     */
    protected void requestRebind() {
        if (lifecycleOwner != null
                && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        // On the main thread the bindings run at once, inside the caller; the library always
        // defers them to the next frame or a posted task, so several changes there collapse into
        // one rebind.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executePendingBindings();
            return;
        }
        synchronized (this) {
            if (rebindPending) {
                return;
            }
            rebindPending = true;
        }
        MAIN.post(rebindTask);
    }

    public void executePendingBindings() {
        synchronized (this) {
            rebindPending = false;
        }
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(startObserver);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver(startObserver);
        }
        for (LiveDataListener listener : liveDataListeners) {
            if (listener != null) {
                listener.observe();
            }
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Watches the LiveData for local field localFieldId (while a lifecycle owner is set), replacing
     * the one watched before. Returns whether the registration changed.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        LiveDataListener old = liveDataListeners[localFieldId];
        if (old != null) {
            if (old.liveData == observable) {
                return false;
            }
            old.stop();
            liveDataListeners[localFieldId] = null;
        }
        if (observable == null) {
            return old != null;
        }
        LiveDataListener listener = new LiveDataListener(localFieldId, observable);
        liveDataListeners[localFieldId] = listener;
        // When the owner is already started, LiveData hands a new observer its current value
        // straight away, so onChanged can run during this registration; the library ignores field
        // changes while it registers, but this stub passes them on to onFieldChange.
        listener.observe();
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object) {
        if (onFieldChange(localFieldId, object, 0)) {
            requestRebind();
        }
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> copy;
        synchronized (callbacks) {
            copy = new ArrayList<>(callbacks);
        }
        for (OnPropertyChangedCallback callback : copy) {
            callback.onPropertyChanged(this, fieldId);
        }
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    /**
     * Fills an array of numBindings views from the tree under root: a view tagged "binding_N" or
     * "layout/..._N" goes to slot N, a view whose id viewsWithIds lists goes to that slot.
     */
    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // The includes and bindingComponent arguments are ignored, so included layouts get no
        // bindings of their own, unlike the library, which fills them in.
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        if (getBinding(view) != null) {
            return;
        }
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String tagName = (String) tag;
            if (tagName.startsWith("layout/")) {
                index = parseTagInt(tagName, tagName.lastIndexOf('_') + 1);
            } else if (tagName.startsWith(BINDING_TAG_PREFIX)) {
                index = parseTagInt(tagName, BINDING_TAG_PREFIX.length());
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() > 0) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    private static int parseTagInt(String tag, int start) {
        try {
            return Integer.parseInt(tag.substring(start));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return -1;
        }
    }

    /** Layouts included with their own bindings; the bound layouts here include none. */
    protected static class IncludedLayouts {
    }

    private final class LiveDataListener implements Observer<Object> {
        private final int localFieldId;
        private final LiveData<?> liveData;

        LiveDataListener(int localFieldId, LiveData<?> liveData) {
            this.localFieldId = localFieldId;
            this.liveData = liveData;
        }

        @SuppressWarnings("unchecked")
        void observe() {
            LiveData<Object> data = (LiveData<Object>) liveData;
            data.removeObserver(this);
            if (lifecycleOwner != null) {
                data.observe(lifecycleOwner, this);
            }
        }

        @SuppressWarnings("unchecked")
        void stop() {
            ((LiveData<Object>) liveData).removeObserver(this);
        }

        @Override
        public void onChanged(Object value) {
            handleFieldChange(localFieldId, liveData);
        }
    }
}
