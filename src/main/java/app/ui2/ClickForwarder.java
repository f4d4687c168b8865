package app.ui2;

import android.view.View;
import android.widget.Button;

/**
 * Forwards a click on any view to realBtn through performClick. Mode 0 ignores a null realBtn; the
 * other modes require it to be non-null.
 */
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

  final View obj = this.realBtn;

    switch (mode){
          case 0:
              if (obj != null) {
                  ((View) obj).performClick();
              }
              break;
          case 1:
              ((View) obj).performClick();
              break;
          default:
              ((View) obj).performClick();
              break;

      }


  }
}
