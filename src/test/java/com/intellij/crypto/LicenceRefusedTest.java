package com.intellij.crypto;

import static org.junit.Assert.fail;

import com.intellij.licensing.crypto.Placement;
import org.junit.Test;

// The library holds no key material: every licence call must be refused.
public class LicenceRefusedTest {
    private static final String WELL_FORMED = "12345-67890-12345-67890-12345";
    private static final String MALFORMED = "not a key!";

    interface Call {
        void run() throws Exception;
    }

    private static void assertRefused(Call call) throws Exception {
        try {
            call.run();
            fail("licence call was accepted");
        } catch (LinkageError refused) {
            // the key classes cannot initialise
        }
    }

    @Test
    public void everyDecodeIsRefused() throws Exception {
        for (String key : new String[] {WELL_FORMED, "AbCdEfGhIjKlMnOpQrStUv", MALFORMED}) {
            assertRefused(() -> LicenseKeys.decode(key, "user"));
            assertRefused(() -> TrialKeys.decode(key, "user"));
            assertRefused(() -> PluginKeys.decode(key, "user"));
            assertRefused(() -> ServerKeys.decode(key, "user"));
            assertRefused(() -> Placement.parseLicense("user", key));
        }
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
