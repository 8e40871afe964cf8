package com.brabeza;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Locale;

import net.sf.mpxj.ProjectFile;

/**
 * Builds the currency format for a project.
 */
public class CurrencyFormats
{
    /**
     * Given formatting information from the MPP file, calculate
     * information about currency formats. If we can't figure
     * it out, use defaults. 
     * 
     * @return DecimalFormat object to use for currency values
     * @param project - the project whose settings are used
     */
    public static DecimalFormat forProject(ProjectFile project)
    {
    	DecimalFormat decFormat = null;
    	try 
    	{
    		decFormat = buildFormat(project);
    	}
    	catch (IllegalArgumentException e)
    	{
    		decFormat = defaultFormat();
    	}
    	
    	applyCurrency(decFormat);
    	return decFormat;
    }

    /**
     * Creates a format out of the settings from the project file
     * 
     * @param project - the project whose settings are used
     * @return DecimalFormat object for values
     */
    private static DecimalFormat buildFormat(ProjectFile project)
    {
        String symbol = project.getProjectHeader().getCurrencySymbol();

        char thousands = project.getProjectHeader().getThousandsSeparator();
        char decimal = project.getProjectHeader().getDecimalSeparator();

        String pattern = symbol + '#' + thousands + strings[1] + decimal + strings[0];
        
        DecimalFormat format = null;
        try
        {
        	format = new DecimalFormat(pattern);
        }
        catch (IllegalArgumentException e)
        {
        	// Just a few debugging possibilities
        	formatError = e.getMessage();
        	throw e;
        }
        
        return format;
    }

    /**
     * Creates a very basic format. 
     * 
     * @return DecimalFormat object for values, or null if the pattern is invalid
     */    
    private static DecimalFormat defaultFormat()
    {
        DecimalFormat format = null;

        String pattern = '$' + "#" + ',' + strings[1] + '.' +  strings[0];
        
        try
        {
        	format = new DecimalFormat(pattern);
        }
        catch (IllegalArgumentException e)
        {
        	// Just a few debugging possibilities
        	 formatError = e.getMessage();
        }

        return format;
    }
    
    /**
     * Applies the currency, ignoring a locale that has none.
     * @param decFormat - the decimal format to apply currency to
     */
	private static void applyCurrency(DecimalFormat decFormat) 
	{
		Locale locale = Locale.getDefault();
		try
		{
			decFormat.setCurrency(Currency.getInstance(locale));
		}
		catch (IllegalArgumentException e)
		{
			// Just a few debugging possibilities
			currencyError = e.getMessage();
		}
	}	
	
	/**
	 * Primitive String debugging
	 */
	private static String formatError = null;
	private static String currencyError = null;
	
	private static final String[] strings = new String[]
	{
	/*0*/	decode(""),
	/*1*/	decode(""),
	};

	/**
	 * Strings are stored XOR-encoded and decoded when the class is loaded
	 */
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 121;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 69;
					break;
				case 3:
					key = 104;
					break;
				default:
					key = 115;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
