package solmetix.flUtil.dialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.TextField;
import java.text.MessageFormat;

import solmetix.flUtil.gui.FlNudge;
import solmetix.flUtil.gui.FlNudgeable;

/**
 * This class is an integer dialog item.  It does some simple checking on the value,
 * and grouches if it could not or should not convert what it was given.
 */
public final class FlIntegerItem
   extends FlDialogItem
   implements FlNudgeable
{
      /**
       * The initial value for our value
       * 
       */
      private String iInitialValue;

      /**
       * The last validated value
       * 
       */
      private int iValidatedValue;

      /**
       * The last committed value
       * 
       */
      private int iCommittedValue;

      /**
       * The minimum acceptable value when validating
       * 
       */
      private int iMinimumValue;

      /**
       * The maximum acceptable value when validating
       * 
       */
      private int iMaximumValue;

      /**
       * Our text input field
       * 
       */
      private TextField iField;

      
      /**
       * Ctor<br>
       * Passes through to the superclass, and then creates the text field.
       * 
       * @see FlDialogItem
       * @param dialogItemPrompt
       * @param initialValue
       * @param minimumValue
       * @param maximumValue
       */
      public FlIntegerItem(String dialogItemPrompt,int initialValue,int minimumValue,int maximumValue)
      {
         // Let the superclass do what it needs to
         super(dialogItemPrompt,1);

         // Convert our value to a string for the field
         iInitialValue = (new Integer(initialValue)).toString();

         // Set the initial value as the basis for any reset we might want
         iValidatedValue = initialValue;
         // Validated and committed values both start at the initial value. Before any validation,
         // they match what reset() shows.
         iCommittedValue = initialValue;

         // Set the minimum and maximum levels for the number the user (is allowed to) enter
         iMinimumValue = minimumValue;
         iMaximumValue = maximumValue;

         // Create the field
         iField = new TextField(iInitialValue);
      }

     /**
       * Set the field, clamped to the allowed range; returns false if clamping was needed.
       */
      public boolean setValue(int newValue)
      {
         // Convert the value to fit in our boundaries 
         int finalValue = Math.max(Math.min(newValue,iMaximumValue),iMinimumValue);
         
         // Set and return whether a change was made (we hope not as we hope the no one tries to set beyond validation
         iField.setText((new Integer(finalValue)).toString());
         
         // Returns true only when no clamping was needed. With range 0..10, setValue(15) shows
         // "10" and returns false. If the minimum exceeds the maximum, the minimum wins. This
         // changes only the displayed text; the validated value is updated only by isValid.
         return (finalValue == newValue);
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
      public int getCommittedValue()
      {
         return iCommittedValue;
      }

     /**
       * @see solmetix.flUtil.dialog.FlDialogItem#getComponents(int)
       */
      public Component[] getComponents(int renderType)
      {
         // Render type 0 gives the text field followed by two nudge controls. Any other render
         // type contributes no components.
         if (renderType == 0)
            return (new Component[] { iField,
                                    new FlNudge(1,this),
                                    new FlNudge(0,this)} );
         else
            return (new Component[] { } );
      }

     /**
       * @see solmetix.flUtil.dialog.FlDialogItem#getValidatedValue()
       */
      public int getValidatedValue()
      {
         return iValidatedValue;
      }

     /**
       * @see solmetix.flUtil.dialog.FlDialogItem#isValid(Frame)
       */
      public boolean isValid(Frame context)
      {
         // If the field has a value that cannot be converted, then grouse
         // Note that this will also handle the case of the value being merely empty
         int validatedValue;
         // Integer.valueOf does not trim the text. Surrounding spaces, empty text, non-digits and
         // values outside the int range all end in the invalid-item alert.
         try
          {
            validatedValue = (Integer.valueOf(iField.getText()));
          }
         catch(NumberFormatException e)
          {
            FlAlert.messageBox(context,MessageFormat.format(sDialogItemInvalid, new Object[] {getPrompt()}));
            return false;
          }

         // Check the number being over the minimum
         if (validatedValue < iMinimumValue)
          {
         FlAlert.messageBox(context,
                               MessageFormat.format(sDialogItemTooSmall, new Object[]{ getPrompt() }),
                               MessageFormat.format(sDialogItemMinValue, new Object[] { new Integer(iMinimumValue) }));
               return false;
         }

         // Check the number being less than the maximum
         if (validatedValue > iMaximumValue)
         {
         FlAlert.messageBox(context,
                               MessageFormat.format(sDialogItemTooLarge, new Object[]{ getPrompt() }),
                               MessageFormat.format(sDialogItemMaxValue, new Object[] { new Integer(iMaximumValue) }));
               return false;
         }
         
         // Everything is fine, so save the validated value and go
         iValidatedValue = validatedValue;
         // The validated value is saved only after every check passes. A failed check leaves the
         // previous validated value in place.
         return true;
      }

     /**
       * @see solmetix.flUtil.gui.FlNudgeable#nudge(int)
       */
      public void nudge(int amount)
      {
         int currentValue;
         // Text that cannot be parsed counts as 0, so a nudge from a bad field starts at amount.
         try
          {
             currentValue = Integer.valueOf(iField.getText());
          }
         catch (NumberFormatException e)
          {
             currentValue = 0;
          }
         
         // This can overflow. "2147483647" nudged by 1 wraps to -2147483648, which setValue then
         // clamps to the minimum.
         currentValue += amount;
         
         // Clamping is silent here; the setValue result is ignored.
         setValue(currentValue);
      }

      /**
       * @see solmetix.flUtil.dialog.FlDialogItem#reset()
       */
      public void reset()
      {
         // Only the displayed text is restored. The validated and committed values keep their last
         // values until the next isValid and commit.
         iField.setText(iInitialValue);
      }
}
