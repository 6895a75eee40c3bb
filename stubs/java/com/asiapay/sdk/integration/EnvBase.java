// Stand-in for the AsiaPay PayDollar SDK (com.asiapay.sdk): request option values.
package com.asiapay.sdk.integration;

public class EnvBase {
    public enum PayChannel { WEBVIEW, DIRECT }

    public enum EnvType { SANDBOX, PRODUCTION }

    public enum PayGate { PAYDOLLAR }

    public enum PayType { NORMAL_PAYMENT }

    public enum Language { ENGLISH, CHINESE_SIMPLIFIED, CHINESE_TRADITIONAL }

    public enum Currency { AED, AUD, BND, CAD, CNY, EUR, GBP, HKD, IDR, INR, JPY, KRW, MOP, MYR, NZD, PHP, RMB, SAR, SGD, THB, TWD, USD, VND }
}
