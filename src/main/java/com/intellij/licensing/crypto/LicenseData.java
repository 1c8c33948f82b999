package com.intellij.licensing.crypto;

import java.util.Date;

// The fields read from a licence key.
public class LicenseData {
   public String key;
   public int productCode;
   public int edition;
   public int licenseType;
   public int category;
   public int dateKind;
   public Date issueDate;
   public Date expiryDate;
}
