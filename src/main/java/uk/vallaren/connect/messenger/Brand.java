package uk.vallaren.connect.messenger;

import uk.vallaren.connect.messenger.enums.MessageEncoding;

/**
 * The brand is chosen by a substring of TigerMessenger's package name, so TigerMessenger must be
 * initialised first.
 */
public class Brand {

    public static boolean isEastlands() {
        return TigerMessenger.getInstance().getAppPackageName().contains("eastlands");
    }

    public static boolean isYbConnect() {
        return TigerMessenger.getInstance().getAppPackageName().contains("ybconnect");
    }

    public static boolean isRockConnect() {
        return TigerMessenger.getInstance().getAppPackageName().contains("rockconnect");
    }

    public static boolean isIridium360() {
        return TigerMessenger.getInstance().getAppPackageName().contains("iridium360");
    }

    /** The Tools tab (race viewer) is offered by the ybconnect brand only. */
    public static boolean isToolsEnabled() {
        return isYbConnect();
    }

    /** Only the eastlands brand has its own menu. */
    public static boolean hasBrandMenu() {
        return isEastlands();
    }

    /** The iridium360 brand sends raw: no activation, credits or tools. */
    public static boolean isDeviceOnlyBrand() {
        return isIridium360();
    }

    public static boolean supportsOnlyI360RDevices() {
        return isIridium360();
    }

    /** No brand takes every device; each keeps to its side of the I360R split. */
    public static boolean supportsAllDevices() {
        return false;
    }

    /** Accounts live in the Core system for the r7connect package, in YBlog otherwise. */
    public static boolean usesCoreAccounts() {
        return TigerMessenger.getInstance().getAppPackageName().contains("r7connect");
    }

    public static boolean suppressesSettingsWarning() {
        return false;
    }

    /**
     * The first match wins. A package matching none of the brands returns an empty string.
     */
    public static String getBrandName() {
        if (isEastlands()) return "Harbor Outfitters";
        if (isRockConnect()) return "Stonebridge";
        if (isYbConnect()) return "Beacon Trace";
        if (isIridium360()) return "Orbit Link";
        return "";
    }

    /**
     * Only one brand uses Windows-1251. Every other package uses Latin-1.
     */
    public static MessageEncoding getMessageEncoding() {
        if (isIridium360())
            return MessageEncoding.MessageEncodingWindows1251;
        else
            return MessageEncoding.MessageEncodingLatin1;
    }

    public static String getSupportEmail() {
        if (isYbConnect())
            return "support@partner-one.example";
        if (isIridium360())
            return "support@partner-two.example";

        // Packages matching neither special case get this default address.
        return "support@vendor.example";
    }
}
