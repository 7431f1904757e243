/*
 * Implements the app info interface from constructor arguments, plus values read from the Context,
 * Build and Locale. The package name, version name and files folder are captured once at
 * construction. The OS version, language and model are read fresh on each call. lastUpver is the
 * only mutable field: it starts empty and changes only through setLastUpver. Both the zip folder
 * and the document folder sit under the app's private files folder.
 */
package com.weltaria.app.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * App info from the app's own ids and from Android; lastUpver stays empty until an update arrives.
 */
public class AppBaseInfoParent implements AppBaseInfoInterface
{
    private final String appId;
    private final String chnl;
    private final String dever;
    private final String encryptVersion;
    private final String packageName;
    private final String appVer;
    private final String filesDir;
    private String lastUpver = "";

    public AppBaseInfoParent(Context ctx, String appId, String chnl, String dever, String encryptVersion)
    {
        this.appId = appId;
        this.chnl = chnl;
        this.dever = dever;
        this.encryptVersion = encryptVersion;
        packageName = ctx.getPackageName();
        String version = "";
        try {
            // If the package cannot be found, the stack trace is printed and the version stays an
            // empty string.
            version = ctx.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVer = version;
        filesDir = ctx.getFilesDir().getAbsolutePath();
    }

    public void setLastUpver(String lastUpver) {
        this.lastUpver = lastUpver;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getDever() {
        return dever;
    }

    @Override
    public String getLastUpver() {
        // Stays empty until setLastUpver is called, which the hot-update test relies on when the
        // server is unreachable.
        return lastUpver;
    }

    @Override
    public String getChnl() {
        return chnl;
    }

    @Override
    public String getAppVer() {
        return appVer;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getOsVer() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getLanguage() {
        // Read on each call, so a locale change shows up at once. The value is a lowercase
        // language code, for example en.
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getEncryptVersion() {
        return encryptVersion;
    }

    @Override
    public String getZipPath() {
        // Ends with a separator so the zip name can be appended directly, giving
        // <files>/h5zip/h5.zip.
        return filesDir + "/h5zip/";
    }

    @Override
    public String getZipName() {
        return "h5.zip";
    }

    @Override
    public String getDocumentPath() {
        // A folder separate from the zip folder, so unpacking into it leaves the downloaded
        // archive where it is.
        return filesDir + "/h5/";
    }
}
