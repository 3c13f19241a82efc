/*
 * Checks that getRandom includes both bounds: equal bounds return that value, and 50 draws between
 * -1 and 1 all stay in range.
 */
package com.talvavia.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdUtilsTest {

    @Test
    public void getRandomStaysWithinItsInclusiveBounds() {
        assertEquals(7, AdUtils.getRandom(7, 7));
        for (int i = 0; i < 50; i++) {
            int value = AdUtils.getRandom(-1, 1);
            assertTrue(value >= -1 && value <= 1);
        }
    }
}
