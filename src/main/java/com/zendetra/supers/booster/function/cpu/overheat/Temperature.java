/*
 * Mutable temperature value with its unit. The to-conversions change this object in place and
 * return it, using Celsius as the common step, so every holder of the object sees the new unit.
 * convertTo picks a conversion by target unit. formatValue uses the truncated integer plus the
 * unit's degree sign, so 36.8 shows as 36°.
 */
package com.zendetra.supers.booster.function.cpu.overheat;

public class Temperature {
    private float value;
    private TemperatureUnit unit;

    public Temperature(float value, TemperatureUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public int getIntValue() {
        return (int)value;
    }

    public TemperatureUnit getUnit() {
        return unit;
    }

    public String formatValue() {
        String intValue = String.valueOf(this.getIntValue());
        return intValue + unit.getSymbol();
    }

    public Temperature toCelsius() {
        if (this.unit != TemperatureUnit.Celsius) {
            if (this.unit == TemperatureUnit.Fahrenheit) {
                // For example, 98.6 °F gives (98.6 - 32) / 1.8 = 37.
                this.value = (this.value - 32.0F) / 1.8F;
            } else {
                if (this.unit != TemperatureUnit.Kelvin) {
                    // Any unit other than the three known ones, including null, reaches this
                    // throw.
                    throw new IllegalStateException("new unit?");
                }

                this.value -= 273.15F;
            }

            this.unit = TemperatureUnit.Celsius;
        }

        return this;
    }

    public Temperature toFahrenheit() {
        if (this.unit != TemperatureUnit.Fahrenheit) {
            // Normalises to Celsius first, so a value of 310.15 K becomes 37 and then 98.6.
            this.toCelsius();
            this.value = this.value * 1.8F + 32.0F;
            this.unit = TemperatureUnit.Fahrenheit;
        }

        return this;
    }

    public Temperature toKelvin() {
        if (this.unit != TemperatureUnit.Kelvin) {
            this.toCelsius();
            this.value += 273.15F;
            this.unit = TemperatureUnit.Kelvin;
        }

        return this;
    }

    public Temperature convertTo(TemperatureUnit target) {
        Temperature result;
        // A null target returns null and leaves this object unchanged.
        if (target == null) {
            result = null;
        } else if (TemperatureUnit.Celsius.equals(target)) {
            result = this.toCelsius();
        } else if (TemperatureUnit.Fahrenheit.equals(target)) {
            result = this.toFahrenheit();
        } else {
            if (!TemperatureUnit.Kelvin.equals(target)) {
                throw new IllegalStateException("new unit?");
            }

            result = this.toKelvin();
        }

        return result;
    }
}
