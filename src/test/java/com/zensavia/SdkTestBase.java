/*
 * Gives Robolectric tests a new server per test, SdkConstants reset before each, and helpers that
 * step the main looper, record listener calls through dynamic proxies and start activities from
 * intents. A test makes a listener with recorder, hands it to the code under test, then awaitCall
 * steps the looper until the named call shows up and returns its arguments.
 */
package com.zensavia;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.stubs.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs each test with the stand-in server up, the SDK pointed at it and its settings at their
 * defaults.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Shared by every recorder of one test; copy-on-write, so calls added from any thread and
     * removals during awaitCall's scan never throw ConcurrentModificationException.
     */
    private final List<List<Object>> calls = new CopyOnWriteArrayList<>();
    protected SdkServer server;
    protected Application app;

    @Before
    public void startSdk() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = SdkServer.start();
        // Every URL the SDK builds now points at this test's own server.
        SdkConstants.SDK_BASE_URL = server.baseUrl();
        SdkConstants.SDK_BASE_SUFFIX_URL = "api/";
        SdkConstants.SDK_LOG_URL = server.baseUrl() + "log/";
        // Two permissions joined by '|', the form LaunchTest's grantAll splits.
        SdkConstants.SDK_PERMISSION = "android.permission.READ_PHONE_STATE|android.permission.WRITE_EXTERNAL_STORAGE";
        SdkConstants.SDK_PERMISSION_IGNORE = false;
        SdkConstants.SDK_SPLASH_OPEN_PERMISSION = false;
        // Static fields outlive a test within one JVM, so each is put back here along with the
        // registered result callbacks.
        SdkConstants.upgradeInfo = null;
        SdkConstants.noticeInfo = null;
        SdkConstants.online = 0;
        Sdk.getInstance().getDkResultCallback().clear();
    }

    @After
    public void stopServer() {
        // startSdk starts a new server for every test, so each one is stopped after its test.
        server.stop();
    }

    /**
     * Runs the main looper, with its clock going on 100 ms a step, until done holds.
     */
    protected static void waitFor(BooleanSupplier done) {
        // At most 500 rounds of 100 ms looper time plus 10 ms real sleep: about 50 s of simulated
        // time and at least 5 s of wall time before the test fails.
        for (int i = 0; i < 500; i++) {
            idle(100);
            if (done.getAsBoolean()) {
                return;
            }
            // The real sleep lets background threads, such as HTTP responses, get on between
            // looper steps.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /**
     * A listener of the given type that records every call made on it.
     */
    protected <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            // args is null for a method with no parameters, so onLogout() is recorded as just
            // ["onLogout"].
            call.addAll(Arrays.asList(args == null ? new Object[0] : args));
            calls.add(call);
            // Every method returns null, so a listener method with a primitive return type would
            // throw on unboxing.
            return null;
        }));
    }

    /**
     * Waits for a call named name on a recorder, takes it and returns its arguments.
     */
    protected List<Object> awaitCall(String name) {
        List<List<Object>> found = new ArrayList<>();
        waitFor(() -> {
            for (List<Object> call : calls) {
                // remove succeeds for only one caller, so each recorded call is taken once; a
                // second awaitCall for the same name waits for a new call.
                if (call.get(0).equals(name) && calls.remove(call)) {
                    // Drops the method name, so onFailed(3, "x") yields [3, "x"].
                    found.add(call.subList(1, call.size()));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /**
     * Unlike awaitCall, this neither waits nor removes the call.
     */
    protected boolean called(String name) {
        return calls.stream().anyMatch(call -> call.get(0).equals(name));
    }

    protected static void idle(long millis) {
        // Moves the main looper's clock on by millis and runs every task due within that span.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected static Intent nextStarted(Activity activity) {
        // Takes the intent off the shadow's queue, so a second call gives the following one, or
        // null when none is left.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds and resumes the activity that intent names, as Android would start it.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            // Needs an explicit component; an intent naming only an action has a null component
            // here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() carries the activity through create, start, post-create, resume and visible,
            // as a real launch would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
