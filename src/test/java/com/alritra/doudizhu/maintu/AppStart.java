package com.alritra.doudizhu.maintu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start under Robolectric (mvn -B test -Dtest=AppStart): its log goes to stdout. Not a test. */
@RunWith(AppStart.Runner.class)
public class AppStart {
    /** Sends the log to stdout before Robolectric builds the Application. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            System.setProperty("robolectric.logging", "stdout");
        }
    }

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
    }

    @After
    public void quiet() {
        System.clearProperty("robolectric.logging");
        ShadowLog.stream = null;
    }
}
