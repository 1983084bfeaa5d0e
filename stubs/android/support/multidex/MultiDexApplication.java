/*
 * Stand-in for the support library's MultiDexApplication, which the registries here do not serve.
 * On the JVM there are no dex files to install, so it is a plain Application.
 */
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
