package com.weltaria.app.common;

/**
 * 应用基础信息
 */
public interface AppBaseInfoInterface
{
    String getAppId();
    String getDever();
    String getLastUpver();
    String getChnl();
    String getAppVer();
    String getPackageName();
    String getOsVer();
    String getLanguage();
    String getModel();
    String getEncryptVersion();
    /** Folder of the downloaded zip, ending with a separator. */
    String getZipPath();
    /**
     * getZipPath() + getZipName() is the full path of the zip file, because the path ends with a
     * separator.
     */
    String getZipName();
    /** Folder that the zip is unpacked into. */
    String getDocumentPath();
}
