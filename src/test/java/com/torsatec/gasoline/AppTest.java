package com.torsatec.gasoline;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torsatec.gasoline.model.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the app runs under Robolectric against the stand-in server on loopback, which each
 * test gives its own answers (server.answer / server.fail) and whose requests it reads (server.last).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** One server for the JVM's sandbox: net.Define reads its address once, when it is first loaded. */
    protected static final StandInServer server = startServer();

    /** The buttons ignore repeat taps for a while on RxJava's computation clock (RxView throttleFirst); tests move it. */
    protected final TestScheduler clock = new TestScheduler();

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    private static StandInServer startServer() {
        try {
            StandInServer s = new StandInServer(new File("target/no-data"));
            String url = s.start(0);
            System.setProperty("gasoline.server", url);
            System.setProperty("gasoline.update.server", url);
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetApp() throws Exception {
        server.reset();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the app's own answers to the requests every main screen makes, so that they don't end in errors
        server.answer("/WebAPI/AppInfo", "[{\"AndroidVersion\":\"1.0\",\"AndroidPath\":\"/a.apk\"}]");
        server.answer("/api/Advertise/ActivityInfo", "[]");
    }

    @After
    public void closeScreens() {
        RxJavaPlugins.reset();
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
    }

    protected static MyApplication app() {
        return MyApplication.getInstance();
    }

    /** Stores the session the way a login does. */
    protected static void loggedIn(String userId, boolean business) {
        app().spUtil.putString("user_id", userId);
        app().spUtil.putBoolean("IsBusiness", business);
        app().spUtil.putInt("user_BusId", business ? 5 : 0);
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds (the server answers off the main thread). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the server has had a request to path, and returns it. */
    protected static StandInServer.Request request(final String path) throws Exception {
        waitFor("a request to " + path, () -> server.last(path) != null);
        return server.last(path);
    }

    /** How many requests the server has had on this path. */
    protected static long requests(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** Waits until the toast has been shown, even if a late answer to another request has toasted since. */
    protected static void waitForToast(final String text) throws Exception {
        waitFor("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        idle();
    }

    /** Taps after the user has waited out the button's repeat guard. */
    protected void tapLater(Activity activity, int id) {
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        click(activity, id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /** Lets the main looper run for this long, as time passes for a user. */
    protected static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger drags the refresh layout by dy pixels (down > 0 refreshes, up < 0 loads more). */
    protected static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /** The popup window the app showed last, or null. */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The class of the next activity the screen started, or null. */
    protected static Class<?> started(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }
}
