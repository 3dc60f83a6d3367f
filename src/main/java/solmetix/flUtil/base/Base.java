package solmetix.flUtil.base;

import java.util.Enumeration;
import java.util.Hashtable;

import solmetix.flUtil.FlProperties;

/**
 * This is the base class for all base classes.
 */

public abstract class Base
{
  /*
   * Constants.
   */
  private static final String	COUNT		= ".count=-1";
  /**
   * Each object's prefix is the base prefix, this separator and its index: base "fonts" gives
   * "fonts.0", "fonts.1" and so on.
   */
  private static final String	DETAILS		= ".";
  
  /*
   * Instance variables.
   */
  private Hashtable	iHashtable;
  /**
   * Set only by add and remove. Loading from properties leaves it false, so a base that was only
   * read is never written back.
   */
  private boolean	iUpdated	= false;

  /*
   * Constructor.
   */
  public Base()
  {
    // Objects are keyed by getName(), so two objects with the same name cannot both be held; the
    // later one replaces the earlier.
    iHashtable = new Hashtable(61);
  }

  /*
   * Methods.
   */
  /**
   * Adds a solmetix.flUtil.base.Baseable object to the base.
   *
   * @param object The base.Baseable object to add.
   */
  public final void add(Baseable object)
  {
    iUpdated = true;
    // An object whose name is already present replaces the stored one.
    iHashtable.put(object.getName(), object);
  }

  /**
   * Finds the count for the base.
   *
   * @return The count for the base.
   */
  public final int count()
  {
    return(iHashtable.size());
  }

  /**
   * This method must be implemented by the derived base class. An implementer
   * must return a solmetix.flUtil.base.Baseable object built from reading the
   * given properties file prefix.
   */
  public abstract Baseable createFromProperties(String propertiesBase);

  /**
   * Returns true if the base was initialised correctly.
   */
  protected final boolean initialiseFromProperties(String propertiesBase)
  {
    // The same key string is used to read the count here and to write it in writeToProperties.
    int count = FlProperties.getInteger(propertiesBase + COUNT);
    // A negative count means the base was not initialised; nothing is added and false is returned.
    // A count of 0 gives an empty base and true.
    if (count < 0)
      return(false);
    for (int index = 0; index < count; index++)
    {
      Baseable object = createFromProperties(propertiesBase + DETAILS +
	new Integer(index).toString());
      // Loaded objects with the same name collapse into one, so count() can end up below the
      // stored count.
      iHashtable.put(object.getName(), object);
    }
    return(true);
  }

  /**
   * Returns an enumeration of the base.
   *
   * @return An enumeration of the base.
   */
  public final Enumeration elements()
  {
    return(iHashtable.elements());
  }

  /**
   * Gets a specific solmetix.flUtil.base.Baseable object from the base.
   *
   * @param name The name of the object to retrieve from the base.
   */
  public final Baseable get(String name)
  {
    return((Baseable) iHashtable.get(name));
  }

  /**
   * Lists the contents of this base.
   *
   * @return A String[] representation of the base.
   */ 
  public final String[] list()
  {
    int size = iHashtable.size();
    if (size == 0)
      return(new String[0]);
    // Names come back in Hashtable order, not in the order they were added.
    Enumeration enumeration = iHashtable.keys();
    String[] stringArray = new String[size];
    int index = 0;
    while (enumeration.hasMoreElements())
    {
      stringArray[index] = (String) enumeration.nextElement();
      index++;
    }
    return(stringArray);
  }

  /**
   * Removes a solmetix.flUtil.base.Baseable object from the base.
   *
   * @param object The solmetix.flUtil.base.Baseable object to remove from the
   *      base.
   */
  public final void remove(Baseable object)
  {
    iUpdated = true;
    // Removes whatever object currently holds this name, not necessarily this instance.
    iHashtable.remove(object.getName());
  }

  /**
   * Writes the base to the properties file.
   */
  public final void writeToProperties(String propertiesBase)
  {
    // Nothing is written unless add or remove has been called since construction.
    if (iUpdated == false)
      return;
    // Indices are renumbered from 0 in enumeration order, so they need not match the indices the
    // objects were loaded from.
    int index = 0;
    Enumeration enumeration = elements();
    while (enumeration.hasMoreElements())
    {
      Baseable object = (Baseable) enumeration.nextElement();
      object.writeToProperties(propertiesBase + DETAILS +
	new Integer(index).toString());
      index++;
    }
    // Written after the objects, and equal to the number written. Only indices below this count
    // are read back by initialiseFromProperties.
    FlProperties.setInteger(propertiesBase + COUNT, index);
  }

}
