// Stands in for org.litepal.LitePalApplication of the LitePal library (not served here). The app
// only extends it and uses nothing else of LitePal, so it is a plain Application.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
