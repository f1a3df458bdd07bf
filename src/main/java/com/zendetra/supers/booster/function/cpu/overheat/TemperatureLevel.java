/*
 * Buckets a temperature into one of four levels by its whole Celsius degrees. State4 covers null
 * and any value outside 11 to 89, and hasLevel is true for the other three levels.
 */
package com.zendetra.supers.booster.function.cpu.overheat;

public enum TemperatureLevel {
    State1,
    State2,
    State3,
    State4;

    public static TemperatureLevel fromTemperature(Temperature temperature) {
        TemperatureLevel level = State4;
        if (temperature != null) {
            // Converts the caller's object to Celsius in place. The ranges are 11 to 41 for
            // State1, 42 to 49 for State2 and 50 to 89 for State3, so 45.7 truncates to 45 and
            // gives State2.
            temperature.toCelsius();
            int celsius = temperature.getIntValue();
            if (celsius > 10 && celsius < 42) {
                level = State1;
            } else if (celsius >= 42 && celsius < 50) {
                level = State2;
            } else if (celsius >= 50 && celsius < 90) {
                level = State3;
            }
        }

        return level;
    }

    public static boolean hasLevel(Temperature temperature) {
        TemperatureLevel level = fromTemperature(temperature);
        return !State4.equals(level);
    }
}
