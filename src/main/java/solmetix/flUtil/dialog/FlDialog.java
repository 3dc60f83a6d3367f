package solmetix.flUtil.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import solmetix.flUtil.FlResources;

/**
 * This class is the modal dialog that all dialogs of the application are built on. Rows are laid
 * out top to bottom in the order they are added, with a row of buttons at the bottom.
 * <pre>
 * Button ids: -2 OK, Done, Continue and Yes
 *             -1 Cancel and No (closes at once)
 * Button modes: 1 skips the validation of the items
 */

public class FlDialog extends Dialog implements ActionListener, KeyListener
{
  /*
   * Constants.
   */
  private static final String	OK =
	"flDialog.button.ok" +
	":OK";
  private static final String	CANCEL =
	"flDialog.button.cancel" +
	":Cancel";
  private static final String	DONE =
	"flDialog.button.done" +
	":Done";
  private static final String	CONTINUE =
	"flDialog.button.continue" +
	":Continue";
  private static final String	HELP =
	"flDialog.button.help" +
	":Help";

  private static final int	ID_OK		= -2;
  private static final int	ID_CANCEL	= -1;
  /** Pixels of indent for each unit of addText's margin. */
  private static final int	MARGINSTEP	= 10;

  /*
   * Instance variables.
   */
  private Frame		iFrame;
  private Panel		iRows;
  private Panel		iButtons;
  private int		iRowCount	= 0;
  private Vector	iItems		= new Vector();
  private boolean	iResult		= false;
  private FlDialog	iFollowOnDialog;

