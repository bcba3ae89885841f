/*
 * Label counterpart of the hmi CustomButton, pointing the datamodule base label at the same icon
 * folder and bundle; the one-argument constructor passes a null bundle.
 */
package org.renvimex.hmi.buttons;

public class CustomLabel extends org.renvimex.datamodule.buttons.CustomLabel
{
    public CustomLabel(final String name) {
        super(name, null);
    }

    public CustomLabel(final String name, final String bundle) {
        super(name, bundle);
    }

    @Override
    protected String getIconDir() {
        return "/org/renvimex/hmi/icon/";
    }

    @Override
    protected String getBundleDir() {
        return "/org/renvimex/hmi/buttons/Bundle";
    }
}
