// Stand-in for the Foursquare API client.
package a.a.a.a;

import a.a.a.a.a.ae;
import a.a.a.a.a.ak;
import a.a.a.a.a.ar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class a_2 {
    private final String clientId;
    private final String clientSecret;

    public a_2(String clientId, String clientSecret, String callbackUrl) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public f<ar> venuesSearch(String ll, Double llAcc, Double alt, Double altAcc, String query,
                              Integer limit, String intent, String categoryId, String url,
                              String providerId, String linkedId, Integer radius, String near) throws c {
        String q = param("ll", ll) + param("llAcc", llAcc) + param("alt", alt) + param("altAcc", altAcc)
                + param("query", query) + param("limit", limit) + param("intent", intent)
                + param("categoryId", categoryId) + param("url", url) + param("providerId", providerId)
                + param("linkedId", linkedId) + param("radius", radius) + param("near", near);
        return get("/venues/search", q, null, ar.class);
    }

    public f<ak> venuesTips(String venueId, String sort, Integer limit, Integer offset) throws c {
        String q = param("sort", sort) + param("limit", limit) + param("offset", offset);
        return get("/venues/" + enc(venueId) + "/tips", q, "tips", ak.class);
    }

    public f<ae> venuesPhotos(String venueId, String group, Integer limit, Integer offset) throws c {
        String q = param("group", group) + param("limit", limit) + param("offset", offset);
        return get("/venues/" + enc(venueId) + "/photos", q, "photos", ae.class);
    }

    private <T> f<T> get(String path, String query, String key, Class<T> type) throws c {
        String base = System.getProperty("foursquare.url", "http://localhost:8765/v2");
        try {
            URL url = new URL(base + path + "?client_id=" + enc(clientId)
                    + "&client_secret=" + enc(clientSecret) + query);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            InputStream in = con.getResponseCode() == 200 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            JsonObject root = JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
            Gson gson = new Gson();
            e meta = gson.fromJson(root.get("meta"), e.class);
            T result = null;
            if (meta.getCode() == 200) {
                JsonElement body = root.get("response");
                result = gson.fromJson(key == null ? body : body.getAsJsonObject().get(key), type);
            }
            return new f<T>(result, meta);
        } catch (IOException | JsonParseException ex) {
            throw new c("Request failed: " + path, ex);
        }
    }

    private static String param(String name, Object value) throws c {
        return value == null ? "" : "&" + name + "=" + enc(String.valueOf(value));
    }

    private static String enc(String s) throws c {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (IOException ex) {
            throw new c("Encoding failed", ex);
        }
    }
}
