/*
 * Supported temperature units. Each has a degree-sign symbol, used by Temperature.formatValue, and
 * a label that includes the unit letter. fromLabel matches text against the label, which
 * getDisplayName also returns, and falls back to Celsius for null or any unknown text.
 */
package com.zendetra.supers.booster.function.cpu.overheat;

public enum TemperatureUnit {
    Celsius("°C", "°"),
    Fahrenheit("°F", "°"),
    Kelvin("°K", "°");

    // degree sign only
    private String symbol;
    // degree sign with unit letter
    private String label;

    /**
     * The arguments come label first, then symbol, the reverse of the field declaration order.
     */
    private TemperatureUnit(String label, String symbol) {
        this.symbol = symbol;
        this.label = label;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getLabel() {
        return label;
    }

    public String getDisplayName() {
        return label;
    }

    public static TemperatureUnit fromLabel(String text) {
        TemperatureUnit[] units = values();
        int length = units.length;

        for(int i = 0; i < length; ++i) {
            TemperatureUnit unit = units[i];
            if (unit.getDisplayName().equals(text)) {
                return unit;
            }
        }

        return Celsius;
    }
}
