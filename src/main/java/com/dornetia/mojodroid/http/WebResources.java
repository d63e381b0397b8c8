/*
 * Deprecated class holding only private constant lists: two hosts, jQuery script and stylesheet
 * file names, and upper-case file type names; it declares no methods.
 */
package com.dornetia.mojodroid.http;

@Deprecated
public class WebResources {

    private static final String[] hosts = { "." , "www.gamesite.example" };
    private static final String[] scriptFiles = {
        "jquery-1.6.4.min.js",
        "jquery.ui.core.js",
        "jquery.ui.widget.js",
        "jquery.ui.tabs.js",
        "jquery.ui.core.css",
        "jquery.ui.tabs.css"
    };
    private static final String[] fileTypes = {
        "JS",
        "CSS",
        "PNG",
        "JPG",
        "GIF",
    };

}
