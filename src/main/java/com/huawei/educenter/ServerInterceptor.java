/*
 * Contract for deciding, for each request and response pair, whether a server response is
 * intercepted, and for supplying the task that yields the final response; NO_INTERCEPT is the
 * pass-through default.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.hmf.tasks.Task;

/**
 * 服务端拦截器
 *
 */
public interface ServerInterceptor {
    /**
     * 不拦截
     */
    ServerInterceptor NO_INTERCEPT = new ServerInterceptor() {
        @Override
        public boolean shouldIntercept(RequestBean requestBean, ResponseBean responseBean) {
            return false;
        }

        @Override
        public Task<ResponseBean> getResultTask(RequestBean requestBean, ResponseBean responseBean) {
            // Wraps the given response in a task through Tasks.fromResult and leaves the response
            // unchanged.
            return com.huawei.hmf.tasks.Tasks.fromResult(responseBean);
        }

        @Override
        public String toString() {
            return "IServerInterceptListener.noIntercept";
        }
    };

    /**
     * 判断是否需要拦截
     *
     * @param requestBean  请求bean
     * @param responseBean 响应bean
     * @return 是否拦截
     */
    boolean shouldIntercept(RequestBean requestBean, ResponseBean responseBean);

    /**
     * 获取响应结果
     *
     * @param requestBean  请求bean
     * @param responseBean 响应bean
     * @return task
     */
    Task<ResponseBean> getResultTask(RequestBean requestBean, ResponseBean responseBean);
}
