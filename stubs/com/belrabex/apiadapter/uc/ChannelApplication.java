// Stand-in for the UC channel's Application, which the channel hands in with its SDK.
package com.belrabex.apiadapter.uc;

import android.app.Application;

public class ChannelApplication extends Application {
}
