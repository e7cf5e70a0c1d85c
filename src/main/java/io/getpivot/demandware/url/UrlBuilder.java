package io.getpivot.demandware.url;

import java.util.Locale;

/**
 * Builds the base URLs of a Demandware site. Every URL ends in '/', as Retrofit requires of a base
 * URL. The host is the site's root URL with its scheme, e.g. "https://www.store.example/".
 */
public class UrlBuilder {

    private UrlBuilder() {
    }

    /**
     * The OCAPI shop URL of the site for an api version such as "v18_3":
     * {host}/s/{site}/dw/shop/{version}/
     */
    public static String shopUrl(String host, String site, String version) {
        return root(host) + "s/" + site + "/dw/shop/" + version + "/";
    }

    /**
     * The storefront URL of the site: {host}/on/demandware.store/Sites-{site}-Site/{locale}/, with
     * the "default" locale when none is given.
     */
    public static String storeUrl(String host, String site, Locale locale) {
        return root(host) + "on/demandware.store/Sites-" + site + "-Site/"
                + (locale != null ? locale.toString() : "default") + "/";
    }

    private static String root(String host) {
        return host.endsWith("/") ? host : host + "/";
    }
}
