package obnoLor.dialog;

import java.awt.Frame;

import solmetix.flAstro.GeoCoordinates;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.control.City;
import solmetix.flAstro.control.CityBase;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.base.BaseDialog;
import solmetix.flUtil.base.Baseable;
import solmetix.flUtil.dialog.FlAlert;
import solmetix.flUtil.dialog.FlAngleItem;
import solmetix.flUtil.dialog.FlDialog;
import solmetix.flUtil.dialog.FlDoubleItem;
import solmetix.flUtil.dialog.FlStringItem;

/**
 * Dialog to select observer's location, by City.
 */
public final class ObserverDialog extends BaseDialog
{
	private static final String TITLE = "obnoLor.dialog.observer:Set location";
	private static final String CITY = "obnoLor.dialog.observer.city:Location";

	public static final String TITLE2 = "obnoLor.dialog.observer.title2:Location details";

	public static final String NAME = "obnoLor.dialog.observer.name:Location name";
	public static final String LONGITUDE = "obnoLor.dialog.observer.longitude:Longitude";
	public static final String LATITUDE = "obnoLor.dialog.observer.latitude:Latitude";
	public static final String HORIZON = "obnoLor.dialog.observer.horizon:Horizon height";
	public static final String ALTITUDE = "obnoLor.dialog.observer.altitude:Altitude (metres)";

	// Messages
	public static final String NONAME =
		"obnoLor.dialog.observer.noName:Must specify a name.";

	// The SolarSystem we're dealing with.
	private SolarSystem iSolarSystem;

	/**
	 * Nested Dialog to create new City data or edit existing City data.
	 */
	private static class CityDialog extends FlDialog
	{
		/** This City Dialog is part of. */
		private ObserverDialog observerDialog;

		// Dialog items
		private FlAngleItem iLongitudeItem;
		private FlAngleItem iLatitudeItem;
		private FlAngleItem iHorizonItem;
		private FlDoubleItem iAltitudeItem;
		private FlStringItem iNameItem;

		/** Create the nested Dialog for the specified item. */
		public CityDialog(ObserverDialog dialog, Frame frame)
		{
			// The dialog is titled from TITLE2; its fields are built on each call to doDialog, not
			// here.
			super(frame, FlResources.getString(TITLE2));

			// Keep a reference to the owning BaseDialog.
			observerDialog = dialog;
			observerDialog = dialog;
		}

		/**
		 * Do the Dialog. If successfuly, return the City,
		 * else return null;
		 * @param frame The parent Frame.
		 * @param city City to edit.
		 */
		public City doDialog(Frame frame, City city)
		{
			// Extract the Dialog items.
			double longitude = city.getLongitude();
			double latitude = city.getLatitude();
			double horizonHeight = city.getHorizonHeight();
			double altitude = city.getAltitude();
			String name = city.getName();

			// Construct the Dialog for entering data.
			iLongitudeItem = new FlAngleItem(
				FlResources.getString(LONGITUDE), longitude, -180.0, 180.0,
				2);
			// Longitude is limited to -180 to 180 degrees above, latitude to -90 to 90 here, and
			// horizon height to -30 to 30 below.
			iLatitudeItem = new FlAngleItem(
				FlResources.getString(LATITUDE), latitude,
				-90.0, 90.0, 3);
			iHorizonItem = new FlAngleItem(
				FlResources.getString(HORIZON), horizonHeight,
				-30.0, 30.0, 0);
			// Altitude is entered in metres and limited to -2000 to 12000.
			iAltitudeItem = new FlDoubleItem(
				FlResources.getString(ALTITUDE), altitude,
				-2000.0, 12000.0);
			iNameItem = new FlStringItem(
				FlResources.getString(NAME), name);

			// Items appear in this order, with the name first, whatever order they were built in
			// above.
			addItem(iNameItem);
			addSeparator();
			addItem(iLongitudeItem);
			addItem(iLatitudeItem);
			addSeparator();
			addItem(iAltitudeItem);
			addSeparator();
			addItem(iHorizonItem);
			addOKCancelButtons();
			// False from centerShow means the dialog was not confirmed, so null tells the caller
			// nothing was edited.
			if(!centerShow(frame))
				return null;

			// Do the Dialog, gather the data.
			longitude = iLongitudeItem.getCommittedValue();
			latitude = iLatitudeItem.getCommittedValue();
			horizonHeight = iHorizonItem.getCommittedValue();
			altitude = iAltitudeItem.getCommittedValue();
			name = iNameItem.getCommittedValue();

			// A new City is built from the committed values, and the City passed in is not changed
			// here.
			return new City(longitude, latitude, horizonHeight, altitude, name);
		}

		/** Check that we can close the dialog. */
		protected boolean canDialogClose(Frame frame, int button)
		{
			// Do pre-close checks.
			// Must've specified a name.
			if(iNameItem.getValidatedValue().equals(""))
			{
				// Only an exactly empty name is refused, so a name made of spaces passes.
				// Returning false keeps the dialog open so a name can be entered.
				FlAlert.messageBox(frame, FlResources.getString(NONAME));
				return false;
			}

			// OK
			return true;
		}
	}

	/**
	 * Create a Dialog to select the observer's location, from those
	 * cities stored in the CityBase. Selects an existing, or creates
	 * a new City to define the observer's location, storing it as
	 * observerLocation in the SolarSystem object.
	 * @param frame The parent Frame.
	 * @param cityBase The CityBase.
	 * @param solarSystem The SolarSystem model.
	 */
 	private ObserverDialog(
		Frame frame, CityBase cityBase, SolarSystem solarSystem)
	{
		super(frame, cityBase,
			FlResources.getString(TITLE), false);
		iSolarSystem = solarSystem;
	}

	/**
	 * Do the Edit Dialog for the specified Baseable.
	 * @param baseable Baseable to edit (City).
	 * @param frame The parent Frame.
	 * @return baseable as edited. Null if Cancelled, or replacement
	 * used for a New Baseable.
	 */
	protected Baseable doEditDialog(Frame frame, Baseable baseable)
	{
		// Create a blank city if needed.
		City city;
		// A null Baseable means a new entry is wanted. It starts from the current observer
		// location with an empty name, so the name check makes the user supply one.
		if(baseable == null)
			city = new City(iSolarSystem.getObserverLocation(), "");
		else
			city = (City)baseable;

		// Pop up the City Dialog.
		return (new CityDialog(this, frame)).doDialog(frame, city);
	}

	/**
	 * Do the Dialog, and select a new Location.
	 * @param frame The parent Frame.
	 * @param solarSystem The SolarSystem model.
	 * @param cityBase The CityBase, storing other cities.
	 */
	public static void doDialog(
		Frame frame, SolarSystem solarSystem, CityBase cityBase)
	{
		// Do the Dialog.
		BaseDialog dialog = new ObserverDialog(frame, cityBase, solarSystem);
		GeoCoordinates observerLocation = solarSystem.getObserverLocation();
		City city = null;
		// The observer location may be plain GeoCoordinates rather than a City. In that case
		// nothing is preselected and null is passed.
		if(observerLocation instanceof City)
			city = (City)observerLocation;
		city = (City)dialog.doBaseDialog(
			frame, city, FlResources.getString(CITY));
		// A null result means the dialog was cancelled, and the observer location stays as it was.
		if(city != null)
			solarSystem.setObserverLocation(city);
	}
}
