// Stand-in for the AsiaPay PayDollar SDK (com.asiapay.sdk): 3-D Secure screen look.
package com.asiapay.sdk.integration.xecure3ds.spec;

public class UiCustomization {
    private ToolbarCustomization toolbarCustomization;

    public void setToolbarCustomization(ToolbarCustomization toolbarCustomization) {
        this.toolbarCustomization = toolbarCustomization;
    }
}
