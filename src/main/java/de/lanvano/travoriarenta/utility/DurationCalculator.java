package de.lanvano.travoriarenta.utility;

public class DurationCalculator {

	/**
	 * Converts given time millis to minutes and returns string in form months:days:hours:minutes
	 * @param duration duration in millis
	 * @return formatted duration
	 */
	public static String getDurationInMonthsToMinutes(long duration){
		long month=duration/1000/60/60/24/30*1000*60*60*24*30;
		long days=(duration-month)/1000/60/60/24*1000*60*60*24;
		long hours=(duration-month-days)/1000/60/60*1000*60*60;
		long min=(duration-month-days-hours)/1000/60*1000*60;
		int monthD=(int) (month/1000/60/60/24/30);
		int daysD=(int) (days/1000/60/60/24);
		int hoursD=(int) (hours/1000/60/60);
		int minD=(int) (min/1000/60);
		return monthD+":"+daysD+":"+hoursD+":"+minD+" (months:days:hours:minutes)";
	}
	
	/**
	 * Converts given duration in months, days, hours and minutes to millis
	 * @param months months of 30 days
	 * @param days days
	 * @param hours hours
	 * @param minutes minutes
	 * @return time duration in millis
	 */
	public static long getDurationInMillis(long months, long days, long hours, long minutes){
		return (minutes + 60*(hours+24*(days+months*30)))*60*1000;
	}
}
