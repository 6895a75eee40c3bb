// Stand-in for the AsiaPay PayDollar SDK (com.asiapay.sdk): makes the 3-D Secure settings objects.
package com.asiapay.sdk.integration.xecure3ds.spec;

public interface Factory {
    ConfigParameters newConfigParameters();

    UiCustomization newUiCustomization();

    ToolbarCustomization newToolbarCustomization();
}
