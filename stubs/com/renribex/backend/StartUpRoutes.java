/*
 * Part of the backend stand-in (see BackendStandIn): the calls the app makes at start - init,
 * country phone codes, frequent-flyer card prefixes, default promotions, sunset and sunrise - and
 * the images its answers point at.
 */
package com.renribex.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StartUpRoutes {

    /** What the stand-in takes for now at /sunsetSunrise.json; a test may set it. */
    public static Clock clock = Clock.systemUTC();

    static void register(final BackendStandIn backend) {
        final BackendData data = backend.data;
        clock = Clock.systemUTC();

        backend.register("/init.json", call -> {
            JsonObject request = call.body.getAsJsonObject();
            String version = request.has("version") ? request.get("version").getAsString() : "0";
            Map<String, Object> answer = new HashMap<>();
            answer.put("updateAvailable", compareVersions(version, data.latestVersion) < 0);
            answer.put("updateMandatory", compareVersions(version, data.minimumVersion) < 0);
            answer.put("updateUrl", data.updateUrl);
            answer.put("updateMessage", "Version " + data.latestVersion + " is available.");
            return answer;
        });

        backend.register("/common/countryPhoneCodes.json", call -> {
            List<Map<String, String>> frequent = new ArrayList<>();
            List<Map<String, String>> others = new ArrayList<>();
            for (BackendData.Country country : data.countries) {
                Map<String, String> code = new HashMap<>();
                code.put("countryName", country.name);
                code.put("phoneCode", country.phoneCode);
                (country.frequent ? frequent : others).add(code);
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("frequentCountryPhoneCodes", frequent);
            answer.put("otherCodes", others);
            return answer;
        });

        backend.register("/common/fqtvCardPrefixes.json", call -> {
            Map<String, Object> answer = new HashMap<>();
            answer.put("cardPrefixes", data.cardPrefixes);
            return answer;
        });

        backend.register("/promotions/default.json", call -> {
            // promotions from the asked country's airports, else from the home country's
            String country = call.param("countryCode");
            if (country == null || data.promotionsFrom(country).isEmpty()) {
                country = data.airports.get(0).countryCode;
            }
            List<Map<String, Object>> promotions = new ArrayList<>();
            for (BackendData.Promotion promotion : data.promotionsFrom(country)) {
                promotions.add(promotion(backend, promotion));
            }
            BackendData.Airport departure = data.airport(data.promotionsFrom(country).get(0).from);
            Map<String, Object> answer = new HashMap<>();
            answer.put("departureCountry", departure.countryName);
            answer.put("departureCity", departure.cityName);
            answer.put("promotions", promotions);
            return answer;
        });

        backend.register("/sunsetSunrise.json", call -> {
            double latitude = Double.parseDouble(call.param("latitude"));
            double longitude = Double.parseDouble(call.param("longitude"));
            TimeZone zone = zone(call.param("timeZone"));
            Calendar now = Calendar.getInstance(zone);
            now.setTimeInMillis(clock.millis());
            double offset = zone.getOffset(now.getTimeInMillis()) / 3600000.0;
            double sunrise = sunTime(now.get(Calendar.DAY_OF_YEAR), latitude, longitude, true, offset);
            double sunset = sunTime(now.get(Calendar.DAY_OF_YEAR), latitude, longitude, false, offset);
            double hour = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60.0;
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
            dateFormat.setTimeZone(zone);
            Map<String, Object> answer = new HashMap<>();
            answer.put("date", dateFormat.format(now.getTime()));
            answer.put("sunrise", hoursAndMinutes(sunrise));
            answer.put("sunset", hoursAndMinutes(sunset));
            answer.put("timeZone", call.param("timeZone"));
            // where the zone's clock is far from the place's sun, sunset can come before sunrise
            answer.put("dayTime", sunrise <= sunset ? hour >= sunrise && hour < sunset : hour >= sunrise || hour < sunset);
            return answer;
        });

        backend.register("/img/", call -> {
            String name = call.path.substring(call.path.lastIndexOf('/') + 1);
            // Each image is a flat 64 by 40 picture of one colour, whatever the name asks for. The
            // name's hash picks the colour: masking with 0x7F7F7F and then OR-ing 0x404040 keeps
            // each channel between 0x40 and 0x7F, so a given name always gets the same mid-tone
            // colour.
            return png(0xFF000000 | (name.hashCode() & 0x7F7F7F) | 0x404040, 64, 40);
        });
    }

    /** A promotion in the shape of the app's THYPromotion. */
    static Map<String, Object> promotion(BackendStandIn backend, BackendData.Promotion promotion) {
        BackendData.Airport from = backend.data.airport(promotion.from);
        BackendData.Airport to = backend.data.airport(promotion.to);
        Map<String, String> images = new HashMap<>();
        for (String size : new String[]{"default", "small", "medium", "big"}) {
            images.put(size + "Image", backend.baseUrl + "/img/" + promotion.code + "-" + size + ".png");
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", promotion.code);
        answer.put("departure", backend.data.port(from));
        answer.put("arrival", backend.data.port(to));
        answer.put("title", from.cityName + " - " + to.cityName);
        answer.put("description", "Round trip from " + from.cityName + " to " + to.cityName + ", " + promotion.cabin.toLowerCase() + " class.");
        answer.put("price", String.valueOf(promotion.price));
        answer.put("priceInTL", promotion.price * backend.data.ratesInTL.get(promotion.currency));
        answer.put("priceType", "roundTrip");
        answer.put("currency", promotion.currency);
        answer.put("cabin", promotion.cabin);
        answer.put("flightDays", promotion.flightDays);
        answer.put("continent", to.continent);
        answer.put("images", images);
        answer.put("travelTerms", PromotionRoutes.travelTerms(promotion));
        return answer;
    }

    /**
     * The zone as the app sends it: its short name in the phone's language, unencoded, so the '+'
     * of "GMT+09:00" arrives as a space; a name the JDK has no id for ("TRT") is looked up among
     * the zones' short names.
     */
    static TimeZone zone(String name) {
        name = name.trim().replace(' ', '+');
        TimeZone zone = TimeZone.getTimeZone(name);
        if (zone.getID().equals("GMT") && !name.equals("GMT")) {
            for (String id : TimeZone.getAvailableIDs()) {
                TimeZone other = TimeZone.getTimeZone(id);
                if (name.equals(other.getDisplayName(false, TimeZone.SHORT, Locale.ENGLISH))) {
                    return other;
                }
            }
        }
        return zone;
    }

    /** Negative when version a is older than b ("1.2" against "1.10"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int difference = (i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0)
                    - (i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    /**
     * Sunrise or sunset in local hours on the given day of the year (the almanac method, zenith
     * 90.833 degrees); at the poles' endless day or night it gives 0 or 24.
     */
    static double sunTime(int dayOfYear, double latitude, double longitude, boolean rising, double offsetHours) {
        double lngHour = longitude / 15;
        double t = dayOfYear + ((rising ? 6 : 18) - lngHour) / 24;
        double m = 0.9856 * t - 3.289;
        double l = normalize(m + 1.916 * Math.sin(Math.toRadians(m)) + 0.020 * Math.sin(Math.toRadians(2 * m)) + 282.634, 360);
        double ra = normalize(Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(l)))), 360);
        ra = (ra + Math.floor(l / 90) * 90 - Math.floor(ra / 90) * 90) / 15;
        double sinDec = 0.39782 * Math.sin(Math.toRadians(l));
        double cosDec = Math.cos(Math.asin(sinDec));
        double cosH = (Math.cos(Math.toRadians(90.833)) - sinDec * Math.sin(Math.toRadians(latitude)))
                / (cosDec * Math.cos(Math.toRadians(latitude)));
        if (cosH > 1) {
            return rising ? 24 : 0;
        }
        if (cosH < -1) {
            return rising ? 0 : 24;
        }
        double h = (rising ? 360 - Math.toDegrees(Math.acos(cosH)) : Math.toDegrees(Math.acos(cosH))) / 15;
        double ut = normalize(h + ra - 0.06571 * t - 6.622 - lngHour, 24);
        return normalize(ut + offsetHours, 24);
    }

    private static double normalize(double value, double range) {
        return ((value % range) + range) % range;
    }

    private static String hoursAndMinutes(double hours) {
        int minutes = (int) Math.round(hours * 60) % (24 * 60);
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** A plain image of one colour. */
    static byte[] png(int argb, int width, int height) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(argb >> 16 & 0xFF);
                raw.write(argb >> 8 & 0xFF);
                raw.write(argb & 0xFF);
            }
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            deflater.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        writeInt(out, content.length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        out.write(typeBytes);
        out.write(content);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16 & 0xFF);
        out.write(value >>> 8 & 0xFF);
        out.write(value & 0xFF);
    }
}
