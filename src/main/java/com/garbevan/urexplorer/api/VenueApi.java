/*
 * Static wrappers around three requests of an a_2 instance: popular tips for a venue id, a venue
 * search, and venue photos. Each method builds a new a_2 from a client id and secret and runs one
 * request. It returns the result only when the response meta code is 200. Any other code prints
 * the code, error type and detail to standard output and returns null, while exceptions of type c
 * reach the caller. The fragments call fetchPhotos and fetchPopularTips from AsyncTask
 * doInBackground methods.
 */
package com.garbevan.urexplorer.api;

import a.a.a.a.a.ae;
import a.a.a.a.a.ak;
import a.a.a.a.a.ar;
import a.a.a.a.a.h;
import a.a.a.a.a_2;
import a.a.a.a.c;
import a.a.a.a.f;

public class VenueApi {
    public static ak fetchPopularTips(String venueId) throws c {
        ak result = null;

        String clientId = "YOUR_CLIENT_ID";
        String clientSecret= "YOUR_CLIENT_SECRET";
        a_2 foursquareSDK = new a_2(clientId, clientSecret, null);
        f<ak> callback = foursquareSDK.venuesTips(venueId, "popular", 20, null);
        // Only exactly 200 counts as success; any other code, including other 2xx values, yields
        // null.
        if (callback.getMeta().getCode() == 200) {
            result = callback.getResult();
        } else {
            System.out.println("Error occured: ");
            System.out.println("  code: " + callback.getMeta().getCode());
            System.out.println("  type: " + callback.getMeta().getErrorType());
            System.out.println("  detail: " + callback.getMeta().getErrorDetail());
        }
        // Null here means a non-200 response, so callers must check it before use.
        return result;
    }

    public static h[] searchVenues(String intent, String search) throws c {
        h[] result = null;

        String clientId = "YOUR_CLIENT_ID";
        String clientSecret= "YOUR_CLIENT_SECRET";
        a_2 foursquareSDK = new a_2(clientId, clientSecret, null);
        f<ar> callback = foursquareSDK.venuesSearch(intent, null, null, null, null, 20, "browse",
                search, null, null, null, 1000, null);
        if (callback.getMeta().getCode() == 200) {
            // Returns the venues array from the search result, or null when the code was not 200.
            result = callback.getResult().getVenues();
        } else {
            System.out.println("Error occured: ");
            System.out.println("  code: " + callback.getMeta().getCode());
            System.out.println("  type: " + callback.getMeta().getErrorType());
            System.out.println("  detail: " + callback.getMeta().getErrorDetail());
        }
        return result;
    }

    public static ae fetchPhotos(String venueId) throws c {
        ae result = null;

        String clientId = "YOUR_CLIENT_ID";
        String clientSecret= "YOUR_CLIENT_SECRET";
        a_2 foursquareSDK = new a_2(clientId, clientSecret, null);
        f<ae> callback = foursquareSDK.venuesPhotos(venueId, null, 4, null);
        // PhotosLoadTask treats a null return from here as nothing to show.
        if (callback.getMeta().getCode() == 200) {
            result = callback.getResult();
        } else {
            System.out.println("Error occured: ");
            System.out.println("  code: " + callback.getMeta().getCode());
            System.out.println("  type: " + callback.getMeta().getErrorType());
            System.out.println("  detail: " + callback.getMeta().getErrorDetail());
        }
        return result;
    }
}
