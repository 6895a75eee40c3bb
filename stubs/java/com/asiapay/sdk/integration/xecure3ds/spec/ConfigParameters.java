// Stand-in for the AsiaPay PayDollar SDK (com.asiapay.sdk): 3-D Secure configuration (none is set).
package com.asiapay.sdk.integration.xecure3ds.spec;

public class ConfigParameters {
}
