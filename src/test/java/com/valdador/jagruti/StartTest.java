/*
 * Checks where a cold launch with no extras ends up: with no stored session it ends on the login
 * screen, and with the session that AppDriver.loggedIn writes it ends on the main screen. Each
 * test builds its own driver, and Robolectric gives each test a fresh application, so the stored
 * session does not carry over between tests.
 */
package com.valdador.jagruti;

import static org.junit.Assert.assertEquals;

import com.valdador.jagruti.start.AppDriver;
import com.valdador.jagruti.ui.login.LoginActivity;
import com.valdador.jagruti.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallEndsOnLogin() {
        AppDriver driver = new AppDriver();
        // launch follows every activity the app starts until it settles, so this checks the final
        // screen, not the launcher activity.
        assertEquals(LoginActivity.class, driver.launch(null).getClass());
    }

    @Test
    public void loggedInUserEndsOnDashboard() {
        AppDriver driver = new AppDriver();
        // This must run before launch so the session is already in preferences when the start
        // screen reads it.
        driver.loggedIn("u1", "Asha", "+919876543210");
        assertEquals(MainActivity.class, driver.launch(null).getClass());
    }
}
