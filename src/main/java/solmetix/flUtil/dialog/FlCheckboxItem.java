package solmetix.flUtil.dialog;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;

import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlResources;

/**
 * This class is designed to be used for boolean checkbox items.
 */

public final class FlCheckboxItem extends FlDialogItem
{
  /*
   * Constants.
   */
  private static final String	SUPPRESSCHECKBOX =
	"flDialog.suppresscheckbox=0";
  /**
   * When this property is true, a No/Yes Choice replaces the checkbox.
   */
  private static final String	YES =
	"flDialog.choice.yes" +
	":Yes";
  private static final String	NO =
	"flDialog.choice.no" +
	":No";

  /*
   * Instance variables.
   */
  private boolean	iInitialValue;
  private boolean	iValidatedValue;
  private boolean	iCommittedValue;
  private Component	iField;
  private Checkbox	iCheckbox;
  private Choice	iChoice;
  private String[]	iOptions;

  /*
   * Constructor.
   */
  public FlCheckboxItem(String prompt, boolean init)
  {
    super(prompt, 1);
    iInitialValue = init;
    iValidatedValue = iInitialValue;
    iCommittedValue = iInitialValue;

    if (FlProperties.getBoolean(SUPPRESSCHECKBOX) == true)
    {
      iChoice = new Choice();
      // Index 0 is No (false) and index 1 is Yes (true); select, setValue and isValid rely on this
      // order.
      iOptions = new String[]
        { FlResources.getString(NO), FlResources.getString(YES) };
      iChoice.add(iOptions[0]);
      iChoice.add(iOptions[1]);
      iChoice.select((iInitialValue == true) ? 1 : 0);
      iField = iChoice;
    }
    else
    {
      iCheckbox = new Checkbox("", iInitialValue);
      iField = iCheckbox;
    }
  }

  /*
   * Methods.
   */

  /**
   * Determines whether the component should be stretched.
   */
  boolean isStretchable()
  {
    // A bare checkbox keeps its size; the Choice form is stretched.
    if (iCheckbox != null)
      return(false);

    return(true);
  }

  /** Sets the value of the checkbox to 'value'. */
  public boolean setValue(boolean value)
  {
    // Exactly one of iCheckbox and iChoice is non-null, fixed at construction.
    if (iCheckbox == null)
      iChoice.select((value == true) ? 1 : 0);
    else
      iCheckbox.setState(value);
    return(true);
  }

  /** Commits the value. */
  public void commit()
  {
    // isValid must run first; it is the only place that reads the widget into iValidatedValue.
    iCommittedValue = iValidatedValue;
  }

  /** Get committed value. */
  public boolean getCommittedValue()
  {
    return(iCommittedValue);
  }

  /**
   * Returns an array of the components in the dialog item.
   */
  public Component[] getComponents(int width)
  {
    // Only width 0 returns the field; any other width returns no components.
    if (width == 0)
      return(new Component[]{ iField });
    else
      return(new Component[0]);
  }

  /** Validates the value. */
  public boolean getValidatedValue()
  {
    return(iValidatedValue);
  }

  /** Determines whether the contents of the component is valid. */
  public boolean isValid(Frame frame)
  {
    if (iCheckbox == null)
      iValidatedValue = (iChoice.getSelectedIndex() == 0) ? false : true;
    else
      iValidatedValue = iCheckbox.getState();
    return(true);
  }

  /** Resets the value of the checkbox. */
  public void reset()
  {
    // Changes only the widget; the validated and committed values stay until isValid and commit
    // run.
    setValue(iInitialValue);
  }

}
