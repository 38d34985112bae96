/*
 * Parses a date in the 年/月 form and then a dash-and-colon date-time, and checks the day and the
 * hour that each one gives.
 */
package com.elveza.commonlib.utils;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class RxTimeUtilsTest {

    @Test
    public void aChineseDateLeavesTheDateTimeFormatOfItsThread() {
        assertEquals(8, RxTimeUtils.staring3Calendar("2024年03月08").get(Calendar.DATE));
        assertEquals(10, RxTimeUtils.staring2Date("2024-03-08 10:30:00").get(Calendar.HOUR_OF_DAY));
    }
}
