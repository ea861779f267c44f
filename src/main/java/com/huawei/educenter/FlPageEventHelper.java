/*
 * Publishes page-state messages (success, loading, failed, no network, no data) to a given target
 * over an event bus created from the "jmessage" module, on the "MessageChannel" channel. Each
 * notify method logs and stops on a null target, otherwise builds a message for its action with an
 * argument map and publishes it. Every message carries the same success callback, which calls the
 * RetryListener when the reply's first argument is the retry action.
 */
package com.huawei.educenter;

import android.os.RemoteException;

import com.huawei.jmessage.api.Message;

public class FlPageEventHelper {

    private EventBus eventQueue;
    private RetryListener retryListener;

    public interface RetryListener {
        void onRetry();
    }

    public FlPageEventHelper(RetryListener retryListener) {
        this.retryListener = retryListener;
        // The queue is resolved once, at construction. If the "jmessage" lookup returns null,
        // module.create throws NullPointerException and no helper is built.
        Module module = RemoteServiceClient.getConnection().lookup(
                "jmessage");
        eventQueue = module.create(EventBus.class, "mq");
    }

    private Message buildMessage(String action,
            MutableJsonMap map) {
        // The shared success handler means a reply to any of the five messages can trigger a
        // retry.
        return new Message.Builder(action).args(map)
                .success(args -> onRetryMessage(args))
                .build();
    }
    
    /**
     * Only an argument array whose first element equals "notify.flpage.retry.action" calls
     * onRetry. Empty arrays, non-string elements and other actions are ignored, and the return
     * value is always null.
     */
    private Object onRetryMessage(Object[] args) throws RemoteException {
        if (args != null && args.length > 0) {
            Object param0 = args[0];
            if (param0 instanceof String) {
                String action = (String) param0;
                if ("notify.flpage.retry.action".equals(action)) {
                    retryListener.onRetry();
                }
            }
        }
        return null;
    }

    private void publish(Object target, Message message) {
        // With a null queue the message is dropped without a log, unlike the null-target case in
        // the notify methods.
        if (target != null && eventQueue != null) {
            eventQueue.publish("MessageChannel", message, target);
        }
    }

    public void notifySuccess(Object target) {
        if (target == null) {
            AppLogger.info("HelperEvents", "success, target == null");
            return;
        }
        MutableJsonMap map = JsonMaps.newMap();
        publish(target, buildMessage("flpage.succ.action", map));
    }

    public void notifyLoading(Object target) {
        if (target == null) {
            AppLogger.info("HelperEvents", "loading, target == null");
            return;
        }
        MutableJsonMap map = JsonMaps.newMap();
        publish(target, buildMessage("flpage.loading.action", map));
    }

    public void notifyFailed(Object target, int errorCode, int responseCode) {
        if (target == null) {
            AppLogger.info("HelperEvents", "failed, target == null");
            return;
        }
        MutableJsonMap map = JsonMaps.newMap();
        // Only failure messages carry data, under these two keys. The other actions send an empty
        // map.
        map.put("error.code.key", errorCode);
        map.put("response.code.key", responseCode);
        publish(target, buildMessage("flpage.failed.action", map));
    }

    public void notifyNoNetwork(Object target) {
        if (target == null) {
            AppLogger.info("HelperEvents", "noNetwork, target == null");
            return;
        }
        MutableJsonMap map = JsonMaps.newMap();
        publish(target, buildMessage("flpage.nonetwork.action", map));
    }

    public void notifyNoData(Object target) {
        if (target == null) {
            AppLogger.info("HelperEvents", "noData, target == null");
            return;
        }
        MutableJsonMap map = JsonMaps.newMap();
        publish(target, buildMessage("flpage.nodata.action", map));
    }

}
