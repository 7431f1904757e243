/*
 * Holds only a shared constant that is used as a log tag.
 */
package com.weltaria.app.common.html;

public class H5Bulider
{
    /** 热更新日志TAG */
    public static final String H5DUG = "H5DUG";
}
