/*
 * Checks that VersionChecker.isNewer compares dotted versions part by part as numbers, so "1.10"
 * is newer than "1.9".
 */
package com.cyvelia.smsbyvoice.versioncheck;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionCheckerTest {

    @Test
    public void comparesDottedVersionsNumberByNumber() {
        assertTrue(VersionChecker.isNewer("1.10", "1.9"));
        assertTrue(VersionChecker.isNewer("2.0.1", "2.0"));
        // A missing trailing part counts as zero, and equal versions are not newer.
        assertFalse(VersionChecker.isNewer("1.2", "1.2.0"));
        assertFalse(VersionChecker.isNewer("1.0", "1.1"));
        assertTrue(VersionChecker.isNewer("1.0", null));
        // A part too large for an int must still compare as a number.
        assertTrue(VersionChecker.isNewer("1.20261216123", "1.9"));
        assertFalse(VersionChecker.isNewer("1.07", "1.7"));
    }
}
