// Stand-in for the AsiaPay PayDollar SDK (com.asiapay.sdk): the 3-D Secure settings factory.
package com.asiapay.sdk.integration.xecure3ds;

import com.asiapay.sdk.integration.xecure3ds.spec.ConfigParameters;
import com.asiapay.sdk.integration.xecure3ds.spec.ToolbarCustomization;
import com.asiapay.sdk.integration.xecure3ds.spec.UiCustomization;

public class Factory implements com.asiapay.sdk.integration.xecure3ds.spec.Factory {
    @Override
    public ConfigParameters newConfigParameters() {
        return new ConfigParameters();
    }

    @Override
    public UiCustomization newUiCustomization() {
        return new UiCustomization();
    }

    @Override
    public ToolbarCustomization newToolbarCustomization() {
        return new ToolbarCustomization();
    }
}
