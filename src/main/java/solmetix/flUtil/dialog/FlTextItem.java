package solmetix.flUtil.dialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;

/**
 * This is a string component which does not allow entry.
 */
public final class FlTextItem
   extends FlDialogItem
{
      /**
       * The initial value for our value
       * 
       */
      protected String iInitialValue;

      /**
       * The last validated value
       * 
       */
      protected String iValidatedValue;

      /**
       * The last committed value
       * 
       */
      protected String iCommittedValue;

      /**
       * Our text display label
       * 
       */
      protected Label iField;

/**
       * @see solmetix.flUtil.dialog.FlDialogItem
       * 
       */
      public FlTextItem(String dialogItemPrompt, String initialValue)
      {
         // Let the superclass do what it needs to
         super(dialogItemPrompt,1);

         // Set the initial value as the basis for any reset we might want
         iInitialValue = initialValue;
         // The label shows this text. Validated, committed and displayed values start equal.
         iValidatedValue = iInitialValue;
         iCommittedValue = iInitialValue;

         // Create the field
         iField = new Label(iInitialValue);
      }

     /**
       * @see solmetix.flUtil.dialog.FlDialogItem#setValue(String)
       */
      public boolean setValue(String newValue)
      {
         iField.setText(newValue);
         // Always accepted; a display-only item has no length or format limit.
         return true;
      }

     /**
       * @see solmetix.flUtil.dialog.FlDialogItem#commit()
       */
      public void commit()
      {
         // Set the new saved value
         iCommittedValue = iValidatedValue;
      }

    /**
       * @see solmetix.flUtil.dialog.FlDialogItem#getCommittedValue()
       */
      public final String getCommittedValue()
      {
         return iCommittedValue;
      }

     /**
       * @see solmetix.flUtil.dialog.FlDialogItem#getComponents(int)
       */
      public final Component[] getComponents(int renderType)
      {
         if (renderType == 0)
            return (new Component[] { iField } );
         else
            return (new Component[] { } );
      }

     /**
       * @see solmetix.flUtil.dialog.FlDialogItem#getValidatedValue()
       */
      public final String getValidatedValue()
      {
         return iValidatedValue;
      }

     /**
       * @see solmetix.flUtil.dialog.FlDialogItem#isValid(Frame)
       */
      public boolean isValid(Frame context)
      {
         // Whatever the label shows becomes the validated value. Text from setValue is therefore
         // validated only here, and committed only after commit().
         iValidatedValue = iField.getText();
         return true;
      }

     /**
       * @see solmetix.flUtil.dialog.FlDialogItem#reset()
       */
      public final void reset()
      {
         // Only the label text is restored, not the validated or committed value.
         iField.setText(iInitialValue);
      }
}
