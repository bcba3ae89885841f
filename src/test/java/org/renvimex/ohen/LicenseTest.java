package org.renvimex.ohen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

public class LicenseTest {

    @Test
    public void noLicenceDoesNotValidate() {
        assertFalse(new License().validate());
        assertEquals(0, ohen.FailureCode);
    }

    @Test
    public void licenceForAnotherMachineFails() {
        License l = new License();
        l.setProperty("HWID", "ABCDEF");
        l.setProperty("DateFrom", "2020-01-01");
        l.setProperty("ExpireDays", "0");
        l.setProperty("Version", "1");
        assertFalse(l.validate());
        assertEquals(11, ohen.FailureCode);
    }

    @Test
    public void expiredLicenceFails() {
        License l = new License();
        l.setProperty("HWID", "ABCDEF");
        l.setProperty("DateFrom", "2020-01-01");
        l.setProperty("ExpireDays", "30");
        l.setProperty("Version", "1");
        assertFalse(l.validate());
        assertEquals(10, ohen.FailureCode);
    }
}
