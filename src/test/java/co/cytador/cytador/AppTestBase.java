package co.cytador.cytador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import co.cytador.cytador.model.User;
import co.cytador.cytador.services.RegisterService;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.WebSocketService;
import co.cytador.cytador.services.api.services.AuthApiService;
import co.cytador.cytador.services.firebase.FirebasePreferences;
import co.cytador.stub.server.StubServer;

import com.facebook.FacebookSdk;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app against the stand-in server, started on 127.0.0.1 before any app class reads its
 * address settings, and put back to its seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    protected Application app;

    @Before
    public void startFromSeed() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Each Robolectric sandbox (one per graphics mode) has its own app classes and server; the
        // address settings are JVM-wide, so they point at this sandbox's server again.
        server.useAsAppServer();
        server.reset();
        // The app's singletons keep the preferences of the test that made them; each test starts
        // with new ones, as a new process would.
        for (Class<?> singleton : new Class<?>[] {RegisterService.class, FirebasePreferences.class, WebSocketService.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // ButterKnife turns clicks back on through the main looper; a test that ended right after a
        // click must not leave them off for the next one.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        app = RuntimeEnvironment.getApplication();
        // The Facebook SDK sets itself up when the app starts.
        FacebookSdk.sdkInitialize(app);
    }

    /** Signs in with a Facebook account of the stand-in server, as LoginActivity and RegisterService do. */
    protected User signIn(String facebookToken) throws Exception {
        final Object[] result = new Object[2];
        AuthApiService.getInstance().login(facebookToken, (user, token, missing) -> {
            result[0] = user;
            result[1] = token;
        });
        waitFor(() -> result[0] != null);
        SessionManager sessionManager = new SessionManager(app);
        sessionManager.setFbToken(facebookToken);
        sessionManager.setUser((String) result[1], (User) result[0]);
        return (User) result[0];
    }

    /** Runs the main looper, as the app's network answers arrive on it, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** Lets pending network answers land when a test expects nothing to change. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }
}
