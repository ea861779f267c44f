/*
 * Checks RequestSender against a local HTTP server. startServer binds it to a free loopback port,
 * makes it record each request body into received and answer with a fixed JSON reply. It then
 * registers the server's address under "server.des.signed" in BackupUrlHelper. The test sends a
 * GetMediaUrlRequest, waits up to 10 s on a latch counted down in prePostResult, then idles the
 * main looper until notifyResult has run. It checks the thread of that callback, the parsed
 * response and the fields the bean wrote into the JSON body. The run uses a plain Application
 * instead of the app's own application class.
 */
package com.huawei.educenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.service.audio.client.GetMediaUrlRequest;
import com.huawei.educenter.service.audio.client.GetMediaUrlResponse;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestSenderTest {
    /**
     * Created and started before each test, stopped after it.
     */
    private HttpServer server;

    /**
     * The last request body; written by the server's handler thread and read by the test thread,
     * hence atomic.
     */
    private final AtomicReference<String> received = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                received.set(body.toString("UTF-8"));
            }
            // The test expects this url back from GetMediaUrlResponse.getUrl, and isSuccess true,
            // alongside rtnCode 0.
            byte[] reply = "{\"rtnCode\":0,\"url\":\"http://media/1.mp3\"}".getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the encoded reply, not its character count.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        BackupUrlHelper.BackupUrlResult url = new BackupUrlHelper.BackupUrlResult();
        // The path matches the one ServerLookupTest expects for the des keys. The port is read
        // from the started server because it was chosen at bind time.
        url.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/edu/app/v1/hwmarket/api/");
        BackupUrlHelper.putUrl("server.des.signed", url);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void sendsTheBeanAndCallsBackOnTheMainThreadWithTheParsedReply() throws Exception {
        GetMediaUrlRequest request = new GetMediaUrlRequest();
        request.setMediaId("m1");
        request.setCourseId("c1");
        CountDownLatch prePosted = new CountDownLatch(1);
        AtomicReference<ResponseBean> result = new AtomicReference<>();
        AtomicReference<Thread> resultThread = new AtomicReference<>();
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                prePosted.countDown();
            }

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                resultThread.set(Thread.currentThread());
                result.set(responseBean);
            }
        });
        // Fails after 10 s instead of hanging when no reply ever arrives.
        assertTrue(prePosted.await(10, TimeUnit.SECONDS));
        // notifyResult is posted right after prePostResult returns.
        long deadline = System.currentTimeMillis() + 10000;
        // Each pass runs the tasks posted to the main looper, then sleeps 10 ms so the sender's
        // threads can progress; it gives up after 10 s of wall time.
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(result.get());
        // Proves notifyResult ran on the main looper's thread, not on the thread that called
        // prePostResult.
        assertEquals(Looper.getMainLooper().getThread(), resultThread.get());
        assertTrue(result.get().isSuccess());
        assertEquals("http://media/1.mp3", ((GetMediaUrlResponse) result.get()).getUrl());
        // The body the server recorded is JSON holding the method name and the bean's mediaId and
        // courseId.
        JSONObject body = new JSONObject(received.get());
        assertEquals("client.getMediaUrlV2", body.getString("method"));
        assertEquals("m1", body.getString("mediaId"));
        assertEquals("c1", body.getString("courseId"));
    }
}
