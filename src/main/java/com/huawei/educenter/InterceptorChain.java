/*
 * process starts a Link at index 0, and each Link passes the request to the interceptor at its
 * index along with a Link for the next index. An interceptor either returns a result or calls
 * proceed, possibly with a changed request, to ask the rest.
 */
package com.huawei.educenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Runs a request through the registered interceptors in order; each answers it or passes it on. */
public class InterceptorChain<Q, R> {
    /**
     * Copy-on-write, so register can run while chains on other threads read the list by index.
     */
    private final List<Interceptor<Q, R>> interceptors = new CopyOnWriteArrayList<>();

    public interface Interceptor<Q, R> {
        R create(Chain<Q, R> chain);
    }

    public interface Chain<Q, R> {
        Q request();

        /** Hands the request to the next interceptor; null after the last one. */
        R proceed(Q request);
    }

    public void register(Interceptor<Q, R> interceptor) {
        interceptors.add(interceptor);
    }

    /** The first interceptor's answer, or null when all pass. */
    public R process(Q request) {
        return new Link(0, request).proceed(request);
    }

    private final class Link implements Chain<Q, R> {
        private final int index;
        private final Q request;

        Link(int index, Q request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Q request() {
            return request;
        }

        @Override
        public R proceed(Q next) {
            // For example, with two interceptors the Link at index 2 returns null, so a request
            // that both pass on yields null.
            return index < interceptors.size() ? interceptors.get(index).create(new Link(index + 1, next)) : null;
        }
    }
}
