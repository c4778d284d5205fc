package com.cyvelia.smsbyvoice.versioncheck;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.cyvelia.smsbyvoice.utils.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the version and date published for this package from its store page and compares the
 * version with the installed one.
 */
public class VersionChecker {

    /**
     * Answered on the main thread. version and date are null when the page could not be read;
     * isPublish is true when the published version is newer than the installed one.
     */
    public interface OnVersionChecked {
        void onChecked(PackageInfo packageInfo, String version, String date, boolean isPublish);
    }

    private final Context context;

    public VersionChecker(Context context) {
        this.context = context;
    }

    public void checkForUpdate(PackageInfo packageInfo, OnVersionChecked listener) {
        CommonUtils.fetch(CommonUtils.getStoreLink(context), page -> {
            String version = find(page, "softwareVersion");
            String date = find(page, "datePublished");
            boolean isPublish = version != null && packageInfo != null
                    && isNewer(version, packageInfo.versionName);
            listener.onChecked(packageInfo, version, date, isPublish);
        });
    }

    /**
     * The text of the page's element marked itemprop="name", e.g. itemprop="softwareVersion".
     */
    private static String find(String page, String itemprop) {
        if (page == null) return null;
        Matcher matcher = Pattern.compile("itemprop=\"" + itemprop + "\"[^>]*>\\s*([^<]*?)\\s*<").matcher(page);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Compares dotted versions number by number: "1.10" is newer than "1.9", "1.2" equals "1.2.0".
     */
    static boolean isNewer(String published, String installed) {
        String[] a = published.split("\\.");
        String[] b = installed == null ? new String[0] : installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = number(i < a.length ? a[i] : "");
            String y = number(i < b.length ? b[i] : "");
            if (!x.equals(y)) return x.length() != y.length() ? x.length() > y.length() : x.compareTo(y) > 0;
        }
        return false;
    }

    /**
     * The part's digits without leading zeros, compared by length then text, so no size overflows.
     */
    private static String number(String part) {
        return part.replaceAll("\\D", "").replaceFirst("^0+", "");
    }
}
