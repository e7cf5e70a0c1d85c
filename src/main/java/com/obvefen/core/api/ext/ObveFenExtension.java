/*
 * Provides test helpers through a lazily created singleton. getTestFlag and setTestFlag use
 * reflection to find the first declared field of the manager whose name starts with an underscore
 * and ends in "Controller". They read that field's BaseController and then read or write a boolean
 * field of the given name on it. The SSL methods pass straight through to the SMPCore singleton.
 * Any reflection failure is logged and swallowed, so the caller gets false or no change.
 */
package com.obvefen.core.api.ext;

import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.core.SMPCore;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.util.Log;

import java.lang.reflect.Field;

/**
 * Extension with helper methods, for test code primarily
 */
public class ObveFenExtension
{
    private final static String TAG = "ObveFenExtension";

    private static ObveFenExtension instance = null;

    /**
     * Synchronized so that two threads calling at once cannot each create their own instance.
     */
    public synchronized static ObveFenExtension getInstance()
    {
        if (instance == null) {
            instance = new ObveFenExtension();
        }
        return instance;
    }

    private ObveFenExtension()
    {
    }

    public boolean getTestFlag(BaseManager from, String name)
    {
        // Stays false when no field matches, the named flag is missing or reflection throws.
        boolean v = false;
        try {
            for (Field f : from.getClass().getDeclaredFields()) {
                // Only fields declared on the runtime class are scanned, not inherited ones. The
                // break means only the first match is used: "_authController" matches, while
                // "controller" does not.
                if (f.getName().matches("^_.*Controller$")) {
                    f.setAccessible(true);
                    BaseController co = (BaseController) f.get(from);
                    f.setAccessible(false);
                    // A missing field throws NoSuchFieldException, and a non-boolean field makes
                    // getBoolean throw; both land in the catch below.
                    Field ft = co.getClass().getDeclaredField(name);
                    ft.setAccessible(true);
                    v = ft.getBoolean(co);
                    ft.setAccessible(false);
                    break;
                }
            }
        } catch (Exception e) {
        	Log.e(TAG, "Exception", e);
        }
        return v;
    }

    public boolean isAllowAllSSLCertificatesEnabled()
    {
        return SMPCore.getInstance().isAllowAllSSLCertificatesEnabled();
    }

    /**
     * Set if we should allow all known SSL certificates to pass validation.
     * 
     * This is less secure, but can be used when troubleshooting network issues.
     * 
     * @param enable
     */
    public void setAllowAllSSLCertificatesEnabled(boolean enable)
    {
        SMPCore.getInstance().setAllowAllSSLCertificatesEnabled(enable);
    }

    /**
     * Mirrors getTestFlag: when no controller field or named flag exists, the call silently
     * changes nothing.
     */
    public void setTestFlag(BaseManager from, String name, boolean value)
    {
        try {
            for (Field f : from.getClass().getDeclaredFields()) {
                if (f.getName().matches("^_.*Controller$")) {
                    f.setAccessible(true);
                    BaseController co = (BaseController) f.get(from);
                    f.setAccessible(false);
                    Field ft = co.getClass().getDeclaredField(name);
                    ft.setAccessible(true);
                    ft.setBoolean(co, value);
                    ft.setAccessible(false);
                    break;
                }
            }
        } catch (Exception e) {
        	Log.e(TAG, "Exception", e);
        }
    } // setTestFlag
}
