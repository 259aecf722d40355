package butterknife.internal;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Test set-up: Robolectric resets this after each test like its own shadows. ButterKnife turns its
 * clicks off for the rest of a frame after each tap and on again from the main looper; a test that
 * ends before the looper runs would leave them off for every later test in the JVM.
 */
public class ButterKnifeClickReset implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        DebouncingOnClickListener.enabled = true;
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
