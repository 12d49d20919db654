/*
 * Feeds RouteParser.parseRoutes a directions JSON with two routes and checks that each route
 * becomes one list of lat/lng string maps, with the points of all its steps joined in order.
 */
package com.garbevan.urexplorer.utils;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteParserTest {
    /**
     * Doubles backslashes because an encoded polyline can contain them, and JSON would otherwise
     * read them as escapes.
     */
    private static String step(String points) {
        return "{\"polyline\":{\"points\":\"" + points.replace("\\", "\\\\") + "\"}}";
    }

    @Test
    public void decodesEveryStepOfEveryRoute() throws Exception {
        String first = "{\"legs\":[{\"steps\":[" + step("_p~iF~ps|U_ulLnnqC") + "," + step("_mqNvxq`@") + "]}]}";
        String second = "{\"legs\":[{\"steps\":[" + step("??") + "]}]}";
        List<List<HashMap<String, String>>> routes = new RouteParser()
                .parseRoutes(new JSONObject("{\"routes\":[" + first + "," + second + "]}"));

        assertEquals(2, routes.size());
        List<HashMap<String, String>> path = routes.get(0);
        // Two points from the first step and one from the second make three.
        assertEquals(3, path.size());
        assertEquals(38.5, Double.parseDouble(path.get(0).get("lat")), 1e-9);
        assertEquals(-120.2, Double.parseDouble(path.get(0).get("lng")), 1e-9);
        assertEquals(40.7, Double.parseDouble(path.get(1).get("lat")), 1e-9);
        assertEquals(-120.95, Double.parseDouble(path.get(1).get("lng")), 1e-9);
        // The second step starts over from zero, so its delta is read as an absolute position.
        assertEquals(2.552, Double.parseDouble(path.get(2).get("lat")), 1e-9);
        assertEquals(-5.503, Double.parseDouble(path.get(2).get("lng")), 1e-9);
        // Compared as text, so lat must be stored in Double.toString form, 0.0 rather than 0.
        assertEquals("0.0", routes.get(1).get(0).get("lat"));
    }
}
