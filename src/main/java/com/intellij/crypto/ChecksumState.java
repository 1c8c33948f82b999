package com.intellij.crypto;

import com.intellij.licensing.crypto.LicenseData;

// The licence data that KeyDecoder fills in, step by step.
public class ChecksumState extends LicenseData {
}