  /*
   * Constructor.
   */
  public FlDialog(Frame owner, String title)
  {
    super(owner, title, true);
    iFrame = owner;
    setLayout(new BorderLayout());
    iRows = new Panel(new GridBagLayout());
    iButtons = new Panel(new FlowLayout(FlowLayout.CENTER));
    add("Center", iRows);
    add("South", iButtons);
    addKeyListener(this);
    // The close box is a Cancel.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent event)
      {
	closeDialog();
      }
    });
  }

  /*
   * Methods.
   */

  /**
   * Called for every button but Cancel once the items are valid; false keeps the dialog open.
   */
  protected boolean canDialogClose(Frame frame, int id)
  {
    return(true);
  }

  /** Adds a row: the item's prompt beside its components. */
  public void addItem(FlDialogItem item)
  {
    iItems.addElement(item);
    Panel field = new Panel(new GridBagLayout());
    Component[] components = item.getComponents(0);
    for (int index = 0; index < components.length; index++)
    {
      // Only the first component (the field itself) is stretched.
      GridBagConstraints constraints = new GridBagConstraints();
      if ((index == 0) && item.isStretchable())
      {
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.weightx = 1.0;
      }
      field.add(components[index], constraints);
      components[index].addKeyListener(this);
    }
    addRow(item.getPrompt(), field, item.isStretchable());
  }

  public void addTextItem(String prompt, String value)
  {
    addItem(new FlTextItem(prompt, value));
  }

  public void addComponentItem(String prompt, Component component)
  {
    component.addKeyListener(this);
    addRow(prompt, component, false);
  }

  /** Adds a button among the rows; it acts as one added by addButton. */
  public void addButtonItem(String prompt, String label, int id)
  {
    addRow(prompt, newButton(label, id, 0), false);
  }

  public void addText(String text)
  {
    addText(text, 0);
  }

  /** Adds a line of text, indented by margin steps; empty lines are left out. */
  public void addText(String text, int margin)
  {
    if ((text == null) || text.equals(""))
      return;
    GridBagConstraints constraints = wholeRow();
    constraints.insets = new Insets(0, 4 + margin * MARGINSTEP, 0, 4);
    addToRows(new Label(text), constraints);
  }

  public void addSeparator()
  {
    GridBagConstraints constraints = wholeRow();
    constraints.fill = GridBagConstraints.HORIZONTAL;
    addToRows(new Component()
    {
      public Dimension getPreferredSize()
      {
	return(new Dimension(8, 8));
      }

      public void paint(Graphics graphics)
      {
	Dimension size = getSize();
	graphics.setColor(SystemColor.controlShadow);
	graphics.drawLine(0, size.height / 2, size.width, size.height / 2);
      }
    }, constraints);
  }

  /** Adds a component on a row of its own. */
  public void addComponent(Component component)
  {
    component.addKeyListener(this);
    GridBagConstraints constraints = wholeRow();
    constraints.anchor = GridBagConstraints.CENTER;
    addToRows(component, constraints);
  }

  public void addButton(String label, int id)
  {
    addButton(label, id, 0);
  }

  public void addButton(String label, int id, int mode)
  {
    iButtons.add(newButton(label, id, mode));
  }

  public void addOKCancelButtons()
  {
    addButton(FlResources.getString(OK), ID_OK);
    addButton(FlResources.getString(CANCEL), ID_CANCEL);
  }

  public void addDoneButton()
  {
    addButton(FlResources.getString(DONE), ID_OK);
  }

  public void addContinueButton()
  {
    addButton(FlResources.getString(CONTINUE), ID_OK);
  }

  public void addHelpButton(Class owner, String resource)
  {
    addHelpButton(FlResources.getString(HELP), owner, resource);
  }

  public void addHelpButton(String label, Class owner, String resource)
  {
    FlDialogButton button = newButton(label, 0, 1);
    button.iResourceOwnerClass = owner;
    button.iResourceName = resource;
    button.iResourceAction = FlHelp.HELP_FILE;
    iButtons.add(button);
  }

  public void addHelpButton(String label, String ownerClassName, String resource, int helpType)
  {
    FlDialogButton button = newButton(label, 0, 1);
    button.iResourceOwnerName = ownerClassName;
    button.iResourceName = resource;
    button.iResourceAction = helpType;
    iButtons.add(button);
  }

  /**
   * Lays out, centres on the owner and shows the dialog modally.
   *
   * @return false if it was cancelled, true if any other button closed it.
   */
  public boolean centerShow(Frame owner)
  {
    pack();
    Rectangle screen = new Rectangle(getToolkit().getScreenSize());
    Dimension size = getSize();
    // A dialog taller than the screen scrolls its rows.
    if (size.height > screen.height)
    {
      remove(iRows);
      ScrollPane scroller = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
      scroller.add(iRows);
      add("Center", scroller);
      size = new Dimension(size.width + 24, screen.height);
      setSize(size);
      validate();
    }
    Rectangle area = screen;
    if ((owner != null) && owner.isShowing())
      area = owner.getBounds();
    int x = area.x + (area.width - size.width) / 2;
    int y = area.y + (area.height - size.height) / 2;
    setLocation(Math.max(0, Math.min(x, screen.width - size.width)),
      Math.max(0, Math.min(y, screen.height - size.height)));
    iResult = false;
    setVisible(true);
    if (iFollowOnDialog != null)
      iFollowOnDialog.centerShow(owner);
    return(iResult);
  }

  /** Closes the dialog as Cancel does. */
  public void closeDialog()
  {
    iResult = false;
    dispose();
  }

  /** The dialog to show on the same owner once this one has closed. */
  public void setFollowOnDialog(FlDialog next)
  {
    iFollowOnDialog = next;
  }

  public void actionPerformed(ActionEvent event)
  {
    FlDialogButton button = (FlDialogButton) event.getSource();
    // A help button leaves the dialog open.
    if (button.iResourceOwnerClass != null)
      FlHelp.helpBox(iFrame, button.iResourceOwnerClass, button.iResourceName,
	button.iResourceAction);
    else if (button.iResourceOwnerName != null)
      FlHelp.helpBox(iFrame, button.iResourceOwnerName, button.iResourceName,
	button.iResourceAction);
    else if (button.iID == ID_CANCEL)
      closeDialog();
    else if (itemsValid(button.iMode) && canDialogClose(iFrame, button.iID)
      // Read again: canDialogClose may have changed the items.
      && itemsValid(button.iMode))
    {
      for (int index = 0; index < iItems.size(); index++)
	((FlDialogItem) iItems.elementAt(index)).commit();
      iResult = true;
      dispose();
    }
  }

  public void keyPressed(KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
      closeDialog();
  }

  public void keyReleased(KeyEvent event)
  {
  }

  public void keyTyped(KeyEvent event)
  {
  }

  /**
   * Validates every item unless the mode is 1; an invalid item shows its own alert.
   */
  private boolean itemsValid(int mode)
  {
    if (mode == 1)
      return(true);
    for (int index = 0; index < iItems.size(); index++)
    {
      if (((FlDialogItem) iItems.elementAt(index)).isValid(iFrame) == false)
	return(false);
    }
    return(true);
  }

  private FlDialogButton newButton(String label, int id, int mode)
  {
    FlDialogButton button = new FlDialogButton(label, id, mode);
    button.addActionListener(this);
    button.addKeyListener(this);
    return(button);
  }

  private void addRow(String prompt, Component field, boolean stretch)
  {
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = iRowCount;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(1, 4, 1, 4);
    iRows.add(new Label(prompt), constraints);
    constraints = (GridBagConstraints) constraints.clone();
    constraints.gridx = 1;
    constraints.weightx = 1.0;
    if (stretch)
      constraints.fill = GridBagConstraints.HORIZONTAL;
    addToRows(field, constraints);
  }

  private GridBagConstraints wholeRow()
  {
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.anchor = GridBagConstraints.WEST;
    return(constraints);
  }

  private void addToRows(Component component, GridBagConstraints constraints)
  {
    constraints.gridy = iRowCount;
    iRowCount++;
    iRows.add(component, constraints);
  }

}
