/*
 * Checks that MainActivity sends one reportClient request with app_version "1" on start and a
 * second one once the clock moves a minute.
 */
package com.evritro.ttz.main;

import com.evritro.ttz.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MainReportTest extends AppTestBase {

    @Test
    public void deviceIsReportedAtStartAndEveryMinute() throws Exception {
        login("13800000002");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the first report", () -> server.reports("reportClient").size() == 1);
        assertEquals("1", server.reports("reportClient").get(0).get("app_version"));
        // The waits compare exact counts, so an extra report before the minute is up would make
        // the count 2 too early, and a third would stop the last wait from ever matching.
        advance(60 * 1000);
        waitFor("the report a minute later", () -> server.reports("reportClient").size() == 2);
    }
}
