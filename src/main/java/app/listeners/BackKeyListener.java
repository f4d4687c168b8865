package app.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Button;

import ui.ButtonHolder;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
   private final ButtonHolder holder;

   public BackKeyListener(ButtonHolder buttonHolder) {
      super();
      this.holder = buttonHolder;
   }

   /**
    * On the back key, clicks the held button if there is one, then dismisses the dialog.
    * Returning false leaves the key to normal dialog handling.
    */
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      if(keyCode == KeyEvent.KEYCODE_BACK) {
         Button button = (Button)this.holder.button;
         if(button != null) {
            button.performClick();
         }

         dialog.dismiss();
      }

      return false;
   }
}
