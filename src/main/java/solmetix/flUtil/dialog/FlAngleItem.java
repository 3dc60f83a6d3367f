package solmetix.flUtil.dialog;

import solmetix.flUtil.FlAngle;

/**
 * This class is designed to be used for float angle items.
 */

public final class FlAngleItem extends FlDoubleItem
{
  /*
   * Instance variables.
   */
  private int	iAngleFormat;

  /*
   * Constructor.
   */
  public FlAngleItem(String prompt, double init, double min, double max,
    int format)
  {
    super(prompt, init, min, max);
    iAngleFormat = format;
    // The superclass constructor calls format() before iAngleFormat is set, so it formats with
    // format 0. The initial text and the field are therefore rebuilt here with the real format.
    iInitialValue = format(init);
    iField.setText(iInitialValue);
  }

  /*
   * Methods.
   */

  /**
   * Formats a double value into a angle format String.
   *
   * @return A String object containing the formatted value.
   */
  protected String format(double value)
  {
    return(new FlAngle(value).format(iAngleFormat));
  }

  /**
   * Converts a String value to a double value.
   *
   * @return A double object containing the value.
   */
  protected double valueOf(String text) throws NumberFormatException
  {
    // A NumberFormatException from here reaches isValid and nudge in FlDoubleItem.
    return(FlAngle.valueOf(text).doubleValue());
  }

}
