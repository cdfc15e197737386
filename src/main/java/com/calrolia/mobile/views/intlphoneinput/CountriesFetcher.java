/*
 * Parses one packed string of country entries into Country objects once, caches them, and on each
 * request returns a fresh copy sorted by the name that Java's Locale gives each ISO code in the
 * default language. The picker methods turn that sorted list into matching lists of names and
 * codes, and the "atPosition" methods index into a newly sorted list, so a position taken from a
 * name list maps to the same country as long as the default language has not changed between the
 * two calls. The top countries are a separate fixed list kept in their own order.
 */
package com.calrolia.mobile.views.intlphoneinput;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The countries the guest can choose from (phone prefix, nationality, country of residence), named
 * in the app's language. The top countries come first in the pickers, then every country by name.
 */
public class CountriesFetcher {

    /** ISO code and international dialling code of each country. */
    private static final String DIAL_CODES = "AF93 AL355 DZ213 AS1 AD376 AO244 AI1 AG1 AR54 AM374 AW297 AU61 AT43 AZ994 "
            + "BS1 BH973 BD880 BB1 BY375 BE32 BZ501 BJ229 BM1 BT975 BO591 BA387 BW267 BR55 VG1 BN673 BG359 BF226 "
            + "BI257 KH855 CM237 CA1 CV238 KY1 CF236 TD235 CL56 CN86 CO57 KM269 CG242 CD243 CK682 CR506 CI225 "
            + "HR385 CU53 CW599 CY357 CZ420 DK45 DJ253 DM1 DO1 EC593 EG20 SV503 GQ240 ER291 EE372 SZ268 ET251 "
            + "FK500 FO298 FJ679 FI358 FR33 GF594 PF689 GA241 GM220 GE995 DE49 GH233 GI350 GR30 GL299 GD1 GP590 "
            + "GU1 GT502 GN224 GW245 GY592 HT509 HN504 HK852 HU36 IS354 IN91 ID62 IR98 IQ964 IE353 IL972 IT39 "
            + "JM1 JP81 JO962 KZ7 KE254 KI686 KW965 KG996 LA856 LV371 LB961 LS266 LR231 LY218 LI423 LT370 LU352 "
            + "MO853 MG261 MW265 MY60 MV960 ML223 MT356 MH692 MQ596 MR222 MU230 MX52 FM691 MD373 MC377 MN976 "
            + "ME382 MS1 MA212 MZ258 MM95 NA264 NR674 NP977 NL31 NC687 NZ64 NI505 NE227 NG234 NU683 KP850 MK389 "
            + "MP1 NO47 OM968 PK92 PW680 PS970 PA507 PG675 PY595 PE51 PH63 PL48 PT351 PR1 QA974 RE262 RO40 RU7 "
            + "RW250 KN1 LC1 VC1 WS685 SM378 ST239 SA966 SN221 RS381 SC248 SL232 SG65 SX1 SK421 SI386 SB677 SO252 "
            + "ZA27 KR82 SS211 ES34 LK94 SD249 SR597 SE46 CH41 SY963 TW886 TJ992 TZ255 TH66 TL670 TG228 TO676 TT1 "
            + "TN216 TR90 TM993 TC1 TV688 UG256 UA380 AE971 GB44 US1 UY598 UZ998 VU678 VA39 VE58 VN84 VI1 YE967 "
            + "ZM260 ZW263";

    /** The guests' most frequent countries, shown first. */
    private static final String[] TOP_COUNTRIES = {"ID", "SG", "AU", "CN", "US"};

    /**
     * Parsed entries, filled on the first getCountries call; the method is static synchronized,
     * which guards this lazy fill.
     */
    private static List<Country> countries;

    /** Every country, sorted by its name in the current language. */
    static synchronized List<Country> getCountries() {
        if (countries == null) {
            countries = new ArrayList<>();
            // Each space-separated entry is a two-letter ISO code followed by the dialling digits,
            // so "ID62" becomes country "ID" with dial code 62.
            for (String entry : DIAL_CODES.split(" ")) {
                countries.add(new Country(entry.substring(0, 2), Integer.parseInt(entry.substring(2))));
            }
        }
        // Sorting happens on every call, after the cache is read, so the order follows the current
        // default locale; the Collator orders names by language rules rather than by character
        // codes.
        final Collator collator = Collator.getInstance(Locale.getDefault());
        // The cache is copied before sorting so each caller gets its own list and the cached order
        // is never changed.
        List<Country> sorted = new ArrayList<>(countries);
        Collections.sort(sorted, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return collator.compare(a.getName(), b.getName());
            }
        });
        return sorted;
    }

    private static List<String> names(List<Country> list) {
        List<String> names = new ArrayList<>();
        for (Country country : list) {
            names.add(country.getName());
        }
        return names;
    }

    private static List<String> codes(List<Country> list) {
        List<String> codes = new ArrayList<>();
        for (Country country : list) {
            codes.add(country.getCountryCode());
        }
        return codes;
    }

    private static List<Country> topCountries() {
        List<Country> top = new ArrayList<>();
        for (String iso : TOP_COUNTRIES) {
            // These Country objects carry a dial code of 0; the methods here read only their codes
            // and names.
            top.add(new Country(iso, 0));
        }
        return top;
    }

    public static List<String> getTopCountryName(Context context) {
        return names(topCountries());
    }

    /**
     * Positions here follow the TOP_COUNTRIES order, the same order getTopCountryName returns, not
     * the sorted list.
     */
    public static String getTopCountryCodeatPosition(Context context, int position) {
        return TOP_COUNTRIES[position];
    }

    public static List<String> getCountryName(Context context) {
        return names(getCountries());
    }

    public static List<String> getCountryCode(Context context) {
        return codes(getCountries());
    }

    public static String getCountryCodeatPosition(Context context, int position) {
        // Calls getCountries again, so the list is rebuilt and re-sorted for each lookup.
        return getCountries().get(position).getCountryCode();
    }

    /** Nationalities are chosen by country. */
    public static List<String> getNationalityName(Context context) {
        return getCountryName(context);
    }

    public static List<String> getNationalityCode(Context context) {
        return getCountryCode(context);
    }

    public static String getNationalityCodeatPosition(Context context, int position) {
        return getCountryCodeatPosition(context, position);
    }

    /** A country of the phone prefix picker. */
    public static class Country {
        private final String countryCode;
        private final int dialCode;

        Country(String countryCode, int dialCode) {
            this.countryCode = countryCode;
            this.dialCode = dialCode;
        }

        /** ISO 3166 code, e.g. "ID". */
        public String getCountryCode() {
            return countryCode;
        }

        public int getDialCode() {
            return dialCode;
        }

        public String getName() {
            // The name comes from the default locale, so the same code gives a different name, and
            // possibly a different sort position, when the language changes.
            return new Locale("", countryCode).getDisplayCountry();
        }

        @Override
        public String toString() {
            // ArrayAdapter shows items through toString, so the phone picker in IntlPhoneInput
            // lists entries such as "ID +62".
            return countryCode + " +" + dialCode;
        }
    }
}
