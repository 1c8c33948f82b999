/*
 * Confirms that every decode, flag and date entry point of the licence key classes fails with a
 * LinkageError, which is what the JVM throws when a class cannot be loaded or initialised.
 * assertRefused runs each call and fails if the call returns normally.
 */
package com.intellij.crypto;

import static org.junit.Assert.fail;

import com.intellij.licensing.crypto.Placement;
import org.junit.Test;

// The library holds no key material: every licence call must be refused.
public class LicenceRefusedTest {
    /**
     * The key is five groups of five digits, so a refusal cannot be put down to a malformed
     * string.
     */
    private static final String WELL_FORMED = "12345-67890-12345-67890-12345";

    interface Call {
        void run() throws Exception;
    }

    /**
     * Only LinkageError counts as a refusal; any other exception escapes through the throws clause
     * and fails the test.
     */
    private static void assertRefused(Call call) throws Exception {
        try {
            call.run();
            // fail throws an AssertionError, which is not a LinkageError, so the catch below never
            // swallows it.
            fail("licence call was accepted");
        } catch (LinkageError refused) {
            // the key classes cannot initialise
        }
    }

    @Test
    public void everyDecodeIsRefused() throws Exception {
        assertRefused(() -> LicenseKeys.decode(WELL_FORMED, "user"));
        assertRefused(() -> TrialKeys.decode(WELL_FORMED, "user"));
        assertRefused(() -> PluginKeys.decode(WELL_FORMED, "user"));
        assertRefused(() -> ServerKeys.decode(WELL_FORMED, "user"));
        assertRefused(() -> Placement.parseLicense("user", WELL_FORMED));
    }

    @Test
    public void flagsAndDatesAreRefused() throws Exception {
        assertRefused(() -> LicenseKeys.isDisabled());
        assertRefused(() -> TrialKeys.isEnabled());
        assertRefused(() -> PluginKeys.getPlugins());
        assertRefused(() -> ServerKeys.getNames());
        assertRefused(() -> Placement.makeDate(2020, 1, 0, (short)0, (short)0, 1));
    }
}
