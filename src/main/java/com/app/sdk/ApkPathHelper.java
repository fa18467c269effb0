/*
 * Returns the installed package file path from the context's application info, or null when that
 * info is absent or reading it throws.
 */
package com.app.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ApkPathHelper
{
  public static String apkPath;

  public static String getApkPath(Context context)
  {
    String sourceDir = null;
    try
    {
      ApplicationInfo applicationInfo = context.getApplicationInfo();
      if (applicationInfo == null)
        return null;
      sourceDir = applicationInfo.sourceDir;
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
    return sourceDir;
  }
}
