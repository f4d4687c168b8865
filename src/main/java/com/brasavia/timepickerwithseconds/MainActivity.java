package com.brasavia.timepickerwithseconds;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.x0_2;

public class MainActivity extends AppCompatActivity {
    static {
        // Runs once when the class loads, before any instance is created.
        x0_2.b = true;
    }
}
