/*
 * Sends requests through VoNetCenter.doRequest against a server loaded from requests.json, and
 * checks both what went out and what the listener got back. The listener appends each response to
 * answers. send polls the main looper until one more answer arrives, so answers.get(n) is the
 * answer to the n-th send.
 */
package com.elvavik.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.network.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VoNetCenterTest {
    private StandInServer server;
    private final List<FreshResponse> answers = new ArrayList<>();
    private final VoListener listener = new VoListener() {
        @Override
        public void onRequestFinished(FreshResponse response) {
            answers.add(response);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestServer.start("requests.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send(com.elvavik.http.volley.FreshRequest<?> request) throws InterruptedException {
        int before = answers.size();
        VoNetCenter.doRequest(RuntimeEnvironment.getApplication(), request, listener);
        // Gives up silently after 100 rounds of about 20 ms; a missing answer then fails the test
        // on its answers.get index.
        for (int i = 0; i < 100 && answers.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void getSendsParamsAndHandsParsedAnswer() throws Exception {
        GetProvincesRequest request = new GetProvincesRequest();
        request.getParams().put("page", 1);
        request.getHeaders().put("member_id", "12");
        send(request);
        StandInServer.Recorded sent = server.requests().get(0);
        assertEquals("GET", sent.method());
        assertEquals("v1/regions/provinces", sent.path());
        // The params map becomes the query string of the GET.
        assertEquals("page=1", sent.query());
        assertEquals(VoListener.ResultType.SUCCESS, answers.get(0).getResultType());
        // Index 1 of the parsed province list, so the order of the server data matters.
        assertEquals("上海", ((GetProvincesResponse) answers.get(0)).getProvinces().get(1).getText());
    }

    @Test
    public void postSendsBodyAndMissingDataFails() throws Exception {
        send(new AdvStatRequest("7", "12", "click"));
        StandInServer.Recorded sent = server.requests().get(0);
        assertEquals("POST", sent.method());
        // The POST carries its fields as a JSON body.
        assertTrue(sent.body().contains("\"action\":\"click\""));
        assertEquals(VoListener.ResultType.SUCCESS, answers.get(0).getResultType());

        send(new AdvStatRequest("8", "12", "click"));
        // The listener is still called for a failed request, with FAILURE as the result type.
        assertEquals(VoListener.ResultType.FAILURE, answers.get(1).getResultType());
    }
}
