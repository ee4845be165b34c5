/*
 * Drives one run of the app from system properties and prints where it ends up. It first builds
 * the launch extras and sets the device location, then starts either the launcher activity or the
 * named one. Next it replays the steps in order through AppDriver. Last, it prints the current
 * activity, its texts and every intent that left the app, and saves a screenshot.
 */
package com.valdador.jagruti.start;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command: runs the app from its launcher intent and prints the screen it ends
 * on. System properties: extras=key=value,... (launch extras), steps=... (in order: "id" clicks the
 * view with that id or text, "id=text" types, "id=#N" picks item N of a spinner, "sms" delivers the
 * last SMS of the OTP service, "google=email" picks that account in Google's sign-in screen,
 * "facebook=email" signs in with that Facebook account in Facebook's login screen), screenshot=file.png, location=LAT,LNG (the device's location, which the user allows the app to know), activity=class (starts that activity of the
 * manifest instead of the launcher one, as "adb shell am start" would).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        Intent extras = null;
        String given = System.getProperty("extras", "");
        if (!given.isEmpty()) {
            extras = new Intent();
            // Each pair is split on its first '=' only, so a value may itself contain '='. For
            // example, "action=ask_us,topic_count=2" gives action → "ask_us" and topic_count →
            // "2". A key with no '=' gets "", and all values are strings.
            for (String pair : given.split(",")) {
                String[] kv = pair.split("=", 2);
                extras.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        String[] location = System.getProperty("location", "").split(",");
        // The location is set before the app starts, so start-up code already sees it. Anything
        // other than exactly two comma-separated parts is ignored, and a part that is not a number
        // throws NumberFormatException.
        if (location.length == 2) PlayServices.setLocation(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty()) driver.launch(extras);
        else driver.start(new Intent().setClassName(driver.app, activity).putExtras(extras == null ? new Intent() : extras));
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            String[] kv = step.split("=", 2);
            // The order of checks matters. google and facebook are tested before the generic
            // key=value case, so "google=x" is never typed into a view called google. Both need a
            // value after '=', which is passed as both the email and the name. "sms" is checked
            // only once no '=' is present.
            if (kv[0].equals("google")) driver.chooseGoogleAccount(kv[1], kv[1]);
            else if (kv[0].equals("facebook")) driver.chooseFacebookAccount(kv[1], kv[1]);
            else if (kv.length > 1) driver.type(kv[0], kv[1]);
            else if (kv[0].equals("sms")) driver.receiveSms();
            else driver.click(kv[0]);
        }
        System.out.println("Screen: " + driver.current.getClass().getName()
                + (driver.current.isFinishing() ? " (finishing)" : ""));
        for (String text : driver.texts()) System.out.println("  " + text);
        for (Intent intent : driver.external) System.out.println("Started outside the app: " + intent);
        // The screenshot path defaults to target/screen.png when no screenshot property is given.
        String screenshot = System.getProperty("screenshot", "target/screen.png");
        driver.screenshot(screenshot);
        System.out.println("Screenshot: " + screenshot);
    }
}
