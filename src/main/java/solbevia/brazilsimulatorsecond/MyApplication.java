/*
 * Holds game-wide constants and per-country tables in static fields, loads the money-scale
 * suffixes when the application starts, and provides two number formatters and a
 * reputation-to-rating helper. onCreate fills arrayForMoneyTop from resources and starts the
 * Mobile Ads SDK. Both formatters read those suffixes, so they must not format a value of a
 * thousand or more before onCreate has run. The formatters divide by descending powers of a
 * thousand and stop at the first scale whose two-place quotient is at least one. Every field and
 * helper is static, so any class can read or change these values without an instance.
 */
package solbevia.brazilsimulatorsecond;

import android.content.res.Resources;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Extending MultiDexApplication makes this the process-wide Application, so its onCreate runs once
 * before any activity uses the formatters.
 */
public class MyApplication extends MultiDexApplication {

    public static float PopularityCoff = 5; // коэффициент для популярности расчета на кол-во голосов
    public static float PopularityCoffRating = 10; // коэффициент для популярности расчета на кол-во голосов - репутация
    public static float PopularityCoffMROTPensiya = 4; // коэффициент для популярности расчета на кол-во голосов - минимальная пенсия

    public static float ProcentForWar = (float) 0.3;

    public static int CurrentPosition = 0;

    /**
     * Suffix labels indexed 0 to 7, from thousands up to 10^24, shared by both formatters; it
     * stays null until onCreate, and the resource array needs at least eight entries or the
     * largest scales throw ArrayIndexOutOfBoundsException.
     */
    private static String[] arrayForMoneyTop;

