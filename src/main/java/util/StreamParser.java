package util;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the live-stream setting (stream_m3u8 of the draw data): one or more stream URLs separated
 * by commas, semicolons or white space.
 */
public class StreamParser {

    /** The URLs in their given order; an empty list for null or blank text. */
    public static List<String> parseUrls(String setting) {
        List<String> urls = new ArrayList<>();
        if (setting == null) {
            return urls;
        }
        for (String part : setting.split("[,;\\s]+")) {
            if (!part.isEmpty()) {
                urls.add(part);
            }
        }
        return urls;
    }
}
