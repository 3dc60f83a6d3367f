package solmetix.flAstro.moon;

import solmetix.flAstro.EclipticEphemeris;
import solmetix.flAstro.GeoCoordinates;
import solmetix.flAstro.MoonEphemeris;
import solmetix.flAstro.NutationEphemeris;
import solmetix.flAstro.ProvidesApparentEphemeris;
import solmetix.flAstro.SunEphemeris;
import solmetix.flAstro.TopocentricEphemeris;

/** Calculates approximate prediction of a solar eclipse as seen from the observer's location: whether there is one, and the contact times. */
public final class SolarEclipse extends Eclipse
{
	/** Create a new SolarEclipse, assuming the guess is within a day of the actual eclipse date. */
	SolarEclipse (double approxEpochDate, GeoCoordinates observer)
	{
		super (approxEpochDate, observer);
		// The sun's radius comes from the single ephemeris at moon zero, in hours of relative
		// motion. Adding the moon's radius in intersect gives the outer contacts.
		intersect (iMoonZeroSunEphemeris.getAngularDiameter()/(2*iLongitudePerHour), false);
		iIsAnyEclipse = iIntersects;
		if (iIsAnyEclipse)
		{
			// Only outer contacts are found; partial and total phases are not told apart.
			iFirstContactHourDelta = iMaximumEclipseHourDelta - iIntersectHourDelta;
			iLastContactHourDelta = iMaximumEclipseHourDelta + iIntersectHourDelta;
		}
	}
	/** Implementing Eclipse.
	 * @param moon An ephemeris for the moon.
	 * @return The moon relative to the observer's location, taking into account parallax. */
	protected EclipticEphemeris alignedMoon(MoonEphemeris moon)
	{
		// Topocentric, because the moon's parallax decides whether and when this observer sees the
		// eclipse.
		return apparentEcliptic(moon.getNutationEphemeris(),moon);
	}
	/** Change the ecliptic coordinates of any ephemeris to a view from the observer's topocentric location.
	 * @param nutation The nutation ephemeris to use.
	 * @param ephemeris Any ephemeris with an apparent position
	 * @return An ecliptic ephemeris of it relative to the observer's location on the earth. */
	private EclipticEphemeris apparentEcliptic (NutationEphemeris nutation, ProvidesApparentEphemeris ephemeris)
	{
		TopocentricEphemeris topocentricMoon = new TopocentricEphemeris(ephemeris,iObserverLocation);
		return new EclipticEphemeris (nutation, topocentricMoon.getTopocentricCelestialCoordinates());	
	}
	/** Return the sun relative to the observer's location. */
	protected EclipticEphemeris sunOrShadow (SunEphemeris sun)
	{
		// The sun gets the same topocentric treatment so both bodies share one frame.
		return apparentEcliptic(sun.getNutationEphemeris(),sun);
	}
}
