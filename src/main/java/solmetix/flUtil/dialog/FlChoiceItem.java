package solmetix.flUtil.dialog;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;

import solmetix.flUtil.FlUtil;

/**
 * This class is designed to be used for choice list items.
 */

public final class FlChoiceItem extends FlDialogItem
{
  /*
   * Instance variables.
   */
  private int		iInitialValue;
  private int		iValidatedValue;
  private int		iCommittedValue;
  /**
   * Stored values are zero-based Choice positions, and the getters and setValue(int) add or
   * subtract this base. Example: base 1, init 3 stores 2, selects the third option, and
   * getCommittedValue returns 3.
   */
  private int		iBaseValue;
  private Choice	iField;
  private String[]	iOptions;
  private boolean	iSorted;

  /*
   * Constructors.
   */
  public FlChoiceItem(String prompt, int init, String[] options)
  {
    this(prompt, init, options, 0, false);
  }

  public FlChoiceItem(String prompt, int init, String[] options, int base)
  {
    this(prompt, init, options, base, false);
  }

  private FlChoiceItem(String prompt, int init, String[] options, int base,
    boolean sorted)
  {
    super(prompt, 1);
    iBaseValue = base;
    iInitialValue = init - iBaseValue;
    iValidatedValue = iInitialValue;
    iCommittedValue = iInitialValue;

    iField = new Choice();
    iSorted = sorted;
    // All indices in this class refer to iOptions as returned here, not to the caller's array.
    iOptions = FlUtil.copyStringArray(options, iSorted);
    int count = 0;
    while (count < iOptions.length)
    {
      iField.add(iOptions[count]);
      count++;
    }

    try
    {
      // An out-of-range init is ignored. The Choice keeps its default selection while
      // iInitialValue still holds the out-of-range number.
      iField.select(iInitialValue);
    }
    catch (IllegalArgumentException e)
    {
    }
  }

  public FlChoiceItem(String prompt, String init, String[] options)
  {
    this(prompt, init, options, 0, false);
  }

  public FlChoiceItem(String prompt, String init, String[] options, int base)
  {
    this(prompt, init, options, base, false);
  }

  private FlChoiceItem(String prompt, String init, String[] options, int base,
    boolean sorted)
  {
    // The delegated constructor leaves 0 minus base. That value stands if init matches no option.
    this(prompt, 0, options, base, sorted);
    
    int count = 0;
    while (count < iOptions.length)
    {
      // The search does not stop at the first match, so with duplicate options the last match
      // wins.
      if (iOptions[count].equals(init))
	iInitialValue = count;
      count++;
    }
    iValidatedValue = iInitialValue;
    iCommittedValue = iInitialValue;

    try
    {
      iField.select(iInitialValue);
    }
    catch (IllegalArgumentException e)
    {
    }
  }

  public FlChoiceItem(String prompt, String init, String[] options,
    boolean sorted)
  {
    this(prompt, init, options, 0, sorted);
  }

  /*
   * Methods.
   */

  /** Commits the value. */
  public void commit()
  {
    iCommittedValue = iValidatedValue;
  }

  /**
   * Get the option index selected.
   *
   * @return The index in the string array of the selected option.
   */
  public int getCommittedValue()
  {
    return(iCommittedValue + iBaseValue);
  }

  /**
   * Returns an array of the components in the dialog item.
   */
  public Component[] getComponents(int width)
  {
    if (width == 0)
      return(new Component[]{ iField });
    else
      return(new Component[0]);
  }

  /**
   * Get the options available for this item.
   *
   * @return The string array of the options available.
   */
  public String[] getOptions()
  {
    // Returns the array the item holds; the indices from the getters refer to it.
    return(iOptions);
  }

  /**
   * Validates the value.
   */
  public int getValidatedValue()
  {
    return(iValidatedValue + iBaseValue);
  }

  /** Determines whether the contents of the component is valid. */
  public boolean isValid(Frame frame)
  {
    // Choice returns -1 when nothing is selected, for example with no options.
    iValidatedValue = iField.getSelectedIndex();
    return(true);
  }

  /**
   * Reset the option selected.
   */
  public void reset()
  {
    try
    {
      // Changes only the widget; the validated and committed values are untouched.
      iField.select(iInitialValue);
    }
    catch (IllegalArgumentException e)
    {
    }
  }

  /**
   * Refresh the choice item options which remembers the current choice, and
   * sets it after rebuilding if it is still valid, or resets.
   *
   * @param options The String[] list of new options.
   * @return true if the previous choice is still a valid choice.
   */
  public boolean setOptions(String[] options)
  {
    // Get string of currently selected option.
    String selectedString = "";
    // Uses the last validated selection, not the widget's current one; a negative value means
    // none.
    int number = iValidatedValue;
    if (number >= 0)
      selectedString = iOptions[number];

    // Setup new choice options list.
    iOptions = FlUtil.copyStringArray(options, iSorted);
    iField.removeAll();
    boolean valid = false;
    int count = 0;
    while (count < iOptions.length)
    {
      iField.add(iOptions[count]);
      // True only if the previously selected name is present in the new list.
      valid |= iOptions[count].equals(selectedString);
      count++;
    }
    // If the old name is gone, this selects nothing new and the Choice keeps its first entry.
    iField.select(selectedString);

    // Return validity.
    return(valid);
  }

  /**
   * Sets the value of the options menu to specified value.
   *
   * @param value The index in the string array to select as the current option.
   */
  public boolean setValue(int value)
  {
    // Set value.
    try
    {
      // The value includes the base. An out-of-range value returns false instead of throwing.
      iField.select(value - iBaseValue);
      return(true);
    }
    catch (IllegalArgumentException e)
    {
      return(false);
    }
  }

  /**
   * Sets the value of the options menu to specified value.
   *
   * @param value The string to select as the current option.
   */
  public boolean setValue(String value)
  {
    // Find value.
    boolean found = false;
    int number = 0;
    int count = 0;
    while (count < iOptions.length)
    {
      // No match selects the first option and returns false; with duplicates the last match wins.
      if (iOptions[count].equals(value))
      {
	found = true;
	number = count;
      }
      count++;
    }

    // Set value.
    iField.select(number);
    return(found);
  }

}
