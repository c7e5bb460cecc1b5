package co.cytador.cytador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import co.cytador.cytador.model.User;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.services.AuthApiService;

import com.facebook.FacebookSdk;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from its launcher activity in the Robolectric host, against the server that the
 * cytador.* settings name, and prints the screen it reached. With -Dcytador.account=TOKEN it signs
 * in first with that Facebook account of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FacebookSdk.sdkInitialize(app);
        String account = System.getProperty("cytador.account");
        if (account != null) {
            final Object[] session = new Object[2];
            AuthApiService.getInstance().login(account, (user, token, missing) -> {
                session[0] = user;
                session[1] = token;
            });
            runUntil(() -> session[0] != null);
            new SessionManager(app).setFbToken(account);
            new SessionManager(app).setUser((String) session[1], (User) session[0]);
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        runUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).peekNextStartedActivity();
        System.out.println("Launched " + start.getClass().getSimpleName() + "; reached "
                + (next != null ? next.getComponent().getShortClassName() : "nothing: it stays on " + start.getClass().getSimpleName()));
    }

    /** Runs the main looper, as network answers arrive on it, until the condition holds or 10 s pass. */
    private static void runUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!Boolean.TRUE.equals(condition.call()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }
}
