// Stand-in for the AsiaPay PayDollar SDK (com.asiapay.sdk): 3-D Secure screen toolbar look.
package com.asiapay.sdk.integration.xecure3ds.spec;

public class ToolbarCustomization {
    private String headerText;
    private String backgroundColor;
    private String textColor;
    private String buttonText;

    public void setHeaderText(String headerText) { this.headerText = headerText; }

    public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }

    public void setTextColor(String textColor) { this.textColor = textColor; }

    public void setButtonText(String buttonText) { this.buttonText = buttonText; }
}
