/*
 * Part of the stand-in for the draw server (see DrawServer): the made-up past and next draws of
 * stubs/standin/draws.json, and what the server computes from them: each draw's result with its
 * zodiac signs and five elements, prizes and winners, the next draw and its jackpot, the recent
 * draws, how long each number has been out, the fixture and the interval and occurrence
 * statistics. The push server stand-in reads the same file through load().
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DrawData {
    public static final ZoneId HONG_KONG = ZoneId.of("Asia/Hong_Kong");
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** Element of each pair of the sixty-year cycle from 1984 (wood rat) on. */
    private static final String[] CYCLE_ELEMENTS = ("metal fire wood earth metal fire water earth metal wood "
            + "water earth fire wood water metal fire wood earth metal fire water earth metal wood water earth "
            + "fire wood water").split(" ");
    /** The app's element images, 1-based: metal, wood, water, fire, earth. */
    private static final List<String> ELEMENTS = Arrays.asList("metal", "wood", "water", "fire", "earth");
    private static final String[] SIGNS = {"Rat", "Ox", "Tiger", "Rabbit", "Dragon", "Snake", "Horse", "Goat",
            "Monkey", "Rooster", "Dog", "Pig"};

    /** One past draw: numbers in drawn order, the seventh is the special number; 0 for a ball not drawn yet. */
    public static class Draw {
        public String kei;
        public String date;
        public int[] numbers;
        /** Prize of one unit in divisions 1 to 3; divisions 4 to 7 pay fixed_prizes. */
        public long[] prizes;
        public long[] winners;
        public long turnover;
        public boolean jackpot;

        public LocalDate day() {
            return LocalDate.parse(date, DAY);
        }
    }

    /** One coming draw. */
    public static class Fixture {
        public String kei;
        public String date;
        public boolean jackpot;
    }

    /** The version the server offers, and its notice. */
    public static class Update {
        public int version_code;
        public String title;
        public String body;
        public String force_update;
        public String url;
        public String market;
    }

    public String msg;
    /** NORMAL, DRAWING or FINISHED. */
    public String status;
    public String draw_time;
    public String dead_line;
    /** Time of day the result of a draw is complete. */
    public String result_time;
    public List<String> lunar_new_year;
    public long[] fixed_prizes;
    public long next_prize;
    public long next_turnover;
    public long snowball;
    public int history_size;
    public int smart_fill_count;
    public int smart36_max;
    public Map<String, String> setting;
    public Update update;
    /** Oldest first. */
    public List<Draw> draws;
    /** Soonest first. */
    public List<Fixture> fixture;

    public static DrawData load(Path file) throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), DrawData.class);
    }

    public Draw latest() {
        return draws.get(draws.size() - 1);
    }

    /** The next draw, or null when the fixture has none left. */
    public Fixture next() {
        return fixture.isEmpty() ? null : fixture.get(0);
    }

    /** The next jackpot draw, or null. */
    public Fixture nextJackpot() {
        for (Fixture f : fixture) {
            if (f.jackpot) {
                return f;
            }
        }
        return null;
    }

    /** The draw of a kei, past or coming, as dd/MM/yyyy; "" when the data has no such draw. */
    public String dateOf(String kei) {
        for (Draw d : draws) {
            if (d.kei.equals(kei)) {
                return d.date;
            }
        }
        for (Fixture f : fixture) {
            if (f.kei.equals(kei)) {
                return f.date;
            }
        }
        return "";
    }

    /** The lunar year a day belongs to, by the new-year days of the data. */
    int lunarYear(LocalDate day) {
        for (String newYear : lunar_new_year) {
            LocalDate start = LocalDate.parse(newYear, DAY);
            if (start.getYear() == day.getYear() && day.isBefore(start)) {
                return day.getYear() - 1;
            }
        }
        return day.getYear();
    }

    /** Zodiac sign of a number on a day, 1 = rat to 12 = pig: 1 takes the year's sign, 2 the one before...; 0 for a ball not drawn yet. */
    public int zodiac(int number, LocalDate day) {
        if (number == 0) {
            return 0;
        }
        int yearSign = Math.floorMod(lunarYear(day) - 2020, 12);
        return Math.floorMod(yearSign - (number - 1), 12) + 1;
    }

    /** Element of a number on a day, 1 = metal, wood, water, fire, 5 = earth: that of the year it stands for; 0 for a ball not drawn yet. */
    public int element(int number, LocalDate day) {
        if (number == 0) {
            return 0;
        }
        int year = lunarYear(day) - (number - 1);
        return ELEMENTS.indexOf(CYCLE_ELEMENTS[Math.floorMod(year - 1984, 60) / 2]) + 1;
    }

    /** The six numbers drawn so far in size order, then a 0 for each ball not drawn yet, then the special number. */
    public static int[] sizeOrder(int[] numbers) {
        int[] sorted = Arrays.copyOf(Arrays.stream(numbers, 0, 6).filter(n -> n != 0).sorted().toArray(), 7);
        sorted[6] = numbers[6];
        return sorted;
    }

    /** A ball's field in the draw answer: empty while the ball is not drawn yet (0). */
    private static String ball(int value) {
        return value == 0 ? "" : String.valueOf(value);
    }

    public static String money(long dollars) {
        return "$" + NumberFormat.getIntegerInstance(Locale.US).format(dollars);
    }

    static String weekday(LocalDate day, Locale locale) {
        return day.getDayOfWeek().getDisplayName(TextStyle.SHORT, locale);
    }

    /** Every field of one draw's result, as the home screen and the recent results read them. */
    public JsonObject result(Draw d, Locale locale) {
        LocalDate day = d.day();
        int[] sorted = sizeOrder(d.numbers);
        JsonObject r = new JsonObject();
        r.addProperty("draw_kei", d.kei);
        r.addProperty("draw_date", d.date);
        r.addProperty("draw_date_week", weekday(day, locale));
        r.addProperty("animal", SIGNS[zodiac(1, day) - 1]);
        int score = 0;
        JsonArray sortResult = new JsonArray();
        JsonArray unsortResult = new JsonArray();
        for (int i = 0; i < 7; i++) {
            score += d.numbers[i];
            sortResult.add(sorted[i]);
            unsortResult.add(d.numbers[i]);
        }
        r.addProperty("score", String.valueOf(score));
        r.add("sort_result", sortResult);
        r.add("unsort_result", unsortResult);
        for (int i = 0; i < 6; i++) {
            String n = String.valueOf(i + 1);
            r.addProperty("sort_" + n, ball(sorted[i]));
            r.addProperty("unsort_" + n, ball(d.numbers[i]));
            r.addProperty("sort_xiao_" + n, ball(zodiac(sorted[i], day)));
            r.addProperty("unsort_xiao_" + n, ball(zodiac(d.numbers[i], day)));
            r.addProperty("sort_wx_" + n, ball(element(sorted[i], day)));
            r.addProperty("unsort_wx_" + n, ball(element(d.numbers[i], day)));
        }
        r.addProperty("special", ball(d.numbers[6]));
        r.addProperty("special_xiao", ball(zodiac(d.numbers[6], day)));
        r.addProperty("special_wx", ball(element(d.numbers[6], day)));
        for (int i = 0; i < 7; i++) {
            long prize = i < 3 ? d.prizes[i] : fixed_prizes[i - 3];
            r.addProperty("prize_" + (i + 1), d.winners[i] == 0 ? "-" : money(prize));
            r.addProperty("zhu_" + (i + 1), String.valueOf(d.winners[i]));
        }
        r.addProperty("bet_amount", money(d.turnover));
        return r;
    }

    /** The latest result with the next draw, its status and countdown. */
    public JsonObject lhcResult(Locale locale) {
        Draw d = latest();
        JsonObject r = result(d, locale);
        ZonedDateTime updated = ZonedDateTime.of(d.day(), LocalTime.parse(result_time), HONG_KONG);
        r.addProperty("status", status);
        r.addProperty("timestamp", String.valueOf(updated.toInstant().toEpochMilli()));
        r.addProperty("seq", String.valueOf(updated.toEpochSecond()));
        r.addProperty("last_update", result_time);
        r.addProperty("draw_time", draw_time);
        r.addProperty("dead_line", dead_line);
        Fixture next = next();
        long seconds = 0;
        if (next != null) {
            LocalDate day = LocalDate.parse(next.date, DAY);
            r.addProperty("next_kei", next.kei);
            r.addProperty("next_date", next.date);
            r.addProperty("next_date_week", weekday(day, locale));
            r.addProperty("next_prize", money(next_prize + (next.jackpot ? snowball : 0)));
            r.addProperty("duo_bao_prize", next.jackpot ? money(snowball) : "-");
            seconds = ZonedDateTime.of(day, LocalTime.parse(draw_time), HONG_KONG).toEpochSecond()
                    - ZonedDateTime.now(HONG_KONG).toEpochSecond();
        } else {
            for (String key : new String[]{"next_kei", "next_date", "next_date_week", "next_prize", "duo_bao_prize"}) {
                r.addProperty(key, "");
            }
        }
        r.addProperty("next_bet_amount", money(next_turnover));
        r.addProperty("time2draw_sec", "DRAWING".equals(status) ? "0" : String.valueOf(Math.max(0, seconds)));
        return r;
    }

    /** Draws since a number last came out, 0 when it is in the latest draw; all draws when it never did. */
    public int interval(int number, boolean withSpecial) {
        int since = 0;
        for (int i = draws.size() - 1; i >= 0; i--, since++) {
            int[] numbers = draws.get(i).numbers;
            for (int j = 0; j < (withSpecial ? 7 : 6); j++) {
                if (numbers[j] == number) {
                    return since;
                }
            }
        }
        return since;
    }

    /** What every draw answer (registration and refresh) holds. */
    public JsonObject drawBody(String host, Locale locale) {
        JsonObject body = status("0", "");
        body.addProperty("last_connect_date", ZonedDateTime.now(HONG_KONG).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        body.addProperty("msg", msg);
        Fixture jackpot = nextJackpot();
        JsonObject set = new JsonObject();
        for (Map.Entry<String, String> e : setting.entrySet()) {
            set.addProperty(e.getKey(), e.getValue());
        }
        set.addProperty("https_hk_draw_domain", host);
        set.addProperty("hk_drawing_domain", host);
        set.addProperty("jin_duo_bao_date_kei", jackpot == null ? "" : jackpot.date + " " + jackpot.kei);
        body.add("setting", set);
        JsonObject jdb = new JsonObject();
        jdb.addProperty("is_show", jackpot == null ? "N" : "Y");
        jdb.addProperty("lbl_title", "Jackpot draw");
        jdb.addProperty("lbl_date", "Draw");
        jdb.addProperty("lbl_prize", "Jackpot");
        jdb.addProperty("txt_date", jackpot == null ? "" : jackpot.date);
        jdb.addProperty("txt_kei", jackpot == null ? "" : jackpot.kei);
        jdb.addProperty("txt_prize", jackpot == null ? "" : money(snowball));
        body.add("jin_duo_bao", jdb);
        body.add("lhc_result", lhcResult(locale));
        JsonArray history = new JsonArray();
        for (int i = draws.size() - 1; i >= Math.max(0, draws.size() - history_size); i--) {
            history.add(result(draws.get(i), locale));
        }
        body.add("lhc_history", history);
        JsonArray intervals = new JsonArray();
        for (int n = 1; n <= 49; n++) {
            JsonObject item = new JsonObject();
            item.addProperty("number", String.valueOf(n));
            item.addProperty("special_included", String.valueOf(interval(n, true)));
            item.addProperty("special_excluded", String.valueOf(interval(n, false)));
            intervals.add(item);
        }
        body.add("draw_number_interval", intervals);
        return body;
    }

    /** Every draw of the data, past and coming, in date order. */
    public JsonObject fixtureBody() {
        JsonArray days = new JsonArray();
        for (Draw d : draws) {
            days.add(fixtureDay(d.date, d.kei, d.jackpot));
        }
        for (Fixture f : fixture) {
            days.add(fixtureDay(f.date, f.kei, f.jackpot));
        }
        JsonObject body = status("0", "");
        body.add("lhc_fixture", days);
        return body;
    }

    private static JsonObject fixtureDay(String date, String kei, boolean jackpot) {
        JsonObject day = new JsonObject();
        day.addProperty("draw_date", date);
        day.addProperty("draw_kei", kei);
        day.addProperty("is_jdb", jackpot ? "Y" : "N");
        // records are kept on the phone, which the server doesn't see
        day.addProperty("has_record", "N");
        return day;
    }

    /** How long each number has been out, with and without the special number, by number and hot first. */
    public JsonObject intervalBody() {
        JsonObject body = status("0", "");
        for (boolean withSpecial : new boolean[]{true, false}) {
            int[] values = new int[50];
            for (int n = 1; n <= 49; n++) {
                values[n] = interval(n, withSpecial);
            }
            addLists(body, withSpecial ? "include" : "exclude", "interval", values, true);
        }
        return body;
    }

    /** How often each number came out this year and in the last 20, 50 and 100 draws. */
    public JsonObject occurrenceBody() {
        JsonObject body = status("0", "");
        int year = latest().day().getYear();
        int fromThisYear = draws.size();
        while (fromThisYear > 0 && draws.get(fromThisYear - 1).day().getYear() == year) {
            fromThisYear--;
        }
        String[] ranges = {"this_year", "last_20", "last_50", "last_100"};
        int[] firsts = {fromThisYear, Math.max(0, draws.size() - 20), Math.max(0, draws.size() - 50),
                Math.max(0, draws.size() - 100)};
        for (int r = 0; r < ranges.length; r++) {
            for (boolean withSpecial : new boolean[]{true, false}) {
                int[] values = new int[50];
                for (Draw d : draws.subList(firsts[r], draws.size())) {
                    for (int j = 0; j < (withSpecial ? 7 : 6); j++) {
                        values[d.numbers[j]]++;
                    }
                }
                addLists(body, ranges[r] + (withSpecial ? "_include" : "_exclude"), "occurrence", values, false);
            }
        }
        return body;
    }

    /** prefix_number in number order and prefix_hot2cold hottest first, each item with its bar's percent. */
    private static void addLists(JsonObject body, String prefix, String valueKey, int[] values, boolean lowIsHot) {
        int max = 0;
        List<Integer> numbers = new ArrayList<>();
        for (int n = 1; n <= 49; n++) {
            max = Math.max(max, values[n]);
            numbers.add(n);
        }
        JsonArray byNumber = new JsonArray();
        for (int n : numbers) {
            JsonObject item = new JsonObject();
            item.addProperty("number", String.valueOf(n));
            item.addProperty(valueKey, String.valueOf(values[n]));
            item.addProperty("bar_percent", String.format(Locale.US, "%.1f", max == 0 ? 0.0 : values[n] * 100.0 / max));
            byNumber.add(item);
        }
        Comparator<Integer> hot = Comparator.comparingInt(n -> lowIsHot ? values[n] : -values[n]);
        numbers.sort(hot.thenComparingInt(n -> n));
        JsonArray hotToCold = new JsonArray();
        for (int n : numbers) {
            hotToCold.add(byNumber.get(n - 1));
        }
        body.add(prefix + "_number", byNumber);
        body.add(prefix + "_hot2cold", hotToCold);
    }

    /** The status fields every answer starts with; a message is shown to the user. */
    public static JsonObject status(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status_code", code);
        body.addProperty("status_msg", message);
        body.addProperty("show_status_msg", message.isEmpty() ? "N" : "Y");
        return body;
    }
}
