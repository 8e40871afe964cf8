/*
 * Holds a duration amount rounded to two decimals together with its unit, an optional
 * DurationValue whose label takes precedence, and a flag. toString returns that label if one is
 * present. Otherwise it returns empty for a zero amount, or the number followed by a unit suffix
 * looked up through TextLookup from labels. displayText replaces an empty result with the lookup
 * of labels[0] when the amount is zero.
 */
package com.brabeza.viewer;

import com.brabeza.DurationValue;
import com.brabeza.DurationUnit;

public class Quantity {
    DurationUnit unit;
    double amount=0;
    boolean flag=false;
    DurationValue period=null;

    /**
     * Seven strings built in the static block by XORing each char with a key that repeats every
     * five positions; toString reads indexes 0 to 6 and displayText reads index 0.
     */
    private static final String[] labels;

    static {
        String[] sources = { "", "", "", "", "", "", "" };
        String[] texts = new String[sources.length];
        for (int index = 0; index < sources.length; index++) {
            char[] charArray = sources[index].toCharArray();
            int len = charArray.length;
            // index 0 is always touched, so an empty source fails here
            int i = 0;
            do {
                if (i % 5 == 0) {
                    charArray[i] ^= '0';
                } else if (i % 5 == 1) {
                    charArray[i] ^= 55;
                } else if (i % 5 == 2) {
                    charArray[i] ^= ';';
                } else if (i % 5 == 3) {
                    charArray[i] ^= 20;
                } else {
                    charArray[i] ^= 20;
                }
                i++;
            } while (i < len);
            texts[index] = new String(charArray).intern();
        }
        labels = texts;
    }

    public Quantity(double amount, DurationUnit units) {
        assign(amount, units);
    }

    //конструктор, принимает и устанавливает единицу измерения
    public Quantity(DurationUnit units) {
        assign(0,units);
    }

    /**
     * period is stored before the null check so that toString can prefer its label.
     */
    public Quantity(DurationValue duration) {
        period=duration;
        if (duration == null) {
            assign(0,DurationUnit.DAYS);
            if (TextLookup.state == 0) {
                return;
            }
        }
        assign(duration.getAmount(), duration.getUnit());
    }

    /**
     * Rounds to two decimals through Math.round on the value scaled by 100; for example, 1.237
     * becomes 123.7, then 124, then 1.24.
     */
    private void assign(double amount, DurationUnit units) {
        this.amount = amount;
        this.unit = units;
        //округляем до 2ух знаков после запятой
        this.amount *= 100;
        this.amount = Math.round(this.amount);
        this.amount = this.amount / 100;
    }

    public double getAmount()
    {
        return amount;
    }

    public String displayText() {
        String text=toString();
        if(text.isEmpty() && 0==amount)
            return "" + TextLookup.lookup(labels[0]);
        return text;
    }

    public void setFlag(boolean f) {
        flag=f;
    }

    public boolean isFlag() { return flag; }

    @Override
    public String toString() {
        int state = TextLookup.state;
        String suffix;
        // A non-null label is returned even when the amount is zero.
        if(period!=null) {
            String label=period.getLabel();
            if(label!=null)
                return label;
        }
        if (amount == 0) return "";//нулевое количество не представляется строкой
        //при ненулевом state все ветки доходят до пустого суффикса
        switch(DurationUnitSwitchMap.unitCodes[unit.ordinal()])
        {
            case 1: suffix=TextLookup.lookup(labels[6]); if (state == 0) break;
            case 2: suffix=TextLookup.lookup(labels[4]); if (state == 0) break;
            case 3: suffix=TextLookup.lookup(labels[0]); if (state == 0) break;
            case 4: suffix=TextLookup.lookup(labels[5]); if (state == 0) break;
            case 5: suffix=TextLookup.lookup(labels[3]); if (state == 0) break;
            case 6: suffix=TextLookup.lookup(labels[1]); if (state == 0) break;
            default: suffix = "";
        }
        // Double.toString gives forms such as 1.5 or 1.0E7; when the text ends with labels[2], its
        // last two characters are removed before the suffix is appended.
        String number=Double.toString(amount);
        if(number.endsWith(labels[2]))
        {//отбрасываем двухсимвольный суффикс числа
            number=number.substring(0, number.length()-2);
        }
        return number + suffix;
    }
}
