/*
 * Tests several classes directly. ServerCallbackAdapter sends a report to a StubServer and routes
 * replies to its listener, and DetailRequest builds a cache id. RestEntityProvider makes a JSON
 * round trip and declines some types, and FlexLayoutCard lays out and binds a row of flex nodes.
 * The tests run on a plain Application, so the report test sets the context and the server.store
 * URL itself before the request. The flex tests build their rows through flexRow, which registers
 * the cell card type first.
 */
package com.huawei.educenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.appgallery.foundation.store.bean.detail.DetailRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.card.BaseCard;
import com.huawei.flexiblelayout.card.FlexLayoutCard;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.FLDataGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

/**
 * The first commit's files that joined the build late: their rules through their own code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LeftOutFilesTest {

    /**
     * Records each callback as text in order of arrival, so a test can assert the exact sequence.
     */
    private static final class Outcomes implements ServerCallbackAdapter.ReportListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onSuccess(RequestBean requestBean, ResponseBean responseBean) {
            heard.add("success");
        }

        @Override
        public void onFailure(RequestBean requestBean, ResponseBean responseBean) {
            // A failure records the reply's rtnCode, for example failure 1.
            heard.add("failure " + responseBean.getRtnCode());
        }
    }

    @Test
    public void anOperationReportReachesTheServerAndItsListenerHearsSuccess() throws Exception {
        AppContextHolder2.getInstance().setContext(RuntimeEnvironment.getApplication());
        // This server is started and stopped by this test alone, and its base URL is read after
        // start.
        StubServer stub = new StubServer(0, Paths.get("stubs/server/data"));
        stub.start();
        try {
            BackupUrlHelper.BackupUrlResult url = new BackupUrlHelper.BackupUrlResult();
            url.setUrl(stub.getBaseUrl() + "/educenter/api/");
            // The report is sent through the server.store key, so that key gets the server's base
            // URL plus the API path.
            BackupUrlHelper.putUrl("server.store", url);
            Outcomes outcomes = new Outcomes();
            new ServerCallbackAdapter(outcomes).requestReport("https://cards/1", "bannercard", 3);
            // Waits up to 10 s of real time, idling the main looper every 10 ms so that callbacks
            // posted to it run.
            long deadline = System.currentTimeMillis() + 10000;
            while (outcomes.heard.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Exactly one success and no failure.
            assertEquals(List.of("success"), outcomes.heard);
        } finally {
            stub.stop();
        }
    }

    @Test
    public void aReplyWithAnErrorCodeGoesToFailureAndNoListenerDropsIt() {
        Outcomes outcomes = new Outcomes();
        ResponseBean reply = new ResponseBean();
        // Response code 0 with rtnCode 1: the reply arrives but carries an error code.
        reply.setResponseCode(0);
        reply.setRtnCode(1);
        new ServerCallbackAdapter(outcomes).notifyResult(null, reply);
        // A null listener takes the same reply without throwing, and nothing more is recorded.
        new ServerCallbackAdapter(null).notifyResult(null, reply);
        assertEquals(List.of("failure 1"), outcomes.heard);
    }

    @Test
    public void aDetailPageIsCachedPerDeviceAndOnlyAValidPageNumberIsAdded() {
        DetailRequest request = new DetailRequest();
        request.setUri("homepage");
        request.setReqPageNum(0);
        // Page 0 adds no number, so the id starts with the uri followed by the device tag.
        String firstPage = request.createCacheId();
        assertTrue(firstPage.startsWith("homepage" + DeviceUtil.getDeviceTag()));
        request.setReqPageNum(2);
        // Page 2 appends 2 to the page-0 id.
        assertEquals(firstPage + "2", request.createCacheId());
    }

    @Test
    public void anEntityWrittenAsJsonIsReadBackByTheSameProvider() throws Exception {
        RestEntityProvider provider = new RestEntityProvider();
        Map<String, Object> word = Map.of("word", "apple", "score", 3);
        assertTrue(provider.isWriteable(Map.class, Map.class, null, null));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Media type and headers are null, and the map is written as JSON to the buffer.
        provider.writeTo(word, Map.class, Map.class, null, null, null, out);
        assertTrue(provider.isReadable(Map.class, Map.class, null, null));
        Object back = provider.readFrom(Object.class, Map.class, null, null, null,
                new ByteArrayInputStream(out.toByteArray()));
        // Read back with Object as the type, the result equals the original map, score 3 included.
        assertEquals(word, back);
    }

    @Test
    public void streamsAndResponsesAreLeftToOtherProviders() {
        RestEntityProvider provider = new RestEntityProvider();
        // This provider reads no file stream and writes no Response.
        assertFalse(provider.isReadable(FileInputStream.class, FileInputStream.class, null, null));
        assertFalse(provider.isWriteable(Response.class, Response.class, null, null));
    }

    private static FLDataGroup flexRow(int nodes) {
        CardRegistry.register("flex.cell", new CardRef("flex.cell", BaseCard.class));
        // One group holding the given number of cells of the registered type.
        FLDataGroup row = FLDataGroup.create().build();
        for (int i = 0; i < nodes; i++) {
            row.addData(new FLNodeData("flex.cell"));
        }
        return row;
    }

    @Test
    public void aFlexRowShowsItsTwoColumnsSideBySideASpacingApart() {
        FLContext context = new FLContext(RuntimeEnvironment.getApplication(), null);
        // Two columns, 8 apart.
        FlexLayoutCard binder = new FlexLayoutCard(2, 8);
        FLDataGroup row = flexRow(2);
        ViewGroup view = (ViewGroup) binder.createView(context, row.getCursor(),
                new FrameLayout(context.getContext()));
        binder.bind(context, row.getCursor());
        // With an exact width of 408, removing the 8 spacing leaves 400, which is 200 per column.
        view.measure(View.MeasureSpec.makeMeasureSpec(408, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, 408, view.getMeasuredHeight());
        // Three children, with the columns at 0 and 2. The first spans 0 to 200 and the second 208
        // to 408.
        assertEquals(3, view.getChildCount());
        assertEquals(List.of(0, 200, 208, 408), List.of(view.getChildAt(0).getLeft(),
                view.getChildAt(0).getRight(), view.getChildAt(2).getLeft(), view.getChildAt(2).getRight()));
    }

    @Test
    public void aColumnWithoutDataTurnsInvisibleOnBind() {
        FLContext context = new FLContext(RuntimeEnvironment.getApplication(), null);
        FlexLayoutCard binder = new FlexLayoutCard(2, 8);
        ViewGroup view = (ViewGroup) binder.createView(context, flexRow(2).getCursor(),
                new FrameLayout(context.getContext()));
        // The view built for two cells is bound to a row of one. The column without data goes
        // INVISIBLE, which keeps its space, rather than GONE.
        binder.bind(context, flexRow(1).getCursor());
        assertEquals(List.of(View.VISIBLE, View.INVISIBLE),
                List.of(view.getChildAt(0).getVisibility(), view.getChildAt(2).getVisibility()));
    }
}
