/*
 * Part of the backend stand-in (see BackendStandIn): the web pages the app opens (hotel, terms, privacy, contact and the others).
 */
package com.renribex.backend;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class PageRoutes {

    /** One page in one language. */
    static class Page {
        String title;
        List<String> text;
    }

    static void register(final BackendStandIn backend) {
        // page name -> language -> page
        final Map<String, Map<String, Page>> pages = BackendData.read("pages.json",
                new TypeToken<Map<String, Map<String, Page>>>() { }.getType());

        backend.register("/pages/", call -> {
            String name = call.path.substring(call.path.lastIndexOf('/') + 1).replaceFirst("\\.html$", "");
            if (!pages.containsKey(name)) {
                return BackendStandIn.event("notFound", call.path);
            }
            String language = call.language.startsWith("tr") ? "tr" : "en";
            Page page = pages.get(name).get(language);
            StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html lang=\"" + language + "\"><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + page.title + "</title></head>\n<body><h1>" + page.title + "</h1>\n");
            for (String paragraph : page.text) {
                html.append("<p>").append(paragraph).append("</p>\n");
            }
            return html.append("</body></html>\n").toString();
        });
    }
}
