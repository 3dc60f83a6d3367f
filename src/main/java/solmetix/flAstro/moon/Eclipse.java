package solmetix.flAstro.moon;

import solmetix.flAstro.EclipticCoordinates;
import solmetix.flAstro.EclipticEphemeris;
import solmetix.flAstro.FlAstro;
import solmetix.flAstro.GeoCoordinates;
import solmetix.flAstro.MoonEphemeris;
import solmetix.flAstro.NutationEphemeris;
import solmetix.flAstro.SunEphemeris;

/** Abstract superclass for SolarEclipse and LunarEclipse. This is a simple and approximate eclipse predictor. */
public abstract class Eclipse extends FlAstro
{
	/** Approximate epoch date of the new or full moon around which the eclipse is searched. */
	protected double iApproxEpochDate;
	/** True for any kind of eclipse, false if we rule one out. */
	protected boolean iIsAnyEclipse;
	// The x-axis in these equations is hours; the y-axis is lunar latitude when the sun is at 0,0.
	/** Hours before or after the approximate epoch date of the first contact. The first contact epoch date is iApproxEpochDate+iFirstContactHourDelta/24. */
	protected double iFirstContactHourDelta;
	/** Hours before or after the approximate epoch date of the last contact. The last contact epoch date is iApproxEpochDate+iLastContactHourDelta/24. */
	protected double iLastContactHourDelta;
	/** The location on earth of the observer. */
	protected GeoCoordinates iObserverLocation;
	/** The sun's ephemeris at the moment the moon crosses zero latitude in the aligned frame, corrected for the light time from the sun. */
	protected SunEphemeris iMoonZeroSunEphemeris; 
	/** The moon ephemeris one hour before the approximate epoch date. */
	protected MoonEphemeris iMoonBefore;
	/** The moon ephemeris one hour after the approximate epoch date. */
	protected MoonEphemeris iMoonAfter;
	// Derived values
	/** Degrees of difference between the moon's longitude and the sun's or shadow's longitude per hour. */
	protected double iLongitudePerHour;
	/** Hours before or after the approximate epoch date of the moment the moon and the sun or shadow are closest. */
	protected double iMaximumEclipseHourDelta;
	// not accessed by subclasses
	/** Hours before or after the approximate epoch date when the sun or shadow and moon are at the same longitude. */
	private double iConjunctionHourDelta;
	/** Hours before or after the approximate epoch date when the moon's latitude in the aligned frame is zero. */
	private double iMoonZeroHourDelta;
	/** Longitude of the moon when its latitude in the aligned frame is zero. */
	private double iMoonZeroEclipticLongitude;
	/** Longitude of the sun or shadow minus that of the moon at moon zero, expressed in hours of relative motion. */
	private double iSunOrShadowFromMoonLongitudeInHours;
	/** Set by {@link #intersect} to true if the moon's path meets the given disc. */
	protected boolean iIntersects;
	/** Set by {@link #intersect}: hours from maximum eclipse to the contacts, if there is an intersection. */
	protected double iIntersectHourDelta;
	/** Create new Eclipse near the given approximate epoch date, seen from the given location. */
	protected Eclipse (double approxEpochDate, GeoCoordinates observerLocation)
	{
		iObserverLocation = observerLocation;
		iApproxEpochDate = approxEpochDate;
		// One hour is 1/24 day. The two samples sit at −1 and +1 hour from
		// the guess, and every interpolation below is scaled to that two-hour span.
		SunEphemeris sunBefore = new SunEphemeris(new NutationEphemeris(iApproxEpochDate - FlAstro.ONEHOURINEPOCHDATE));
		iMoonBefore = new MoonEphemeris (sunBefore);

		// These are used over and over, so we save them for efficiency.
		EclipticCoordinates moonAlignedBefore = alignedMoon (iMoonBefore);
		SunEphemeris sunAfter = new SunEphemeris(new NutationEphemeris(iApproxEpochDate + FlAstro.ONEHOURINEPOCHDATE));
		iMoonAfter = new MoonEphemeris(sunAfter);

		EclipticCoordinates moonAlignedAfter = alignedMoon (iMoonAfter);

		// figure out where the moon's ecliptic latitude had the value 0
		double moonLatDelta = moonAlignedAfter.getEclipticLatitude()-moonAlignedBefore.getEclipticLatitude();
		// This is a straight line through the −1 and +1 hour samples, so the zero falls at 1 −
		// 2*after/(after − before). For example, −0.2° before and 0.1° after give 1 − 0.2/0.3 =
		// 0.33 hours. The latitude must differ between the samples, and the line is extrapolated
		// when the zero lies outside them.
		double moonLatitudeDiff = 2 * moonAlignedAfter.getEclipticLatitude();
		iMoonZeroHourDelta = 1-moonLatitudeDiff/moonLatDelta;
		
		// Normalising keeps a step across 360/0 as a small forward motion, e.g. 359.5 to 0.6 gives
		// 1.1 degrees.
		double longitudeDelta = norm(moonAlignedAfter.getEclipticLongitude() - moonAlignedBefore.getEclipticLongitude(),360);
		// (1+h)/2 is the fraction of the two-hour span elapsed at hour h, e.g. 0.67 at h = 0.33.
		iMoonZeroEclipticLongitude = moonAlignedBefore.getEclipticLongitude()+longitudeDelta*(1+iMoonZeroHourDelta)/2;

		// Back off by the light time from the sun (about 499 seconds, in days).
		iMoonZeroSunEphemeris = new SunEphemeris
		  (new NutationEphemeris
		   (getMoonZeroEpochDate() - 0.005771605));
		
		EclipticCoordinates sunOrShadowAtMoonZero = sunOrShadow (iMoonZeroSunEphemeris);
		double sunOrShadowLatAtMoonZero = sunOrShadowAtMoonZero.getEclipticLatitude();
		double sunOrShadowLatBeforeDelta = moonAlignedBefore.getEclipticLatitude()-sunOrShadowLatAtMoonZero;
		double sunOrShadowLatAfterDelta = moonAlignedAfter.getEclipticLatitude()-sunOrShadowLatAtMoonZero;

		// This is the relative motion: the moon's two-hour longitude gain minus the sun's, halved.
		// For example, 1.1° and 0.08° give 0.51° per hour.
		iLongitudePerHour = ((longitudeDelta-norm(sunAfter.getEclipticLongitude()-sunBefore.getEclipticLongitude(),360))/2);
		// Positive when the sun or shadow lies ahead of the moon in longitude. The sun or shadow is
		// taken within 180 degrees of the moon's -1 hour sample, the start of its straight path,
		// so a gap across 360/0 stays small: 0.3 against 359.6 counts as 360.3.
		iSunOrShadowFromMoonLongitudeInHours = (norm(sunOrShadowAtMoonZero.getEclipticLongitude()-moonAlignedBefore.getEclipticLongitude(),-180,180)+moonAlignedBefore.getEclipticLongitude()-iMoonZeroEclipticLongitude)/iLongitudePerHour;
		iConjunctionHourDelta = iMoonZeroHourDelta+iSunOrShadowFromMoonLongitudeInHours;

// Interpolate the latitude difference at conjunction, expressed in hours of relative motion.
		double latMinusHalfDelta = sunOrShadowLatAfterDelta - sunOrShadowLatBeforeDelta;
		// Linear interpolation from the +1 hour sample to the conjunction hour, at a slope of
		// (after − before)/2 per hour.
		double latDiffPerHour = sunOrShadowLatAfterDelta+latMinusHalfDelta*(iConjunctionHourDelta-1)/2;
		latDiffPerHour = latDiffPerHour / iLongitudePerHour;
		double latDivHoursSq = latDiffPerHour*latDiffPerHour;
		double hoursSq = iSunOrShadowFromMoonLongitudeInHours*iSunOrShadowFromMoonLongitudeInHours;
		// Closest approach is the projection of the sun or shadow onto the moon's straight path
		// through its zero-latitude point. For example, an offset of 2 hours with a latitude gap
		// of 1 hour gives 2*4/(4+1) = 1.6 hours after moon zero. With no latitude gap it equals
		// the conjunction.
		iMaximumEclipseHourDelta = iMoonZeroHourDelta 
			+ iSunOrShadowFromMoonLongitudeInHours * hoursSq / (
				hoursSq + latDivHoursSq);
	}
	/** Return the moon in the reference frame of the eclipse: geocentric for lunar, topocentric for solar eclipses. */
	protected abstract EclipticEphemeris alignedMoon(MoonEphemeris moon);
	/** Epoch date when the moon and the sun or shadow have the same longitude. */
	public double getConjunctionEpochDate() {
		// Hour deltas become days through the factor 1/24.
		return iApproxEpochDate+iConjunctionHourDelta*FlAstro.ONEHOURINEPOCHDATE;
	}
	/** Epoch date of the first contact. */
	public double getFirstContactEpochDate() {
		// Contact deltas stay 0 when no eclipse was found, so the contact dates then equal the
		// approximate epoch date.
		return iApproxEpochDate+iFirstContactHourDelta*FlAstro.ONEHOURINEPOCHDATE;
	}
	/** Epoch date of the last contact. */
	public double getLastContactEpochDate() {
		return iApproxEpochDate+iLastContactHourDelta*FlAstro.ONEHOURINEPOCHDATE;
	}
	/** Epoch date when the moon and the sun or shadow are closest. */
	public double getMaximumEclipseEpochDate() {
		return iApproxEpochDate+iMaximumEclipseHourDelta*FlAstro.ONEHOURINEPOCHDATE;
	}
	/** Return the moon's longitude at {@link #getMoonZeroEpochDate()}. */
	public double getMoonZeroEclipticLongitude () {
		return iMoonZeroEclipticLongitude;
	}
	/** Epoch date when the moon's latitude in the aligned frame is zero. */
	public double getMoonZeroEpochDate() {
		return iApproxEpochDate+iMoonZeroHourDelta*FlAstro.ONEHOURINEPOCHDATE;
	}
	/** Return the location of the observer used for the calculations. */
	public GeoCoordinates getObserverLocation() {
		return iObserverLocation;
	}
	/** Check whether the moon's path meets a disc around the sun or shadow whose radius, in hours of relative motion, is given. The moon's radius is added, or subtracted if lastContact is true. Sets iIntersects and, if it does, iIntersectHourDelta. */
	protected void intersect (double radius, boolean lastContact)
	{
		// Half the sum of both diameters, halved again, is the mean moon radius, here in hours.
		// Subtracting it instead gives the inner contact, where the whole moon just fits inside
		// the disc.
		radius += (iMoonBefore.getAngularDiameter() + iMoonAfter.getAngularDiameter())
			/(4*iLongitudePerHour) * (lastContact ? -1 : 1);
		double latOffsetSqr = (iMaximumEclipseHourDelta - iMoonZeroHourDelta);
		latOffsetSqr *= latOffsetSqr;
		double cap = (radius * radius
			 	- iSunOrShadowFromMoonLongitudeInHours * iSunOrShadowFromMoonLongitudeInHours);
		// This equals (radius² − closest distance²) times (maximum offset / sun offset), so it is
		// negative exactly when the path passes outside the radius.
		cap = ((cap * (iMaximumEclipseHourDelta - iMoonZeroHourDelta)) / iSunOrShadowFromMoonLongitudeInHours
			 				+ latOffsetSqr);
		iIntersects = (cap >= 0);
		// Each call overwrites iIntersects. Without an intersection,
		// iIntersectHourDelta keeps the previous call's value, so read it only after checking the
		// flag.
		if (iIntersects)
		{
			iIntersectHourDelta = Math.sqrt(cap);
		}
	}
	/** Return true if there is any kind of eclipse. */
	public boolean isAnyEclipse()
	{
		return iIsAnyEclipse;
	}
	/** Return ephemeris for either the sun or the shadow, whichever is "opposing" the moon in the same reference frame. */
	protected abstract EclipticEphemeris sunOrShadow (SunEphemeris sun);
}
