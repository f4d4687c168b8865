/*
 * Parcelable creator that rebuilds TimePicker.SavedState from a parcel and allocates typed arrays
 * of it, serving as its CREATOR.
 */
package com.brasavia.timepickerwithseconds.view;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel in) {
      return new TimePicker.SavedState(in);
   }

   @Override
   public final Object[] newArray(int n) {
      return new TimePicker.SavedState[n];
   }
}
