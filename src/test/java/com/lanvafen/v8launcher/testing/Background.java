package com.lanvafen.v8launcher.testing;

import static org.junit.Assert.fail;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

// The app's work on other threads (its own threads, "Thread-N", and pool tasks). Work that outlives its test runs
// while Robolectric resets the next one (content providers, loopers, storage state) and breaks it:
// every test class has @Rule public final TestRule settled = Background.settled();
public final class Background {

    // the app's own threads ("Thread-N") and any thread running its code, and pool tasks not yet started
    private static String work() {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            // Threads made by new Thread() without a name are named "Thread-N". These count as the
            // app's even while they run only JDK code.
            boolean app = e.getKey().getName().matches("Thread-\\d+");
            for (StackTraceElement f : e.getValue()) {
                String c = f.getClassName();
                // Any thread with a frame in these packages counts, whatever its name.
                app |= c.startsWith("com.lanvafen.") || c.startsWith("com.eldabex.") || c.startsWith("inside.android.");
            }
            // The calling thread is skipped so it never waits for itself.
            if (!app || e.getKey() == Thread.currentThread()) continue;
            s.append('\n').append(e.getKey().getName());
            for (StackTraceElement f : e.getValue()) s.append("\n    ").append(f);
        }
        try {
            // The class is loaded by name. If it is absent, the setup is broken and the result
            // must not read as "no work".
            Class<?> registry = Class.forName("com.lanvafen.v8launcher.TaskRegistry");
            // Holds the class's monitor, the one its static synchronized methods use, while the
            // pools are read.
            synchronized (registry) {
                Map<?, ?> pools = ReflectionHelpers.getStaticField(registry, "pools");
                // Only tasks not yet started are counted here; a running task shows up through its
                // thread's stack.
                for (Object pool : pools.values()) if (!((ThreadPoolExecutor) pool).getQueue().isEmpty()) s.append("\nqueued pool tasks");
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return s.toString();
    }

    public static boolean busy() {
        return !work().isEmpty();
    }

    // Waits (20 s at most) until the app has no work left on other threads, seen twice in a row.
    public static void await() {
        // Two quiet looks in a row, 5 ms apart, so work handed from one thread to the next is not
        // taken for silence.
        int quiet = 0;
        for (long end = System.nanoTime() + 20_000_000_000L; quiet < 2; ) {
            quiet = busy() ? 0 : quiet + 1;
            // On timeout the failure lists the stacks of whatever is still running.
            if (System.nanoTime() > end) fail("background work still running:" + work());
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // Lets a test end only once its background work has ended (also when it failed).
    public static TestRule settled() {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // The test's own failure is kept and thrown after the wait. A wait failure is
                // added to it as suppressed, so the first cause stays on top.
                Throwable failure = null;
                try {
                    base.evaluate();
                } catch (Throwable t) {
                    failure = t;
                }
                try {
                    await();
                } catch (Throwable t) {
                    if (failure == null) failure = t; else failure.addSuppressed(t);
                }
                if (failure != null) throw failure;
            }
        };
    }
}
