package app.ui;

public final class SunTimes
{
	// Shared instance
	public static SunTimes instance;
	/**
	 * UTC millisecond value of the daily sunset
	 */
	public long sunsetMillis;
	/**
	 * UTC millisecond value of the daily sunrise
	 */
	public long sunriseMillis;
	// 0 while the sun is up, 1 otherwise
	public int status;

	/**
	 * Fills sunriseMillis, sunsetMillis and status for the day holding todayDate, given in UTC
	 * milliseconds.
	 */
	public final void compute(long todayDate, double lat, double lng)
	{
		double degToRad = 0.01745329238474369D;
		// Days since 1 January 2000, 12:00 UTC
		float mDayNumber = (float) (todayDate - 946728000000L) / 8.64E7F;
		float floatAnomaly = 6.24006F + 0.01720197F * mDayNumber;
		double mAnomaly = (double) floatAnomaly;
		double mCenter = 0.03341960161924362D * Math.sin(mAnomaly) + mAnomaly +
				0.0003490659873932600D * Math.sin(2.0F * floatAnomaly) + 5.236000106378924E-6D *
						Math.sin(3.0F * floatAnomaly);
		double mLongitude = mCenter + 1.796593063D + 3.141592653589793D;
		double meanSolarNoon = (double) (mDayNumber - 9.0E-4F) + lng / 360.0D;
		double solarNoon = (double) (Math.round(meanSolarNoon) + 9.0E-4F) - lng / 360.0D + 0.0053D * Math.sin(mAnomaly) +
				-0.0069D * Math.sin(2.0D * mLongitude);
		double declination = Math.asin(Math.sin(mLongitude) * Math.sin(0.4092797040939331D));
		double latRad = degToRad * lat;
		double cosH;
		double elev = Math.sin(-0.10471975803375244D);
		cosH = (elev - Math.sin(latRad) * Math.sin(declination)) / (Math.cos(latRad) * Math.cos(declination));
		// When cosH is out of range there is no rise or set that day, and both times are set to -1
		// below.
		if (cosH >= 1.0D)
			this.status = 1;
		else if (cosH <= -1.0D)
		{
			this.status = 0;
		} else
		{
			// Half the span from rise to set, as a fraction of a day; cosH = 0 gives acos = π/2
			// and halfDay = 0.25, so rise is six hours before solar noon.
			double halfDay = (float) (Math.acos(cosH) / 6.283185307179586D);
			double rise = solarNoon - halfDay;
			double set = solarNoon + halfDay;
			this.sunriseMillis = Math.round(rise * 8.64E7D) + 946728000000L;
			this.sunsetMillis = Math.round(set * 8.64E7D) + 946728000000L;
			this.status = (this.sunriseMillis < todayDate && this.sunsetMillis > todayDate) ? 0 : 1;
			// Returns early so the -1 reset below runs only in the out-of-range cases.
			return;
		}

		this.sunsetMillis = -1L;
		this.sunriseMillis = -1L;
	}
}
