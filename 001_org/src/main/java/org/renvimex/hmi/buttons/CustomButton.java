/*
 * Subclass of the datamodule CustomButton whose only change is to point icon and text-bundle
 * lookups at this module's resource folders; each constructor passes straight to the base.
 */
package org.renvimex.hmi.buttons;

public class CustomButton extends org.renvimex.datamodule.buttons.CustomButton

{
    public CustomButton() {
    }

    public CustomButton(final String name) {
        super(name);
    }

    public CustomButton(final String name, final String bundle) {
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
