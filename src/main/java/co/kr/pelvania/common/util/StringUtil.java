/*
 * Formats numbers as display text: comma-grouped integers, distances with an m or km suffix, and
 * two-digit padding, plus a null-or-empty check.
 */
package co.kr.pelvania.common.util;

public class StringUtil {

	
	
	public static boolean isBlank(String msg)
	{
		// Text of only spaces is not blank.
		if(msg == null || msg.length() == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	public static String getNumStr(int number)
	{
		int targetNum = number;
		if(number < 0){
			targetNum = number *-1;
		}
		
		String str = Integer.toString(targetNum);
		StringBuffer sb = new StringBuffer(str);
		// Grouping works on the reversed digits so commas fall every three from the right: 1234567
		// becomes "7654321", then "765,432,1", then "1,234,567".
		sb.reverse();

		int len = sb.length();
		int mark = 0;
		for (int i = 3; i < len; i = i + 3) {
			if (len > i) {
				sb.insert( i + mark, "," );
			}
			mark++;
		}
		sb.reverse();
		
		
		String prefix="";
		if(number < 0 )
		{
			prefix=prefix+"-";
		}
		prefix = prefix+sb;
		return prefix;
	}
	
	public static String getDistString(double value) {
		double targetValue = value;
		if(value < 0){
			targetValue = Double.valueOf( String.valueOf(targetValue).substring(1) );
		}
		
		// Above 1000 the value is shown in thousands with one decimal, and only the integer part
		// is grouped: 1234567 gives 1234.6, then "1,234.6km".
		if(targetValue > 1000) {				
			String strToDivide = String.valueOf(Math.round(targetValue / 1000d *10d) / 10f);
			String strToGetNumStr = strToDivide.substring(0, strToDivide.indexOf("."));
			
			int intNumStr = Integer.valueOf(strToGetNumStr).intValue();
			String dealedStr = getNumStr(intNumStr);
			
			dealedStr = dealedStr + strToDivide.substring(strToDivide.indexOf("."));
			
			dealedStr = dealedStr + "km";
			
			return dealedStr.trim();
		}else{
			// Rounding happens before grouping, so 999.6 becomes "1,000m".
			return (getNumStr((int)Math.round(targetValue)) + "m" ).trim(); 
		}
	}
	
	
	public static String getPad0Num(int number)
	{
		String result=null;
		if(number < 10)
		{
			 result="0"+String.valueOf(number);
		}
		else
		{
			 result=String.valueOf(number);
		}
		return result;
	}
}
