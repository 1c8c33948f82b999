package com.intellij.ide.licensing;

// A plugin whose licence is checked with the plugin keys.
public interface LicensedPlugin {
}
