package solmetix.flAstro.moon;

import solmetix.flAstro.EclipticEphemeris;
import solmetix.flAstro.FlAstro;
import solmetix.flAstro.GeoCoordinates;
import solmetix.flAstro.MoonEphemeris;
import solmetix.flAstro.SunEphemeris;

/** Calculates approximate predictions of a lunar eclipse: whether there is one, whether it has an umbral and a total phase, and the contact times. */
public final class LunarEclipse extends Eclipse
{
	/** True if the whole moon enters the umbra. */
	private boolean iIsTotalPhase;
	/** True if the umbra touches the moon. */
	private boolean iIsUmbralPhase;
	/** Hours before or after the approximate epoch date of the first contact of the umbra and the lunar limb. */
	private double iFirstUmbralContactHourDelta;
	/** Hours before or after the approximate epoch date of the last contact of the umbra and the lunar limb. */
	private double iLastUmbralContactHourDelta;
	/** Create a new LunarEclipse, assuming the guess is within a day of the actual eclipse date. */
	LunarEclipse (double approxEpochDate, GeoCoordinates observer)
	{
		super (approxEpochDate, observer);
		// The penumbra radius in hours, with the moon's radius added, gives the first and last
		// penumbral contacts, symmetric about maximum eclipse.
		intersect ((iMoonBefore.getEarthPenumbraDiameter() + iMoonAfter.getEarthPenumbraDiameter())/(4*iLongitudePerHour), false);
		iIsAnyEclipse = iIntersects;
		if (iIsAnyEclipse)
		{
			iFirstContactHourDelta = iMaximumEclipseHourDelta - iIntersectHourDelta;
			iLastContactHourDelta = iMaximumEclipseHourDelta + iIntersectHourDelta;
			double umbraRadius = (iMoonBefore.getEarthUmbraDiameter() + iMoonAfter.getEarthUmbraDiameter())/(4*iLongitudePerHour);
			// The umbra is tried only once the penumbra is reached. Every intersect call
			// overwrites the shared results, so they are copied before the next call.
			this.intersect(umbraRadius, false);
			iIsUmbralPhase = iIntersects;
			if (iIsUmbralPhase)
			{
				iFirstUmbralContactHourDelta = iMaximumEclipseHourDelta - iIntersectHourDelta;
				iLastUmbralContactHourDelta = iMaximumEclipseHourDelta + iIntersectHourDelta;
				// Subtracting the moon's radius makes this true only when the whole moon fits
				// inside the umbra. The time delta from this call is not kept.
				this.intersect(umbraRadius, true);
				iIsTotalPhase = iIntersects;
			}
		}
	}
	/** Implementing Eclipse.
	 * @param moon An ephemeris for the moon.
	 * @return The input parameter. */
	protected EclipticEphemeris alignedMoon(MoonEphemeris moon)
	{
		// Geocentric: the shadow falls on the moon itself, so no observer parallax is applied.
		return moon;
	}
	/** Epoch date of the first contact of the umbra and the moon. */
	public double getFirstUmbralContactEpochDate()
	{
		// Returns the approximate epoch date unless isUmbralPhase() is true.
		return iApproxEpochDate+iFirstUmbralContactHourDelta*FlAstro.ONEHOURINEPOCHDATE;
	}
	/** Epoch date of the last contact of the umbra and the moon. */
	public double getLastUmbralContactEpochDate()
	{
		return iApproxEpochDate+iLastUmbralContactHourDelta*FlAstro.ONEHOURINEPOCHDATE;
	}
	/** Does the eclipse darken the entire moon? */
	public boolean isTotalPhase()
	{
		return iIsTotalPhase;
	}
	/** Does the umbra touch the moon? */
	public boolean isUmbralPhase()
	{
		return iIsUmbralPhase;
	}
	/** Implementing Eclipse.
	 * @param sun An ephemeris for the sun.
	 * @return An ephemeris for the shadow: the sun's apparent longitude plus 180&deg;, at the sun's latitude. */
	protected EclipticEphemeris sunOrShadow (SunEphemeris sun)
	{
		EclipticEphemeris apparentCoords = sun.getGeocentricApparentEclipticEphemeris();
		// The shadow's centre is placed opposite the apparent sun.
		return new EclipticEphemeris
		 (apparentCoords.getNutationEphemeris(),
		  apparentCoords.getEclipticLongitude()+180.0,
		  apparentCoords.getEclipticLatitude());
	}
}
