/*
 * Pins the current output of several small text and logging helpers and the string form of a blank
 * FfmpegStatistics. It runs under Robolectric because one helper needs a real RecyclerView with an
 * application context.
 */
package app.text.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.ffmpeg.FfmpegStatistics;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextLogUtilsTest {
    @Test
    public void helpersWorkAsWritten() {
        assertEquals(18f, TextLogUtils.mapRange(5, 1, 2, 10), 0f);

        StringBuilder builder = new StringBuilder("list");
        // The description is appended to the builder, and the returned text is the builder's whole
        // content, prefix included.
        String described = TextLogUtils.describeView(new RecyclerView(RuntimeEnvironment.getApplication()), builder);
        assertTrue(described, described.startsWith("list androidx.recyclerview.widget.RecyclerView{"));
        assertTrue(described, described.contains(", adapter:null, layout:null, context:"));
        assertEquals(described, builder.toString());

        HashMap<String, Integer> map = new HashMap<>();
        // The expected map is what the arguments after the first vararg give when each value is
        // read before its key: 2 to b, 3 to a, 4 to c, with no entry for the leading "a".
        TextLogUtils.putAllEntries(1, map, "a", 2, "b", 3, "a", 4, "c");
        assertEquals("{a=3, b=2, c=4}", map.toString());
        assertEquals("x1", TextLogUtils.concatWithInt("x", 1));

        // A statistics object that was never filled prints every field as zero.
        assertEquals("Statistics{executionId=0, videoFrameNumber=0, videoFps=0.0, videoQuality=0.0, size=0, time=0, bitrate=0.0, speed=0.0}",
                new FfmpegStatistics().toString());
    }
}
