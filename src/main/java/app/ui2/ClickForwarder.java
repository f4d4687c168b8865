/*
 * Forwards a click on any view to a stored Button by calling its performClick. Mode 0 checks the
 * button for null first, while every other mode calls it directly.
 */
package app.ui2;

import android.view.View;
import android.widget.Button;

public final class ClickForwarder implements View.OnClickListener {
  public final int mode;
  public final Button realBtn;

  public ClickForwarder(Button realBtn, int mode) {
      super();
      this.mode = mode;
      this.realBtn = realBtn;
  }

  @Override
  public final void onClick(View view) {

  final View button = this.realBtn;

    switch (mode){
          case 0:
              if (button != null) {
                  button.performClick();
              }
              break;
          case 1:
              button.performClick();
              break;
          default:
              button.performClick();
              break;

      }


  }
}
