/*
 * Loads the ad host list into a static set once, then isAd tests a URL's host and each parent
 * domain against it; createEmptyResource gives a zero-byte text/plain response to answer a request
 * with. Until init has filled the set, isAd returns false for every URL.
 */
package app.adblock.core;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Decides whether a URL goes to an ad host. The hosts are read once from assets/ad_hosts.txt, one
 * a line.
 */
public class AdBlocker {
    public static final Set<String> AD_HOSTS = new HashSet<>();

    public static synchronized void init(Context context) {
        // A nonempty set means a read already succeeded; an empty file or a failed read leaves it
        // empty, so the next call tries again.
        if (!AD_HOSTS.isEmpty()) return;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("ad_hosts.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Entries are trimmed and lowercased to match the lowercased host in isAd.
                if (!line.trim().isEmpty()) AD_HOSTS.add(line.trim().toLowerCase());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the URL's host, or a domain it lies under, is listed: a.ads.example matches
     * ads.example.
     */
    public static boolean isAd(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) return false;
        host = host.toLowerCase();
        // For x.ads.example the loop tries x.ads.example, ads.example, then example, and returns
        // false once no dot is left.
        while (true) {
            if (AD_HOSTS.contains(host)) return true;
            int dot = host.indexOf('.');
            if (dot < 0) return false;
            host = host.substring(dot + 1);
        }
    }

    public static WebResourceResponse createEmptyResource() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
}
