/*
 * Pins the pure helpers: phone, empty-text, Chinese-text and ID-card checks; money rounding and
 * BigDecimal arithmetic; the masking helpers; the handoff of the map dialog; and the date formats.
 * Most tests call the static helpers directly. Only the map test needs an activity, as the host of
 * the dialog and as the place where the started map intent is recorded.
 */
package com.torsatec.gasoline.utils;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.model.account.activityuser.SeetingLoginPWActivity;
import com.torsatec.gasoline.widget.dialog.ChooseMapDialog;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RulesTest extends AppTest {

    @Test
    public void inputChecks() {
        // A phone number must have 11 digits and start with 1; 10 digits, a leading 2 and null are
        // all rejected.
        assertTrue(StringUtil.isPhoneNumberValid("13800138000"));
        assertFalse(StringUtil.isPhoneNumberValid("1380013800"));
        assertFalse(StringUtil.isPhoneNumberValid("23800138000"));
        assertFalse(StringUtil.isPhoneNumberValid(null));
        assertTrue(StringUtil.empty(null));
        assertTrue(StringUtil.empty(""));
        assertFalse(StringUtil.notEmpty(null));
        assertTrue(StringUtil.notEmpty("a"));
        assertTrue(StringUtil.isZH("张三"));
        assertFalse(StringUtil.isZH("张3"));
        // An 18-character ID ending in X and a 15-digit ID both pass, and a 16-digit ID fails.
        assertTrue(StringUtil.isIdCard("11010519491231002X"));
        assertTrue(StringUtil.isIdCard("110105491231002"));
        assertFalse(StringUtil.isIdCard("1101051949123100"));
    }

    /** Money is shown to two places, rounded half up on the decimal value; sums are exact. */
    @Test
    public void moneyArithmetic() {
        // The double closest to 7.145 lies just below it, so rounding the binary value would give
        // 7.14; the expected 7.15 means rounding is done on the decimal value.
        assertEquals("7.15", StringUtil.roundByScale(7.145, 2));
        assertEquals("10.00", StringUtil.roundByScale(10, 2));
        assertEquals("0.60", StringUtil.roundByScale(100 * 0.006, 2));
        // A delta of 0 requires exact results, where plain double addition would give
        // 0.30000000000000004.
        assertEquals(0.3, BigDecimalUtil.add(0.1, 0.2), 0);
        assertEquals(0.01, BigDecimalUtil.sub(100, 99.99), 0);
        // The division keeps ten decimal places: 200 / 7 = 28.571428571428…, cut to 28.5714285714.
        assertEquals(28.5714285714, BigDecimalUtil.div(200, 7.00), 0);
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.getMD5("123456"));
    }

    /** The real-name screen masks with (1,1), (4,4) and (3,3); the certification screen shows 3+4 and the last one. */
    @Test
    public void masking() {
        // The last two arguments are how many characters to keep at the front and at the back; for
        // example, 11 digits keeping 3 and 3 leave 5 stars.
        assertEquals("张*丰", StringUtil.replaceString2Star("张三丰", 1, 1));
        assertEquals("1101**********002X", StringUtil.replaceString2Star("11010519491231002X", 4, 4));
        assertEquals("138*****000", StringUtil.replaceString2Star("13800138000", 3, 3));
        // The bank card keeps its first 3 and last 4 digits, with four stars between, even though
        // 12 digits are hidden.
        assertEquals("622****0123", StringUtil.hideBankCardString("6222021234567890123"));
        assertEquals("**丰", StringUtil.showLastOneString("张三丰"));
    }

    /** With only Gaode installed the map dialog opens it at once, with the Baidu point converted. */
    @Test
    public void gaodeGetsConvertedPoint() {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // The map package is installed so the dialog finds exactly one map app and opens it
        // without asking.
        shadowOf(app().getPackageManager()).installPackage(gaode);
        SeetingLoginPWActivity host = open(SeetingLoginPWActivity.class);
        Bundle bundle = new Bundle();
        // The point is converted before the handoff: 116.404 becomes about 116.397627 and 39.915
        // becomes about 39.908657.
        bundle.putDouble("Longitude", 116.404);
        bundle.putDouble("Latitude", 39.915);
        bundle.putString("nameEnd", "站");
        ChooseMapDialog dialog = new ChooseMapDialog();
        dialog.setArguments(bundle);
        dialog.show(host.getSupportFragmentManager());
        idle();
        Uri uri = shadowOf(host).getNextStartedActivity().getData();
        assertEquals("androidamap", uri.getScheme());
        assertEquals(39.908657, Double.parseDouble(uri.getQueryParameter("lat")), 1e-6);
        assertEquals(116.397627, Double.parseDouble(uri.getQueryParameter("lon")), 1e-6);
    }

    /** The station detail shows server times "yyyy/MM/dd HH:mm:ss" as "yyyy-MM-dd HH:mm"; tips key on the day. */
    @Test
    public void dateFormats() {
        // Seconds are dropped and slashes become dashes.
        assertEquals("2024-01-31 08:05",
                DateTools.getNewsDetailsDate1(DateTools.date2TimeStamp("2024/01/31 08:05:09", "yyyy/MM/dd HH:mm:ss")));
        // A time that cannot be parsed comes back as an empty string after the round trip.
        assertEquals("", DateTools.getNewsDetailsDate1(DateTools.date2TimeStamp("bad", "yyyy/MM/dd HH:mm:ss")));
        Calendar now = Calendar.getInstance();
        // The current day is an int of year × 10000 + month × 100 + day, with a 0-based month
        // corrected by 1; for example, year Y, March 7 gives Y × 10000 + 307.
        assertEquals(now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH),
                DateTools.getCurrentDay());
    }
}
