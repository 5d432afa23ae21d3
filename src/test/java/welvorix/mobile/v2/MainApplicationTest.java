/*
 * Checks that Robolectric builds the application class named in the manifest, MainApplication, and
 * that its resources load: ResourceIds.appNameRes resolves to the expected string.
 */
package welvorix.mobile.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import res.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void theManifestsApplicationBootsThroughItsOnCreate() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertEquals("welvorix", app.getString(ResourceIds.appNameRes));
    }
}