    /**
     * Per-country rows read by position: each index holds the same kind of figure in every row,
     * and indices 12, 17 and 18 are non-zero only in m_usa.
     */
    public final static int[] m_belize = {1050, 4066, 52, 0, 17, 2, 0, 0, 0, 4, 0, 7, 0, 0, 0, 0, 0, 0, 0};
    public final static int[] m_haiti = {100, 203, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public final static int[] m_guatemala = {17300, 51237, 575, 30, 259, 36, 12, 39, 5, 90, 24, 100, 0, 30, 25, 0, 0, 0, 0};
    public final static int[] m_honduras = {12000, 36290, 546, 22, 337, 20, 10, 23, 4, 44, 21, 68, 0, 30, 18, 0, 0, 0, 0};
    public final static int[] m_dominican = {46000, 97069, 1177, 123, 1305, 185, 49, 53, 18, 254, 62, 368, 0, 72, 126, 1, 1, 0, 0};
    public final static int[] m_canada = {66000, 210686, 2429, 90, 1342, 228, 104, 77, 35, 268, 61, 521, 0, 124, 117, 2, 3, 0, 0};
    public final static int[] m_costarica = {100, 253, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public final static int[] m_cuba = {49000, 186712, 1456, 140, 617, 191, 60, 89, 21, 203, 49, 346, 0, 112, 124, 2, 1, 0, 0};
    public final static int[] m_mexico = {270250, 553989, 9672, 379, 3654, 1020, 247, 650, 152, 769, 339, 2663, 0, 525, 409, 18, 21, 0, 0};
    public final static int[] m_nicaragua = {12000, 52046, 375, 13, 166, 47, 13, 14, 2, 60, 22, 60, 0, 28, 18, 0, 0, 0, 0};
    public final static int[] m_panama = {200, 369, 4, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public final static int[] m_salvador = {15300, 60200, 799, 18, 406, 45, 13, 36, 5, 76, 15, 104, 0, 28, 18, 0, 0, 0, 0};
    public final static int[] m_argentina = {73100, 193257, 3804, 202, 1485, 297, 67, 184, 30, 194, 76, 405, 0, 127, 198, 3, 5, 0, 0};
    public final static int[] m_bolivia = {46100, 171064, 1367, 75, 826, 85, 66, 84, 25, 177, 37, 456, 0, 63, 97, 0, 0, 0, 0};
    public final static int[] m_usa = {1381250, 3640000, 44000, 2400, 25782, 3600, 1330, 2100, 530, 4830, 1650, 8325, 1367, 2271, 2601, 62, 83, 10, 60};
    public final static int[] m_venezuela = {115000, 309634, 3174, 284, 2976, 445, 128, 287, 39, 403, 163, 869, 0, 280, 146, 3, 7, 0, 0};
    public final static int[] m_guyana = {1100, 2887, 54, 0, 32, 1, 0, 0, 0, 4, 0, 7, 0, 0, 2, 0, 0, 0, 0};
    public final static int[] m_colombia = {466713, 1053101, 14412, 583, 13372, 1258, 371, 956, 210, 1684, 876, 3024, 0, 950, 1094, 25, 43, 0, 0};
    public final static int[] m_paraguay = {10650, 23679, 387, 17, 287, 36, 13, 14, 2, 52, 17, 79, 0, 21, 22, 0, 0, 0, 0};
    public final static int[] m_peru = {115000, 407137, 4469, 150, 2756, 311, 115, 243, 41, 423, 93, 770, 0, 293, 280, 6, 9, 0, 0};
    public final static int[] m_surinam = {1840, 3848, 94, 2, 49, 2, 0, 1, 0, 4, 1, 8, 0, 2, 4, 0, 0, 0, 0};
    public final static int[] m_uruguay = {24650, 49975, 1042, 47, 469, 87, 28, 43, 12, 74, 28, 114, 0, 56, 39, 0, 0, 0, 0};
    public final static int[] m_chile = {61400, 181543, 1474, 172, 1736, 144, 63, 93, 28, 268, 68, 518, 0, 153, 149, 1, 2, 0, 0};
    public final static int[] m_ecuador = {58000, 237155, 3022, 109, 804, 173, 45, 65, 24, 254, 83, 268, 0, 116, 166, 2, 4, 0, 0};
    public final static int[] m_guiana = {100, 406, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public final static int[] m_greenland = {100, 301, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static int CostForDay = 600;
    public static int CostForBaby = 6000;
    public static int CostWorkForProdolzhytelnost = 50000;
    public static int CostWorkForDlitelnostPosobiya = 40000;
    public static int CostWorkForRazmerPosobiya = 6000;

    @Override
    public final void onCreate() {
        super.onCreate();

        Resources res = getResources();
        // Cached in a static so the formatters can run without a Context; before this assignment,
        // any call that reaches a suffix branch throws NullPointerException.
        arrayForMoneyTop = res.getStringArray(R.array.moneyformenu);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    }

    /**
     * Divides the magnitude by 10^24, 10^21 and so on down to 10^3, rounding each quotient half-up
     * to two places, and prints the first quotient of at least one with arrayForMoneyTop[k], where
     * k runs from 7 down to 0. Example: -1234567 becomes magnitude 1234567, and 1234567 / 10^6 =
     * 1.23, so the output is "-1.23 " followed by arrayForMoneyTop[1]; values under 1000 get no
     * suffix.
     */
    public static String foundStringNumber(BigDecimal number) {

        boolean IsPositive;
        // Zero counts as positive, so it skips both sign flips and prints as "0".
        if (number.compareTo(BigDecimal.ZERO) >= 0) {
            IsPositive = true;
        } else {
            IsPositive = false;
        }

        if (!IsPositive) {
            // Working on the magnitude lets every threshold below compare against positive one;
            // the sign is put back only on the printed value.
            number = number.multiply(new BigDecimal("-1"));
        }

        // The pattern groups every three digits, keeps at most two fraction digits and drops
        // trailing zeros, so 1.50 prints as 1.5; the separator characters come from the default
        // locale.
        DecimalFormat symbols = new DecimalFormat("#,###.##");

        // Цифрa1/8
        BigDecimal result = number.divide(new BigDecimal("1000000000000000000000000"), 2, BigDecimal.ROUND_HALF_UP);
        // The largest scale must be tested first: if the thousands test came first, 5e9 / 1000 =
        // 5,000,000 would pass and print with the thousands suffix.
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            if (!IsPositive) {
                result = result.multiply(new BigDecimal("-1"));
            }
            return symbols.format(result) + " " + arrayForMoneyTop[7];
        }

        // Цифрa1/7
        result = number.divide(new BigDecimal("1000000000000000000000"), 2, BigDecimal.ROUND_HALF_UP);
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            if (!IsPositive) {
                result = result.multiply(new BigDecimal("-1"));
            }
            return symbols.format(result) + " " + arrayForMoneyTop[6];
        }

        // Цифрa1/6
        result = number.divide(new BigDecimal("1000000000000000000"), 2, BigDecimal.ROUND_HALF_UP);
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            if (!IsPositive) {
                result = result.multiply(new BigDecimal("-1"));
            }
            return symbols.format(result) + " " + arrayForMoneyTop[5];
        }

        // Цифрa1/5
        result = number.divide(new BigDecimal("1000000000000000"), 2, BigDecimal.ROUND_HALF_UP);
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            if (!IsPositive) {
                result = result.multiply(new BigDecimal("-1"));
            }
            return symbols.format(result) + " " + arrayForMoneyTop[4];
        }

        // Цифрa1/4
        result = number.divide(new BigDecimal("1000000000000"), 2, BigDecimal.ROUND_HALF_UP);
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            if (!IsPositive) {
                result = result.multiply(new BigDecimal("-1"));
            }
            return symbols.format(result) + " " + arrayForMoneyTop[3];
        }

        // Цифрa1/3
        result = number.divide(new BigDecimal("1000000000"), 2, BigDecimal.ROUND_HALF_UP);
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            if (!IsPositive) {
                result = result.multiply(new BigDecimal("-1"));
            }
            return symbols.format(result) + " " + arrayForMoneyTop[2];
        }

