/*
 * Checks that a venue search with no location gives null and prints the error's code, type and
 * detail to standard output. The test captures that output by swapping System.out.
 */
package com.garbevan.urexplorer.api;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garbevan.urexplorer.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class VenueApiTest {
    @Test
    public void anErrorAnswerIsPrintedAndGivesNull() throws Exception {
        Host.startServer();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            assertNull(VenueApi.searchVenues(null, "food"));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("code: 400"));
        assertTrue(printed.toString().contains("type: param_error"));
        assertTrue(printed.toString().contains("detail: Must provide parameter ll"));
    }
}
