/*
 * Holds a date, the format stored with it and a float amount, all set only in the constructor. Its
 * text form joins the three with labels from a string table that is built once when the class
 * loads.
 */
package com.brabeza.viewer;

import java.text.DateFormat;
import java.util.Date;

/**
 * Wraps a Date, a DateFormat and a float value
 */
public class DateFormatValue
{
    private Date date;
    private DateFormat format;
    private float amount;

    public DateFormatValue(Date date, DateFormat format, float amount)
    {
        this.date = date;
        this.format = format;
        this.amount = amount;
    } //end ctor(Date, DateFormat, float)

    public Date getDate()
    {
        return date;
    } //end getDate()

    public DateFormat getFormat()
    {
        return format;
    } //end getFormat()


    public float getAmount()
    {
        return amount;
    } //end getAmount()


    /**
     * The output order is label 1, the date, label 2, the format object's own toString, label 0
     * and then the amount; the date comes from Date.toString, not from the stored format.
     */
    public String toString()
    {
       return strings[1] + date.toString() + strings[2] + format.toString()
                + strings[0] + amount + "";
    } //end toString()
   

    /**
     * Three labels, filled in slot order 0, 1, 2 by the static block below and published only
     * after the last one is stored.
     */
    static private final String[] strings;

    // Decode the string table
    static {
        String[] decoded = new String[3];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int step = -1;
        // Each pass of the outer loop turns the current encoded text into one string; step says
        // which pass is running and slot says where its result goes.
        outer: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int index = pos;
                    while (true) {
                        char c = work[index];
                        int key;
                        // Each character is XORed with one of five fixed values, picked by its
                        // position modulo 5, so the key repeats every five characters.
                        switch (pos % 5) {
                            case 0:
                                key = 10;
                                break;
                            case 1:
                                key = 125;
                                break;
                            case 2:
                                key = 60;
                                break;
                            case 3:
                                key = 82;
                                break;
                            default:
                                key = 72;
                                break;
                        }
                        work[index] = (char) (c ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        index = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    int end = limit;
                    // Passes run with step -1, 0 and 1: the first stores slot 0 and sets up slot
                    // 1, the next stores slot 1 and sets up slot 2, and the last stores slot 2 and
                    // assigns the array to strings before leaving.
                    switch (currentStep) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[slot] = value;
                            strings = decoded;
                            break outer;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }
} //end class DateFormatValue
