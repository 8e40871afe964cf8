package com.brabeza;

import java.util.Locale;

import net.sf.mpxj.DateRange;
import net.sf.mpxj.Duration;
import net.sf.mpxj.TimeUnit;

public class DurationValue
{
	private String label = null;
	private double amount = 0;
	private DurationUnit unit = null;
	ProjectLoader settings = null;

	public DurationValue(Duration d, ProjectLoader settings)
	{
		if (d != null)
		{
			amount = d.getDuration();
			unit = DurationUnit.getInstance(d.getUnits());

			if (ProjectLoader.abortFlag)
			{
				amount = 0;
				unit = DurationUnit.HOURS;
			}

		}
		else
		{
			amount = 0;
			unit = DurationUnit.HOURS;
		}

		this.settings = settings;
	}

	public DurationValue(DateRange dr, ProjectLoader settings)
	{
		if (dr != null)
		{
			long msec = dr.getEnd().getTime() - dr.getStart().getTime();
			// Milliseconds to hours
			amount = msec / 3.6E06;
			unit = DurationUnit.HOURS;

			if (ProjectLoader.abortFlag)
			{
				amount = 0;
				unit = DurationUnit.HOURS;
			}

		}
		else
		{
			amount = 0;
			unit = DurationUnit.HOURS;
		}

		this.settings = settings;
	}

	public DurationValue(double amount, DurationUnit unit, ProjectLoader settings)
	{
		this.amount = amount;
		this.unit = unit;
		this.settings = settings;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getLabel()
	{
		return this.label;
	}

	public double getAmount()
	{
		return amount;
	}

	public DurationUnit getUnit()
	{
		return unit;
	}

	void addAmount(double delta) {
		this.amount += delta;
	}

	public DurationValue convertTo(DurationUnit unit)
	{
    	return convertWith(unit, this.settings, true);
	}
	
	public DurationValue convertWith(DurationUnit unit, ProjectLoader settings, boolean is5DayWeek)
	{
		// As defaults these will be 8*60 (no weekends included) or 24*60 (weekends included)
		double minutesPerDay = 60.0 * (is5DayWeek ? 8 : 24);
		// As defaults these will be 5*minutesPerDay (using above defaults) or 7*minutesPerDay
		double minutesPerWeek = minutesPerDay * (is5DayWeek ? 5 : 7);
		// Use the project's own day and week lengths when available
		if (null != settings && is5DayWeek)
		{
			minutesPerDay = settings.getMinutesPerDay();
			minutesPerWeek = settings.getMinutesPerWeek();
		}

		return new DurationValue(
	Duration.convertUnits(this.amount,
	TimeUnit.getInstance(this.unit.getValue()),
	TimeUnit.getInstance(unit.getValue()),
	minutesPerDay,
	minutesPerWeek,
	// Days per month
	 30), settings);
	}

	public String toString()
	{
		return format(formatter, Locale.getDefault());
	}
	
	/**
	 * Formats the amount followed by the unit.
	 * @param formatter - the number formatter for the amount
	 * @param locale - the locale for the unit
	 */
	String format(DecimalFormatter formatter, Locale locale)
	{
		return formatter.format(amount) + DurationUnit.format(unit, locale);
	}

	public ProjectLoader getSettings()
	{
		return settings;
	}

	/**
	 * @return the duration in hours
	 */
	public double getDuration()
	{
		return convertTo(DurationUnit.HOURS).getAmount();
	}

	private static final String text = decode("");

	private static final DecimalFormatter formatter = new DecimalFormatter(text, '.', ',');

	/**
	 * Strings are stored XOR-encoded and decoded when the class is loaded
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 17;
					break;
				case 1:
					key = 17;
					break;
				case 2:
					key = 114;
					break;
				case 3:
					key = 53;
					break;
				default:
					key = 124;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
