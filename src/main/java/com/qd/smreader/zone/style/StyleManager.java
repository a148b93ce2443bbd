/*
 * Exposes the moneybarurl configuration value; each Config reads it from the cached JSON
 * configuration when constructed.
 */
package com.qd.smreader.zone.style;

import com.qd.netprotocol.JsonConfigManager;

public final class StyleManager
{
    public static final class Config
    {
        public final String MoneyBarUrl = (String) JsonConfigManager.getInstance().get("moneybarurl");
    }

    public static Config getConfig()
    {
        return new Config();
    }
}
