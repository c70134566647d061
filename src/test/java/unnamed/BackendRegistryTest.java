/*
 * Checks that the registry finds backends declared in a discovery service's metadata, creates each
 * one at most once per name, and gives it a context holding its name and both clocks. A name with
 * no declaration yields null and is not cached.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackendRegistryTest {
    @Test
    public void backendIsCreatedOncePerName() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo discovery = new ServiceInfo();
        discovery.packageName = app.getPackageName();
        discovery.name = "com.google.android.datatransport.runtime.backends.TransportBackendDiscovery";
        discovery.metaData = new Bundle();
        // The metadata key names the factory class after "backend:" and its value is the backend
        // name the registry looks up.
        discovery.metaData.putString("backend:com.google.android.datatransport.cct.CctBackendFactory", "cct");
        shadowOf(app.getPackageManager()).addOrUpdateService(discovery);

        TimeSource wall = () -> 1L;
        TimeSource uptime = () -> 2L;
        TransportBackendRegistry registry = new TransportBackendRegistry(app, new ComposeRequest(app, wall, uptime));
        BackendInstance cct = registry.getBackend("cct");
        // The second lookup returns the cached instance instead of creating another.
        assertSame(cct, registry.getBackend("cct"));
        assertEquals("cct", cct.context.backendName);
        assertSame(wall, cct.context.wallClock);
        assertSame(uptime, cct.context.monotonicClock);
        assertNull(registry.getBackend("other"));
        // Only the found backend is cached; the failed lookup adds nothing.
        assertEquals(1, registry.backends.size());
    }
}
