package com.quatator.life;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: REST answers come from a server thread, SDK callbacks on the main looper. */
public final class Await {
    private Await() {
    }

    public static void await(BooleanSupplier condition) {
        await("condition", condition);
    }

    /** At most about 20 s (counted in sleeps: Robolectric's clocks stand still), so that a slow machine still gets there. */
    public static void await(String what, BooleanSupplier condition) {
        shadowOf(Looper.getMainLooper()).idle();
        boolean done = condition.getAsBoolean();
        for (int i = 0; i < 2000 && !done; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            done = condition.getAsBoolean();
        }
        assertTrue("timed out waiting for " + what, done);
    }
}
