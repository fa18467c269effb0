package com.app.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ApkPathHelper
{
  public static String apkPath;

  /**
   * Returns the APK path from sourceDir. Returns null when there is no ApplicationInfo or when
   * anything throws.
   */
  public static String getApkPath(Context paramContext)
  {
    String str = null;
    try
    {
      ApplicationInfo localApplicationInfo = paramContext.getApplicationInfo();
      if (localApplicationInfo == null)
        return null;
      str = localApplicationInfo.sourceDir;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    return str;
  }
}
