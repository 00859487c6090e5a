/*
 * Tests the network path below the presenters. Recorder implements IBaseView and keeps only the
 * last callback of each kind; presenter() attaches it to a SeetingLoginPWPresenter that is built
 * over a real screen, so replies reach the recorder instead of the screen. The first test sends
 * the login-password form through the presenter for a success and an error envelope, and then
 * calls RHttp directly against a closed port to get a transport failure. The second test destroys
 * the owning activity right after sending and checks that no reply is delivered.
 */
package com.torsatec.gasoline.net;

import com.r.http.cn.RHttp;
import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.activityuser.SeetingLoginPWActivity;
import com.torsatec.gasoline.model.account.presenter.SeetingLoginPWPresenter;
import com.torsatec.gasoline.net.http.RHttpCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.TreeMap;

import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NetTest extends AppTest {

    private static final String PATH = "/api/UserInfos/EditLoginPwd";

    /** The test's own view: keeps the last thing the presenter told it. */
    static class Recorder implements IBaseView {
        /**
         * The fields are boxed, so null means the callback never ran, and the tests poll on that.
         */
        Object data;
        String action;
        Integer code;
        String message;
        Boolean loading;

        @Override
        public void mvpLoading(String action, boolean show) {
            // Only the last show flag is kept, so after a finished request it should read false.
            loading = show;
        }

        @Override
        public <M> void mvpData(String action, M data) {
            this.action = action;
            this.data = data;
        }

        @Override
        public void mvpError(String action, int code, String msg) {
            this.action = action;
            this.code = code;
            message = msg;
        }
    }

    private static SeetingLoginPWPresenter presenter(SeetingLoginPWActivity owner, Recorder view) {
        SeetingLoginPWPresenter presenter = new SeetingLoginPWPresenter(owner);
        presenter.attachView(view);
        return presenter;
    }

    /** UserBiz sends the form; a 200 envelope reaches mvpData, another code mvpError; no reply is an error too. */
    @Test
    public void requestAnswersByEnvelopeCode() throws Exception {
        loggedIn("42", false);
        Recorder view = new Recorder();
        SeetingLoginPWPresenter presenter = presenter(open(SeetingLoginPWActivity.class), view);
        server.answer(PATH, "\"ok\"");
        // The arguments are phone, password, confirmation and code; UserId is added from the
        // logged-in user.
        presenter.changeLoginPW("13800138000", "abc123", "abc123", "6666");
        StandInServer.Request sent = request(PATH);
        assertEquals("POST", sent.method);
        assertEquals("42", sent.params.get("UserId"));
        assertEquals("13800138000", sent.params.get("Phone"));
        assertEquals("abc123", sent.params.get("Password"));
        assertEquals("6666", sent.params.get("Code"));
        waitFor("the answer", () -> view.data != null);
        // The action passed back is the endpoint constant of the request.
        assertEquals(Define.URL_USERINFOS_EDITLOGINPWD, view.action);
        assertNull(view.code);

        // data is reset so the error case can show that mvpData was not called again.
        view.data = null;
        server.fail(PATH, 511, "验证码错误");
        presenter.changeLoginPW("13800138000", "abc123", "abc123", "6666");
        waitFor("the error", () -> view.code != null);
        // The status code and message from the failed reply reach mvpError unchanged.
        assertEquals(511, (int) view.code);
        assertEquals("验证码错误", view.message);
        assertNull(view.data);
        assertFalse(view.loading);

        // nothing listens on this port: the request fails in transport
        int port;
        // Binding to port 0 makes the system pick a free loopback port; the socket closes when the
        // block ends, so that port is left unbound.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Recorder direct = new Recorder();
        // The request is built directly, with an empty parameter map, so only the transport can
        // fail.
        new RHttp.Builder().post().baseUrl("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port)
                .apiUrl(PATH).addParameter(new TreeMap<String, Object>())
                .build().request(new RHttpCallback<String>() {
                    @Override
                    public String convert(String data) {
                        return data;
                    }

                    @Override
                    public void onSuccess(String value) {
                        direct.data = value;
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Only the code is recorded, since the test asserts only that it is not
                        // 200.
                        direct.code = code;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        waitFor("the transport error", () -> direct.code != null);
        assertNotEquals(200, (int) direct.code);
        assertNull(direct.data);
    }

    /** A request whose screen is closed before its answer is cancelled: the view gets no data. */
    @Test
    public void closedOwnerCancelsRequest() throws Exception {
        // setup() takes the screen through create, start and resume, so it is a live owner when
        // the request starts.
        ActivityController<SeetingLoginPWActivity> owner = Robolectric.buildActivity(SeetingLoginPWActivity.class).setup();
        Recorder view = new Recorder();
        SeetingLoginPWPresenter presenter = presenter(owner.get(), view);
        server.answer(PATH, "\"ok\"");
        presenter.changeLoginPW("13800138000", "abc123", "abc123", "6666");
        // The owner is destroyed right after the request is sent, before its reply can be handled.
        owner.pause().stop().destroy();
        // Twenty rounds, each advancing the main looper by 50 ms and sleeping 10 ms in real time,
        // give the background reply about one second of looper time to arrive if it were going to.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertNull(view.data);
        assertNull(view.code);
        // loading must have been set to false, because a null here would fail when unboxed.
        assertFalse(view.loading);
    }
}
