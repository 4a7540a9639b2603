/*
 * An empty Application subclass that adds nothing to Application.
 */
package com.cs.guopan;

import android.app.Application;

public class GuoPanApplication extends Application {
}