        // Цифрa1/2
        result = number.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            if (!IsPositive) {
                result = result.multiply(new BigDecimal("-1"));
            }
            return symbols.format(result) + " " + arrayForMoneyTop[1];
        }

        // Цифрa 1/1
        result = number.divide(new BigDecimal("1000"), 2, BigDecimal.ROUND_HALF_UP);
        // Rounding comes before the test, so 999.996 / 1000 = 0.999996 rounds to 1.00, passes, and
        // prints as 1 with arrayForMoneyTop[0]; the same carry occurs at every scale.
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            if (!IsPositive) {
                result = result.multiply(new BigDecimal("-1"));
            }
            return symbols.format(result) + " " + arrayForMoneyTop[0];
        }

        // Below a thousand the unscaled value is formatted, so DecimalFormat's own half-even
        // rounding applies: 12.345 prints as 12.34.
        if (!IsPositive) {
            number = number.multiply(new BigDecimal("-1"));
        }
        return symbols.format(number);
    }

    /**
     * Uses the same descending-scale cascade and suffix indices as foundStringNumber, but takes a
     * double and has no separate sign step.
     */
    public static String foundStringNumberDouble(double number) {

        DecimalFormat symbols = new DecimalFormat("#,###.##");
        // Double.toString gives the shortest decimal that round-trips, so 0.1 stays exactly 0.1
        // instead of its binary expansion; NaN or an infinity makes this constructor throw
        // NumberFormatException.
        BigDecimal ValueWithScale = new BigDecimal(Double.toString(number));

        // Цифрa1/8
        BigDecimal result = ValueWithScale.divide(new BigDecimal("1000000000000000000000000"), 2, BigDecimal.ROUND_HALF_UP);
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            return symbols.format(result) + " " + arrayForMoneyTop[7];
        }

        // Цифрa1/7
        result = ValueWithScale.divide(new BigDecimal("1000000000000000000000"), 2, BigDecimal.ROUND_HALF_UP);
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            return symbols.format(result) + " " + arrayForMoneyTop[6];
        }

        // Цифрa1/6
        result = ValueWithScale.divide(new BigDecimal("1000000000000000000"), 2, BigDecimal.ROUND_HALF_UP);
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            return symbols.format(result) + " " + arrayForMoneyTop[5];
        }

        // Цифрa1/5
        result = ValueWithScale.divide(new BigDecimal("1000000000000000"), 2, BigDecimal.ROUND_HALF_UP);
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            return symbols.format(result) + " " + arrayForMoneyTop[4];
        }

        // Цифрa1/4 // Триллион (миллион миллионов)
        result = ValueWithScale.divide(new BigDecimal("1000000000000"), 2, BigDecimal.ROUND_HALF_UP);
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            return symbols.format(result) + " " + arrayForMoneyTop[3];
        }

        // Цифрa1/3 // Миллиард (тысяча миллионов)
        result = ValueWithScale.divide(new BigDecimal("1000000000"), 2, BigDecimal.ROUND_HALF_UP);
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            return symbols.format(result) + " " + arrayForMoneyTop[2];
        }

        // Цифрa1/2
        result = ValueWithScale.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            return symbols.format(result) + " " + arrayForMoneyTop[1];
        }

        // Цифрa 1/1
        result = ValueWithScale.divide(new BigDecimal("1000"), 2, BigDecimal.ROUND_HALF_UP);
        if (result.compareTo(BigDecimal.ONE) >= 0) {
            return symbols.format(result) + " " + arrayForMoneyTop[0];
        }
        return symbols.format(ValueWithScale);
    }

    /**
     * Checks strict lower bounds from highest down: above 1000 gives 5, above 200 gives 4, above
     * -600 gives 3, above -3000 gives 2, anything else 1. A boundary value falls into the lower
     * band, so exactly 1000 gives 4 and exactly -3000 gives 1.
     */
    public static int RatingSmile(int reputation) {
        if (reputation > 1000) {
            return 5;
        }
        if (reputation > 200) {
            return 4;
        }
        if (reputation > -600) {
            return 3;
        }
        if (reputation > -3000) {
            return 2;
        }
        return 1;
    }

    public final static String PopulationForLose = "5000000";
    public final static String PopulationForMinimum = "10000000";
    public static float CostForSocPolPensiya = (float) 10000000;
    public static int CostForPensiyaMROT = 50000;

}
