package solmetix.flUtil.dialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.TextField;
import java.text.MessageFormat;

import solmetix.flUtil.gui.FlNudge;
import solmetix.flUtil.gui.FlNudgeable;

/**
 * This class is designed to be used for float numerical items.
 */

public class FlDoubleItem extends FlDialogItem implements FlNudgeable
{
  /*
   * Instance variables.
   */
  protected String	iInitialValue;
  /**
   * Kept as text and protected so a subclass can reformat it with its own format().
   */
  private double	iValidatedValue;
  private double	iCommittedValue;
  private double	iMinimumValue;
  private double	iMaximumValue;

  protected TextField	iField;

  /*
   * Constructor.
   */
  public FlDoubleItem(String prompt, double init, double min, double max)
  {
    super(prompt, 1);
    // format() may be overridden and runs here before any subclass field is set.
    iInitialValue = format(init);
    iValidatedValue = init;
    iCommittedValue = init;
    iMinimumValue = min;
    iMaximumValue = max;

    iField = new TextField(iInitialValue);
  }

  /*
   * Methods.
   */

  /** Sets the value of the text box to 'value'. */
  public boolean setValue(double value)
  {
    // Clamps into [min, max], shows the clamped text and returns false if it changed. Example: min
    // 0, max 10, setValue(12) shows "10.0" and returns false. Max is applied first, so min wins if
    // min > max.
    double setValue = value;
    value = Math.min(value, iMaximumValue);
    value = Math.max(value, iMinimumValue);
    iField.setText(format(value));
    if (value != setValue)
      return(false);
    return(true);
  }

  /** Commits the value. */
  public final void commit()
  {
    iCommittedValue = iValidatedValue;
  }

  /**
   * Formats a double value into a double String.
   *
   * @return A String object containing the formatted value.
   */
  protected String format(double value)
  {
    return(new Double(value).toString());
  }

  /** Get committed value. */
  public final double getCommittedValue()
  {
    return(iCommittedValue);
  }

  /**
   * Returns an array of the components in the dialog item.
   */
  public final Component[] getComponents(int width)
  {
    if (width == 0)
      return(new Component[]{ iField, new FlNudge(1, this),
	new FlNudge(0, this) });
    else
      return(new Component[0]);
  }

  /** Validates the value. */
  public final double getValidatedValue()
  {
    return(iValidatedValue);
  }

  /** Determines whether the contents of the component is valid. */
  public final boolean isValid(Frame frame)
  {
    // Set value.
    double value;
    try
    {
      // A NumberFormatException is reported as invalid characters; any other exception is reported
      // as unknown, along with its text.
      value = valueOf(iField.getText());
    }
    catch (NumberFormatException e)
    {
      Object[] args = new Object[1];
      args[0] = getPrompt();
      FlAlert.messageBox(frame,
	MessageFormat.format(sDialogItemInvalid, args));
      return(false);
    }
    catch (Exception e)
    {
      Object[] args = new Object[1];
      args[0] = getPrompt();
      FlAlert.messageBox(frame,
	MessageFormat.format(sDialogItemUnknown, args), e.toString());
      return(false);
    }

    // Check minimum value.
    if (value < iMinimumValue)
    {
      Object[] args1 = new Object[1];
      args1[0] = getPrompt();
      Object[] args2 = new Object[1];
      args2[0] = format(iMinimumValue);
      FlAlert.messageBox(frame,
	MessageFormat.format(sDialogItemTooSmall, args1),
	MessageFormat.format(sDialogItemMinValue, args2));
      return(false);
    }
    // Check maximum value.
    if (value > iMaximumValue)
    {
      Object[] args1 = new Object[1];
      args1[0] = getPrompt();
      Object[] args2 = new Object[1];
      args2[0] = format(iMaximumValue);
      FlAlert.messageBox(frame,
	MessageFormat.format(sDialogItemTooLarge, args1),
	MessageFormat.format(sDialogItemMaxValue, args2));
      return(false);
    }

    // Value is valid.
    iValidatedValue = value;
    return(true);
  }

  /**
   * Nudge the value by the given amount.
   */
  public void nudge(int amount)
  {
    double value;
    try
    {
      value = valueOf(iField.getText());
    }
    catch (NumberFormatException e)
    {
      // Unparseable text counts as 0, so nudge(1) on "abc" sets 1.0, clamped to the range. Only
      // NumberFormatException is caught here.
      value = 0.0;
    }
    setValue(value + amount);
  }

  /** Resets the value of the text box. */
  public final void reset()
  {
    // Restores only the field text; the validated and committed values stay until isValid and
    // commit.
    iField.setText(iInitialValue);
  }

  /**
   * Converts a String value to a double value.
   *
   * @return A double object containing the value.
   */
  protected double valueOf(String text) throws NumberFormatException
  {
    return(Double.valueOf(text).doubleValue());
  }

}
