/*
 * Keeps one process-wide map from URL to decision; ConcurrentHashMap rejects null URLs and null
 * decisions.
 */
package app.adblock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Blocking decisions by URL, shared by every web view. Requests are intercepted on background
 * threads, so the map is a concurrent one.
 */
public class AdBlockCache {
    public static final Map<String, Boolean> loadedUrls = new ConcurrentHashMap<>();
}
