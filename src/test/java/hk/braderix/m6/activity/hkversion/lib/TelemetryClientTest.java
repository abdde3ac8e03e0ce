/*
 * Checks that TelemetryData passed to TelemetryClient's b method returns a successful task and
 * adds exactly one entry to PlayServicesHost.telemetry().logged(), an entry equal to what was sent
 * when both are written to a Parcel.
 */
package hk.braderix.m6.activity.hkversion.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import playservices.PlayServicesHost;
import telemetry.TelemetryClient;

@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {

    /**
     * Writing both objects to fresh parcels and comparing the raw bytes checks every field
     * writeToParcel emits, including the invocation list, without relying on an equals method.
     */
    private static byte[] bytes(TelemetryData data) {
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        return parcel.marshall();
    }

    @Test
    public void aLogReachesTheHostsTelemetryServiceWithItsData() {
        TelemetryData data = new TelemetryData(3, List.of(
                new MethodInvocation(270, 0, 12, 1_000L, 1_250L, "log", "telemetry", 0)));
        // The logged list may already hold entries from earlier calls, so the new entry is
        // expected at this index and not at zero.
        int before = PlayServicesHost.telemetry().logged().size();

        Task<Void> task = new TelemetryClient(RuntimeEnvironment.getApplication(), TelemetryLoggingOptions.builder().setApi("example").build()).b(data);

        assertTrue(task.isSuccessful());
        List<TelemetryData> logged = PlayServicesHost.telemetry().logged();
        assertEquals(before + 1, logged.size());
        TelemetryData received = logged.get(before);
        assertEquals(3, received.zaa());
        // Equal bytes mean every value written to the parcel matches, e.g. 270, 12, the two long
        // times and both strings of the invocation.
        assertArrayEquals(bytes(data), bytes(received));
    }
}
