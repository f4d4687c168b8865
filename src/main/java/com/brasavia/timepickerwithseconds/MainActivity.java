/*
 * Activity whose class loading enables AppCompat vector drawables from resources before any
 * instance exists.
 */
package com.brasavia.timepickerwithseconds;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class MainActivity extends AppCompatActivity {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
