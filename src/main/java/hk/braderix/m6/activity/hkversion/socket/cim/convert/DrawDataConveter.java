package hk.braderix.m6.activity.hkversion.socket.cim.convert;

import hk.braderix.m6.activity.hkversion.socket.cim.model.DrawDataSocketVo;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads a draw frame, the binary message of the push server. Its layout, shared with the push
 * server stand-in (stubs/standin/PushServer.java), big-endian:
 * <pre>
 *   long   seq             the push's number: a higher one is newer
 *   long   timestamp       when the draw's data last changed, epoch ms
 *   int    time2draw_sec   seconds until the next draw
 *   byte   status          0 NORMAL, 1 DRAWING, 2 FINISHED
 *   short  score           the sum of the numbers drawn
 *   6 x 7 bytes            sort_result, unsort_result, sort_xiao, unsort_xiao, sort_wx, unsort_wx:
 *                          the numbers ascending and in drawn order (the seventh is the special
 *                          number), then their zodiac signs (1-12) and their elements (1-5) in
 *                          the same two orders; 0 where a ball is not drawn yet
 *   9 strings              draw_kei, draw_date, draw_date_week, animal, live, drawing_live,
 *                          stream_m3u8, title, body: each an unsigned short byte count, then that
 *                          many bytes of UTF-8; an empty live, drawing_live or stream_m3u8 leaves
 *                          that setting as it is
 * </pre>
 */
public class DrawDataConveter {
    private static final String[] STATUS = {"NORMAL", "DRAWING", "FINISHED"};

    public static DrawDataSocketVo change2DrawDataSocketVo(ByteBuffer bytes) {
        DrawDataSocketVo vo = new DrawDataSocketVo();
        vo.seq = bytes.getLong();
        vo.timestamp = bytes.getLong();
        vo.time2draw_sec = bytes.getInt();
        vo.status = STATUS[bytes.get()];
        vo.score = bytes.getShort();
        vo.sort_result = balls(bytes);
        vo.unsort_result = balls(bytes);
        vo.sort_xiao = balls(bytes);
        vo.unsort_xiao = balls(bytes);
        vo.sort_wx = balls(bytes);
        vo.unsort_wx = balls(bytes);
        vo.draw_kei = text(bytes);
        vo.draw_date = text(bytes);
        vo.draw_date_week = text(bytes);
        vo.animal = text(bytes);
        vo.live = setting(text(bytes));
        vo.drawing_live = setting(text(bytes));
        vo.stream_m3u8 = setting(text(bytes));
        vo.title = text(bytes);
        vo.body = text(bytes);
        return vo;
    }

    private static int[] balls(ByteBuffer bytes) {
        int[] balls = new int[7];
        for (int i = 0; i < 7; i++) {
            balls[i] = bytes.get();
        }
        return balls;
    }

    private static String text(ByteBuffer bytes) {
        byte[] text = new byte[bytes.getShort() & 0xffff];
        bytes.get(text);
        return new String(text, StandardCharsets.UTF_8);
    }

    private static String setting(String value) {
        return value.isEmpty() ? null : value;
    }
}
