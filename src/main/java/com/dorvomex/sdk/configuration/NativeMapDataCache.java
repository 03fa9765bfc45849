/*
 * Stores and finds cached map data for JavaScript in the directory that FileManager reports as the
 * SDK cache. Venue lists are saved as accounts-ACCOUNT-FORMAT.js and venue scripts as
 * accounts-ACCOUNT-VENUE-VERSION-FORMAT-DESCRIPTOR, and each write is first checked to resolve
 * inside the cache directory. availableVersionsOfVenue parses every cached file name back into a
 * VersionInfo. It groups the files of one account, format, version and venue together and returns
 * them as a JSON array.
 */
package com.dorvomex.sdk.configuration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironment;
import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyObject;
import com.dorvomex.sdk.utility.FileManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NativeMapDataCache {

    private final transient JavaScriptProxyObject javaScriptProxyObject;

    private final transient FileManager fileManager;

    /**
     * Requires DorvoMex to be initialized first; otherwise DorvoMex.shared is null and this
     * throws.
     */
    public NativeMapDataCache(JavaScriptEnvironment javaScriptEnvironment) {
        javaScriptProxyObject = new JavaScriptProxyObject(javaScriptEnvironment, this,
                "dorvomex.maps.NativeMapDataCache");
        fileManager = new FileManager(DorvoMex.shared.context);
    }

    @SuppressWarnings("UnusedDeclaration")
    public String urlForVenueListOnPhone(String accountId, String formatVersion) {
        String fileName = String.format("accounts-%s-%s.js", accountId, formatVersion);
        return new Gson().toJson(fileManager.urlForRelativePath(fileName));
    }

    public void saveScriptToPhone(String accountId, String formatVersion, String version,
                                  String venueId, String descriptor,
                                  String contents) {
        fileManager.listFiles();
        // Example: account A1ABCDEFGHIJKL, venue mall, version 7, format v3 and descriptor
        // tiles.js give accounts-A1ABCDEFGHIJKL-mall-7-v3-tiles.js, which
        // convertFileNameToVersionInfo can parse back.
        String nameOfNewFile = String.format("accounts-%s-%s-%s-%s-%s",
                accountId, venueId, version, formatVersion, descriptor);
        // A name whose parts resolve outside the cache directory, for instance through .. segments
        // or path separators, is not written; the call returns without an error.
        if (!isInsideCacheDirectory(nameOfNewFile)) {
            return;
        }
        fileManager.writeStringToFile(nameOfNewFile, contents);
    }

    public void saveVenueListToPhone(String accountId, String formatVersion, String venueListContents) {
        fileManager.listFiles();
        String nameOfNewFile = String.format("accounts-%s-%s.js", accountId, formatVersion);
        if (!isInsideCacheDirectory(nameOfNewFile)) {
            return;
        }
        fileManager.writeStringToFile(nameOfNewFile, venueListContents);
    }

    /**
     * Both paths are canonicalized, which resolves .. and symbolic links, before they are
     * compared. Requiring the base path plus a separator as the prefix rejects the base directory
     * itself and any sibling whose name merely starts with the same text. An IOException during
     * resolution counts as outside.
     */
    private boolean isInsideCacheDirectory(String fileName) {
        try {
            File base = fileManager.dorvomexCacheDirectory().getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public String availableVersionsOfVenue(String accountId, String formatVersion, String venueId) {
        // Keyed by VersionInfo.id, so all cached files with the same account, format, version and
        // venue collect into one entry.
        Map<String, VersionInfo> map = new HashMap<>();
        for (String fileName : fileManager.fileNames()) {
            VersionInfo versionInfo = convertFileNameToVersionInfo(fileName);
            // File names that do not match the expected pattern give null and are skipped. The
            // account, format and venue comparisons ignore letter case.
            if (versionInfo != null &&
                    versionInfo.accountId.equalsIgnoreCase(accountId) &&
                    versionInfo.formatVersion.equalsIgnoreCase(formatVersion) &&
                    versionInfo.venueId.equalsIgnoreCase(venueId)) {
                if (! map.containsKey(versionInfo.id)) {
                    map.put(versionInfo.id, versionInfo);
                }
                // Each file is listed as a file: URL built from the cache directory path and the
                // file name.
                String filePath = fileManager.dorvomexCacheDirectory() + "/" + fileName;
                String urlString = "file:" + filePath;
                map.get(versionInfo.id).filesOnPhone.add(urlString);
            }
        }
        VersionInfo[] versionInfos = map.values().toArray(new VersionInfo[map.size()]);
        // The registered adapter controls the output and writes only the fields named in its write
        // method, so the private id is left out.
        Gson gson = new GsonBuilder().registerTypeAdapter(
                VersionInfo[].class,
                new VersionInfo.VersionInfoArrayDeserializer()
        ).create();
        return gson.toJson(versionInfos, VersionInfo[].class);
    }

    private boolean isFileForVersion(String fileName) {
        convertFileNameToVersionInfo(fileName);
        return true;
    }

    /**
     * Expects KIND-ACCOUNT-VENUE-VERSION-FORMAT-REST, where the account is A1 followed by 12
     * digits or capital letters and the venue is letters only. Example:
     * accounts-A1ABCDEFGHIJKL-mall-7-v3-tiles.js yields kind accounts, account A1ABCDEFGHIJKL,
     * venue mall, version 7 and format v3. A venue-list name such as accounts-A1ABCDEFGHIJKL-v3.js
     * does not match and gives null.
     */
    private VersionInfo convertFileNameToVersionInfo(String fileName) {
        String kindWildcard = "([^-]*)";
        String accountIdWildcard = "(A1[0-9A-Z]{12})";
        String venueIdWildcard = "([a-zA-Z]+)";
        // The version group is greedy, so the format comes from the last hyphen-bounded run of v
        // and digits that is followed by another hyphen. With the descriptor tiles-2-x, the
        // version becomes 7-v3-tiles and the format becomes 2.
        String versionWildcard = "(.*)";
        String formatVersionWildcard = "([v0-9]+)";
        String regExPattern = String.format("^%s-%s-%s-%s-%s-.*$", kindWildcard, accountIdWildcard,
                venueIdWildcard, versionWildcard, formatVersionWildcard);
        Pattern pattern = Pattern.compile(regExPattern);
        Matcher matcher = pattern.matcher(fileName);
        if (matcher.find()) {
            String kind = matcher.group(1);
            String accountId = matcher.group(2);
            String venueId = matcher.group(3);
            String version = matcher.group(4);
            String formatVersion = matcher.group(5);
            VersionInfo versionInfo = new VersionInfo(accountId, formatVersion, version, venueId);

            // rootUrl is the cache directory's URI followed by the file name up to and including
            // the hyphen before the descriptor, e.g. ending in accounts-A1ABCDEFGHIJKL-mall-7-v3-,
            // so a descriptor can be appended to it.
            versionInfo.rootUrl = String.format(
                    "%s%s-%s-%s-%s-%s-",
                    fileManager.dorvomexCacheDirectory().toURI().toString(),
                    kind,
                    accountId,
                    venueId,
                    version,
                    formatVersion
            );
            return versionInfo;
        } else {
            return null;
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public String getUuid() { return javaScriptProxyObject.uuid; }

    @SuppressWarnings("UnusedDeclaration")
    public static class VersionInfo {
        public String rootUrl;
        public List<String> filesOnPhone = new ArrayList<>();
        public String accountId;
        public String formatVersion;
        public String version;
        public String venueId;
        private String id;
        private VersionInfo() { }
        public VersionInfo(String accountId, String formatVersion, String version, String venueId) {
            this.accountId = accountId;
            this.formatVersion = formatVersion;
            this.version = version;
            this.venueId = venueId;
            // id joins the four values with a vertical bar, e.g. A1ABCDEFGHIJKL|v3|7|mall, and it
            // is the value that equals and hashCode compare.
            this.id = accountId + "|" + formatVersion + "|" + version + "|" + venueId;
        }
        public boolean equals(Object other) {
            return ((other instanceof VersionInfo) &&
                    ((VersionInfo) other).id.equals(this.id));
        }
        public int hashCode() {
            return this.id.hashCode();
        }
        public static class VersionInfoArrayDeserializer extends TypeAdapter<VersionInfo[]> {

            @Override
            public VersionInfo[] read(JsonReader reader) throws IOException {
                // Reading is not supported and always fails; availableVersionsOfVenue uses this
                // adapter only through toJson.
                throw new IOException("Shouldn't get here"); // Only used to serialize
            }

            @Override
            public void write(JsonWriter writer, VersionInfo[] array) throws IOException {
                // Writes each entry as an object holding accountId, formatVersion, venueId,
                // version, rootUrl and a filesOnPhone array of URL strings; an empty input array
                // gives [].
                writer.beginArray(); // array
                for (int i = 0; i < array.length; i++) {
                    VersionInfo versionInfo = array[i];
                    writer.beginObject(); // Object
                    writer.name("accountId");
                    writer.value(versionInfo.accountId);
                    writer.name("formatVersion");
                    writer.value(versionInfo.formatVersion);
                    writer.name("venueId");
                    writer.value(versionInfo.venueId);
                    writer.name("version");
                    writer.value(versionInfo.version);
                    writer.name("rootUrl");
                    writer.value(versionInfo.rootUrl);
                    writer.name("filesOnPhone");
                    writer.beginArray(); // array
                    for (int j = 0; j < versionInfo.filesOnPhone.size(); j++) {
                        writer.value(versionInfo.filesOnPhone.get(j));
                    }
                    writer.endArray();
                    writer.endObject(); // Object
                }
                writer.endArray(); // array
            }
        }
    }

}// END: NativeMapDataCache
