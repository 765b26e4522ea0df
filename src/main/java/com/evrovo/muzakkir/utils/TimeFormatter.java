package com.evrovo.muzakkir.utils;

public class TimeFormatter {

    /**
     * A 12-hour time, such as 4:05 AM; in Arabic with Arabic digits and ص or م.
     */
    public static String format(int hour, int minute, boolean arabic) {
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        String time = hour12 + ":" + (minute < 10 ? "0" : "") + minute;
        if (!arabic) {
            return time + (hour < 12 ? " AM" : " PM");
        }
        StringBuilder digits = new StringBuilder();
        for (char c : time.toCharArray()) {
            digits.append(Character.isDigit(c) ? (char) ('\u0660' + (c - '0')) : c);
        }
        return digits + (hour < 12 ? " ص" : " م");
    }
}
