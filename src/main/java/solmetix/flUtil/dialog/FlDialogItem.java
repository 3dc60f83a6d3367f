package solmetix.flUtil.dialog;

import java.awt.Component;
import java.awt.Frame;

import solmetix.flUtil.FlResources;

/**
 * The generic technique for how all FlDialogItem types must behave.
 */

public abstract class FlDialogItem
{
  /*
   * Constants.
   */
  private static final String	TOOLONG =
	"flDialog.item.toolong" +
	":\"{0}\" value is too long.";
  /**
   * MessageFormat patterns whose {0} is filled with the item's prompt, or with the limit in the
   * MAX and MIN strings.
   */
  private static final String	TOOSMALL =
	"flDialog.item.toosmall" +
	":\"{0}\" value is too small.";
  private static final String	TOOLARGE =
	"flDialog.item.toolarge" +
	":\"{0}\" value is too large.";
  private static final String	INVALID =
	"flDialog.item.invalid" +
	":\"{0}\" contains invalid characters.";
  private static final String	UNKNOWN =
	"flDialog.item.unknown" +
	":Unknown exception when reading \"{0}\" value.";
  private static final String	MAXLENGTH =
	"flDialog.item.maxlength" +
	":Maximum of {0} characters.";
  private static final String	MAXVALUE =
	"flDialog.item.maxvalue" +
	":Maximum value is {0}.";
  private static final String	MINVALUE =
	"flDialog.item.minvalue" +
	":Minimum value is {0}.";

  /*
   * Instance variables.
   */
  private String	iPrompt;
  /**
   * Every item shown here passes 1.
   */
  private int		iRowHeight;

  /*
   * Class variables.
   */
  protected static String	sDialogItemTooLong;
  /**
   * Shared by all items and loaded on the first item construction; null before any item exists.
   */
  protected static String	sDialogItemTooSmall;
  protected static String	sDialogItemTooLarge;
  protected static String	sDialogItemInvalid;
  protected static String	sDialogItemUnknown;
  protected static String	sDialogItemMaxLength;
  protected static String	sDialogItemMaxValue;
  protected static String	sDialogItemMinValue;

  /*
   * Constructor.
   */
  protected FlDialogItem(String prompt, int rowHeight)
  {
    iPrompt = prompt;
    iRowHeight = rowHeight;
    // Loaded here so that subclass isValid methods can use the shared message strings.
    prepareStrings();
  }

  /*
   * Methods.
   */

  /** Commits the value. */
  public abstract void commit();

  /**
   * Returns an array of the components in the dialog item.
   */
  public abstract Component[] getComponents(int width);

  /** Returns the prompt in the dialog item. */
  public final String getPrompt()
  {
    return(iPrompt);
  }

  /** Returns the row height of dialog item. */
  public final int getRowHeight()
  {
    return(iRowHeight);
  }

  /** Determines whether the contents of the component is valid. */
  public abstract boolean isValid(Frame frame);

  /**
   * Loads the default set of resources for this package.
   */
  private static synchronized void prepareStrings()
  {
    // Synchronized with a null check, so the strings are fetched only once even if items are built
    // concurrently.
    if (sDialogItemTooLong == null)
    {
      sDialogItemTooLong = FlResources.getString(TOOLONG);
      sDialogItemTooSmall = FlResources.getString(TOOSMALL);
      sDialogItemTooLarge = FlResources.getString(TOOLARGE);
      sDialogItemInvalid = FlResources.getString(INVALID);
      sDialogItemUnknown = FlResources.getString(UNKNOWN);
      sDialogItemMaxLength = FlResources.getString(MAXLENGTH);
      sDialogItemMaxValue = FlResources.getString(MAXVALUE);
      sDialogItemMinValue = FlResources.getString(MINVALUE);
    }
  }

  /**
   * Determines whether the component should be stretched.
   */
  boolean isStretchable()
  {
    // Stretched by default; package-private, so only classes in this package can override it, as
    // FlCheckboxItem does.
    return(true);
  }

  /** Resets the value of the item. */
  public abstract void reset();

}
