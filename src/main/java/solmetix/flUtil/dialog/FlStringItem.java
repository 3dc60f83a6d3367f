package solmetix.flUtil.dialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.TextField;
import java.text.MessageFormat;

/**
 * This is a string component.  It handles optional enforcement of maximum length.
 */
public class FlStringItem
   extends FlDialogItem
{
      /** 
       * Almost always, an infinite length is acceptable, but sometimes it might not be.  A
       * value of NOMAXLENGTH indicates that the maximum length should not be checked.
       * 
       */
      public static final int NOMAXLENGTH = -1;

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
       * Our text input field
       * 
       */
      protected TextField iField;

      /**
       * The maximum length allowed
       * 
       */
      private int iMaxLength;

/**
       * Ctor for the string.  This version is for the string of any
       * length, and passes through to the middle-level ctor.
       * 
       * @see solmetix.flUtil.dialog.FlDialogItem
       *
       * @param dialogItemPrompt
       *         the prompt for the text item
       * 
       * @param initialValue
       *         the string used as input
       */
      public FlStringItem(String dialogItemPrompt, String initialValue)
         {
             // NOMAXLENGTH (-1) turns the length check off completely.
             this(dialogItemPrompt,initialValue,NOMAXLENGTH);
         }

      /**
       * Ctor for the string.  This version sets the maximum length.  If 
       * that is not to be set, then use the NOMAXLENGTH value.
       * 
       * @param dialogItemPrompt
       *         the prompt for the text item
       * 
       * @param initialValue
       *         the string used as input
       * 
       * @param maxLength
       *         the maximum length allowed for the string
       */
      public FlStringItem(String dialogItemPrompt,String initialValue, int maxLength)
      {
         // Let the superclass do what it needs to
         super(dialogItemPrompt,1);

         // Set the initial value as the basis for any reset we might want
         iInitialValue = initialValue;
         iValidatedValue = iInitialValue;
         iCommittedValue = iInitialValue;
         // Validated, committed and displayed values all start from initialValue. reset() returns
         // the field to that value.
         iField = new TextField(iInitialValue);
         
         // Set the maximum length allowed
         iMaxLength = maxLength;
      }

     /**
       * Set the field; if the value is longer than the allowed length error (return false) is appropriate.
       * 
       * @see solmetix.flUtil.dialog.FlDialogItem#setValue(String)
       */
      public boolean setValue(String newValue)
      {
         // The text is shown even when it is too long; the return value is the only signal.
         iField.setText(newValue);
         
         // With a maximum of 5, "hello" returns true and "hello!" returns false. When a maximum is
         // set, a null value throws at length() after the text has already been set.
         return (iMaxLength == NOMAXLENGTH || newValue.length() <= iMaxLength);
      }

     /**
       * Commit the (validated) value.
       * 
       * @see solmetix.flUtil.dialog.FlDialogItem#commit()
       */
      public void commit()
      {
         // Set the new saved value
         iCommittedValue = iValidatedValue;
      }

    /**
       * Return the committed value.  
       * 
       * @see solmetix.flUtil.dialog.FlDialogItem#getCommittedValue()
       */
      public final String getCommittedValue()
      {
         return iCommittedValue;
      }

     /**
       * Return the components array.
       * 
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
       * Return the validated value.  
       * 
       * @see solmetix.flUtil.dialog.FlDialogItem#getValidatedValue()
       */
      public final String getValidatedValue()
      {
         return iValidatedValue;
      }

     /**
       * Check the validity of the item.  For a string, any value
       * will do, but if there was a maximum length set, it cannot
       * be exceeded.
       * 
       * @see solmetix.flUtil.dialog.FlDialogItem#isValid(Frame)
       */
      public boolean isValid(Frame context)
      {
         // If it is too long than the maximum length, whine (pun not intended)
         String validatedValue = iField.getText();
         // Only -1 disables the check. A maximum of 0 accepts only empty text. Any other negative
         // maximum rejects every value, because every length exceeds it.
         if (iMaxLength != NOMAXLENGTH && validatedValue.length() > iMaxLength)
           {
               FlAlert.messageBox(context,
                                    MessageFormat.format(sDialogItemTooLong, new Object[]{getPrompt()}),
                                    MessageFormat.format(sDialogItemMaxLength, new Object[]{new Integer(iMaxLength)}));
               return false;
            }
         
         // Validated value
         iValidatedValue = validatedValue;
         
         // Everything is fine ...
         return true;
      }

     /**
       * Reset the value.
       * 
       * @see solmetix.flUtil.dialog.FlDialogItem#reset()
       */
      public final void reset()
      {
         // Only the field text is restored, not the validated or committed value.
         iField.setText(iInitialValue);
      }
}
