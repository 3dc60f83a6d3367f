package solmetix.flUtil.base;

import java.awt.Frame;

import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlAlert;
import solmetix.flUtil.dialog.FlChoiceItem;
import solmetix.flUtil.dialog.FlDialog;

/**
 * This is the base class for all base dialog classes.
 */

public abstract class BaseDialog extends FlDialog
{
  /*
   * Constants.
   */
  private static final String	NEW =
	"obnoLor.dialog.base.new" +
	":New";
  private static final String	EDIT =
	"obnoLor.dialog.base.edit" +
	":Edit";
  private static final String	DELETE =
	"obnoLor.dialog.base.delete" +
	":Delete";
  private static final String	DELETEENTRY =
	"obnoLor.dialog.base.deleteEntry" +
	":Delete this entry?";
  private static final String	LASTENTRY =
	"obnoLor.dialog.base.lastEntry" +
	":Cannot delete last entry.";

  /*
   * Instance variables.
   */
  private Base		iBase;
  private boolean	iAllowEmpty;
  private FlChoiceItem	iListItem;

  /**
   * Button ids passed to addButton and compared against the result in canDialogClose.
   */
  private static final int BTN_NEW	= 2;
  private static final int BTN_EDIT	= 3;
  private static final int BTN_DELETE	= 4;

  /*
   * Constructor.
   */
  protected BaseDialog(Frame frame, Base base, String prompt, boolean allowEmpty)
  {
    super(frame, prompt);
    iBase = base;
    iAllowEmpty = allowEmpty;
  }

  /*
   * Methods.
   */
  protected abstract Baseable doEditDialog(Frame frame, Baseable baseable);

  /**
   * Specific implementation.
   *
   * @see FlDialog#canDialogClose
   */
  protected final boolean canDialogClose(Frame frame, int result)
  {
    // If a dialog cannot be closed, return false.

    Baseable baseable = null;
    // With an empty base nothing is looked up and baseable stays null, so Edit and Delete do
    // nothing.
    if (iBase.count() > 0)
    {
      int answer = iListItem.getValidatedValue();
      // The validated index is zero-based into getOptions(), because doBaseDialog builds the list
      // with base 0.
      baseable = iBase.get(iListItem.getOptions()[answer]);
    }

    // Edit button.
    if ((result == BTN_EDIT) & (baseable != null))
    {
      // Prepare the Baseable.
      Baseable newBaseable = doEditDialog(frame, baseable);
      if (newBaseable != null)
      {
	// The old entry is removed by its old name before the edited one is added, because an edit may
	// rename it. An edited name equal to another entry's name replaces that entry.
	iBase.remove(baseable);
	iBase.add(newBaseable);
	// Options are rebuilt because the names changed, then the edited entry is selected by name.
	iListItem.setOptions(iBase.list());
        iListItem.setValue(newBaseable.getName());
      }
    }
    // Delete button.
    else if ((result == BTN_DELETE) & (baseable != null))
    {
      // The last entry can be deleted only when the dialog allows an empty base.
      if ((iBase.count() > 1) | iAllowEmpty)
      {
        if (FlAlert.questionBox(frame, FlResources.getString(DELETEENTRY),
	  baseable.getName()) == true)
        {
          iBase.remove(baseable);
          iListItem.setOptions(iBase.list());
          // After a delete the selection returns to the first option.
          iListItem.setValue(0);
        }
      }
      else
      {
	FlAlert.messageBox(frame, FlResources.getString(LASTENTRY));
      }
    }
    // New button.
    else if (result == BTN_NEW)
    {
      // Prepare the Baseable.
      Baseable newBaseable = doEditDialog(frame, null);
      if (newBaseable != null)
      {
	iBase.add(newBaseable);
	iListItem.setOptions(iBase.list());
        iListItem.setValue(newBaseable.getName());
      }
    }
    // Each button has already acted on the base. New, Edit and Delete keep the dialog open on
    // the refreshed list; only Done closes it.
    return((result != BTN_NEW) & (result != BTN_EDIT) & (result != BTN_DELETE));
  }

  /**
   * Open the dialog.
   */
  public final Baseable doBaseDialog(Frame frame, Baseable initBaseable,
    String prompt)
  {
    // Initialise.
    String selString = "";
    // With no initial object the empty name matches no option, so the first option is selected.
    if (initBaseable != null)
      selString = initBaseable.getName();

    // Display dialog and get result.
    iListItem = new FlChoiceItem(prompt, selString, iBase.list(),
      true);
    addItem(iListItem);
    addButton(FlResources.getString(NEW), BTN_NEW);
    addButton(FlResources.getString(EDIT), BTN_EDIT);
    addButton(FlResources.getString(DELETE), BTN_DELETE);
    addDoneButton();
    if (centerShow(frame) == false)
      return(null);
    else
    {
      // A negative index means nothing was selected, and null is returned.
      int answer = iListItem.getCommittedValue();
      if (answer >= 0)
        return(iBase.get(iListItem.getOptions()[answer]));
      else
	return(null);
    }
  }

}
