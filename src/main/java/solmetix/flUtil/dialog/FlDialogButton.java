package solmetix.flUtil.dialog;

import java.awt.Button;

/**
 * This class is designed to be used by FlDialogs only.
 */

public final class FlDialogButton extends Button
{
  /*
   * Instance variables.
   */
  public int		iID;
  public int		iMode;

  /**
   * Not set by the constructor; these stay null or 0 until assigned directly.
   */
  public Class		iResourceOwnerClass;
  public String		iResourceOwnerName;
  public String		iResourceName;
  public int		iResourceAction;

  /*
   * Constructor.
   */
  public FlDialogButton(String label, int id, int mode)
  {
    // The label is shown on the button; the id and mode are kept for the dialog to read back.
    super(label);
    iID = id;
    iMode = mode;
  }

}
